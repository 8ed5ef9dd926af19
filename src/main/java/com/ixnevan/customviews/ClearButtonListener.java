package com.ixnevan.customviews;

import android.view.View;

/**
 * Clears the text field and gives it focus.
 */
final class ClearButtonListener implements View.OnClickListener {
    /** The owner. */
    final EditTextWithClear owner;

    /**
     * Instantiates a new clear button listener.
     *
     * @param where the owner
     */
    ClearButtonListener(EditTextWithClear where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The field is emptied and then gets focus, so the user can type again at once.
        owner.editText.setText("");
        owner.editText.requestFocus();
    }
}
