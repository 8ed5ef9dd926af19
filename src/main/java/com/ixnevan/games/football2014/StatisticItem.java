package com.ixnevan.games.football2014;

import android.content.Context;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONObject;

/**
 * One row of the bet history. A bet: {username, time, match, kind, cua, money, odds, status, win},
 * status 0 waiting for the result, 1 won (win chips paid), 2 lost, 3 refunded. A top row:
 * {username, win} with the chips the player has won.
 */
final class StatisticItem {
    final String title;
    final String detail;
    final String result;

    StatisticItem(Context context, JSONObject json) {
        String username = json.optString("username");
        long win = json.optLong("win");
        if (json.has("match")) {
            this.title = json.optString("time") + "   " + json.optString("match");
            this.detail = username + ": " + json.optString("kind") + " - " + json.optString("cua")
                    + " | " + MoneyFormat.formatAmount(json.optLong("money"))
                    + " | " + context.getString(R.string.football_1_an, json.optString("odds"));
            switch (json.optInt("status")) {
                case 1:
                    this.result = context.getString(R.string.football_statistic_won, MoneyFormat.formatAmount(win));
                    break;
                case 2:
                    this.result = context.getString(R.string.football_statistic_lost);
                    break;
                case 3:
                    this.result = context.getString(R.string.football_statistic_refunded);
                    break;
                default:
                    this.result = context.getString(R.string.football_statistic_waiting);
                    break;
            }
        } else {
            this.title = username;
            this.detail = "";
            this.result = context.getString(R.string.football_statistic_won, MoneyFormat.formatAmount(win));
        }
    }
}
