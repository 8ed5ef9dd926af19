/*
 * Handles a tap on the pre-bet button: it disables the button, reports action 0 with a zero
 * amount, and shows a tip bubble above the button's left edge. The bubble is kept in the controls'
 * preBetPopup field, so a later tap closes the earlier bubble first. A PreBetTipTimeout is then
 * posted on the controls view to run three seconds later.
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
 * Handler for clicking pre-bet button
 */
final class PreBetClickListener implements View.OnClickListener {

    final GameActionControlsChuong controls;

    PreBetClickListener(final GameActionControlsChuong controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        // Disabled at once so a second tap can't report the action again; updateButtonStates in
        // the controls decides when it is enabled again.
        controls.preBetButton.setEnabled(false);
        controls.listener.onAction(0, 0);
        // A bubble from an earlier tap is closed before the field is replaced, otherwise it would
        // stay on screen with nothing referring to it.
        if (controls.preBetPopup != null && controls.preBetPopup.isShowing()) {
            controls.preBetPopup.dismiss();
        }
        final int width = controls.getResources().getDimensionPixelOffset(R.dimen.dimen124);
        final TextView txtView = new TextView(controls.getContext());
        txtView.setBackgroundResource(R.drawable.chat_bottom_center);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, controls.getResources().getDimensionPixelOffset(R.dimen.dimen8));
        txtView.setTextColor(Color.BLACK);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(lp);
        txtView.setText(controls.getResources().getString(R.string.chuong_prebet_tip));
        // Measured before showing, with width at most the bubble width and height unbounded, so
        // the wrapped height is known and the bubble's bottom can sit on the button's top.
        txtView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        final int height = txtView.getMeasuredHeight();
        controls.preBetPopup = new PopupWindow(txtView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        controls.preBetPopup.setContentView(txtView);
        final int[] loc = new int[2];
        controls.preBetButton.getLocationOnScreen(loc);
        // Unlike the double-bet tip, this bubble is left-aligned with the button: a button at
        // (120, 900) with a 60 px bubble puts it at (120, 840).
        controls.preBetPopup.showAtLocation(txtView, Gravity.NO_GRAVITY, loc[0], loc[1] - height);
        // Nothing removes earlier posts, so each tap queues its own timeout.
        controls.postDelayed(new PreBetTipTimeout(this), 3000);
    }
}
