/*
 * Countdown banner that shows a message, the remaining seconds and a progress bar. startCountdown
 * shows it and starts a TimeCountdown. stop hides it and cancels that timer. When time runs out,
 * TimerEndRunnable hides it and notifies the TimerListener. The running flag, which both paths
 * clear, stops a second start from replacing a countdown already in progress.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.ui.R;

public class TimeCounterMessage extends RelativeLayout {
    private CountDownTimer countDownTimer;
    Handler handler;
    TimerListener listener;
    private ProgressView progressView;
    boolean running;
    private TextView timeView;
    private TextView messageView;


    public TimeCounterMessage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        running = false;
        handler = new Handler();
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.timecountermessage, this);
        messageView = (TextView) findViewById(R.id.message);
        ((LayoutParams) messageView.getLayoutParams()).setMargins(0, 0, 0, -getResources().getDimensionPixelOffset(R.dimen.dimen10));
        timeView = (TextView) findViewById(R.id.time);
        progressView = (ProgressView) findViewById(R.id.progressview);
    }

    public final ProgressView getProgressView() {
        return progressView;
    }

    public final void showTime(long time) {
        // time is in milliseconds and is shown as whole seconds, truncated: 4999 shows 4.
        timeView.setText(String.valueOf(time / 1000L));
    }

    public final void setListener(TimerListener timerListener) {
        listener = timerListener;
    }

    public final void setMessageColor(String color) {
        messageView.setTextColor(Color.parseColor(color));
    }

    public final void startCountdown(String message, long time) {
        // A positive time while a countdown is running is ignored, so the first one keeps going. A
        // time of 0 always falls through to stop instead.
        if (running && time > 0L) {
            return;
        }
        if (time == 0L) {
            stop();
            return;
        } else {
            setVisibility(View.VISIBLE);
            messageView.setText(message);
            // time is in seconds here and becomes milliseconds for the timer, so 15 gives 15000
            // ms.
            countDownTimer = new TimeCountdown(this, 1000L * time).start();
            running = true;
            // The progress value is set through a static ProgressView method before this view's
            // bar starts.
            ProgressView.setProgress((int) time);
            progressView.startProgress();
            return;
        }
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * This works even before any countdown was started, because the timer is null-checked.
     */
    public final void stop() {
        setVisibility(View.GONE);
        running = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressView.resetProgress();
    }
}
