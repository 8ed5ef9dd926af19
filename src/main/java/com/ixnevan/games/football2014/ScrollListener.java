package com.ixnevan.games.football2014;

import android.view.View;
import android.widget.AbsListView;

/**
 * The go-to-top footer is shown only while the list is longer than the screen.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    final FootballActivity activity;

    ScrollListener(FootballActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int visibility = totalItemCount > visibleItemCount ? View.VISIBLE : View.GONE;
        if (this.activity.footerLayout.getVisibility() != visibility) {
            this.activity.footerLayout.setVisibility(visibility);
        }
    }
}
