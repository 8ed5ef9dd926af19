package com.ixnevan.customviews;

import android.view.View;

import com.ixnevan.utils.Logger;

/**
 * The Class ChipGridClickListener.
 */
final class ChipGridClickListener implements View.OnClickListener {

    /** The owner. */
    final GetChipGridItem owner;
    
    /**
     * Instantiates a new chip grid click listener.
     *
     * @param owner the owner
     */
    ChipGridClickListener(GetChipGridItem owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Apart from this log line, this acts like the other chip listeners. The callback must be
        // set before any click.
        Logger.debug("GetChipGridItem", "Grid on CLick");
        owner.callback.onItemSelected(owner.chipItem);
    }
}
