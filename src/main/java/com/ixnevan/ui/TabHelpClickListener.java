/*
 * Click handler for the first help tab. It puts the topic layout in the container, marks the first
 * tab as selected, and resets the topic view to item 0 the same way HelpItemClickListener builds a
 * topic.
 */
package com.ixnevan.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.object.LabeledValue;
import com.ixnevan.ui.adapter.GuideTopicAdapter;

final class TabHelpClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RelativeLayout container;
    final RelativeLayout content;
    final TextView tabOne;
    final TextView tabTwo;
    final TextView tabThree;
    final ScrollView scrollView;
    final GuideTopicAdapter adapter;
    final int padding;

    TabHelpClickListener(final BaseActivity activity, final RelativeLayout container, final RelativeLayout content, final TextView tabOne, final TextView tabTwo, final TextView tabThree, final ScrollView scrollView, final GuideTopicAdapter adapter, final int padding) {
        this.activity = activity;
        this.container = container;
        this.content = content;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.scrollView = scrollView;
        this.adapter = adapter;
        this.padding = padding;
    }
    
    @Override
    public final void onClick(final View view) {
        // Clearing the container first removes the other tab's content and detaches this content
        // if it is already there, so the next addView does not throw.
        this.container.removeAllViews();
        this.container.addView(this.content);
        // Only tabOne gets the selected background here.
        this.tabOne.setBackgroundResource(R.drawable.dialoghelp_title_selected);
        this.tabTwo.setBackgroundResource(R.drawable.blank);
        this.tabThree.setBackgroundResource(R.drawable.blank);
        // The ScrollView holds a single child, so the old topic text must go before the new one is
        // added.
        this.scrollView.removeAllViews();
        // Each click returns the selection to the first topic, whatever was selected before.
        this.adapter.setSelectedPosition(0);
        final TextView textView = new TextView(this.activity.getApplicationContext());
        textView.setPadding(this.padding, this.padding, this.padding, this.padding);
        // -1 is MATCH_PARENT in both directions, and the text is white.
        textView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        // Item 0 must be a LabeledValue; its value is rendered as HTML.
        textView.setText(Html.fromHtml(((LabeledValue)this.adapter.getItem(0)).value));
        this.scrollView.addView(textView);
        // The view scrolls back to the top for the reset topic.
        this.scrollView.scrollTo(0, 0);
    }
}
