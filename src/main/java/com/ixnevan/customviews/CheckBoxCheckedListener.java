/*
 * Forwards checkbox changes in a keyboard-dismiss dialog to the builder's checkbox listener,
 * passing -1 when checked and -2 when unchecked, the values of DialogInterface.BUTTON_POSITIVE and
 * BUTTON_NEGATIVE.
 */
package com.ixnevan.customviews;

import android.widget.CompoundButton;

  final class CheckBoxCheckedListener
    implements CompoundButton.OnCheckedChangeListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

CheckBoxCheckedListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
      builder.checkBoxListener.onClick(dialog, isChecked ? -1 : -2);
    }
  }
