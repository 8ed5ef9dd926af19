package com.ixnevan.net;

import com.ixnevan.net.api.ActionService;
import com.ixnevan.net.api.BetService;
import com.ixnevan.net.api.TableApi;

import org.json.JSONException;

/**
 * Requests of the game tables that are made in the games' own words.
 */
public final class ApiManager {

    /** Payments at a banker table: the Ba Cay Ga join fee. */
    public static final BetService betService = new BetService();
    /** Actions at a banker table: joining a Ba Cay round. */
    public static final ActionService actionService = new ActionService();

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
