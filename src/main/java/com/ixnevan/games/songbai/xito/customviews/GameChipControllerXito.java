/*
 * Reuses the Lieng chip controller for Xito with no changes; the constructor only forwards context
 * and attributes to the parent.
 */
package com.ixnevan.games.songbai.xito.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.lieng.customviews.GameChipControllerLieng;

public class GameChipControllerXito extends GameChipControllerLieng {

	public GameChipControllerXito(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
