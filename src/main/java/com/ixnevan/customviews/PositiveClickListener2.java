/*
 * Forwards a positive-button click to the builder's positiveListener with this dialog and -1, the
 * positive button code. It does not dismiss the dialog itself.
 */
package com.ixnevan.customviews;

import android.view.View;

final class PositiveClickListener2
  implements View.OnClickListener
{
  final DefaultDialogBuilder builder;
  final DefaultDialog dialog;
  
  PositiveClickListener2(DefaultDialogBuilder paramDefaultDialogBuilder, DefaultDialog paramDefaultDialog)
  {
    this.builder = paramDefaultDialogBuilder;
    this.dialog = paramDefaultDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.builder.positiveListener.onClick(this.dialog, -1);
  }
}
