package com.ixnevan.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.ixnevan.customviews.lobby.adapter.RoomListAdapter;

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
        // Layouts before roomSelectorReady are ignored and the listener stays attached.
        if (activity.roomSelectorReady) {
            int width = activity.roomSelector.getWidth();
            RoomListAdapter adapter = (RoomListAdapter) activity.roomSelector.getAdapter();
            // Each item is half the width and centred, e.g. width 800 gives itemWidth 400 and
            // itemOffset 200.
            adapter.itemWidth = width / 2;
            adapter.itemOffset = (width - adapter.itemWidth) >> 1; // (width - adapter.itemWidth) / 2

            activity.roomSelector.setOnItemSelectedListener(new RoomSelectionListener(this));
            // Removed after the first ready layout, so this setup and onLayoutReady run once; SDK
            // 16 renamed the removal call.
            if (activity.roomSelector.getViewTreeObserver().isAlive()) {
                if (Build.VERSION.SDK_INT < 16) {
                    //noinspection deprecation
                    activity.roomSelector.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    activity.roomSelector.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
            activity.onLayoutReady();
        }
    }
}
