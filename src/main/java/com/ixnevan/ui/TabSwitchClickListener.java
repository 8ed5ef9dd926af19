/*
 * Click handler for the second help tab. It puts its layout into the shared container, resets
 * GuideTopicAdapter's selection to the first position, and marks the second tab as selected.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.adapter.GuideTopicAdapter;

final class TabSwitchClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RelativeLayout container;
    final RelativeLayout content;
    final GuideTopicAdapter helper;
    final TextView tabOne;
    final TextView tabTwo;
    final TextView tabThree;

    TabSwitchClickListener(final BaseActivity activity, final RelativeLayout container, final RelativeLayout content, final GuideTopicAdapter helper, final TextView tabOne, final TextView tabTwo, final TextView tabThree) {
        this.activity = activity;
        this.container = container;
        this.content = content;
        this.helper = helper;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
    }
    
    @Override
    public final void onClick(final View view) {
        // Clearing before adding drops the other tab's content and detaches this layout if it was
        // already shown, so the next addView does not throw.
        this.container.removeAllViews();
        this.container.addView(this.content);
        // Only the adapter's selected position is reset here; the help text in the ScrollView is
        // built by the other help listeners.
        this.helper.setSelectedPosition(0);
        this.tabOne.setBackgroundResource(R.drawable.blank);
        // The second tab gets the selected background, and the other two are set to blank.
        this.tabTwo.setBackgroundResource(R.drawable.dialoghelp_title_selected);
        this.tabThree.setBackgroundResource(R.drawable.blank);
    }
}
