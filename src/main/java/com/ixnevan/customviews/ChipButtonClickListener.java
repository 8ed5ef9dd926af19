package com.ixnevan.customviews;

import android.view.View;

/**
 * Chip value button click
 */
final class ChipButtonClickListener implements View.OnClickListener {
    /** The owner. */
    final GetChipGridItem owner;

    /**
     * Instantiates a new chip button click listener.
     *
     * @param where the owner
     */
    ChipButtonClickListener(GetChipGridItem where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The owner's callback and chipItem are read when clicked, not when the listener is
        // created.
        owner.callback.onItemSelected(owner.chipItem);
    }
}
