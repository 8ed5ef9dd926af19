/*
 * Submit handler that dismisses the dialog and then passes two values to the builder's buy
 * listener: the amount for the seek bar's current progress and the state of the first auto-buy
 * checkbox. That listener must have been set through setSubmitButton.
 */
package com.ixnevan.customviews;

import android.view.View;

final class BuyChipSubmitListener
  implements View.OnClickListener
{
  final BuyChipDialogBuilder builder;
  final FullscreenDialog dialog;
  
  BuyChipSubmitListener(BuyChipDialogBuilder paramBuyChipDialogBuilder, FullscreenDialog paramFullscreenDialog)
  {
    this.builder = paramBuyChipDialogBuilder;
    this.dialog = paramFullscreenDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    BuyChipListener localBuyChipListener = this.builder.buyChipListener;
    long l = this.builder.amountForProgress(this.builder.seekBar.getProgress());
    boolean bool = this.builder.autoBuyCheckBox.isChecked();
    localBuyChipListener.onBuy(l, bool);
  }
}
