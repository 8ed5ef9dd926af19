/*
 * Feeds the friend list, which runs in one of three modes set at construction. Mode 0 offers a
 * join button, mode 1 offers an invite button, and mode 2 lists phone contacts and looks up their
 * numbers. Like the contact adapter, it keeps the shown ArrayAdapter list and a full copy in
 * items. Add, insert and clear update both lists. Status and name searches read the full copy, and
 * a combined filter query is split by splitFilterQuery. getView reuses row holders, resets
 * recycled rows, and fills them according to cash, rank mode, avatar cache state and list mode.
 */
package com.ixnevan.ui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.customviews.v2.ProfileLevelView;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.Friend;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.FriendListActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import java.util.ArrayList;

public final class FriendListAdapter extends ArrayAdapter
{

	/**
	 * Status codes: -1 offline, 0 online, 1 playing. An unknown filter name gives an empty list.
	 * Every item is cast to Friend, even for PREFIX_ALL.
	 */
	public final java.util.ArrayList<SyncRecord> filterByStatus(java.lang.String s)
	{
		java.util.ArrayList<SyncRecord> arraylist = new ArrayList<SyncRecord>();
		java.util.ArrayList<SyncRecord> arraylist3 = new ArrayList<SyncRecord>();
		// Working on a copy of items means the loop is not affected by changes to items during the
		// pass.
		arraylist3.addAll(items);
		for (SyncRecord cursor : arraylist3)
		{
			if (s.equals(FriendListActivity.PREFIX_ALL))
			{
				arraylist.add(cursor);
			}
			else if (s.equals(FriendListActivity.PREFIX_ONLINE))
			{
				if (((Friend)cursor).status == 0)
				{
					arraylist.add(cursor);
				}
			}
			else if (s.equals(FriendListActivity.PREFIX_OFFLINE))
			{
				if (((Friend)cursor).status == -1)
				{
					arraylist.add(cursor);
				}
			}
			else if (s.equals(FriendListActivity.PREFIX_PLAYING) && ((Friend)cursor).status == 1)
			{
				arraylist.add(cursor);
			}
		}

		return arraylist;
	}

	/**
	 * Works in two passes: first the status filter is applied as in filterByStatus, then the name
	 * is matched. For example, online status with "bo" keeps only friends with status 0 whose
	 * lower-cased name contains "bo". As in searchByName, s1 must already be lower case.
	 */
	public final java.util.ArrayList<SyncRecord> filterByStatusAndName(java.lang.String s,java.lang.String s1)
	{
		java.util.ArrayList<SyncRecord> arraylist1 = new ArrayList<SyncRecord>();
		java.util.ArrayList<SyncRecord> arraylist = new ArrayList<SyncRecord>();
		java.util.ArrayList<SyncRecord> arraylist4 = new ArrayList<SyncRecord>();
		arraylist4.addAll(items);
		for (SyncRecord syncRecord : arraylist4)
		{
            if (s.equals(FriendListActivity.PREFIX_ALL))
			{
				arraylist1.add(syncRecord);
			}
			else if (s.equals(FriendListActivity.PREFIX_ONLINE))
			{
				if (((Friend)syncRecord).status == 0)
				{
					arraylist1.add(syncRecord);
				}
			}
			else if (s.equals(FriendListActivity.PREFIX_OFFLINE))
			{
				if (((Friend)syncRecord).status == -1)
				{
					arraylist1.add(syncRecord);
				}
			}
			else if (s.equals(FriendListActivity.PREFIX_PLAYING) && ((Friend)syncRecord).status == 1)
			{
				arraylist1.add(syncRecord);
			}

		}

		// An empty name matches every entry, because contains("") is true.
		for (SyncRecord syncRecord1 : arraylist1)
		{
            if (syncRecord1.name.toString().toLowerCase().contains(s1)){
                arraylist.add(syncRecord1);
            }
		}

		return arraylist;
	}

	/**
	 * Nothing here switches rank mode off again once it is set.
	 */
	public final void enableRankMode()
	{
		rankMode = true;
	}

	/**
	 * Keeps the full copy in step with the shown list.
	 */
	public final void addFriend(SyncRecord friend)
	{
		super.add(friend);
		items.add(friend);
	}

	@Override
	public final void add(Object friend)
	{
		// Any object that is not a SyncRecord fails the cast here.
		addFriend((SyncRecord)friend);
	}

	public final java.util.ArrayList<SyncRecord> searchByName(java.lang.String s)
	{
		java.util.ArrayList<SyncRecord> arraylist = new ArrayList<SyncRecord>();
		java.util.ArrayList<SyncRecord> arraylist3 = new ArrayList<SyncRecord>();
		arraylist3.addAll(items);
		for (SyncRecord syncRecord : arraylist3)
		{
            // Only the name is lower-cased, so the query must already be lower case. An empty
            // query matches everything.
            if (syncRecord.name.toString().toLowerCase().contains(s)){
                arraylist.add(syncRecord);
            }
		}

		return arraylist;
	}

	// Splits a filter query "status@@@name" into its status and lower-cased name parts
	static String[] splitFilterQuery(CharSequence sequence)
	{
		// The trim happens before the split. For example, "1@@@Bob" gives {"1", "bob"}, "@@@Bob"
		// gives {"", "bob"} because split keeps the leading empty part, and "0@@@" gives {"0",
		// ""}.
		String s = sequence.toString().trim();
		String[] parts = s.split("@@@");
		String status = "";
		String name = "";
		// Splitting a query of only separators gives an empty array, so that input keeps {"", ""}
		// instead of reading parts[0].
		if (parts.length != 0)
		{
			if (parts.length == 1)
			{
				if (s.startsWith("@@@"))
				{
					status = "";
					name = parts[0].toLowerCase();
				} else
				{
					status = parts[0];
					name = "";
				}
			} else
			{
				// Any part after the second one is dropped, and the status part is not
				// lower-cased.
				status = parts[0];
				name = parts[1].toLowerCase();
			}
		}
		return new String[]{status, name};
	}

	// Empties only the shown list and keeps the full copy in items
	static void clearShownItems(FriendListAdapter adapter)
	{
		adapter.superClear();
	}

	private void superClear()
	{
		super.clear();
	}

	@Override
	public final void clear()
	{
		// Clears the full copy as well, so a later filter has nothing to restore.
		super.clear();
		items.clear();
	}

	@Override
	public final Filter getFilter()
	{
		if (filter == null)
			filter = new FriendFilter(this, (byte)0);
		return filter;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
    {
		FriendViewHolder friendviewholder1;
		View view1;
		if (view == null)
		{
			friendviewholder1 = new FriendViewHolder(this, (byte)0);
			view1 = inflater.inflate(R.layout.friendlist_item, null);
			friendviewholder1.avatar = (ImageView)view1.findViewById(R.id.avatar);
			friendviewholder1.name = (TextView) view1.findViewById(R.id.name);
			friendviewholder1.cash = (TextView) view1.findViewById(R.id.cash);
			friendviewholder1.status = (TextView) view1.findViewById(R.id.status);
			friendviewholder1.joinButton = (Button) view1.findViewById(R.id.join);
			friendviewholder1.rankView = (ProfileLevelView)view1.findViewById(R.id.rank);
			view1.setTag(friendviewholder1);
		} else
		{
			view1 = view;
			friendviewholder1 = (FriendViewHolder)view1.getTag();
			// A recycled row still shows its last friend's values, so they are reset before this
			// item's data is set.
			friendviewholder1.name.setText("");
			friendviewholder1.cash.setText("");
			friendviewholder1.status.setText("");
			friendviewholder1.rankView.setRank(0);
			friendviewholder1.avatar.setImageBitmap(defaultAvatar);
		}
		final FriendViewHolder fFriendviewholder = friendviewholder1;
		// The rank badge is hidden by default and is shown only in rank mode below.
		friendviewholder1.rankView.setVisibility(View.GONE);
		final Friend fFriend = (Friend)getItem(i);
		// The chip icon may be missing from the layout, which is why its uses below check for
		// null.
		View view2 = view1.findViewById(R.id.ic_chipsilver);
		fFriendviewholder.name.setText(fFriend.name);
		// A friend with zero or negative cash shows no amount and no chip icon.
		if (fFriend.cash <= 0L)
		{
			fFriendviewholder.cash.setVisibility(View.GONE);
			if (view2 != null)
			{
				view2.setVisibility(View.INVISIBLE);
			}
		} else
		{
			fFriendviewholder.cash.setVisibility(View.VISIBLE);
			if (view2 != null)
			{
				view2.setVisibility(View.VISIBLE);
			}
			fFriendviewholder.cash.setText(MoneyFormat.format("###,###", fFriend.cash));
		}
		Context context;
		if (rankMode)
		{
			// Positions start at 0 but ranks start at 1, so position 0 shows rank 1. The cash is
			// shown here even when it is zero.
			i++;
			fFriendviewholder.rankView.setRank(i);
			fFriendviewholder.cash.setVisibility(View.VISIBLE);
			fFriendviewholder.rankView.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			fFriendviewholder.cash.setText(MoneyFormat.format("###,###", fFriend.cash));
		}
		context = getContext();
		if (fFriend.avatarUrl == null || fFriend.avatarUrl.equals(""))
		{
			fFriendviewholder.avatar.setImageBitmap(defaultAvatar);
		} else
		{
			// The holder is passed to the cache along with the request. When no bitmap comes back
			// now, the default avatar stands in for it.
			Bitmap bitmap = ImageCache.getInstance().fetchBitmap(new AvatarLoadListener(this, fFriendviewholder), fFriend.avatarUrl);
			if (bitmap == null)
			{
				fFriendviewholder.avatar.setImageBitmap(defaultAvatar);
			} else
			{
				try
				{
					fFriendviewholder.avatar.setImageBitmap(bitmap);
				} catch (OutOfMemoryError outofmemoryerror)
				{
					// If the decoded bitmap cannot be set, the avatar keeps the image it already
					// had.
					outofmemoryerror.printStackTrace();
				}
			}
		}
		// In mode 2 the status view is hidden below, so no status text is set.
		if (listMode != 2)
		{
			switch(fFriend.status)
			{
		    case -1:
			    fFriendviewholder.status.setText(context.getString(R.string.friendlist_filter_offline));
			    break;
			case 0:
			    fFriendviewholder.status.setText(context.getString(R.string.friendlist_filter_online));
			    break;
			case 1:
			    // If the game is not found, the status text stays as it was. For recycled rows it
			    // was reset to empty above.
			    LocalizedGame localizedgame = Localizer.getInstance().findGame(fFriend.gameId);
			    if (localizedgame != null)
			    {
				    fFriendviewholder.status.setText((new StringBuilder()).append(context.getString(R.string.friendlist_filter_playing)).append("\n").append(localizedgame.getLocalizedName()).toString());
			    }
			    break;
			default:
				break;
		    }
		}
		if (listMode == 0)
		{
			fFriendviewholder.joinButton.setText(getContext().getString(R.string.friendlist_item_join));
			// In join mode the button is shown only for friends who are playing, status 1.
			// INVISIBLE keeps the row layout the same for other friends.
			if (fFriend.status == 1)
			{
				fFriendviewholder.joinButton.setOnClickListener(new FriendJoinClickListener(this, fFriend));
				fFriendviewholder.joinButton.setVisibility(View.VISIBLE);
			} else
			{
				fFriendviewholder.joinButton.setVisibility(View.INVISIBLE);
			}
		} else
		if (listMode == 1)
		{
			fFriendviewholder.joinButton.setText(getContext().getString(R.string.friendlist_item_invite));
			fFriendviewholder.joinButton.setOnClickListener(new FriendInviteClickListener(this, fFriend));
			fFriendviewholder.joinButton.setVisibility(View.VISIBLE);
		} else
		if (listMode == 2)
		{
			// In mode 2 every item must be a PhoneContact.
			PhoneContact fContactItem = (PhoneContact)fFriend;
			// The number is looked up only while it is empty, and the result is written back into
			// the contact. A number that is found is therefore fetched once, but one cleared to
			// empty is queried again on each bind.
			if (fContactItem.phoneNumber.length() == 0)
			{
				Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					"data1"
				}, "contact_id = ?", new String[] {
					fContactItem.contactId
				}, null);
				// With several phone rows, the last row wins. A number not starting with "+" or
				// "0", such as "912", is stored as empty.
				while (cursor != null && cursor.moveToNext()){
					fContactItem.phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
					String s = fContactItem.phoneNumber;
					if (!s.startsWith("+") && !s.startsWith("0"))
					{
						s = "";
					}
					fContactItem.phoneNumber = s;
				}

				cursor.close();
			}
			// In contact mode the cash view shows the phone number instead of an amount.
			fFriendviewholder.cash.setText(fContactItem.phoneNumber);
			fFriendviewholder.joinButton.setVisibility(View.GONE);
			fFriendviewholder.status.setVisibility(View.GONE);
			fFriendviewholder.cash.setVisibility(View.VISIBLE);
			view1.setOnClickListener(new FriendItemClickListener(this, fContactItem));
		}
		return view1;
	}

	@Override
	public final void insert(Object obj, int i)
	{
		SyncRecord syncRecord = (SyncRecord) obj;
		super.insert(syncRecord, i);
		// Inserts at the same index in items, which keeps the two lists in step only while they
		// hold the same order.
		items.add(i, syncRecord);
	}

	private void addItems(java.util.ArrayList<SyncRecord> arraylist)
	{
		for (SyncRecord item : arraylist)
			items.add(item);
	}

	/**
	 * Full list of records, kept apart from the list the ArrayAdapter shows.
	 */
	java.util.ArrayList<SyncRecord> items;
	private FriendFilter filter;
	/**
	 * Static, so the default avatar is decoded once and then shared by every adapter.
	 */
	public static Bitmap defaultAvatar = null;

	ContentResolver contentResolver;
	/**
	 * The Handler binds to the Looper of the thread that builds the adapter.
	 */
	Handler handler;
	private LayoutInflater inflater;
	GameEventListener actionListener;
	FriendClickListener clickListener;
	private boolean rankMode;
	/**
	 * 0 means join buttons, 1 means invite buttons, and 2 means phone contacts.
	 */
	private int listMode;

	public FriendListAdapter(Context context, java.util.ArrayList<SyncRecord> arraylist, GameEventListener gameeventlistener, int i, FriendClickListener friendClickListener)
	{
		super(context, R.layout.friendlist_item, arraylist);
		items = new ArrayList<SyncRecord>();
        handler = new Handler();
		rankMode = false;
		listMode = 0;
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		actionListener = gameeventlistener;
		addItems(arraylist);
		listMode = i;
		clickListener = friendClickListener;
		if(defaultAvatar == null)
		{
			defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar2014_default);
		}
		if (listMode == 2)
		{
			// The resolver is set only in mode 2, and getView uses it only in that mode.
			contentResolver = context.getContentResolver();
		}
	}
}
