/*
 * Minus button handler that moves the buy-chip seek bar back one amount step, which is 30 progress
 * ticks. The seek bar clamps values below zero.
 */
package com.ixnevan.customviews;

import android.view.View;

final class BuyChipMinusListener
  implements View.OnClickListener
{
  final BuyChipDialogBuilder builder;
  
  BuyChipMinusListener(BuyChipDialogBuilder paramBuyChipDialogBuilder)
  {
    this.builder = paramBuyChipDialogBuilder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    long l = this.builder.seekBar.getProgress();
    this.builder.seekBar.setProgress((int)(l - 30L));
  }
}
