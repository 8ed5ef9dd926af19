package com.ixnevan.customviews;

import android.view.View;

/** Chip item click listener */
final class ChipItemClickListener implements View.OnClickListener {
    /** The owner. */
    final GetChipGridItem owner;

    /**
     * Instantiates a new chip item click listener.
     *
     * @param where the owner
     */
    ChipItemClickListener(GetChipGridItem where) {
        this.owner = where;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // chipItem is read at click time, so the item reported is the owner's item at that moment.
        owner.callback.onItemSelected(owner.chipItem);
    }
}
