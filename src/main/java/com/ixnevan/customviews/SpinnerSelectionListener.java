/*
 * Selection handler that acts only on ChipOption items and ignores others. It resolves the item
 * through the spinner model and passes it to selectItem with false, then tells the spinner's value
 * listener if one is set.
 */
package com.ixnevan.customviews;

import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.customviews.spinner.SpinnerListener;

final class SpinnerSelectionListener
  implements SpinnerListener
{
  final ButtonSpinner buttonSpinner;
  
  SpinnerSelectionListener(ButtonSpinner paramButtonSpinner)
  {
    this.buttonSpinner = paramButtonSpinner;
  }
  
  @Override
  public final void onSelected(SpinnerItem paramSpinnerItem)
  {
    if ((paramSpinnerItem instanceof ChipOption))
    {
      this.buttonSpinner.selectItem(this.buttonSpinner.spinnerModel.resolve(paramSpinnerItem), false);
      if (this.buttonSpinner.listener != null) {
        this.buttonSpinner.listener.onValueChanged(paramSpinnerItem);
      }
    }
  }
}
