package com.ixnevan.customviews.v2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnevan.customviews.popup.BasePopup;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The lobby's table filter: a panel dropped below the filter button holding the filter views
 * (seats, empty tables, full tables) one under the other. Closing it, by a touch outside, tells
 * the listener to apply the filters.
 */
public final class FilterPanel extends BasePopup {
	private final ArrayList<View> filters = new ArrayList<View>();
	LobbyPanelListener listener;

	public FilterPanel(Context context) {
		super(context);
	}

	/**
	 * Adds a filter view below the ones added before; build puts them in the panel.
	 */
	public final void addFilter(View filter) {
		filters.add(filter);
	}

	public final void setListener(LobbyPanelListener listener) {
		this.listener = listener;
	}

	/**
	 * Lays the filters out in the panel; call after the last addFilter and before show.
	 */
	public final void build() {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundResource(R.drawable.bg_lobby_filter_panel);
		int padding = ViewUtils.dpToPixels(context, 8);
		content.setPadding(padding, padding, padding, padding);
		for (View filter : filters) {
			content.addView(filter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		asyncInit(content);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		setOnDismissListener(new FilterDismissListener(this));
	}

	/**
	 * Shows the panel just below the anchor, usually the filter button.
	 */
	public final void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
