package com.ixnevan.customviews;

import android.view.View;

/**
 * A tap on the "old price" mark of a chip tile selects the tile's product, like a tap on the tile.
 */
final class ChipMarkClickListener implements View.OnClickListener {
    /** The owner. */
    final GetChipGridItem owner;

    ChipMarkClickListener(GetChipGridItem where) {
        this.owner = where;
    }

    @Override
    public final void onClick(View v) {
        owner.callback.onItemSelected(owner.chipItem);
    }
}
