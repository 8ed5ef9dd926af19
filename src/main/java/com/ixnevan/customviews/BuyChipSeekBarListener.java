/*
 * Seek bar listener that, on each progress change, shows the amount for that progress in the tip
 * and moves the tip along with the thumb. Touch start and stop are ignored.
 */
package com.ixnevan.customviews;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.util.TypedValue;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

final class BuyChipSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final BuyChipDialogBuilder builder;
  
  BuyChipSeekBarListener(BuyChipDialogBuilder paramBuyChipDialogBuilder)
  {
    this.builder = paramBuyChipDialogBuilder;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    long l = this.builder.amountForProgress(paramInt);
    this.builder.tipText.setText(MoneyFormat.formatAmount(l));
    // keep the amount tip above the seek bar thumb
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(2, R.id.layout_seekbar);
    localLayoutParams.addRule(5, R.id.layout_seekbar);
    if (this.builder.thumbDrawable == null) {
      this.builder.thumbDrawable = this.builder.context.getResources().getDrawable(R.drawable.buy_chip_slider_thumb);
    }
    int thumbWidth = this.builder.thumbDrawable.getIntrinsicWidth();
    int thumbInset = (int)TypedValue.applyDimension(1, 10.0F, this.builder.context.getResources().getDisplayMetrics());
    int thumbOffset = thumbWidth - thumbInset;
    // A zero max occurs when min equals max. It is raised to 1 with the bar disabled, which avoids
    // a divide by zero in the margin below.
    if (this.builder.seekBar.getMax() == 0)
    {
      this.builder.seekBar.setMax(1);
      this.builder.seekBar.setProgress(1);
      this.builder.seekBar.setEnabled(false);
    }
    int bottomMargin = (int)TypedValue.applyDimension(1, -5.0F, this.builder.context.getResources().getDisplayMetrics());
    // Left margin is progress * (width - thumbOffset) / max: for width 600, offset 40 and progress
    // 75 of max 150 it is 75 * 560 / 150 = 280. The bottom margin of -5 dp pulls the tip toward
    // the bar.
    localLayoutParams.setMargins(paramInt * (this.builder.seekBar.getMeasuredWidth() - thumbOffset) / this.builder.seekBar.getMax(), 0, 0, bottomMargin);
    this.builder.tipText.setLayoutParams(localLayoutParams);
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
