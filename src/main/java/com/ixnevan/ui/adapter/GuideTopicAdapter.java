package com.ixnevan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnevan.object.LabeledValue;
import com.ixnevan.utils.ViewUtils;

import java.util.List;

/**
 * Topics of the help dialog's guide tab: one row per topic showing its title (the key); the
 * topic whose text is on show is highlighted. The value holds the topic's HTML text.
 */
public final class GuideTopicAdapter extends ArrayAdapter<LabeledValue> {
	private int selectedPosition = 0;

	public GuideTopicAdapter(Context context, List<LabeledValue> topics) {
		super(context, 0, topics);
	}

	/** Marks the topic at the position as the one on show and redraws the list. */
	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row;
		if (convertView instanceof TextView) {
			row = (TextView) convertView;
		} else {
			row = new TextView(getContext());
			int padding = ViewUtils.dpToPixels(getContext(), 8);
			row.setPadding(padding, padding, padding, padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			row.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		row.setText(getItem(position).key);
		if (position == selectedPosition) {
			row.setTextColor(Color.WHITE);
			row.setTypeface(Typeface.DEFAULT_BOLD);
			row.setBackgroundColor(0x33FFFFFF);
		} else {
			row.setTextColor(0xB3FFFFFF);
			row.setTypeface(Typeface.DEFAULT);
			row.setBackgroundColor(Color.TRANSPARENT);
		}
		return row;
	}
}
