package com.ixnevan.us.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnevan.object.Announcement;
import com.ixnevan.ui.R;

import java.util.List;

/**
 * Rows of the announcement list: each announcement's title and the start of its text.
 */
public final class NotificationAdapter extends ArrayAdapter<Announcement> {
	private final LayoutInflater inflater;

	public NotificationAdapter(Context context, List<Announcement> items) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.notification_item, parent, false);
		}
		Announcement item = getItem(position);
		((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.content)).setText(item.getContent());
		return view;
	}
}
