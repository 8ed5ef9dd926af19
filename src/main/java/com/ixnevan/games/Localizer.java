package com.ixnevan.games;

import com.ixnevan.object.LocalizedGame;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The games the client knows, by game code, and the rules of each game as the server last sent
 * them. One instance for the whole process; the home tiles, the game folder and the lobbies fill
 * it, the lobbies read the rule tabs from it.
 */
public final class Localizer {
	private static Localizer instance;

	private final HashMap<String, LocalizedGame> games = new HashMap<String, LocalizedGame>();
	private final HashMap<String, GameRule[]> rules = new HashMap<String, GameRule[]>();

	private Localizer() {
	}

	public static synchronized Localizer getInstance() {
		if (instance == null) {
			instance = new Localizer();
		}
		return instance;
	}

	/**
	 * Records a game under its code; a later game with the same code replaces it.
	 */
	public final synchronized void addGame(LocalizedGame game) {
		if (game != null && game.getName() != null) {
			games.put(game.getName(), game);
		}
	}

	/**
	 * The game recorded under this code, or null.
	 */
	public final synchronized LocalizedGame findGame(String code) {
		return code == null ? null : games.get(code);
	}

	/**
	 * Stores the rules of a game from the server's rows [[ruleId, title], ...]. A row that does not
	 * parse is skipped.
	 */
	public final synchronized void saveGameData(String code, JSONArray rows) {
		GameRule[] list = new GameRule[rows.length()];
		int count = 0;
		for (int i = 0; i < rows.length(); i++) {
			try {
				list[count] = new GameRule(rows.getJSONArray(i));
				count++;
			} catch (JSONException e) {
				Logger.error("Localizer", "saveGameData " + code + ": " + e.getMessage(), e);
			}
		}
		if (count < list.length) {
			GameRule[] parsed = new GameRule[count];
			System.arraycopy(list, 0, parsed, 0, count);
			list = parsed;
		}
		rules.put(code, list);
	}

	/**
	 * The rules stored for a game, or an empty array when none were stored.
	 */
	public final synchronized GameRule[] getGameRules(String code) {
		GameRule[] list = code == null ? null : rules.get(code);
		return list == null ? new GameRule[0] : list;
	}

	/**
	 * Called when a game is picked in the game folder, before its lobby opens: a game the server
	 * has sent no rules for gets one rule, itself, so the lobby has a tab to show.
	 */
	public final synchronized void selectGame(String code, String localizedName) {
		if (!rules.containsKey(code)) {
			rules.put(code, new GameRule[] { new GameRule(code, localizedName) });
		}
	}
}
