package com.ixnevan.games.songbai.baicao.customviews;

import android.os.CountDownTimer;

/**
 * The countdown behind a TimeCounterMessage: shows the time left each second and, at the end,
 * hides the banner and tells its listener (TimerEndRunnable, on the banner's handler).
 */
final class TimeCountdown extends CountDownTimer {
    final TimeCounterMessage owner;

    TimeCountdown(TimeCounterMessage owner, long millis) {
        super(millis, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.showTime(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        owner.showTime(0L);
        owner.handler.post(new TimerEndRunnable(this));
    }
}
