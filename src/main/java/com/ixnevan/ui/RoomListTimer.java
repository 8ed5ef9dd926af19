package com.ixnevan.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.ixnevan.customviews.lobby.adapter.RoomListAdapter;
import com.ixnevan.utils.Logger;

/**
 * One 50 ms countdown; onTick does nothing and onFinish shows the selected room's details, then
 * reloads the list.
 */
final class RoomListTimer extends CountDownTimer {
    final LobbyActivity_v2 activity;

    RoomListTimer(LobbyActivity_v2 activity) {
        // 50 ms in total with a 50 ms interval, so finishing is all that matters.
        super(50, 50);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (activity.betDetailPanel.getVisibility() == View.GONE) {
            activity.betDetailPanel.setVisibility(View.VISIBLE);
            if (activity.betDetailAnimation != null) {
                activity.betDetailPanel.startAnimation(activity.betDetailAnimation);
            }
        }
        // Cancel then start makes the bet detail timer count again from this update.
        activity.betDetailTimer.cancel();
        activity.betDetailTimer.start();
        String mBetDetail = ((RoomListAdapter) activity.roomSelector.getAdapter()).getBetDetail(activity.roomSelector.getSelectedItemPosition());
        activity.betDetailText.setText(mBetDetail);
        // A room info failure is ignored so the room list update below still runs.
        try {
            activity.roomInfoText.setText(activity.roomInfoPrefix + ((RoomListAdapter) activity.roomSelector.getAdapter()).getRoomInfo(activity.roomSelector.getSelectedItemPosition()));
        } catch (Exception e) {

        }
        Logger.debug("Lobby_v2", "cdtUpdate onFinish updateRoomList");
        activity.updateRoomList();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
