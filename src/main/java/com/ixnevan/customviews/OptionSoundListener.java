/*
 * Click handler that flips the clicked view's selected state and passes the new state to the sound
 * manager's sound setting, so selected means sound on.
 */
package com.ixnevan.customviews;

import android.view.View;

import com.ixnevan.utils.sound.SoundManager;

final class OptionSoundListener
  implements View.OnClickListener
{
  final ButtonInGameOption option;
  
  OptionSoundListener(ButtonInGameOption paramButtonInGameOption)
  {
    this.option = paramButtonInGameOption;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    paramView.setSelected(!paramView.isSelected());
    SoundManager.getInstance(this.option.getContext()).setSoundEnabled(paramView.isSelected());
  }
}
