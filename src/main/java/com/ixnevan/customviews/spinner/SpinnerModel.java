package com.ixnevan.customviews.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.customviews.popup.BasePopup;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The items of a spinner and the popup list that shows them below an anchor. Picking a row closes
 * the popup and tells the listener.
 */
public class SpinnerModel extends BasePopup {

	private final ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
	private SpinnerListener listener;
	/** Anchor for show(); set through attachButton. */
	private View anchor;
	private LinearLayout itemContainer;
	/** Smallest popup width in pixels, -1 for none (the anchor's or the widest row's width). */
	private int minWidth = -1;

	public SpinnerModel(Context context) {
		super(context);
	}

	/**
	 * Builds the popup's scrolling list; show and showAt call it when it has not run yet.
	 */
	public final void init() {
		ScrollView scroller = new ScrollView(context);
		scroller.setBackgroundResource(R.drawable.bg_spinner_popup);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(itemContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		asyncInit(scroller);
	}

	public final void addItem(SpinnerItem item) {
		item.setIndex(items.size());
		items.add(item);
	}

	/**
	 * Appends the item. A width of 0 or more also sets the popup's smallest width in pixels; -1
	 * keeps it.
	 */
	public final void insertItem(SpinnerItem item, int width) {
		addItem(item);
		if (width >= 0) {
			minWidth = width;
		}
	}

	/**
	 * The item at index, or null when there is none.
	 */
	public final SpinnerItem getItem(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index);
	}

	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Position of the item in this model, -1 if it is not here.
	 */
	public final int resolve(SpinnerItem item) {
		return items.indexOf(item);
	}

	public final void setOnItemSelectedListener(SpinnerListener listener) {
		this.listener = listener;
	}

	public final void attachButton(View button) {
		anchor = button;
	}

	/**
	 * Removes every item and closes the popup.
	 */
	public final void reset() {
		items.clear();
		if (itemContainer != null) {
			itemContainer.removeAllViews();
		}
		dismiss();
	}

	/**
	 * Shows the list below the attached button; without one there is nowhere to show it.
	 */
	public final void show() {
		if (anchor != null) {
			showAt(anchor);
		}
	}

	public final void showAt(View anchorView) {
		if (itemContainer == null) {
			init();
		}
		itemContainer.removeAllViews();
		int padding = ViewUtils.dpToPixels(context, 10);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(context);
			row.setText(items.get(i).getLabel());
			row.setTextColor(Color.WHITE);
			row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setOnClickListener(new ItemClickListener(this, items.get(i)));
			itemContainer.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// At least as wide as the widest row, so that each row reads on one line beside a narrow
		// anchor (the table's back button).
		rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		window.setWidth(Math.max(Math.max(anchorView.getWidth(), minWidth), rootView.getMeasuredWidth()));
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background, even a clear one, lets a touch outside the list close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchorView);
	}

	void onItemClicked(SpinnerItem item) {
		dismiss();
		if (listener != null) {
			listener.onSelected(item);
		}
	}

	/**
	 * Click on one row of the popup.
	 */
	static final class ItemClickListener implements View.OnClickListener {
		final SpinnerModel model;
		final SpinnerItem item;

		ItemClickListener(SpinnerModel model, SpinnerItem item) {
			this.model = model;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			model.onItemClicked(item);
		}
	}
}
