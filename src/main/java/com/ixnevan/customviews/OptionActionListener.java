/*
 * Click handler that asks the option's panel to show itself anchored at the view that was clicked.
 */
package com.ixnevan.customviews;

import android.view.View;

final class OptionActionListener
  implements View.OnClickListener
{
  final ButtonInGameOption option;
  
  OptionActionListener(ButtonInGameOption paramButtonInGameOption)
  {
    this.option = paramButtonInGameOption;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.option.optionsPanel.showAt(paramView);
  }
}
