/*
 * Shows the money a seat won or lost as a short-lived label over the table. The card-status hooks
 * do nothing: getResultLabel returns null and showResult is empty. showMoneyAt builds a styled
 * text view, places it by the seat's cash location and fades it in and out. The end of the
 * fade-out goes to a MoneyTextAnimationListener that is given the text view.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameResultAlertController;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

/**
 * Result showing controller
 */
public class GameResultAlertControllerChuong extends GameResultAlertController {

    public GameResultAlertControllerChuong(final Context context) {
        super(context);
    }

    public GameResultAlertControllerChuong(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GameResultAlertControllerChuong(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final String getResultLabel(int cardStatus) {
        return null;
    }

    @Override
    public final void showResult(final int cardStatus, final SeatGeneral seat, final WindowManager wm) {
    }

    @Override
    public final void showMoneyAt(final long value, final SeatGeneral seat) {
        final TextView txtView = new TextView(getContext());
        txtView.setBackgroundResource(R.drawable.bg_maubinh_money_earn_img);
        // 10 dp of padding converted to pixels. The shift doubles the horizontal padding, so 20 px
        // at density 2 gives 40 px on the left and right.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        txtView.setPadding(padding << 1, padding, padding << 1, padding);
        txtView.setTypeface(MyApplication.boldFont);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The gradient runs from yellow to red over one text height.
        final Shader shader = new LinearGradient(0, 0, 0, txtView.getTextSize(), new int[] {
            0xFFFFFF00, 0xFFE85252
        }, new float[] {
            0, 1
        }, Shader.TileMode.CLAMP);
        txtView.getPaint().setShader(shader);
        // Zero and positive amounts get a plus sign; negative amounts get no prefix here.
        txtView.setText((value < 0 ? "" : "+") + MoneyFormat.formatAmount(value));
        txtView.setShadowLayer(1, 1, 1, 0xff000000);
        ViewUtils.scaleTextView(txtView);

        int[] pos = seat.getCashLocation();
        // Shifted into this view's coordinates by centerOffsetX, then moved 10 dp further left
        // through the margin.
        pos[0] = pos[0] - centerOffsetX;

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(pos[0] - ViewUtils.dpToPixels(getContext(), 10), pos[1], 0, 0);
        txtView.setLayoutParams(lp);
        txtView.setSingleLine(true);

        final AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        final AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        // The fade-out starts so that it ends at half the show duration. With a 2000 ms show and a
        // 300 ms fade, it starts at 700 and ends at 1000.
        out.setStartOffset(getResources().getInteger(R.integer.MaubinhShowChiDuration) / 2
                - getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        // false lets each child animation keep its own interpolator.
        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(in);
        animation.addAnimation(out);
        out.setAnimationListener(new MoneyTextAnimationListener(this, txtView));
        addView(txtView);
        txtView.startAnimation(animation);
    }
}
