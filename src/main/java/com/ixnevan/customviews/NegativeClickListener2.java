/*
 * Forwards a negative-button click to the builder's negativeListener with this dialog and -2, the
 * negative button code. It does not dismiss the dialog itself.
 */
package com.ixnevan.customviews;

import android.view.View;

final class NegativeClickListener2
  implements View.OnClickListener
{
  final DefaultDialogBuilder builder;
  final DefaultDialog dialog;
  
  NegativeClickListener2(DefaultDialogBuilder paramDefaultDialogBuilder, DefaultDialog paramDefaultDialog)
  {
    this.builder = paramDefaultDialogBuilder;
    this.dialog = paramDefaultDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.builder.negativeListener.onClick(this.dialog, -2);
  }
}
