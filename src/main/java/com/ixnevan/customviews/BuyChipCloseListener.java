/*
 * Handles the buy-chip dialog's close button. If the builder holds a close listener, it is called
 * first with the dialog and -3, the neutral button code, and then the dialog is dismissed.
 */
package com.ixnevan.customviews;

import android.view.View;

final class BuyChipCloseListener
  implements View.OnClickListener
{
  final BuyChipDialogBuilder builder;
  final FullscreenDialog dialog;
  
  BuyChipCloseListener(BuyChipDialogBuilder paramBuyChipDialogBuilder, FullscreenDialog paramFullscreenDialog)
  {
    this.builder = paramBuyChipDialogBuilder;
    this.dialog = paramFullscreenDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.builder.closeListener != null) {
      this.builder.closeListener.onClick(this.dialog, -3);
    }
    this.dialog.dismiss();
  }
}
