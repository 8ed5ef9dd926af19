/*
 * Draws a level badge bitmap scaled into the view and overlays the rank by cutting single digits
 * out of a strip bitmap. init reads the declared layout_width and layout_height, fits a 74:69
 * badge inside them, derives the digit slot size, and loads both bitmaps from ImageCache. If
 * loading throws, ready stays false, and setRank and the overlay in draw then do nothing.
 * Detaching drops the bitmaps, and attaching fetches them again.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.object.ImageCache;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

public class ProfileLevelView extends View {

	int viewWidth;
	int viewHeight;
	int numberSlotWidth;
	int numberSlotHeight;
	int levelWidth;
	int levelHeight;
	int rankOffset = 0;
	float digitWidth;
	float digitHeight;
	float digitSourceInset = 0.f;
	float digitOffset = 0.f;

	Bitmap levelBitmap;
	Bitmap numberBitmap;

	/**
	 * Reference proportions of the artwork: a digit slot is 38 by 49 units and the badge is 74 by
	 * 69.
	 */
	final int NUMBER_SLOT_W_RATIO = 38;
	final int NUMBER_SLOT_H_RATIO = 49;
	final int LEVEL_W_RATIO = 74;
	final int LEVEL_H_RATIO = 69;

	public ProfileLevelView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProfileLevelView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ProfileLevelView(final Context context) {
		super(context);
		init(context, null);
	}

	boolean ready = false;

	final Rect sourceRect = new Rect();
	final RectF destRect = new RectF();
	String rankText = "";

	private void init(final Context context, final AttributeSet attrs) {
		// The size comes only from the declared layout attributes, read as pixels with 0 as the
		// default; nothing shown here updates it after measuring.
		final int[] attrsArray = { android.R.attr.layout_width, android.R.attr.layout_height };
		final TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
		final int width = ta.getDimensionPixelSize(0, 0);
		final int height = ta.getDimensionPixelSize(1, 0);
		Logger.debug("ProfileLevelView", "size of view: " + width + ", " + height);
		// A zero height gives a 0 by 0 badge in either branch below.
		final float containerRatio = (float) width / (float) height;
		// A box wider than 74:69 is limited by its height: 200 by 100 gives viewWidth 74*100/69 =
		// 107 and viewHeight 100; otherwise the width is the limit.
		if (containerRatio > (float) LEVEL_W_RATIO / (float) LEVEL_H_RATIO) {
			viewWidth = LEVEL_W_RATIO * height / LEVEL_H_RATIO;
			viewHeight = height;
		} else {
			viewWidth = width;
			viewHeight = LEVEL_H_RATIO * width / LEVEL_W_RATIO;
		}

		try {
			levelBitmap = ImageCache.getInstance().getResourceBitmap(String.valueOf(R.drawable.ic_profile_chip_level_img),
					R.drawable.ic_profile_chip_level_img);
			levelWidth = levelBitmap.getWidth();
			levelHeight = levelBitmap.getHeight();

			// With viewWidth 107, the slot width is 107*38/74 = 54, digitOffset is 54/38 ≈ 1.42,
			// and the slot height is 54*49/38 = 69.
			numberSlotWidth = viewWidth * NUMBER_SLOT_W_RATIO / LEVEL_W_RATIO;
			digitOffset = (float) numberSlotWidth / (float) NUMBER_SLOT_W_RATIO;
			numberSlotHeight = numberSlotWidth * NUMBER_SLOT_H_RATIO / NUMBER_SLOT_W_RATIO;
			numberBitmap = ImageCache.getInstance().getResourceBitmap(String.valueOf(R.drawable.ic_profile_number_level_img),
					R.drawable.ic_profile_number_level_img);
			// the number bitmap holds the ten digits side by side
			digitWidth = (float) numberBitmap.getWidth() / 10.f;
			// Trims one 38th of a digit's width from its left edge in the strip, matching
			// digitOffset on screen.
			digitSourceInset = (float) digitWidth / (float) NUMBER_SLOT_W_RATIO;
			digitHeight = numberBitmap.getHeight();
			// Reached only when both bitmaps loaded without throwing.
			ready = true;
		} catch (final Throwable t) {
			t.printStackTrace();
		}
		ta.recycle();
	}

	public final void setRank(final int rankValue) {
		Logger.info("ProfileLevelView", "Set rank =" + rankValue);
		if (ready) {
			rankText = String.valueOf(rankValue);
			if (rankValue < 10) {
				// Single-digit ranks are centred: (107 - 54) >> 1 = 26 px from the left; longer
				// ranks start at the left edge.
				rankOffset = viewWidth - numberSlotWidth >> 1;
			} else {
				rankOffset = 0;
			}
			// A shown view just redraws; a hidden one is made VISIBLE so that draw can paint the
			// rank.
			if (isShown()) {
				invalidate();
			} else {
				setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		// Only the base view is drawn until the view is ready and shown.
		if (ready && isShown()) {
			sourceRect.set(0, 0, levelWidth, levelHeight);
			destRect.set(0, 0, viewWidth, viewHeight);
			canvas.drawBitmap(levelBitmap, sourceRect, destRect, null);

			for (int i = 0; i < rankText.length(); ++i) {
				// Maps the characters '0' to '9' to the values 0 to 9 by subtracting the code of
				// '0'.
				final int digit = rankText.charAt(i) - 48;

				// With a 300 px strip each digit cell is 30 px wide, so digit 3 is cut from x 90
				// to 120, since the 0.79 px inset is truncated away; screen slot i spans
				// rankOffset + i*slot + digitOffset to rankOffset + (i+1)*slot.
				sourceRect.set((int) (digitWidth * digit + digitSourceInset), 0, (int) (digitWidth * (digit + 1)), (int) digitHeight);
				destRect.set(rankOffset + numberSlotWidth * i + digitOffset, 0, rankOffset + numberSlotWidth * (i + 1), numberSlotHeight);
				canvas.drawBitmap(numberBitmap, sourceRect, destRect, null);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads the bitmaps cleared by onDetachedFromWindow; a failure sets ready to false, so
		// draw skips the badge.
		if (ready && (levelBitmap == null || numberBitmap == null)) {
			try {
				levelBitmap = ImageCache.getInstance().getResourceBitmap(String.valueOf(R.drawable.ic_profile_chip_level_img),
						R.drawable.ic_profile_chip_level_img);
				numberBitmap = ImageCache.getInstance().getResourceBitmap(String.valueOf(R.drawable.ic_profile_number_level_img),
						R.drawable.ic_profile_number_level_img);
			} catch (final Throwable t) {
				t.printStackTrace();
				ready = false;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		numberBitmap = null;
		levelBitmap = null;
	}
}
