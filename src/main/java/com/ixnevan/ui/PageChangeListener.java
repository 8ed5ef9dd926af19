/*
 * Keeps the activity's page indicator in step with the ViewPager. Only a page selection updates
 * it, by setting the indicator to that page's index; the scroll callbacks are empty.
 */
package com.ixnevan.ui;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    PageChangeListener(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    final BuyChipSelectCardProviderActivity activity;
}
