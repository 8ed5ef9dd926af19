package com.ixnevan.games.songbac;

import android.os.CountDownTimer;

import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Runs while the user watches a Long Ho table without a place in its round: when it runs out the
 * table is asked for again (type 2), which brings its state back (type 3).
 */
final class LongHoCountdownTimer extends CountDownTimer {
    /** How long a watcher waits before the table is asked for again. */
    static final long WAIT_MILLIS = 30000L;
    final LongHoActivity activity;

    LongHoCountdownTimer(LongHoActivity activity) {
        super(WAIT_MILLIS, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        try {
            LongHoActivity.sendTableRequest(activity);
        } catch (JSONException e) {
            Logger.error("LongHoActivity", "Error@tableRequest: " + e.getMessage(), e);
        }
    }
}
