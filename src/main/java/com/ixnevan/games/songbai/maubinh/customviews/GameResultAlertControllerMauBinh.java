/*
 * Shows Mau Binh result overlays on the table: alert images at seats, floating money labels and a
 * centered final-result label. getAlertDrawable maps a result code to an image, and both
 * showAlertAtSeat and showResult find a position for it and pass it to addImageAt. addImageAt keys
 * each image by drawable and position in the inherited viewsByKey map, so the same image at the
 * same spot is added once. The text labels fade in, stay, fade out and are then removed from the
 * view.
 */
package com.ixnevan.games.songbai.maubinh.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameResultAlertController;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

public class GameResultAlertControllerMauBinh extends GameResultAlertController {

    public GameResultAlertControllerMauBinh(Context context) {
        super(context);
    }

    public GameResultAlertControllerMauBinh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameResultAlertControllerMauBinh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Codes -1, -2 and 1 each select an alert drawable; any other code returns 0, which both
     * callers treat as no alert to show.
     */
    private static int getAlertDrawable(int type) {
        int IMAGE_RESOURCE = 0;
        switch (type) {
            case -1:
                IMAGE_RESOURCE = R.drawable.game_alert_binhlung;
                break;
            case -2:
                IMAGE_RESOURCE = R.drawable.game_alert_sapham;
                break;
            case 1:
                IMAGE_RESOURCE = R.drawable.game_alert_maubinh;
                break;
            default:
                break;
        }
        return IMAGE_RESOURCE;
    }

    public final void showAlertAtSeat(int type, SeatGeneral mSeat){
        if (mSeat != null) {
            int RESOURCE = getAlertDrawable(type);
            if (RESOURCE != 0) {
                int[] loc = mSeat.getBackgroundLocation();

                Drawable image = getResources().getDrawable(RESOURCE);
                final float scale = ViewUtils.scaleFactor;
                int widthImage  = (int) (image.getIntrinsicWidth() * scale);
                int heightImage = (int) (image.getIntrinsicHeight()* scale);
                // Centers the alert on the middle of the seat's progress area, found as the seat
                // background location plus half the progress view size, less the inherited
                // centerOffsetX.
                int marginLeft = (loc[0] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.player_progressview_cangkulan_width)/2) - centerOffsetX;
                int marginTop  = loc[1] + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.player_progressview_cangkulan_height)/2;
                // Example: a center x of 300 with an image 120 wide gives a left margin of 240.
                int[] marginAlert = new int[] {
                        marginLeft - widthImage/2, // offset all the location horizontally to center.
                        marginTop - heightImage/2};
                Logger.debug("GameResultAlertControllerMauBinh", "Seat position = " + mSeat.seatIndex + ",alert w = " + widthImage + ",h =" + heightImage+", marginLeft="+marginAlert[0]+",marginTop="+marginAlert[1]);
                // Keep the image inside the screen
                if (marginAlert[0] < 0) {
                    marginAlert[0] = 0;
                }
                // Clamps the alert so its right edge stays within the default_width dimension, and
                // likewise its bottom edge within default_height.
                if (marginAlert[0] > (ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_width) - widthImage)) {
                    marginAlert[0] = (int) (ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_width) - widthImage);
                }
                if (marginAlert[1] < 0) {
                    marginAlert[1] = 0;
                }
                if (marginAlert[1] > (ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_height) - heightImage)) {
                    marginAlert[1] = (int) (ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_height) - heightImage);
                }
                Logger.debug("GameResultAlertControllerMauBinh", "After relocation: Seat position = " + mSeat.seatIndex + ",alert w = " + widthImage + ",h =" + heightImage + ", marginLeft=" + marginAlert[0] + ",marginTop=" + marginAlert[1]);
                // An alert whose final margins are both zero is not added.
                if (marginAlert[0] != 0 || marginAlert[1] != 0) {
                    this.addImageAt(RESOURCE, marginAlert[0], marginAlert[1]);
                }
            }
        }
    }

    @Override
    public final String getResultLabel(int resType) {
        // No text label is used for results here; the result is shown with images only.
        return null;
    }

    @Override
    protected final void addImageAt(int drawableId, int x, int y) {
        String tag = buildKey(drawableId, x, y);

        // An image with the same drawable at the same position is already showing, so nothing new
        // is added.
        if (viewsByKey.containsKey(tag)) {
            return;
        }

        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageView.setImageResource(drawableId);
        imageView.setVisibility(View.VISIBLE);

        imageView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The measured size is the image's unscaled size, which is multiplied by scaleFactor
        // below.
        int width  = (int) (imageView.getMeasuredWidth());
        int height = (int) (imageView.getMeasuredHeight());

        // Layout size is scaled by ViewUtils.scaleFactor, the same factor computeImagePosition uses for
        // the image size.
        param.width  = (int) (width  * ViewUtils.scaleFactor);
        param.height = (int) (height * ViewUtils.scaleFactor);
        param.setMargins(x, y, 0, 0);

        imageView.setLayoutParams(param);

        AlphaAnimation animate = new AlphaAnimation(0, 1);
        animate.setDuration(300);
        animate.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // The fade goes into a set, and the set is what is started on the view.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animate);

        this.addView(imageView);
        imageView.startAnimation(set);
        // Recording the view under its key is what makes the early return above catch later
        // repeats.
        viewsByKey.put(tag, imageView);
    }

    @Override
    public final void showResult(int resultType, SeatGeneral mSeat, WindowManager wm) {
        if (mSeat != null) {
            // Same flow as showAlertAtSeat, except that computeImagePosition picks the position
            // and no clamping is done here.
            int RESOURCE = getAlertDrawable(resultType);
            if (RESOURCE != 0) {
                int[] loc = computeImagePosition(RESOURCE, mSeat, wm);
                Logger.debug("GameResultAlertControllerMauBinh", "AlerLocs = " + loc[0]+","+loc[1]);
                if (loc[0] != 0 || loc[1] != 0) {
                    this.addImageAt(RESOURCE, loc[0], loc[1]);
                }
            }
        }
    }

    @Override
    public final void showMoneyAt(long cashEarn, SeatGeneral mSeat){
        // build a TextView nice looking
        TextView txtCashEarn = new TextView(getContext());
        txtCashEarn.setBackgroundResource(R.drawable.bg_maubinh_money_earn_img);
        // Converts 10 dp to pixels; the horizontal padding is twice this value through the left
        // shift.
        int CASH_EARN_PADDING10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  10f, getResources().getDisplayMetrics());
        txtCashEarn.setPadding(CASH_EARN_PADDING10<<1, CASH_EARN_PADDING10, CASH_EARN_PADDING10<<1, CASH_EARN_PADDING10);
        txtCashEarn.setTypeface(MyApplication.regularFont);
        txtCashEarn.setTextSize(13);
        /**
         * Set gradient color for text:
         * one gradient for losses, another for gains
         */
        LinearGradient textGradient_N = new LinearGradient(0, 0, 0, txtCashEarn.getTextSize(), new int[]{0xFFFFFF00, 0xFFE85252}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        LinearGradient textGradient_PS = new LinearGradient(0, 0, 0, 6, new int[]{0xFFFFFFFF, 0xFFFFD304}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        // Losses get the first gradient and zero or gains the second; only the loss gradient spans
        // the full text size.
        if (cashEarn < 0L) {
            txtCashEarn.getPaint().setShader(textGradient_N);
        } else {
            txtCashEarn.getPaint().setShader(textGradient_PS);
        }
        // Zero and positive amounts get a leading "+"; negative amounts get no prefix here.
        String txtFormat = cashEarn<0L?"":"+";
        txtCashEarn.setText( txtFormat + MoneyFormat.formatAmount(cashEarn));
        txtCashEarn.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);
        ViewUtils.scaleTextView(txtCashEarn);
        // Without a seat the label is built but never added or shown.
        if (mSeat != null) {
            int[] cashLoc = mSeat.getCashLocation();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Seat 3's label is moved 15 dp further left than the cash location.
            if (mSeat.seatIndex == 3) {
                cashLoc[0] -= ViewUtils.dpToPixels(getContext(), 15);
            }
            params.setMargins(cashLoc[0] - centerOffsetX, cashLoc[1], 0, 0);
            txtCashEarn.setSingleLine(true);
            txtCashEarn.setLayoutParams(params);
            // fade in, then fade out
            AlphaAnimation animate = new AlphaAnimation(0, 1);
            animate.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
            // The fade-out starts so that it ends right at MaubinhShowChiDuration; with a duration
            // of 3000 and a fade of 500, the label fades in over 0-500 ms and fades out over
            // 2500-3000 ms.
            fadeOutAnimation.setStartOffset(getResources().getInteger(R.integer.MaubinhShowChiDuration) - getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));

            // With false, each animation in the set keeps its own interpolator.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(animate);
            set.addAnimation(fadeOutAnimation);

            fadeOutAnimation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the label once the fade-out ends keeps finished labels from piling
                    // up in this view.
                    removeView(txtCashEarn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            addView(txtCashEarn);
            txtCashEarn.startAnimation(set);
        }
    }

    public final void showFinalResult() {
        // build a TextView nice looking
        TextView txtCashEarn = new TextView(getContext());
        txtCashEarn.setBackgroundResource(R.drawable.bg_maubinh_money_earn_img);
        // Uses the dimen20 padding instead of 10 dp, doubled on the left and right, for a larger
        // label than showMoneyAt.
        int CASH_EARN_PADDING20 = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen20);
        txtCashEarn.setPadding(CASH_EARN_PADDING20<<1, CASH_EARN_PADDING20, CASH_EARN_PADDING20<<1, CASH_EARN_PADDING20);
        txtCashEarn.setTypeface(MyApplication.regularFont);
        txtCashEarn.setTextSize(18);

        /**
         * Set gradient color for text
         */
        LinearGradient textGradient_N = new LinearGradient(0, 0, 0, txtCashEarn.getTextSize(), new int[]{0xFFFFFF00, 0xFFE85252}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        txtCashEarn.getPaint().setShader(textGradient_N);
        txtCashEarn.setText(getResources().getString(R.string.maubinh_alert_result_final));
        txtCashEarn.setShadowLayer(2.0f, 2.0f, 2.0f, 0xFF000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in this view instead of placed at a seat.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        txtCashEarn.setLayoutParams(params);
        // fade in, then fade out
        AlphaAnimation animate = new AlphaAnimation(0, 1);
        animate.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        // Same timing pattern as showMoneyAt, but the label stays up for
        // MaubinhShowChiFinalDuration.
        fadeOutAnimation.setStartOffset(getResources().getInteger(R.integer.MaubinhShowChiFinalDuration) - getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animate);
        set.addAnimation(fadeOutAnimation);

        fadeOutAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(txtCashEarn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        ViewUtils.scaleTextView(txtCashEarn);
        addView(txtCashEarn);
        txtCashEarn.startAnimation(set);
    }


    @Override
    protected final int[]  computeImagePosition(int RESOURCE, SeatGeneral mSeat, WindowManager wm) {
        Drawable image = getResources().getDrawable(RESOURCE);
        final float scale = ViewUtils.scaleFactor;
        int widthImage  = (int) (image.getIntrinsicWidth() *scale);
        int heightImage = (int) (image.getIntrinsicHeight()*scale);
        // The names are swapped against their resources: realHeightScreen holds default_width and
        // is used as the width across which the image is centered.
        int realHeightScreen = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_width);
        int realWidthScreen = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.default_height);
        int[] loc = new int[] {
            (realHeightScreen - widthImage ) / 2,
            0};
        int[] locImgage = mSeat.getBackgroundLocation();
        loc[1] = locImgage[1];
        // If the image would extend past the bottom (default_height), it is moved up by the
        // overflow; example: a height of 720 with a top of 650 and an image 100 high gives -30, so
        // the top becomes 620.
        int deltaTopImgPos = realWidthScreen - locImgage[1] - heightImage;
        if (deltaTopImgPos < 0) {
            loc[1]+= deltaTopImgPos;
        }
        return loc;
    }
}
