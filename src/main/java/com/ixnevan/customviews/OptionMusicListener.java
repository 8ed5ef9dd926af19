/*
 * Click handler that flips the clicked view's selected state and passes the new state to the sound
 * manager as the vibration setting, so selected means enabled.
 */
package com.ixnevan.customviews;

import android.view.View;

import com.ixnevan.utils.sound.SoundManager;

final class OptionMusicListener
  implements View.OnClickListener
{
  final ButtonInGameOption option;
  
  OptionMusicListener(ButtonInGameOption paramButtonInGameOption)
  {
    this.option = paramButtonInGameOption;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    paramView.setSelected(!paramView.isSelected());
    SoundManager.getInstance(this.option.getContext()).setVibrationEnabled(paramView.isSelected());
  }
}
