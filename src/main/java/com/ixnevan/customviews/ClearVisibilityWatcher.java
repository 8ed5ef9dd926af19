package com.ixnevan.customviews;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the text is not empty.
 */
final class ClearVisibilityWatcher implements TextWatcher {
    /** The owner. */
    final EditTextWithClear owner;

    /**
     * Instantiates a new clear visibility watcher.
     *
     * @param where the owner
     */
    ClearVisibilityWatcher(EditTextWithClear where) {
        this.owner = where;
    }
    
    /* (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Only the final text counts. Text of only spaces is not "" and still shows the button.
        if (s.toString().equals("")) {
            // GONE instead of INVISIBLE, so the hidden button takes up no space.
            owner.clearButton.setVisibility(View.GONE);
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
        }
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
