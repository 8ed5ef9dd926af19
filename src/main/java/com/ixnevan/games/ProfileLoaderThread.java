package com.ixnevan.games;

import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.customviews.SeatGeneral;

/**
 * Asks for the full profile of a seated player (PROFILE 0 with the player's id) once the panel
 * shows the cached values; the reply goes to ProfileLoadCallback.
 */
final class ProfileLoaderThread extends Thread {
    final GameActivity activity;
    final String userId;
    final SeatGeneral seat;

    ProfileLoaderThread(GameActivity activity, String userId, SeatGeneral seat) {
        this.activity = activity;
        this.userId = userId;
        this.seat = seat;
    }

    @Override
    public final void run() {
        ProfileApi.sendSingleString(new ProfileLoadCallback(this), this.userId);
    }
}
