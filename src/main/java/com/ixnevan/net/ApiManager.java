package com.ixnevan.net;

import com.ixnevan.net.api.TableApi;

import org.json.JSONException;

/**
 * Requests of the game tables that are made in the games' own words.
 */
public final class ApiManager {

    private ApiManager() {
    }

    /**
     * Brings chips to a betting-round table (the buy-in): the table move of that type with the
     * amount (TableApi.sendAction, type 1 for the buy-in).
     */
    public static void buyChip(ResponseCallback callback, String gameCode, int type, long cash) throws JSONException {
        TableApi.sendAction(callback, gameCode, type, cash);
    }
}
