package com.ixnevan.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.object.LabeledValue;
import com.ixnevan.ui.adapter.GuideTopicAdapter;

/**
 * Help tab click.
 */
final class HelpTabClickListener
	implements View.OnClickListener {
	
	/** Activity. */
	final BaseActivityBeforeLogin activity;
	
	/**
	 * Dialog container.
	 */
	final RelativeLayout container;
	
	/** Help page. */
	final RelativeLayout pageHelp;
	
	/** Tab one. */
	final TextView tabOne;
	
	/** Tab two. */
	final TextView tabTwo;
	
	/** Tab three. */
	final TextView tabThree;
	
	/** Scroll view. */
	final ScrollView scrollView;
	
	/** Adapter. */
	final GuideTopicAdapter adapter;
	
	/** Padding. */
	final int padding;
	
	/**
	 * Create with controls.
	 * @param  container dialog container
	 * @param  pageHelp help page
	 * @param  tabOne first tab
	 * @param  tabTwo second tab
	 * @param  tabThree third tab
	 * @param  scrollView scroll view
	 * @param  adapter adapter
	 * @param  padding padding
	 */
	HelpTabClickListener(BaseActivityBeforeLogin activity, RelativeLayout container, RelativeLayout pageHelp,
			 TextView tabOne, TextView tabTwo, TextView tabThree, ScrollView scrollView, GuideTopicAdapter adapter, int padding) {
		super();
		this.activity = activity;
		this.container = container;
		this.pageHelp = pageHelp;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
		this.scrollView = scrollView;
		this.adapter = adapter;
		this.padding = padding;
	}

	/**
	 * Clearing the container first is what lets pageHelp be added again, since a view can only
	 * have one parent. tabOne is marked as selected.
	 */
	@Override	
	public final void onClick(View view) {
		// Load help page layout.
		this.container.removeAllViews();
		this.container.addView(this.pageHelp);
		
		// Change tab backgrounds.
		this.tabOne.setBackgroundResource(R.drawable.dialoghelp_title_selected);
		this.tabTwo.setBackgroundResource(R.drawable.blank);
		this.tabThree.setBackgroundResource(R.drawable.blank);			
		
		// Scroll view.
		this.scrollView.removeAllViews();
		// Selects the first topic and shows its value as HTML. The adapter must hold at least one
		// LabeledValue.
		this.adapter.setSelectedPosition(0);
		// A new TextView is built on every click. It uses the application context, equal padding
		// on all sides and white text.
		TextView content = new TextView(this.activity.getApplicationContext());
		content.setPadding(this.padding, this.padding, this.padding, this.padding);
		content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		content.setTextColor(Color.parseColor("#FFFFFF"));
		content.setText(Html.fromHtml(((LabeledValue) this.adapter.getItem(0)).value));
		// A ScrollView takes only one child, which is why its views are removed before this add.
		this.scrollView.addView(content);
		// Returns the scroll to the top for the topic just shown.
		this.scrollView.scrollTo(0, 0);
	}	
}
