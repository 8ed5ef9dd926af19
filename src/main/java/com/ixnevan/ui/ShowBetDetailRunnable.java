/*
 * Shows the buy/follow bet panel for the gallery's selected room. It sets the bet_detail text from
 * the adapter's title, makes the panel visible, plays the dialog_show animation and starts
 * hideTimer.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

final class ShowBetDetailRunnable implements Runnable {
    final LobbyActivity_v2 activity;

    ShowBetDetailRunnable(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The gallery's adapter must be a RoomListAdapter, or this cast throws ClassCastException.
        RoomListAdapter rListadap = (RoomListAdapter) activity.sliderGallery.getAdapter();
        // The room currently selected in the gallery.
        String mBetDetail = rListadap.getTitle(activity.sliderGallery.getSelectedItemPosition());
        ((TextView) activity.buyFollowBetPanel.findViewById(R.id.bet_detail)).setText(mBetDetail);
        activity.buyFollowBetPanel.setVisibility(View.VISIBLE);
        Animation DialogShow = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.dialog_show);
        activity.buyFollowBetPanel.startAnimation(DialogShow);
        activity.hideTimer.start();
    }
}
