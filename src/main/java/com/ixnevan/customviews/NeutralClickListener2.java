/*
 * Forwards a neutral-button click to the builder's neutralListener with this dialog and -3, the
 * neutral button code. It does not dismiss the dialog itself.
 */
package com.ixnevan.customviews;

import android.view.View;

final class NeutralClickListener2
  implements View.OnClickListener
{
  final DefaultDialogBuilder builder;
  final DefaultDialog dialog;
  
  NeutralClickListener2(DefaultDialogBuilder paramDefaultDialogBuilder, DefaultDialog paramDefaultDialog)
  {
    this.builder = paramDefaultDialogBuilder;
    this.dialog = paramDefaultDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.builder.neutralListener.onClick(this.dialog, -3);
  }
}
