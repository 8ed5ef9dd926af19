package com.ixnevan.ui.adapter;

import android.widget.Filter;

import com.ixnevan.object.SyncRecord;

import java.util.ArrayList;

/**
 * Filters FriendListAdapter by a constraint "status@@@name" (see FriendListAdapter.splitFilterQuery):
 * the shown list becomes the friends of that status prefix (FriendListActivity.PREFIX_*) whose name
 * contains the name part. An empty status filters by name only; the full list stays as it is.
 */
final class FriendFilter extends Filter {

	final FriendListAdapter adapter;

	private FriendFilter(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	FriendFilter(FriendListAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		String[] query = FriendListAdapter.splitFilterQuery(constraint == null ? "@@@" : constraint);
		ArrayList<SyncRecord> found;
		if (query[0].length() == 0) {
			found = adapter.searchByName(query[1]);
		} else if (query[1].length() == 0) {
			found = adapter.filterByStatus(query[0]);
		} else {
			found = adapter.filterByStatusAndName(query[0], query[1]);
		}
		FilterResults results = new FilterResults();
		results.values = found;
		results.count = found.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		FriendListAdapter.clearShownItems(adapter);
		// addAll goes to the shown list only; add() would also append to the full list.
		adapter.addAll((ArrayList<SyncRecord>) results.values);
		adapter.notifyDataSetChanged();
	}
}
