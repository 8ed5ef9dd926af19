package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * The turn countdown drawn as a frame round a seat: the frame shortens as the player's time runs
 * out, green, then yellow, then red. When the time is up the observers (the game) are told.
 */
public class ProgressView extends View {
	/** Turn time used until a table says otherwise. */
	public static final int TIMEOUT_MS = 20000;

	/** Turn time of the current table, in milliseconds. */
	public static int turnDuration = TIMEOUT_MS;

	/** Status given to the observers when the time ran out. */
	public static final int STATUS_TIMEOUT = 0;

	/** Delay between two redraws while the countdown runs. */
	private static final long FRAME_DELAY = 100L;

	/** Told when the countdown ends; kept across a seat's rebuild (SeatGeneral.findViews). */
	public Observable observable;

	public int marginHorizontal = 0;
	public int marginVertical = 0;
	public int strokeWidth;
	public int padding = 0;
	public int radius;

	private final ProgressHandler handler = new ProgressHandler(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path frame = new Path();
	private final Path remaining = new Path();
	private final RectF bounds = new RectF();

	private long startTime;
	private int duration = TIMEOUT_MS;
	private float elapsed = 0f;
	private boolean running = false;

	public ProgressView(Context context) {
		super(context);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Sets the turn time the table gives each player, in seconds. Zero or less keeps the current
	 * one.
	 */
	public static void setProgress(int seconds) {
		if (seconds > 0) {
			turnDuration = seconds * 1000;
		}
	}

	/**
	 * Starts a full turn's countdown.
	 */
	public final void startProgress() {
		duration = turnDuration;
		startTime = SystemClock.uptimeMillis();
		elapsed = 0f;
		running = true;
		setVisibility(View.VISIBLE);
		post(new ProgressUpdateTask(this));
	}

	/**
	 * Stops the countdown where it is; the frame stays as drawn.
	 */
	public final void stopProgress() {
		running = false;
		handler.removeMessages(0);
		post(new ProgressInvalidateTask(this));
	}

	/**
	 * Stops the countdown and clears the frame.
	 */
	public final void resetProgress() {
		running = false;
		handler.removeMessages(0);
		elapsed = 0f;
		post(new ProgressInvalidateTask(this));
	}

	/**
	 * Ends the countdown and tells the observers, with the given status.
	 */
	public final void finishProgress(int status) {
		resetProgress();
		if (observable != null) {
			observable.notifyObservers(Integer.valueOf(status));
		}
	}

	public final boolean isRunning() {
		return running;
	}

	public final void addProgressObserver(Observer observer) {
		if (observable == null) {
			observable = new ProgressObservable(this);
		}
		observable.addObserver(observer);
	}

	public final void removeProgressObserver(Observer observer) {
		if (observable != null) {
			observable.deleteObserver(observer);
		}
	}

	/**
	 * One step of the countdown: the redraw follows (ProgressHandler, ProgressUpdateTask).
	 */
	final void updateProgress() {
		if (!running) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		elapsed = Math.min(1f, (now - startTime) / (float) Math.max(1, duration));
		if (elapsed >= 1f) {
			finishProgress(STATUS_TIMEOUT);
		} else {
			handler.scheduleUpdate(FRAME_DELAY);
		}
	}

	final void tick() {
		updateProgress();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running && elapsed <= 0f) {
			return;
		}
		float inset = strokeWidth / 2f + padding;
		bounds.set(marginHorizontal + inset, marginVertical + inset,
				getWidth() - marginHorizontal - inset, getHeight() - marginVertical - inset);
		if (bounds.width() <= 0 || bounds.height() <= 0) {
			return;
		}
		frame.reset();
		frame.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		PathMeasure measure = new PathMeasure(frame, false);
		float length = measure.getLength();
		remaining.reset();
		measure.getSegment(0, length * (1f - elapsed), remaining, true);

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(elapsed < 0.5f ? Color.GREEN : elapsed < 0.8f ? Color.YELLOW : Color.RED);
		canvas.drawPath(remaining, paint);
	}
}
