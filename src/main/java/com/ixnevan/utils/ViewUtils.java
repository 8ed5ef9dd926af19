package com.ixnevan.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Screen scaling helper. The layouts and dimens are drawn for a 480 x 320 dp landscape board
 * (the games clamp to dpToPixels(480) x dpToPixels(320) and centre default_width on wider
 * screens); {@link #scaleFactor} stretches that board to fill the real display, and the helpers
 * below turn dp values, dimension resources and inflated views into scaled pixels.
 */
public final class ViewUtils {

    /** Design size of the layouts, in dp, long side by short side (the games run landscape). */
    private static final float DESIGN_WIDTH_DP = 480.0F;
    private static final float DESIGN_HEIGHT_DP = 320.0F;

    /**
     * How much larger than the 480 x 320 dp design the display is: the smaller of the two
     * ratios, so the whole board stays on screen. 1 until {@link #init(Context)} runs.
     */
    public static float scaleFactor = 1.0F;

    /** Display density (pixels per dp), as DisplayMetrics gives it. */
    public static float density = 1.0F;

    /** Code of the game being played; empty outside a game. */
    public static String gameType = "";

    /** Layout params already scaled, per view, so a second call leaves them alone. */
    private static final WeakHashMap<View, ViewGroup.LayoutParams> scaledParams = new WeakHashMap<View, ViewGroup.LayoutParams>();
    /** Views whose padding was scaled. */
    private static final WeakHashMap<View, Boolean> scaledPadding = new WeakHashMap<View, Boolean>();
    /** Text views whose text size was scaled. */
    private static final WeakHashMap<View, Boolean> scaledText = new WeakHashMap<View, Boolean>();

    private ViewUtils() {
    }

    /**
     * Reads the display and sets {@link #density} and {@link #scaleFactor}. Example: a 1920 x 1080
     * px display at density 3 is 640 x 360 dp, giving min(640 / 480, 360 / 320) = 1.125.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density > 0 ? metrics.density : 1.0F;
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels) / density;
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / density;
        float factor = Math.min(longSide / DESIGN_WIDTH_DP, shortSide / DESIGN_HEIGHT_DP);
        scaleFactor = factor > 0 ? factor : 1.0F;
    }

    /** A design size in dp as scaled screen pixels: dp x density x scaleFactor, rounded. */
    public static int dpToPixels(Context context, int dp) {
        float metricsDensity = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * metricsDensity * scaleFactor);
    }

    /** A dimension resource as scaled screen pixels: its pixel value x scaleFactor, rounded. */
    public static int getDimensionPixelSize(Context context, int resId) {
        return Math.round(context.getResources().getDimension(resId) * scaleFactor);
    }

    /**
     * Scales an inflated view to the display: its fixed width and height, margins, padding and
     * text size, then the same for its children. Each part is scaled once: a view keeps the
     * layout params it was scaled with, and only new params set on it later are scaled again.
     * The rows of list and grid views are left to their adapters.
     */
    public static void scaleView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && scaledParams.get(view) != params) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scaleFactor);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scaleFactor);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = Math.round(margins.leftMargin * scaleFactor);
                margins.topMargin = Math.round(margins.topMargin * scaleFactor);
                margins.rightMargin = Math.round(margins.rightMargin * scaleFactor);
                margins.bottomMargin = Math.round(margins.bottomMargin * scaleFactor);
            }
            scaledParams.put(view, params);
            view.setLayoutParams(params);
        }
        if (!scaledPadding.containsKey(view)) {
            scaledPadding.put(view, Boolean.TRUE);
            view.setPadding(Math.round(view.getPaddingLeft() * scaleFactor),
                    Math.round(view.getPaddingTop() * scaleFactor),
                    Math.round(view.getPaddingRight() * scaleFactor),
                    Math.round(view.getPaddingBottom() * scaleFactor));
        }
        if (view instanceof TextView) {
            scaleTextView((TextView) view);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }

    /** Scales a text view's text size (only) by scaleFactor, once per view. */
    public static void scaleTextView(TextView textView) {
        if (textView == null || scaledText.containsKey(textView)) {
            return;
        }
        scaledText.put(textView, Boolean.TRUE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scaleFactor);
    }

    /** Hides a view and keeps its place in the layout, so views placed beside it stay put. */
    public static void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
