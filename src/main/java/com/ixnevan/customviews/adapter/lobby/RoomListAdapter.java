package com.ixnevan.customviews.adapter.lobby;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.ixnevan.ui.R;

import java.util.ArrayList;

/**
 * Items of the lobby's bet slider: position 0 stands for all bets, then one item per bet level
 * (blind) in the order the tables bring them. Each item keeps the label of its tables (the buy-in),
 * shown in the lobby's buy panel when the item is selected.
 */
public final class RoomListAdapter extends BaseAdapter {
	private final Context context;
	private final String allLabel;
	private final ArrayList<String> blinds = new ArrayList<String>();
	private final ArrayList<String> labels = new ArrayList<String>();
	/** The item that addTableLabel fills: the one named by the last addBlind. */
	private int current = 0;

	/** Width of one item, in pixels; 0 lets the item wrap its text. Set once the slider is laid out. */
	public int itemWidth;
	/** Space left on each side of the centred item, in pixels. Set with itemWidth. */
	public int itemMargin;

	public RoomListAdapter(Context context) {
		this.context = context;
		this.allLabel = context.getString(R.string.lobby_tablestate_all);
		reset();
	}

	/**
	 * Drops every bet level; only the "all" item stays.
	 */
	public final void reset() {
		blinds.clear();
		labels.clear();
		blinds.add(allLabel);
		labels.add(allLabel);
		current = 0;
	}

	/**
	 * Adds a bet level if it is not listed yet and makes it the one addTableLabel fills.
	 */
	public final void addBlind(String blind) {
		int index = blinds.indexOf(blind);
		if (index == -1) {
			blinds.add(blind);
			labels.add("");
			index = blinds.size() - 1;
		}
		current = index;
	}

	/**
	 * Sets the label of the bet level last passed to addBlind, unless it already has one.
	 */
	public final void addTableLabel(String label) {
		if (current > 0 && labels.get(current).length() == 0) {
			labels.set(current, label);
		}
	}

	/**
	 * The bet level at this position; position 0 gives the "all" label.
	 */
	public final String getBlindAt(int position) {
		if (position < 0 || position >= blinds.size()) {
			return allLabel;
		}
		return blinds.get(position);
	}

	/**
	 * The title of the buy panel for this position: the bet level itself.
	 */
	public final String getTitle(int position) {
		return getBlindAt(position);
	}

	/**
	 * The buy-in label of this position's tables; "all" for position 0.
	 */
	public final String getMoney(int position) {
		if (position < 0 || position >= labels.size()) {
			return allLabel;
		}
		return labels.get(position);
	}

	@Override
	public final int getCount() {
		return blinds.size();
	}

	@Override
	public final Object getItem(int position) {
		return getBlindAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView instanceof TextView) {
			text = (TextView) convertView;
		} else {
			text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			text.setSingleLine();
		}
		text.setLayoutParams(new Gallery.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		text.setText(getBlindAt(position));
		return text;
	}
}
