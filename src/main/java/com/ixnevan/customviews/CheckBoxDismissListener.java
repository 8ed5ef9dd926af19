/*
 * Forwards checkbox changes in a create() dialog to the builder's checkbox listener, passing -1
 * (BUTTON_POSITIVE) when checked and -2 (BUTTON_NEGATIVE) when unchecked; the dialog stays open.
 */
package com.ixnevan.customviews;

import android.widget.CompoundButton;

  final class CheckBoxDismissListener
    implements CompoundButton.OnCheckedChangeListener
  {

    final DialogBuilder builder;
    final TransparentDialog dialog;

    CheckBoxDismissListener(DialogBuilder builder, TransparentDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
      builder.checkBoxListener.onClick(dialog, isChecked ? -1 : -2);
    }
  }
