/*
 * Watches a text field of the transfer screen. All three callbacks have empty bodies, so edits go
 * through with no reaction, and the held activity is not read.
 */
package com.ixnevan.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TransferChipTextWatcher implements TextWatcher {

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    TransferChipTextWatcher(TransferChipActivity b) {
        this.activity = b;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    final TransferChipActivity activity;
}
