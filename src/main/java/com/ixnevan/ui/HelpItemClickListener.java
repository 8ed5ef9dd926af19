/*
 * Item click handler for the help topic list. It marks the tapped topic in GuideTopicAdapter and
 * replaces the ScrollView's content with a new white TextView that renders the topic's HTML value.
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

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final BaseActivity activity;
    final ScrollView scrollView;
    final GuideTopicAdapter adapter;
    final int padding;

    HelpItemClickListener(final BaseActivity activity, final ScrollView scrollView, final GuideTopicAdapter adapter, final int padding) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.adapter = adapter;
        this.padding = padding;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // A ScrollView can hold only one direct child, so the previous topic's view must be
        // removed before addView.
        this.scrollView.removeAllViews();
        this.adapter.setSelectedPosition(n);
        final TextView textView = new TextView(this.activity.getApplicationContext());
        textView.setPadding(this.padding, this.padding, this.padding, this.padding);
        // -1 is MATCH_PARENT for both width and height.
        textView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        // Each adapter item is expected to be a LabeledValue; its value string is rendered as
        // HTML.
        textView.setText(Html.fromHtml(((LabeledValue)this.adapter.getItem(n)).value));
        this.scrollView.addView(textView);
        // Resets the scroll position so a newly chosen topic starts at its top.
        this.scrollView.scrollTo(0, 0);
    }
}
