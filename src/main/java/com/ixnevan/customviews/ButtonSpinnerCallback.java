/*
 * Callback that is handed the spinner item a value change refers to.
 */
package com.ixnevan.customviews;

import com.ixnevan.customviews.spinner.SpinnerItem;

public abstract interface ButtonSpinnerCallback
{
  public abstract void onValueChanged(SpinnerItem paramSpinnerItem);
}
