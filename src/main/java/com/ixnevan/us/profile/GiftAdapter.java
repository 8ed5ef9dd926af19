package com.ixnevan.us.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixnevan.object.ImageCache;
import com.ixnevan.ui.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The gift grid of the profile panel: a cell per gift with its picture, and empty slots (GiftItem
 * without picture) showing the empty-slot art.
 */
final class GiftAdapter extends ArrayAdapter<GiftItem> {
	private final LayoutInflater inflater;
	final Handler handler = new Handler();

	GiftAdapter(Context context, ArrayList<GiftItem> items) {
		super(context, R.layout.profile_gift_item, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = inflater.inflate(R.layout.profile_gift_item, parent, false);
		}
		final ImageView image = (ImageView) cell.findViewById(R.id.gift_image);
		GiftItem item = getItem(position);
		image.setTag(item.imageUrl);
		image.setImageResource(R.drawable.profile_gift_empty);
		if (!item.isEmpty()) {
			Bitmap bitmap = ImageCache.getInstance().fetchBitmap(new GiftImageObserver(image, item.imageUrl), item.imageUrl);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
		}
		return cell;
	}

	/** Sets a downloaded gift picture on its cell if the cell still shows that gift. */
	final class GiftImageObserver implements Observer {
		final ImageView view;
		final String url;

		GiftImageObserver(ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		@Override
		public final void update(Observable observable, final Object data) {
			if (data instanceof Bitmap) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap((Bitmap) data);
						}
					}
				});
			}
		}
	}
}
