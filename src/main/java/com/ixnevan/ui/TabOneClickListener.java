package com.ixnevan.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tab one click listener.
 */
final class TabOneClickListener
	implements View.OnClickListener {
	
	/** Activity. */
	final BaseActivityBeforeLogin activity;
	
	/**
	 * Dialog container.
	 */
	final RelativeLayout container;
	
	/** Page one. */
	final RelativeLayout pageOne;
	
	/** Tab one. */
	final TextView tabOne;
	/** Tab two. */
	final TextView tabTwo;
	/** Tab three. */
	final TextView tabThree;
	
	/**
	 * Create with controls.
	 * @param  container dialog container
	 * @param  pageOne first page
	 * @param  tabOne first tab
	 * @param  tabTwo second tab
	 * @param  tabThree third tab
	 */
	TabOneClickListener(BaseActivityBeforeLogin activity, RelativeLayout container, RelativeLayout pageOne,
			 TextView tabOne, TextView tabTwo, TextView tabThree) {
		super();
		this.activity = activity;
		this.container = container;
		this.pageOne = pageOne;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
	}
	
	/**
	 * The container is cleared before pageOne is added, because addView throws if pageOne still
	 * has the container as its parent.
	 */
	@Override
	public final void onClick(View view) {
		// Load page one layout.
		this.container.removeAllViews();
		this.container.addView(this.pageOne);
		
		// Change tab backgrounds.
		this.tabOne.setBackgroundResource(R.drawable.blank);
		// This listener marks tabTwo as the selected tab and sets the other two to blank.
		this.tabTwo.setBackgroundResource(R.drawable.dialoghelp_title_selected);
		this.tabThree.setBackgroundResource(R.drawable.blank);			
	}
}
