/*
 * Reuses the Lieng card controller unchanged for Xito; the constructor only passes context and
 * attributes to the parent, which may throw GameException.
 */
package com.ixnevan.games.songbai.xito.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.utils.GameException;

public class GameCardControllerXito extends GameCardControllerLieng {

	public GameCardControllerXito(Context context, AttributeSet attrs) throws GameException {
		super(context, attrs);
	}

}
