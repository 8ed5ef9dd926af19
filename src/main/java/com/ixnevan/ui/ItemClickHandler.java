/*
 * Shows the guide topic the user tapped. It marks the row as selected in the adapter and replaces
 * the scroll view's content with a new TextView that renders the topic's HTML value.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.object.LabeledValue;
import com.ixnevan.ui.adapter.GuideTopicAdapter;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final BaseActivityBeforeLogin activity;
    final GuideTopicAdapter adapter;
    final int padding;
    final ScrollView scrollView;

    ItemClickHandler(BaseActivityBeforeLogin baseActivityBeforeLogin, ScrollView scrollView, GuideTopicAdapter guideTopicAdapter, int padding) {
        this.activity = baseActivityBeforeLogin;
        this.scrollView = scrollView;
        this.adapter = guideTopicAdapter;
        this.padding = padding;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A ScrollView takes a single direct child, so the previous topic's view must be removed
        // before the new one is added.
        this.scrollView.removeAllViews();
        this.adapter.setSelectedPosition(position);
        TextView tv = new TextView(this.activity.getApplicationContext());
        // The same pixel padding goes on all four sides; for example, 16 gives a 16 px inset
        // around the text.
        tv.setPadding(this.padding, this.padding, this.padding, this.padding);
        // -1 is MATCH_PARENT for both width and height.
        tv.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        // The adapter's items must be LabeledValue; their value is parsed as HTML.
        tv.setText(Html.fromHtml(((LabeledValue) this.adapter.getItem(position)).value));
        this.scrollView.addView(tv);
        // Resets the scroll so a new topic starts at its top rather than at the previous offset.
        this.scrollView.scrollTo(0, 0);
    }
}
