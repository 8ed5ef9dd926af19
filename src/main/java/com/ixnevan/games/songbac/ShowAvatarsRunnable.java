package com.ixnevan.games.songbac;

import android.view.View;
import org.json.JSONArray;

/**
 * Shows what each player won or lost ([[player, amount], ...]) over the seat, or over the
 * user's money.
 */
final class ShowAvatarsRunnable implements Runnable {
    final LongHoActivity activity;
    final String description;
    final JSONArray avatars;

    ShowAvatarsRunnable(LongHoActivity activity, String description, JSONArray avatars) {
        this.activity = activity;
        this.description = description;
        this.avatars = avatars;
    }

    public void run() {
        String me = activity.app.getUserInfo().name;
        for (int i = 0; i < avatars.length(); i++) {
            JSONArray row = avatars.optJSONArray(i);
            if (row == null) {
                continue;
            }
            String user = row.optString(0);
            View target = user.equals(me) ? activity.moneyText : activity.seats.get(user);
            if (target != null) {
                activity.chipController.showAmount(row.optLong(1), target);
            }
        }
    }
}
