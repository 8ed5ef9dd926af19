package com.ixnevan.customviews;

import android.view.View;

/**
 * Focus listener of the clearable text field; ignores focus changes.
 */
final class ClearFocusListener implements View.OnFocusChangeListener {

    /** The owner. */
    final EditTextWithClear owner;

    /**
     * Instantiates a new clear focus listener.
     *
     * @param where the owner
     */
    ClearFocusListener(EditTextWithClear where) {
        // onFocusChange is empty, so registering this listener changes nothing about focus or the
        // clear button.
        this.owner = where;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }

}
