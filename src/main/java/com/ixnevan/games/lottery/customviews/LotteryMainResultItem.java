package com.ixnevan.games.lottery.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * One prize row of the results table: the prize's name and its numbers ({name, value}, several
 * numbers separated by " - ").
 */
public class LotteryMainResultItem extends LinearLayout {
    private final TextView nameView;
    private final TextView valueView;

    public LotteryMainResultItem(Context context) {
        this(context, null);
    }

    public LotteryMainResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        this.nameView = new TextView(context);
        this.nameView.setTextColor(0xFFFFFF00);
        addView(this.nameView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        this.valueView = new TextView(context);
        this.valueView.setTextColor(0xFFFFFFFF);
        this.valueView.setGravity(Gravity.CENTER);
        addView(this.valueView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
    }

    public final void bind(JSONObject row) {
        this.nameView.setText(row.optString("name"));
        this.valueView.setText(row.optString("value"));
    }
}
