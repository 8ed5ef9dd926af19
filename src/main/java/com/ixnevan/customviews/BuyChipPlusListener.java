/*
 * Plus button handler that moves the buy-chip seek bar forward one amount step of 30 ticks. The
 * seek bar clamps values above its max.
 */
package com.ixnevan.customviews;

import android.view.View;

final class BuyChipPlusListener
  implements View.OnClickListener
{
  final BuyChipDialogBuilder builder;
  
  BuyChipPlusListener(BuyChipDialogBuilder paramBuyChipDialogBuilder)
  {
    this.builder = paramBuyChipDialogBuilder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    long l = this.builder.seekBar.getProgress();
    this.builder.seekBar.setProgress((int)(l + 30L));
  }
}
