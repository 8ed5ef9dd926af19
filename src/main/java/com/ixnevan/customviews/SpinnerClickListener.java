/*
 * Click handler that asks the spinner model to show itself anchored at the spinner's button.
 */
package com.ixnevan.customviews;

import android.view.View;

final class SpinnerClickListener
  implements View.OnClickListener
{
  final ButtonSpinner buttonSpinner;
  
  SpinnerClickListener(ButtonSpinner paramButtonSpinner)
  {
    this.buttonSpinner = paramButtonSpinner;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.buttonSpinner.spinnerModel.showAt(this.buttonSpinner.button);
  }
}
