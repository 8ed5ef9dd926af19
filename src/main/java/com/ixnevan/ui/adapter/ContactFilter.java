package com.ixnevan.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters ContactListAdapter by name: the shown list becomes the contacts whose name contains the
 * typed text, case ignored; the full list in the adapter stays as it is.
 */
public final class ContactFilter extends Filter {

	final ContactListAdapter adapter;

	ContactFilter(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		String query = constraint == null ? "" : constraint.toString().toLowerCase();
		ArrayList<PhoneContact> found = adapter.searchContacts(query);
		FilterResults results = new FilterResults();
		results.values = found;
		results.count = found.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		ContactListAdapter.clearShownItems(adapter);
		// addAll goes to the shown list only; add() would also append to the full list.
		adapter.addAll((ArrayList<PhoneContact>) results.values);
		adapter.notifyDataSetChanged();
	}
}
