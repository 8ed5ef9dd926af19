/*
 * Preset toggle handler that unchecks the previously recorded toggle. When its own toggle turns
 * on, it records it and moves the seek bar to that preset's amount.
 */
package com.ixnevan.customviews;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class BuyChipToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final BuyChipDialogBuilder builder;
  final int multiplier;
  
  BuyChipToggleListener(BuyChipDialogBuilder paramBuyChipDialogBuilder, int multiplier)
  {
    this.builder = paramBuyChipDialogBuilder;
    this.multiplier = multiplier;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (this.builder.checkedToggle != null) {
      this.builder.checkedToggle.setChecked(false);
    }
    if (paramBoolean)
    {
      this.builder.checkedToggle = ((ToggleButton)paramCompoundButton);
      // Inverse of amountForProgress: with presetStep 1000, min 1000, step 100 and multiplier 3,
      // (3000 - 1000) / 100 * 30 = 600 ticks.
      this.builder.seekBar.setProgress((int)((this.multiplier * this.builder.presetStep - this.builder.minAmount) / this.builder.step * 30L));
      return;
    }
    this.builder.checkedToggle = null;
  }
}
