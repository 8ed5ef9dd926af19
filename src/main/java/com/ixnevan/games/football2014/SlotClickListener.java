package com.ixnevan.games.football2014;

import android.view.View;

/**
 * A slot of the match screen opens the bet form for its kind and choice.
 */
final class SlotClickListener implements View.OnClickListener {
    final MatchActivity activity;

    SlotClickListener(MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BetSlot slot = (BetSlot) v.getTag();
        if (slot != null && slot.kind != null && slot.slot != null) {
            this.activity.openKindBet(slot.kind, slot.slot);
        }
    }
}
