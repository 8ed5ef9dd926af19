/*
 * Routes taps on a create() dialog's close button to the builder's close listener with which = -3,
 * the value of DialogInterface.BUTTON_NEUTRAL, without dismissing the dialog.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class CloseClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

    CloseClickListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view) {
      builder.closeListener.onClick(dialog, -3);
    }
  }
