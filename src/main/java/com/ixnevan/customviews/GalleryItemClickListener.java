package com.ixnevan.customviews;

import android.view.View;

/**
 * Click listener of a gallery item view.
 */
final class GalleryItemClickListener implements View.OnClickListener {
    /** The view. */
    final HomeGalleryItemView view;

    /**
     * Instantiates a new gallery item click listener.
     *
     * @param view the view
     */
    GalleryItemClickListener(HomeGalleryItemView view) {
        this.view = view;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        // The item and click listener are read from the view at click time. Both must be set by
        // then.
        view.clickListener.onSelect(view.item);
    }
}
