package com.ixnevan.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.object.ImageCache;
import com.ixnevan.object.ShopItem;
import com.ixnevan.ui.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Items of a shop category in the shop's grid: picture, name and price (silver chips before
 * gold). Pictures come from the image cache; the grid is redrawn when a download ends.
 */
public final class ShopItemAdapter extends ArrayAdapter<ShopItem> implements Observer, Runnable {
	private final LayoutInflater inflater;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ShopItemAdapter(Context context, List<ShopItem> items) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.shop_item, parent, false);
		}
		ShopItem item = getItem(position);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView chip = (TextView) view.findViewById(R.id.chip);

		name.setText(item.getItemName());
		if (item.getNcoin() > 0) {
			chip.setText(String.valueOf(item.getNcoin()));
			chip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chipsilversmall, 0, 0, 0);
		} else {
			chip.setText(String.valueOf(item.getGcoin()));
			chip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chipgoldsmall, 0, 0, 0);
		}

		Bitmap bitmap = null;
		if (item.getItemUrl() != null && item.getItemUrl().length() > 0) {
			bitmap = ImageCache.getInstance().fetchBitmap(this, item.getItemUrl());
		}
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		} else {
			icon.setImageResource(R.drawable.shop_item_default);
		}
		return view;
	}

	/** A picture finished downloading: the grid is redrawn on the main thread. */
	@Override
	public void update(Observable observable, Object data) {
		handler.post(this);
	}

	@Override
	public void run() {
		notifyDataSetChanged();
	}
}
