package com.ixnevan.ui;

final class PageChangeListener implements android.support.v4.view.bo {
    PageChangeListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    /**
     * Moves the page indicator to the given position; the other two callbacks take no action.
     */
    @Override
    public void a(int position) {
        activity.pagerIndicator.setCurrentPage(position);
    }

    @Override
    public void a(int arg0, float arg1) {
    }

    @Override
    public void b(int arg0) {
    }

    final BuyChipSelectCardProviderActivity activity;
}
