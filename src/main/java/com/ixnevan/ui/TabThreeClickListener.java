package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tab three click listener.
 */
final class TabThreeClickListener
	implements View.OnClickListener {
	
	/** Activity. */
	final BaseActivityBeforeLogin activity;
	
	/** Dialog container. */
	final RelativeLayout container;
	
	/** Page three. */
	final TextView pageThree;
	
	/** Tab one. */
	final TextView tabOne;
	
	/** Tab two. */
	final TextView tabTwo;
	
	/** Tab three. */
	final TextView tabThree;
	
	/**
	 * Create with controls.
	 * @param  container dialog container
	 * @param  pageThree third page
	 * @param  tabOne first tab
	 * @param  tabTwo second tab
	 * @param  tabThree third tab
	 */
	TabThreeClickListener(BaseActivityBeforeLogin activity, RelativeLayout container, TextView pageThree,
			 TextView tabOne, TextView tabTwo, TextView tabThree) {
		super();
		this.activity = activity;
		this.container = container;
		this.pageThree = pageThree;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
	}
	
	/**
	 * The container is cleared first, so pageThree can be added without already having a parent.
	 */
	@Override
	public final void onClick(View view) {
		// Load page three layout.
		this.container.removeAllViews();
		this.container.addView(this.pageThree);
		
		// Change tab backgrounds.
		this.tabOne.setBackgroundResource(R.drawable.blank);
		this.tabTwo.setBackgroundResource(R.drawable.blank);
		// tabThree is marked as selected and the other two tabs are set to blank.
		this.tabThree.setBackgroundResource(R.drawable.dialoghelp_title_selected);
	}
}
