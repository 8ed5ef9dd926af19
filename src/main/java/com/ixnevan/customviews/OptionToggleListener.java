/*
 * OptionAction whose toggle flips the selected state of the option's self view. Each call inverts
 * it, so two calls restore it.
 */
package com.ixnevan.customviews;

import com.ixnevan.customviews.v2.OptionAction;

final class OptionToggleListener
  implements OptionAction
{
  final ButtonInGameOption option;
  
  OptionToggleListener(ButtonInGameOption paramButtonInGameOption)
  {
    this.option = paramButtonInGameOption;
  }
  
  @Override
  public final void onToggle()
  {
    this.option.self.setSelected(!this.option.self.isSelected());
  }
}
