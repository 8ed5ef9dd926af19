package com.ixnevan.games;

/**
 * Reply to taking a seat (selectSeat): the snapshot now holds the player. A refusal (seat taken,
 * too few chips) only shows its message; the player keeps watching.
 */
class SeatRequest extends TableStateCallback {

    SeatRequest(GameActivity activity) {
        super(activity);
    }

    @Override
    boolean seated() {
        return true;
    }

    @Override
    public final void onError(String message, int code) {
        this.activity.showLoadingDialog(false);
        this.activity.showMessage(message, code);
    }
}
