package com.ixnevan.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

/**
 * Once the room selector is laid out, sizes adapter items, attaches selection handling and removes
 * itself.
 */
final class RoomListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LobbyActivity_v2 activity;

    RoomListLayoutListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        // Layouts before firstLoad is set are ignored and the listener stays attached.
        if (activity.firstLoad) {
            int width = activity.sliderGallery.getWidth();
            RoomListAdapter adapter = (RoomListAdapter) activity.sliderGallery.getAdapter();
            // Each item is half the width and centred, e.g. width 800 gives itemWidth 400 and
            // itemMargin 200.
            adapter.itemWidth = width / 2;
            adapter.itemMargin = (width - adapter.itemWidth) >> 1; // (width - adapter.itemWidth) / 2

            activity.sliderGallery.setOnItemSelectedListener(new RoomSelectionListener(this));
            // Removed after the first ready layout, so this setup and loadCachedTables run once; SDK
            // 16 renamed the removal call.
            if (activity.sliderGallery.getViewTreeObserver().isAlive()) {
                if (Build.VERSION.SDK_INT < 16) {
                    //noinspection deprecation
                    activity.sliderGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    activity.sliderGallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
            activity.loadCachedTables();
        }
    }
}
