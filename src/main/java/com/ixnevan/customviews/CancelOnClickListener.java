/*
 * Click handler for the dimmed backdrop that DialogBuilder.create() builds; it closes the dialog
 * only when the builder allows cancelling.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class CancelOnClickListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

    CancelOnClickListener(DialogBuilder builder, TransparentDialog dialog)
    {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      // The flag is read at click time, so a later setCancelable on the builder still takes effect
      // here.
      if (builder.cancelable)
      {
        dialog.dismiss();
        // dismiss() does not fire the dialog's OnCancelListener, so the builder's listener is
        // called here by hand.
        if (builder.cancelListener != null)
          builder.cancelListener.onCancel(dialog);
      }
    }
  }
