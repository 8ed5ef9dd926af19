package com.ixnevan.games;

/**
 * Reply to standing up (standUp): the snapshot shows the table without the player, who keeps
 * watching. A refusal only shows its message, as SeatRequest's does.
 */
final class StandUpCallback extends SeatRequest {

    StandUpCallback(GameActivity activity) {
        super(activity);
    }

    @Override
    final boolean seated() {
        return false;
    }
}
