/*
 * One-shot timer restarted on each gallery selection. When it finishes, it shows the buy/follow
 * bet panel if that panel is hidden and restarts hideTimer. It then fills the bet and buy texts
 * from the adapter entry at the selected position and requests a new room list.
 */
package com.ixnevan.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;
import com.ixnevan.utils.Logger;

final class RoomListTimer extends CountDownTimer {
    final LobbyActivity_v2 activity;

    RoomListTimer(LobbyActivity_v2 activity) {
        // Total and interval are both 50 ms. RoomSelectionListener cancels and restarts the timer
        // on each selection, so only a selection that holds for 50 ms reaches onFinish.
        super(50, 50);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (activity.buyFollowBetPanel.getVisibility() == View.GONE) {
            activity.buyFollowBetPanel.setVisibility(View.VISIBLE);
            if (activity.dialogShowAnim != null) {
                activity.buyFollowBetPanel.startAnimation(activity.dialogShowAnim);
            }
        }
        // Cancelling before starting makes hideTimer count from the beginning again.
        activity.hideTimer.cancel();
        activity.hideTimer.start();
        String mBetDetail = ((RoomListAdapter) activity.sliderGallery.getAdapter()).getTitle(activity.sliderGallery.getSelectedItemPosition());
        activity.betDetailView.setText(mBetDetail);
        // Any exception from reading the money or setting the text is ignored, and the buy text
        // keeps its previous value.
        try {
            activity.buyDetailView.setText(activity.buyMoneyText + ((RoomListAdapter) activity.sliderGallery.getAdapter()).getMoney(activity.sliderGallery.getSelectedItemPosition()));
        } catch (Exception e) {

        }
        Logger.debug("Lobby_v2", "cdtUpdate onFinish updateRoomList");
        activity.updateRoomList();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
