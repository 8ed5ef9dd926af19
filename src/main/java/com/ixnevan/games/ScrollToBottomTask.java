package com.ixnevan.games;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the chat history to its last line once the appended text has been laid out.
 */
final class ScrollToBottomTask implements Runnable {
    final GameActivity activity;
    final ScrollView scrollView;

    ScrollToBottomTask(GameActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
