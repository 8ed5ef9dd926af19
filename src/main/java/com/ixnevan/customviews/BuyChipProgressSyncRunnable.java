/*
 * Places the amount tip above the seek bar's thumb for the current progress, the same placement
 * the seek bar listener does on each change, and shares the builder's cached thumb image with it.
 * The tip sits above layout_seekbar and is left-aligned with it, shifted right by a margin
 * proportional to progress.
 */
package com.ixnevan.customviews;

import android.widget.RelativeLayout;
import android.util.TypedValue;

import com.ixnevan.ui.R;

final class BuyChipProgressSyncRunnable
  implements Runnable
{
  final BuyChipDialogBuilder builder;
  
  BuyChipProgressSyncRunnable(BuyChipDialogBuilder paramBuyChipDialogBuilder)
  {
    this.builder = paramBuyChipDialogBuilder;
  }
  
  @Override
  public final void run()
  {
    int progress = this.builder.seekBar.getProgress();
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(2, R.id.layout_seekbar);
    localLayoutParams.addRule(5, R.id.layout_seekbar);
    if (this.builder.thumbDrawable == null) {
      this.builder.thumbDrawable = this.builder.context.getResources().getDrawable(R.drawable.buy_chip_slider_thumb);
    }
    int thumbWidth = this.builder.thumbDrawable.getIntrinsicWidth();
    int thumbInset = (int)TypedValue.applyDimension(1, 10.0F, this.builder.context.getResources().getDisplayMetrics());
    int thumbOffset = thumbWidth - thumbInset;
    // When min equals max the max is 0. It becomes 1 with the bar disabled, so the margin division
    // below cannot divide by zero, and the progress read earlier stays 0.
    if (this.builder.seekBar.getMax() == 0)
    {
      this.builder.seekBar.setMax(1);
      this.builder.seekBar.setProgress(1);
      this.builder.seekBar.setEnabled(false);
    }
    int bottomMargin = (int)TypedValue.applyDimension(1, -5.0F, this.builder.context.getResources().getDisplayMetrics());
    localLayoutParams.setMargins(progress * (this.builder.seekBar.getMeasuredWidth() - thumbOffset) / this.builder.seekBar.getMax(), 0, 0, bottomMargin);
    this.builder.tipText.setLayoutParams(localLayoutParams);
  }
}
