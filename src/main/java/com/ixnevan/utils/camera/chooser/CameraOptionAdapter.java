package com.ixnevan.utils.camera.chooser;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnevan.utils.ViewUtils;

import java.util.List;

/**
 * Rows of the app chooser: each app's icon beside its name.
 */
public final class CameraOptionAdapter extends ArrayAdapter<CameraOption> {

	public CameraOptionAdapter(Context context, List<CameraOption> options) {
		super(context, 0, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row;
		int iconSize = ViewUtils.dpToPixels(getContext(), 40);
		if (convertView instanceof TextView) {
			row = (TextView) convertView;
		} else {
			row = new TextView(getContext());
			int padding = ViewUtils.dpToPixels(getContext(), 10);
			row.setPadding(padding, padding, padding, padding);
			row.setCompoundDrawablePadding(padding);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setTextColor(Color.BLACK);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			row.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		CameraOption option = getItem(position);
		row.setText(option.label);
		if (option.icon != null) {
			option.icon.setBounds(0, 0, iconSize, iconSize);
		}
		row.setCompoundDrawables(option.icon, null, null, null);
		return row;
	}
}
