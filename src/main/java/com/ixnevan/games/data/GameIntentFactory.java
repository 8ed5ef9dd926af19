package com.ixnevan.games.data;

import android.content.Context;
import android.content.Intent;

import com.ixnevan.utils.Logger;

/**
 * Maps a game code to the Activity that plays it. The classes are named rather than referenced so
 * that this map does not tie the lobby to every game screen; a code without a screen, or whose
 * screen is not in this build, gives null and nothing is launched.
 */
public final class GameIntentFactory {

	private GameIntentFactory() {
	}

	/** The class name of the Activity playing the game, or null when there is none. */
	static String activityName(String gameType) {
		if (gameType == null) {
			return null;
		}
		if (gameType.equals("PHOM")) {
			return "com.ixnevan.games.songbai.PhomActivity";
		} else if (gameType.equals("TIENLEN_BAC") || gameType.equals("TIENLEN_NAM")
				|| gameType.equals("TLMB_DEMLA") || gameType.equals("TLMN_DEMLA")
				|| gameType.equals("BIG2")) {
			return "com.ixnevan.games.songbai.TienlenActivity";
		} else if (gameType.equals("XAM")) {
			return "com.ixnevan.games.songbai.XamActivity";
		} else if (gameType.equals("LIENG")) {
			return "com.ixnevan.games.songbai.LiengActivity";
		} else if (gameType.equals("XITO")) {
			return "com.ixnevan.games.songbai.XitoActivity";
		} else if (gameType.equals("POKER")) {
			return "com.ixnevan.games.songbai.PokerActivity";
		} else if (gameType.equals("BAICAO")) {
			return "com.ixnevan.games.songbai.BaiCaoActivity";
		} else if (gameType.equals("CHUONG")) {
			return "com.ixnevan.games.songbai.ChuongActivity";
		} else if (gameType.equals("MAUBINH")) {
			return "com.ixnevan.games.songbai.MauBinhActivity";
		} else if (gameType.equals("BACAY")) {
			return "com.ixnevan.games.songbai.BaCayv2Activity";
		} else if (gameType.equals("BACAYGA")) {
			return "com.ixnevan.games.songbaibj.BaCayGaActivity";
		} else if (gameType.equals("LIENGMAU")) {
			return "com.ixnevan.games.songbaibj.LiengMauTayActivity";
		} else if (gameType.equals("BAUCUA")) {
			return "com.ixnevan.games.songbac.BauCuaActivity";
		} else if (gameType.equals("LONGHO")) {
			return "com.ixnevan.games.songbac.LongHoActivity";
		} else if (gameType.equals("XOCDIA")) {
			return "com.ixnevan.games.songbac.XocDiaActivity";
		} else if (gameType.equals("BACCARAT")) {
			return "com.ixnevan.games.songbac.BaccaratActivity";
		}
		return null;
	}

	/**
	 * An Intent opening the game's screen, or null for a game that has none.
	 */
	public static Intent createIntent(String gameType, Context context) {
		String name = activityName(gameType);
		if (name == null) {
			Logger.debug("GameIntentFactory", "No screen for game " + gameType);
			return null;
		}
		try {
			Class.forName(name);
		} catch (ClassNotFoundException e) {
			Logger.debug("GameIntentFactory", "Screen of game " + gameType + " not in this build");
			return null;
		}
		Intent intent = new Intent();
		intent.setClassName(context, name);
		return intent;
	}
}
