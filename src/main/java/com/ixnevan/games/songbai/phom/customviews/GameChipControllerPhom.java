package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.tienlen.customviews.GameChipControllerTienlen;

/**
 * Chip controller of the Phom table: chips move between the seats' cash as at the Tien Len table
 * (seat positions shifted by centerOffsetX).
 */
public class GameChipControllerPhom extends GameChipControllerTienlen {

	public GameChipControllerPhom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameChipControllerPhom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
