package com.ixnevan.games;

import android.content.Context;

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
	 * The text in the current language for a key the server sends (an achievement, a game code):
	 * the string resource of that name, or null when the app has none.
	 */
	public static String find(String key, Context context) {
		if (key == null || key.length() == 0 || context == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}

	/**
	 * The shown name of a game code: the name the server gave the game in the current language,
	 * else the title the server gave the rule of that id (as its lobby tab shows it), else the
	 * string resource of that name, else the code itself.
	 */
	public static String getGameName(String code, Context context) {
		LocalizedGame game = getInstance().findGame(code);
		String name = game != null ? game.getLocalizedName() : getInstance().findRuleTitle(code);
		if (name == null) {
			name = find(code, context);
		}
		return name != null ? name : code;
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
	 * The title of the stored rule with this id, or null when no game's rules hold it.
	 */
	final synchronized String findRuleTitle(String code) {
		for (GameRule[] list : rules.values()) {
			for (GameRule rule : list) {
				if (rule.getName().equals(code)) {
					return rule.getLocalizedName();
				}
			}
		}
		return null;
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
	 * The rules stored for a game. A game the server has sent no rules for has one rule, itself,
	 * titled with its recorded name, so a lobby always has a tab to show.
	 */
	public final synchronized GameRule[] getGameRules(String code) {
		GameRule[] list = code == null ? null : rules.get(code);
		if (list == null || list.length == 0) {
			LocalizedGame game = findGame(code);
			String title = game != null && game.getLocalizedName() != null ? game.getLocalizedName() : code;
			list = new GameRule[] { new GameRule(code, title) };
		}
		return list;
	}

	/**
	 * Called when a game is picked in the game folder, before its lobby opens: a game the server
	 * has sent no rules for gets one rule, itself, titled as the folder shows it.
	 */
	public final synchronized void selectGame(String code, String localizedName) {
		if (!rules.containsKey(code)) {
			rules.put(code, new GameRule[] { new GameRule(code, localizedName) });
		}
	}
}
