/*
 * Builds and shows a dialog with one button per area in an area info. The dialog content is
 * inflated from a layout, and every button goes into its content container. Each button's listener
 * gets the id at the same index of the info's ids array, so ids must be at least as long as names.
 * A tap is then handled by AreaButtonClickListener, while the close control only dismisses.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.games.lottery.LotteryAreaInfo;

final class AreaDialogRunnable implements Runnable {
    final LocationDenyActivity activity;
    final LotteryAreaInfo areaInfo;

    AreaDialogRunnable(LocationDenyActivity act, LotteryAreaInfo info) {
        this.activity = act;
        this.areaInfo = info;
    }

    @Override
    public final void run() {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setCloseListener(new DismissClickListener4(this));
        View view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_district, null);
        LinearLayout.LayoutParams stParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Five units are converted to whole pixels with the display metrics and used as the top
        // and right margin of every button.
        int i = (int)TypedValue.applyDimension(1, 5.0F, activity.getResources().getDisplayMetrics());
        stParams.setMargins(0, i, i, 0);
        builder.setCustomView(view);
        LinearLayout dialogContainer = (LinearLayout)view.findViewById(R.id.dialogclosetop_content);
        // The dialog is created before the loop so that each button's listener can hold it and
        // dismiss it on tap.
        Dialog dialog = builder.create();
        // one button per area
        for (int j = 0; j < areaInfo.names.length; j++) {
            Button button = new Button(activity.getApplicationContext());
            button.setSingleLine();
            button.setMinimumWidth((int)TypedValue.applyDimension(1, 110.0F, this.activity.getResources().getDisplayMetrics()));
            button.setBackgroundResource(R.drawable.btn_green_v2);
            dialogContainer.addView(button, stParams);
            button.setTextColor(-1);
            button.setText(areaInfo.names[j]);
            int areaId = areaInfo.ids[j];
            button.setOnClickListener(new AreaButtonClickListener(this, areaId, dialog));
        }

        dialog.show();
    }
}
