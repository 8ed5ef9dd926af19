/*
 * Hands a tapped contact row to the adapter's action listener as a selection. When the adapter has
 * no action listener, the tap does nothing.
 */
package com.ixnevan.ui.adapter;

import android.view.View;

final class FriendItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v)
	{
		if (adapter.actionListener != null)
		{
			adapter.actionListener.selectContact(contact);
		}
    }

	FriendItemClickListener(FriendListAdapter a1, PhoneContact a2)
	{
        adapter = a1;
        contact = a2;
    }

	final FriendListAdapter adapter;
	final PhoneContact contact;

}
