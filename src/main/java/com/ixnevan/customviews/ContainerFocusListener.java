package com.ixnevan.customviews;

import android.view.View;

/**
 * Focus listener of the clearable field's container: focus it gains goes on to the text field.
 */
final class ContainerFocusListener implements View.OnFocusChangeListener {
    /** The owner. */
    final EditTextWithClear owner;

    ContainerFocusListener(EditTextWithClear where) {
        this.owner = where;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.editText.requestFocus();
        }
    }
}
