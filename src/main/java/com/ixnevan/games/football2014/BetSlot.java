package com.ixnevan.games.football2014;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

/**
 * A clickable slot of the match screen: a row whose first text is the choice and whose second is
 * its odds. The leading slot of a kind (made with a line index) also shows the kind's line.
 */
final class BetSlot {
    final LinearLayout view;
    final boolean showsLine;
    BetKind kind;
    SlotBet slot;

    BetSlot(LinearLayout view, byte lineIndex) {
        this.view = view;
        this.showsLine = lineIndex == 0;
        view.setTag(this);
    }

    BetSlot(LinearLayout view) {
        this.view = view;
        this.showsLine = false;
        view.setTag(this);
    }

    final void setClickListener(View.OnClickListener listener) {
        this.view.setOnClickListener(listener);
    }

    /** Shows one choice of a kind; a null choice hides the slot. */
    final void bind(BetKind kind, SlotBet slot) {
        this.kind = kind;
        this.slot = slot;
        if (slot == null) {
            this.view.setVisibility(View.GONE);
            return;
        }
        this.view.setVisibility(View.VISIBLE);
        String name = slot.name;
        if (this.showsLine && slot.handicap != null) {
            name = name + " (" + slot.handicap + ")";
        }
        ((TextView) this.view.getChildAt(0)).setText(name);
        ((TextView) this.view.getChildAt(1)).setText(
                this.view.getContext().getString(R.string.football_1_an, slot.odds));
    }
}
