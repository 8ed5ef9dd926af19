/*
 * Draws end-of-round result overlays: fading image markers keyed by resource and position,
 * floating money labels at a seat, and a helper that places a centered image level with a seat
 * without running past the bottom of the screen. addImageAt and fadeOutAll share the viewsByKey
 * table, so a marker is drawn once until fadeOutAll clears the table. Subclasses decide what to
 * show through showResult and getResultLabel.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.utils.ViewUtils;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class GameResultAlertController extends RelativeLayout {
    /**
     * Static and recomputed by every constructor: half of the screen width beyond a 480dp play
     * area, used to turn a seat's screen x into this layout's x.
     */
    public static int centerOffsetX;

    public Handler handler = new Handler();

    public GameResultAlertController(Context context) {
        super(context);

        centerOffsetX = (context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPixels(this.getContext(), 480)) >> 1;
    }

    public GameResultAlertController(Context context, AttributeSet attrs) {
        super(context, attrs);

        centerOffsetX = (context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPixels(this.getContext(), 480)) >> 1;
    }

    public GameResultAlertController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        centerOffsetX = (context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPixels(this.getContext(), 480)) >> 1;
    }

    abstract public void showResult(int turn, SeatGeneral seat, WindowManager windowManager);

    /**
     * Markers currently on screen, keyed by buildKey; resource 7 at (10, 20) becomes 7-10-20.
     */
    protected Hashtable<String, ImageView> viewsByKey = new Hashtable<>();

    public static String buildKey(int resId, int x, int y) {
        return resId + "-" + x + "-" + y;
    }

    protected void addImageAt(int resId, int x, int y) {
        String key = buildKey(resId, x, y);
        // A repeat call with the same resource and position does nothing while the marker is still
        // in the table.
        if (!viewsByKey.containsKey(key)) {
            ImageView imageView = new ImageView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);

            imageView.setImageResource(resId);
            // Starts GONE; FadeInListener is given the view for when the 300 ms fade-in ends.
            imageView.setVisibility(ImageView.GONE);

            imageView.measure(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            // The measured natural size is scaled by ViewUtils.scaleFactor, so 200x80 at 1.5
            // becomes 300x120.
            params.width = (int) (width * ViewUtils.scaleFactor);
            params.height = (int) (height * ViewUtils.scaleFactor);

            params.setMargins(x, y, 0, 0);
            imageView.setLayoutParams(params);

            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            anim.setAnimationListener(new FadeInListener(this, imageView));

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(anim);

            this.addView(imageView);
            imageView.startAnimation(set);
            viewsByKey.put(key, imageView);
        }
    }

    public final void fadeOutAll() {
        Enumeration<ImageView> views = viewsByKey.elements();

        while (views.hasMoreElements()) {
            ImageView view = views.nextElement();
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);
            anim.setAnimationListener(new FadeOutListener(this, view));

            view.startAnimation(anim);
        }

        // Clearing right after the fades start lets the same keys be added again at once;
        // FadeOutListener gets each faded view.
        viewsByKey.clear();
    }

    public abstract String getResultLabel(int turn);

    /**
     * Shows the amount at the seat's cash position, with x shifted by centerOffsetX. It fades in
     * over 200 ms, holds until 3000 ms, then fades out over 500 ms. RemovalState is attached to
     * the fade-out with the seat, amount and view.
     */
    public void showMoneyAt(long amount, SeatGeneral seat) {
        BetMoney money = new BetMoney(this.getContext());
        money.setMoney(amount);

        int[] position = seat.getCashLocation();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(position[0] - centerOffsetX, position[1],
                0, 0);
        money.setLayoutParams(params);

        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(200);

        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(500);
        animation2.setStartOffset(3000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(animation2);
        animation2.setAnimationListener(new RemovalState(this, seat,
                amount, money));

        this.addView(money);
        money.startAnimation(animationSet);
    }

    /**
     * Centers the scaled drawable across the display width and puts its top level with the seat's
     * player position, raised if it would pass the bottom edge. For example, height 720, seat y
     * 650 and image height 100 give dBottom = -30, so y becomes 620.
     */
    protected int[] computeImagePosition(int resId,
                                         SeatGeneral seat, WindowManager windowManager) {

        Drawable drawable = this.getResources().getDrawable(resId);

        int w = (int) (drawable.getIntrinsicWidth() * ViewUtils.scaleFactor);
        int h = (int) (drawable.getIntrinsicHeight() * ViewUtils.scaleFactor);

        int[] position = new int[2];
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        position[0] = (width - w) / 2;

        int[] seatPosition = seat.getPlayerLocation();

        position[1] = (seatPosition[1]);
        int dBottom = height - seatPosition[1] - h;
        if (dBottom < 0) {
            position[1] += (dBottom);
        }

        return position;
    }
}
