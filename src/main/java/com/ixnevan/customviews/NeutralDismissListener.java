/*
 * Forwards taps on a create() dialog's neutral button to the builder's neutral listener with which
 * = -3 (BUTTON_NEUTRAL), leaving any dismissal to that listener.
 */
package com.ixnevan.customviews;

import android.view.View;

  final class NeutralDismissListener
    implements View.OnClickListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

NeutralDismissListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
      builder.neutralListener.onClick(dialog, ((-3)));
    }
  }
