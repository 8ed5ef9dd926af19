package com.ixnevan.games.football2014;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixnevan.utils.MoneyFormat;

/**
 * As the amount is typed, the form shows what it wins: amount x odds ("1 ăn odds").
 */
final class MoneyTextWatcher implements TextWatcher {
    final MatchBetActivity activity;

    MoneyTextWatcher(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        long earn = 0;
        try {
            long money = Long.parseLong(s.toString().trim());
            earn = (long) (money * Double.parseDouble(this.activity.slotBet.odds));
        } catch (NumberFormatException e) {
            // no amount (yet): nothing to win
        }
        this.activity.earnValue.setText(MoneyFormat.formatAmount(earn));
    }
}
