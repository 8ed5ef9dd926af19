/*
 * Click handler for the third tab of the help dialog. It shows the tab's TextView in the shared
 * container and marks the third tab as selected. TabHelpClickListener and TabSwitchClickListener
 * do the same for the first and second tabs.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TabClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RelativeLayout container;
    final TextView content;
    final TextView tabOne;
    final TextView tabTwo;
    final TextView tabThree;

    TabClickListener(final BaseActivity activity, final RelativeLayout container, final TextView content, final TextView tabOne, final TextView tabTwo, final TextView tabThree) {
        this.activity = activity;
        this.container = container;
        this.content = content;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
    }
    
    @Override
    public final void onClick(final View view) {
        // removeAllViews drops whichever tab's content was shown. It also detaches this content if
        // it is already in the container, which keeps the next addView from throwing on a view
        // with a parent.
        this.container.removeAllViews();
        this.container.addView(this.content);
        // Exactly one tab gets the selected background, and the other two get the blank drawable.
        this.tabOne.setBackgroundResource(R.drawable.blank);
        this.tabTwo.setBackgroundResource(R.drawable.blank);
        this.tabThree.setBackgroundResource(R.drawable.dialoghelp_title_selected);
    }
}
