/*
 * Handles a tap on the double-bet button: it disables the button, reports action 1 with a zero
 * amount through the shared controls' listener, and shows a tip bubble just above the button. The
 * bubble is kept in the controls' bet2xPopup field, so a second tap closes the previous bubble
 * first. A Bet2xTipTimeout is then posted on the controls view to run three seconds later.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevan.ui.R;

/**
 * Handler for clicking 2x bet button
 */
final class Bet2xClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    Bet2xClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        // Disabled at once so a second tap can't report the action again; updateButtonStates in
        // the controls decides when it is enabled again.
        controls.bet2xButton.setEnabled(false);
        controls.listener.onAction(1, 0);
        // A bubble left over from an earlier tap is closed before the field is replaced, otherwise
        // the old window would stay on screen with nothing referring to it.
        if (controls.bet2xPopup != null && controls.bet2xPopup.isShowing()) {
            controls.bet2xPopup.dismiss();
        }
        final int width = controls.getResources().getDimensionPixelOffset(R.dimen.dimen124);
        final TextView txtView = new TextView(controls.getContext());
        txtView.setBackgroundResource(R.drawable.chat_bottom_center);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, controls.getResources().getDimensionPixelOffset(R.dimen.dimen8));
        txtView.setTextColor(Color.BLACK);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(lp);
        txtView.setText(controls.getResources().getString(R.string.chuong_bet2x_tip));
        // Measured before showing, with width at most the bubble width and height unbounded, so
        // the wrapped text height is known and the bubble's bottom can sit on the button's top.
        txtView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        final int height = txtView.getMeasuredHeight();
        controls.bet2xPopup = new PopupWindow(txtView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        controls.bet2xPopup.setContentView(txtView);
        final int[] loc = new int[2];
        controls.bet2xButton.getLocationOnScreen(loc);
        // The x value right-aligns the bubble with the button: a button at x 600 that is 100 px
        // wide, with a 250 px bubble, gives x 450.
        controls.bet2xPopup.showAtLocation(txtView, Gravity.NO_GRAVITY, loc[0] + controls.bet2xButton.getWidth() - width,
                loc[1] - height);
        // Nothing removes earlier posts, so each tap queues its own timeout.
        controls.postDelayed(new Bet2xTipTimeout(this), 3000);
    }
}
