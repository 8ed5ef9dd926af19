package com.ixnevan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cells of the invite-method grid: one a method ([type, address, address], type "whatapp" or
 * "sms"), with the method's icon and name.
 */
public final class InviteMethodAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray methods;
	private final LayoutInflater inflater;

	public InviteMethodAdapter(Context context, JSONArray methods) {
		this.context = context;
		this.methods = methods;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return methods.length();
	}

	@Override
	public Object getItem(int position) {
		return methods.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.invite_method_item, parent, false);
		}
		String type = "";
		try {
			type = methods.getJSONArray(position).getString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean whatsapp = type.equals("whatapp");
		((ImageView) view.findViewById(R.id.icon)).setImageResource(
				whatsapp ? R.drawable.ic_invite_whatsapp : R.drawable.ic_invite_sms);
		((TextView) view.findViewById(R.id.name)).setText(
				context.getString(whatsapp ? R.string.invite_method_whatsapp : R.string.invite_method_sms));
		return view;
	}
}
