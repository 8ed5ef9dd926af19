package com.ixnevan.customviews.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnevan.customviews.adapters.RewardClickListener;
import com.ixnevan.ui.FeedItem;
import com.ixnevan.ui.R;

import java.util.ArrayList;

/**
 * The free-chip feed of FreeChipsActivity3: a row per FeedItem with its title, its text and an
 * action button whose press goes to the RewardClickListener method of the item's type. A claimed
 * reward shows a disabled button.
 */
public final class FriendListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<FeedItem> items;
	private final RewardClickListener listener;
	private Activity activity;

	public FriendListAdapter(Context context, ArrayList<FeedItem> items, RewardClickListener listener) {
		this.context = context;
		this.items = new ArrayList<FeedItem>(items);
		this.listener = listener;
	}

	/** The screen the rows are shown on; rows are inflated in its theme once set. */
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Shows these items in place of the current ones (call notifyDataSetChanged after). */
	public final void setItems(ArrayList<FeedItem> items) {
		this.items = new ArrayList<FeedItem>(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(activity != null ? activity : context);
			row = inflater.inflate(R.layout.freechip_feed_item, parent, false);
		}
		final FeedItem item = items.get(position);
		((TextView) row.findViewById(R.id.title)).setText(item.title);
		((TextView) row.findViewById(R.id.feed_content)).setText(item.content);
		Button action = (Button) row.findViewById(R.id.action);
		action.setEnabled(!item.rewarded);
		action.setText(row.getContext().getString(labelOf(item)));
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatch(item);
			}
		});
		return row;
	}

	private static int labelOf(FeedItem item) {
		switch (item.type) {
		case GET_REWARD:
			return item.rewarded ? R.string.freechip_feed_rewarded : R.string.freechip_feed_get_reward;
		case AUTHENTICATE:
			return R.string.free_chip_authentication;
		case FACEBOOK_INVITE:
		case SMS_INVITE:
		case SMS_RECEIVE:
			return R.string.freechip_feed_invite;
		case SHARE:
			return R.string.freechip_feed_share;
		default:
			return R.string.freechip_feed_open;
		}
	}

	final void dispatch(FeedItem item) {
		if (listener == null) {
			return;
		}
		switch (item.type) {
		case AUTHENTICATE:
			listener.onAuthenticationClick();
			break;
		case GET_REWARD:
			listener.onGetRewardClick(item);
			break;
		case FACEBOOK_INVITE:
			listener.onFacebookInviteClick();
			break;
		case SHARE:
			listener.onShareClick(item);
			break;
		case SMS_INVITE:
			listener.onSmsInviteClick();
			break;
		case OPEN_URL:
			listener.onOpenUrlClick(item);
			break;
		case SMS_RECEIVE:
			listener.onSmsReceiveClick();
			break;
		case APPDRIVER:
			listener.onAppDriverClick();
			break;
		default:
			break;
		}
	}
}
