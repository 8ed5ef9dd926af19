package com.ixnevan.customviews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.object.ImageCache;
import com.ixnevan.ui.FriendItem;
import com.ixnevan.ui.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Facebook friends of the invite screen, shown a page at a time: the list is the screen's own
 * ArrayList (the screen moves friends between its lists and then notifies), of which the first
 * displayedCount entries matching the name filter are shown. loadMore shows one more page.
 */
public final class FacebookFriendAdapter extends BaseAdapter {

	/** Friends added per loadMore call. */
	public static final int PAGE_SIZE = 20;

	/**
	 * How many friends are shown: all of a list the screen fills itself (the chosen friends), until
	 * the screen sets it back to 0 before refilling the list from the parser thread.
	 */
	public int displayedCount = Integer.MAX_VALUE;

	final ArrayList<FriendItem> items;
	final Handler handler = new Handler();
	private final LayoutInflater inflater;
	private AdapterView.OnItemClickListener listener;
	private String query = "";
	private NameFilter nameFilter;
	private static Bitmap defaultAvatar = null;

	public FacebookFriendAdapter(Context context, ArrayList<FriendItem> items) {
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (defaultAvatar == null) {
			defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar2014_default);
		}
	}

	/** Told when a row is tapped, with the row's position in the shown list. */
	public final void setListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends a friend; it shows once displayedCount reaches it (loadMore). Safe from the parser
	 * thread because the shown count does not change here.
	 */
	public final void addFriend(FriendItem friend) {
		synchronized (items) {
			items.add(friend);
		}
	}

	public final void clear() {
		synchronized (items) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	/** Shows one more page, up to the number of friends that match the filter. */
	public final void loadMore() {
		int total = matching().size();
		if (displayedCount < total) {
			displayedCount = Math.min(total, displayedCount + PAGE_SIZE);
			notifyDataSetChanged();
		}
	}

	/** Filters the shown friends by a part of their name, case ignored; empty shows all. */
	public final Filter getNameFilter() {
		if (nameFilter == null) {
			nameFilter = new NameFilter();
		}
		return nameFilter;
	}

	private ArrayList<FriendItem> matching() {
		ArrayList<FriendItem> found = new ArrayList<FriendItem>();
		synchronized (items) {
			for (FriendItem item : items) {
				if (query.length() == 0 || (item.name != null && item.name.toLowerCase().contains(query))) {
					found.add(item);
				}
			}
		}
		return found;
	}

	@Override
	public final int getCount() {
		return Math.min(displayedCount, matching().size());
	}

	@Override
	public final Object getItem(int position) {
		return matching().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.facebook_friend_item, parent, false);
		}
		final FriendItem friend = (FriendItem) getItem(position);
		final ImageView avatar = (ImageView) row.findViewById(R.id.avatar);
		((TextView) row.findViewById(R.id.name)).setText(friend.name);
		avatar.setTag(friend.pictureUrl);
		Bitmap bitmap = null;
		if (friend.pictureUrl != null && friend.pictureUrl.length() > 0) {
			bitmap = ImageCache.getInstance().fetchBitmap(new AvatarObserver(avatar, friend.pictureUrl), friend.pictureUrl);
		}
		avatar.setImageBitmap(bitmap != null ? bitmap : defaultAvatar);
		final View tapped = row;
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(null, tapped, position, position);
				}
			}
		});
		return row;
	}

	/** Sets a downloaded picture on its row, if the row still shows that friend. */
	private final class AvatarObserver implements Observer {
		final ImageView view;
		final String url;

		AvatarObserver(ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		@Override
		public void update(Observable observable, final Object data) {
			if (!(data instanceof Bitmap)) {
				return;
			}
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

	private final class NameFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			results.values = constraint == null ? "" : constraint.toString().trim().toLowerCase();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			query = (String) results.values;
			// A new filter starts from the first page of its matches.
			displayedCount = Math.min(PAGE_SIZE, matching().size());
			notifyDataSetChanged();
		}
	}
}
