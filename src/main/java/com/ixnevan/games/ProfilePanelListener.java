package com.ixnevan.games;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.us.profile.ProfileCallback;

/**
 * What the profile panel of a seated player asks of the table: show a message, load the profile
 * again, or open the shop to send that player a gift.
 */
final class ProfilePanelListener implements ProfileCallback {
    final GameActivity activity;
    final SeatGeneral seat;

    ProfilePanelListener(GameActivity activity, SeatGeneral seat) {
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public final void onMessage(String message) {
        this.activity.showMessage(message);
    }

    @Override
    public final void reloadProfile() {
        this.activity.showProfilePanel(this.seat);
    }

    @Override
    public final void openShop() {
        this.activity.openShop(this.seat);
    }
}
