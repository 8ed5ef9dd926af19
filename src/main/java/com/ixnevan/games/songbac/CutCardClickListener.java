package com.ixnevan.games.songbac;

import android.view.View;

import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The cut button of a new shoe: sends where the cut card goes (type 13), once.
 */
final class CutCardClickListener implements View.OnClickListener {
    final LongHoActivity activity;

    CutCardClickListener(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.setEnabled(false);
        try {
            LongHoActivity.sendCutCard(activity, activity.catBaiView.getPosition());
        } catch (JSONException e) {
            Logger.error("LongHoActivity", "Error@cutCard: " + e.getMessage(), e);
        }
    }
}
