package com.ixnevan.ui;

final class AmountPageChangeListener implements android.support.v4.view.bo
{
    final BuyChipSelectAmountActivity activity;
    
    AmountPageChangeListener( final BuyChipSelectAmountActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void a( final int arg0, final float arg1 )
    {
    }
    
    /**
     * Forwards the selected position to the page indicator. The other two callbacks here are
     * empty.
     */
    @Override
    public final void a( final int position )
    {
        activity.pagerIndicator.selectPage( position );
    }
    
    @Override
    public final void b( final int arg0 )
    {
    }
}
