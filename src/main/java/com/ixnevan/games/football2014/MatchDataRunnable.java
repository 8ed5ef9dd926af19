package com.ixnevan.games.football2014;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.ui.R;

/**
 * The bet kinds of the match arrived: each kind fills its slots (the correct scores go to the win,
 * draw and lose columns) and a kind the match does not offer is hidden. A match without any bet
 * tells so and closes.
 */
final class MatchDataRunnable implements Runnable {
    final MatchActivity activity;

    MatchDataRunnable(MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MatchActivity a = this.activity;
        a.showLoadingDialog(false);

        fill(a.cuocChap, a.handicapBet, a.handicapSlot1, a.handicapSlot2);
        fill(a.cuocTaiXiu, a.overUnderBet, a.overUnderSlot1, a.overUnderSlot2);
        fill(a.cuocChauAu, a.asianBet, a.winSlot1, a.winSlot2, a.winSlot3);

        a.winSlots.removeAllViews();
        a.drawSlots.removeAllViews();
        a.loseSlots.removeAllViews();
        if (a.scoreBet == null) {
            a.cuocTySo.setVisibility(View.GONE);
        } else {
            a.cuocTySo.setVisibility(View.VISIBLE);
            SlotClickListener clickHandler = new SlotClickListener(a);
            LayoutInflater inflater = LayoutInflater.from(a);
            for (SlotBet slot : a.scoreBet.slots) {
                LinearLayout column = column(slot.name);
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.football_bet_slot, column, false);
                column.addView(view);
                BetSlot betSlot = new BetSlot(view);
                betSlot.bind(a.scoreBet, slot);
                betSlot.setClickListener(clickHandler);
            }
        }

        if (a.handicapBet == null && a.overUnderBet == null && a.asianBet == null && a.scoreBet == null) {
            a.createCloseDialog(a.getString(R.string.football_match_no_bet), new FinishCallback(a)).show();
        }
    }

    /** The column of a correct score "home-away": home ahead, level, or behind. */
    private LinearLayout column(String score) {
        String[] goals = score.split("-");
        try {
            int diff = Integer.parseInt(goals[0].trim()) - Integer.parseInt(goals[1].trim());
            return diff > 0 ? this.activity.winSlots : diff == 0 ? this.activity.drawSlots : this.activity.loseSlots;
        } catch (RuntimeException e) {
            // any other choice ("other scores") stands with the draws
            return this.activity.drawSlots;
        }
    }

    private static void fill(View layout, BetKind kind, BetSlot... slots) {
        if (kind == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < slots.length; i++) {
            slots[i].bind(kind, i < kind.slots.length ? kind.slots[i] : null);
        }
    }
}
