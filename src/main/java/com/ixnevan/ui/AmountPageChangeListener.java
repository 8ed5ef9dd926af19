/*
 * Keeps the page indicator in step with the pager: each selected page index goes to
 * pagerIndicator.setCurrentPage, and scroll progress and scroll-state changes are ignored.
 */
package com.ixnevan.ui;

final class AmountPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final BuyChipSelectAmountActivity activity;
    
    AmountPageChangeListener( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onPageScrolled( final int arg0, final float arg1, final int arg2 )
    {
    }
    
    @Override
    public final void onPageSelected( final int position )
    {
        activity.pagerIndicator.setCurrentPage( position );
    }
    
    @Override
    public final void onPageScrollStateChanged( final int arg0 )
    {
    }
}
