/*
 * Vertical seek bar built on VerticalProgressBar that draws a thumb over the track and turns touch
 * and D-pad input into progress. Progress updates reach setProgressFloat, which moves the thumb
 * through layoutThumb. onSizeChanged lays out the track and the thumb for a new size. Positions
 * are counted from the bottom, so scale 0 puts the thumb at the bottom of the padded area and
 * scale 1 puts it at the top. Thumb bounds are relative to the padded area and are shifted by
 * paddingTop minus thumbOffset when drawn.
 */
package com.ixnevan.customviews.horizontalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixnevan.ui.StyleableAttrs;

public class AbsVerticalSeekBar extends VerticalProgressBar {
	/**
	 * Added to the touch-derived progress only when the touch falls inside the padded track;
	 * clamped touches ignore it.
	 */
	float progressOffset;
	/**
	 * Progress change for each D-pad press; setProgress enlarges it for large ranges.
	 */
	private int keyStep;
	/**
	 * Thumb center in view coordinates, as recorded by layoutThumb.
	 */
	private int thumbTop;
	private Drawable thumb;
	/**
	 * Distance the thumb may extend past each end of the track. It defaults to half the thumb's
	 * intrinsic height, and the attribute at index 1 can override it.
	 */
	private int thumbOffset;

	/**
	 * When false, onTouchEvent ignores touches even while the view is enabled.
	 */
	boolean touchEnabled;
	/**
	 * Fraction of full opacity the progress drawable gets while the view is disabled; the default
	 * is 0.5.
	 */
	private float disabledAlpha;

	public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		keyStep = 1;
		thumbTop = 0;
		touchEnabled = true;

		// Index 0 of the attribute array is read as the thumb. Setting the callback lets the
		// thumb's own invalidations reach this view, and verifyDrawable accepts them.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.platformExtraAttrs, 0, 0);
		Drawable thumb = a.getDrawable(0);
		if (thumb != null) {
			thumb.setCallback(this);
			thumbOffset = thumb.getIntrinsicHeight() / 2;
		}
		this.thumb = thumb;
		// An explicit offset attribute replaces the half-height default; with no thumb and no
		// attribute the offset stays 0.
		thumbOffset = a.getDimensionPixelOffset(1, thumbOffset);
		a.recycle();

		TypedArray b = context.obtainStyledAttributes(attrs, StyleableAttrs.disabledAlphaAttrs, 0, 0);
		this.disabledAlpha = b.getFloat(0, 0.5F);
		b.recycle();
	}


	public AbsVerticalSeekBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		keyStep = 1;
		touchEnabled = true;

		// Same reading as the two-argument constructor, but the thumb attributes resolve against
		// defStyleAttr; the disabled alpha is still read without it.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.platformExtraAttrs, defStyleAttr, 0);
		Drawable thumb = a.getDrawable(0);
		if (thumb != null) {
			thumb.setCallback(this);
			thumbOffset = thumb.getIntrinsicHeight() / 2;
		}
		this.thumb = thumb;
		invalidate();

		thumbOffset = a.getDimensionPixelOffset(1, thumbOffset);
		invalidate();

		a.recycle();

		TypedArray b = context.obtainStyledAttributes(attrs, StyleableAttrs.disabledAlphaAttrs, 0, 0);
		this.disabledAlpha = b.getFloat(0, 0.5F);
		b.recycle();
	}


	// Integer.MIN_VALUE as left keeps the thumb's current horizontal bounds
	private void layoutThumb(int height, Drawable thumb,
			float scale, int left) {
		// Travel is measured from the top as 1 - scale. With height 200, padding 10 and 10, thumb
		// height 40 and offset 20, travel is 180 - 40 + 40 = 180, so scale 0.25 gives a top of 135
		// and scale 1 gives 0.
		int available = height - this.paddingTop - this.paddingBottom;
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		int thumbPos = (int) ((available - thumbHeight + 2 * this.thumbOffset) * (1.0F - scale));
		int right;
		// Keeping the old left and right lets a progress update move the thumb vertically without
		// knowing the layout width.
		if (left == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			left = oldBounds.left;
			right = oldBounds.right;
		} else {
			right = left + thumbWidth;
		}
		// Continuing the example: 135 + 20 + 10 - 20 = 145, the center after the draw-time shift.
		this.thumbTop = (thumbPos + thumbHeight / 2 + this.paddingTop - this.thumbOffset);
		thumb.setBounds(left, thumbPos, right, thumbPos + thumbHeight);
	}


	private void setProgressFromTouch(MotionEvent event) {
		float offset = 0.0F;
		int height = getHeight();
		int available = height - this.paddingTop - this.paddingBottom;
		// With height 200, padding 10 and 10, and max 100, a touch at y 50 is 150 from the bottom,
		// giving scale 140 / 180 ≈ 0.78 and progress 77 plus progressOffset. Touches below the
		// bottom padding give 0, and touches above the top padding give max.
		int y = height - (int) event.getY();
		float scale;
		if (y < this.paddingBottom) {
			scale = 0.0F;
		} else if (y > height - paddingTop) {
			scale = 1.0F;
		} else {
			scale = (float) (y - paddingBottom) / available;
			offset = this.progressOffset;
		}
		setProgressValue((int) (offset + scale * getMax()), true);
	}


	/**
	 * Hook run at touch start, before the first progress update.
	 */
	void onTouchDown() {

	}


	/**
	 * Hook run when a touch ends or is cancelled, before the pressed state is cleared.
	 */
	void onTouchUp() {

	}


	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable d = getProgressDrawable();
		if (d != null) {
			// A disabled bar fades its progress drawable; the default 0.5 gives 255 * 0.5,
			// truncated to 127.
			d.setAlpha(isEnabled() ? 255 : (int) (255 * disabledAlpha));
		}

		if ((thumb != null) && (thumb.isStateful())) {
			int[] drawableState = getDrawableState();
			thumb.setState(drawableState);
		}
	}


	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (thumb != null) {
			// Save and restore keep the translation from reaching later drawing. The vertical
			// shift matches the frame that layoutThumb positions in.
			canvas.save();
			int posX=((getMeasuredWidth()-46)>>1);
			canvas.translate(posX, (float) paddingTop - thumbOffset);
			thumb.draw(canvas);
			canvas.restore();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int max = getMax();
		int progress = getProgress();
		switch (keyCode) {
		// Key codes 19 and 20 are KeyEvent's D-pad up and down; each press moves progress by
		// keyStep. At either end of the range the key passes on to the superclass.
		case 19:
			if (progress < max) {
				setProgressValue(progress + keyStep, true);
				return true;
			}
			break;
		case 20:
			if (progress <= 0) {
				break;
			}
			setProgressValue(progress - keyStep, true);
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected synchronized void onMeasure(int widthSpec, int heightSpec) {
		int dh = 0;
		int dw = 0;

		Drawable d = getCurrentDrawable();
		Drawable thumb = this.thumb;

		// The drawable's intrinsic width is clamped between minWidth and maxWidth, and the result
		// is never narrower than the thumb. A null drawable leaves only the padding, and
		// resolveSize then fits both sizes to the parent's specs.
		int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();

		if (d != null) {
			dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
			dw = Math.max(thumbWidth, dw);
			dh = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
		}

		dw += (this.paddingLeft + this.paddingRight);
		dh += (this.paddingTop + this.paddingBottom);
		dw = resolveSize(dw, widthSpec);
		dh = resolveSize(dh, heightSpec);
		setMeasuredDimension(dw, dh);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Drawable d = getCurrentDrawable();
		Drawable thumb = this.thumb;
		int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
		// The track is at most maxWidth wide. A wider thumb insets the track by half the
		// difference on each side and starts left of zero: thumb 60 and track 40 give ofx 10, so
		// the thumb's left is -10 and the track runs from 10 to dw - 10.
		int trackWidth = Math.min(maxWidth, w - paddingLeft - paddingRight);
		int dw = w - paddingRight - paddingLeft;
		int dh = h - paddingTop - paddingBottom;

		int range = getMax();
		// A max of zero gives scale 0 instead of dividing by zero.
		float scale = range > 0 ? (float) getProgress() / (float) range : 0;

		if (thumbWidth > trackWidth) {
			int ofx = (thumbWidth - trackWidth) / 2;

			if (thumb != null) {
				layoutThumb(h, thumb, scale, -ofx);
			}

			if (d != null) {
				d.setBounds(ofx, 0, dw - ofx, dh);
			}

		} else {

			if (d != null) {
				d.setBounds(0, 0, dw, dh);
			}
			// A narrower thumb is inset by half the spare track width while the track fills the
			// width.
			int ofx = (trackWidth - thumbWidth) / 2;
			if (thumb != null) {
				layoutThumb(h, thumb, scale, ofx);
			}
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Actions 0 to 3 are MotionEvent down, up, move and cancel. Up updates progress, then
		// falls through to the cancel steps, and any other action is still consumed. Touches on a
		// disabled view, or with touch turned off, return false.
		if ((touchEnabled) && (isEnabled())) {
			switch (event.getAction()) {
			case 0:
				setPressed(true);
				onTouchDown();
				setProgressFromTouch(event);
				return true;
			case 1:
				setProgressFromTouch(event);
				// falls through
			case 3:
				onTouchUp();
				setPressed(false);
				invalidate();
				return true;
			case 2:
				setProgressFromTouch(event);
				if (parentView != null) {
					// While dragging, the parent is asked not to intercept, so a scrolling
					// container does not take over the gesture.
					parentView.requestDisallowInterceptTouchEvent(true);
				}
				return true;
			default:
				return true;

			}

		}
		return false;
	}


	@Override
	void setProgressFloat(float scale, boolean fromUser) {
		// Takes progress as a fraction and moves only the thumb, keeping its horizontal bounds; it
		// does nothing when there is no thumb.
		Drawable thumb = this.thumb;
		if (thumb != null) {
			layoutThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}
	}


	// keeps the key step at about a twentieth of the range
	@Override
	public final synchronized void setProgress(int value) {
		super.setProgress(value);
		// With max 1000 and step 1, 1000 / 1 > 20, so the step becomes round(50) = 50; with max 10
		// the step of 1 is kept. The step is never reduced here when max shrinks.
		if ((this.keyStep == 0) || (getMax() / this.keyStep > 20)) {
			int step = Math.max(1, Math.round(getMax() / 20.0F));
			if (step < 0) {
				step = -step;
			}
			this.keyStep = step;
		}

	}


	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the thumb lets its callback invalidations redraw this view.
		return (who == thumb) || (super.verifyDrawable(who));
	}
}
