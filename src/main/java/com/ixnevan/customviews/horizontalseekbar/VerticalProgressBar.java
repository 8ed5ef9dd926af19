package com.ixnevan.customviews.horizontalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.ixnevan.ui.StyleableAttrs;

/**
 * A progress bar that fills from the bottom up: the base of AbsVerticalSeekBar. It reads the
 * platform progress attributes (StyleableAttrs.platformViewAttrs: maxWidth, maxHeight, max,
 * progress, secondaryProgress, progressDrawable, minWidth, minHeight) and shows the progress as the
 * level of its drawable (the layer android.R.id.progress of a layer list, else the whole drawable).
 */
public class VerticalProgressBar extends View {
	private static final int MAX_LEVEL = 10000;

	int minWidth = 24;
	int maxWidth = 48;
	int minHeight = 24;
	int maxHeight = Integer.MAX_VALUE;
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	/** The parent, asked not to take the touches while the bar is dragged. */
	ViewParent parentView;

	private int progress;
	private int secondaryProgress;
	private int max = 100;
	private Drawable progressDrawable;
	private Drawable currentDrawable;

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readPadding();

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.platformViewAttrs, defStyleAttr, 0);
		maxWidth = a.getDimensionPixelSize(0, maxWidth);
		maxHeight = a.getDimensionPixelSize(1, maxHeight);
		setMax(a.getInt(2, max));
		setProgress(a.getInt(3, progress));
		secondaryProgress = a.getInt(4, secondaryProgress);
		Drawable drawable = a.getDrawable(5);
		if (drawable != null) {
			setProgressDrawable(drawable);
		}
		minWidth = a.getDimensionPixelSize(6, minWidth);
		minHeight = a.getDimensionPixelSize(7, minHeight);
		a.recycle();
	}

	private void readPadding() {
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		readPadding();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		parentView = getParent();
	}

	public final synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		this.max = Math.max(0, max);
		if (progress > this.max) {
			progress = this.max;
		}
		refreshProgress(false);
	}

	public final synchronized int getProgress() {
		return progress;
	}

	public final synchronized int getSecondaryProgress() {
		return secondaryProgress;
	}

	public synchronized void setProgress(int value) {
		setProgressValue(value, false);
	}

	/** Sets the progress, kept within 0..max; fromUser tells a touch or key from a call. */
	synchronized void setProgressValue(int value, boolean fromUser) {
		if (value < 0) {
			value = 0;
		}
		if (value > max) {
			value = max;
		}
		if (value != progress) {
			progress = value;
			refreshProgress(fromUser);
		}
	}

	private void refreshProgress(boolean fromUser) {
		float scale = max > 0 ? (float) progress / max : 0;
		Drawable d = currentDrawable;
		if (d != null) {
			Drawable layer = null;
			if (d instanceof LayerDrawable) {
				layer = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.progress);
			}
			(layer != null ? layer : d).setLevel((int) (scale * MAX_LEVEL));
		}
		setProgressFloat(scale, fromUser);
		invalidate();
	}

	/** Told of each change as a fraction of max; the seek bar moves its thumb here. */
	void setProgressFloat(float scale, boolean fromUser) {
	}

	public Drawable getProgressDrawable() {
		return progressDrawable;
	}

	public void setProgressDrawable(Drawable d) {
		if (progressDrawable != null) {
			progressDrawable.setCallback(null);
			unscheduleDrawable(progressDrawable);
		}
		progressDrawable = d;
		if (d != null) {
			d.setCallback(this);
			int height = d.getMinimumHeight();
			if (maxHeight < height) {
				maxHeight = height;
				requestLayout();
			}
		}
		currentDrawable = d;
		refreshProgress(false);
	}

	Drawable getCurrentDrawable() {
		return currentDrawable;
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (progressDrawable != null && progressDrawable.isStateful()) {
			progressDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (currentDrawable != null) {
			currentDrawable.setBounds(0, 0, w - paddingLeft - paddingRight, h - paddingTop - paddingBottom);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = currentDrawable;
		if (d != null) {
			canvas.save();
			canvas.translate(paddingLeft, paddingTop);
			d.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected synchronized void onMeasure(int widthSpec, int heightSpec) {
		Drawable d = currentDrawable;
		int dw = 0;
		int dh = 0;
		if (d != null) {
			dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
			dh = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
		}
		dw += paddingLeft + paddingRight;
		dh += paddingTop + paddingBottom;
		setMeasuredDimension(resolveSize(dw, widthSpec), resolveSize(dh, heightSpec));
	}
}
