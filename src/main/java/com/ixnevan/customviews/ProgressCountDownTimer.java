/*
 * One-second countdown for a progress button that ticks every 100 ms. Each tick only writes a log
 * line, and on finish the progress bar becomes visible, so showing it waits one second after
 * start.
 */
package com.ixnevan.customviews;

import android.view.View;
import android.os.CountDownTimer;

import com.ixnevan.utils.Logger;

final class ProgressCountDownTimer
  extends CountDownTimer
{
  final ButtonProgress buttonProgress;
  
  ProgressCountDownTimer(ButtonProgress paramButtonProgress)
  {
    super(1000L, 100L);
    this.buttonProgress = paramButtonProgress;
  }
  
  @Override
  public final void onFinish()
  {
    this.buttonProgress.progressBar.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    Logger.log("", "ProgressTiem start");
  }
}
