package com.ixnevan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the free-chip mission list: each mission's title and text.
 */
final class NotificationAdapter extends ArrayAdapter<NotificationItem> {
	final FreeChipsListActivity activity;
	private final LayoutInflater inflater;

	NotificationAdapter(FreeChipsListActivity activity, Context context, List<NotificationItem> items) {
		super(context, 0, items);
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.freechips_item, parent, false);
		}
		NotificationItem item = getItem(position);
		((TextView) view.findViewById(R.id.title)).setText(item.title);
		((TextView) view.findViewById(R.id.content)).setText(item.content);
		return view;
	}
}
