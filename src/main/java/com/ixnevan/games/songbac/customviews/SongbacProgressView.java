package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The countdown of a dealer game's betting time: shows the seconds left, hides itself when they
 * run out and then runs its finish task. duration is the length of a betting phase, shared by
 * every countdown.
 */
public class SongbacProgressView extends TextView {

	/** Seconds of a whole betting phase. */
	static int duration = 0;

	private long endTime = 0;
	private final Runnable tick = new CountdownTickTask(this);
	/** Run when a countdown reaches its end (not when it is reset). */
	private Runnable finishTask;

	public SongbacProgressView(Context context) {
		super(context);
	}

	public SongbacProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setDuration(int seconds) {
		duration = seconds;
	}

	/** Starts counting down from the given number of seconds. */
	public final void start(int seconds) {
		removeCallbacks(tick);
		endTime = SystemClock.uptimeMillis() + seconds * 1000L;
		setVisibility(View.VISIBLE);
		tick.run();
	}

	public final void setFinishTask(Runnable task) {
		finishTask = task;
	}

	/** Stops the countdown and hides it. */
	public final void reset() {
		removeCallbacks(tick);
		endTime = 0;
		setVisibility(View.INVISIBLE);
	}

	/** Whole seconds left, 0 when no countdown runs. */
	public final int getSecondsLeft() {
		long left = endTime - SystemClock.uptimeMillis();
		return left > 0 ? (int) ((left + 999) / 1000) : 0;
	}

	/** Shows the seconds left and comes back in a second; the last one hides the countdown. */
	final void update() {
		int seconds = getSecondsLeft();
		if (seconds <= 0) {
			reset();
			if (finishTask != null) {
				finishTask.run();
			}
			return;
		}
		setText(String.valueOf(seconds));
		postDelayed(tick, 1000L - (endTime - SystemClock.uptimeMillis()) % 1000L);
	}
}
