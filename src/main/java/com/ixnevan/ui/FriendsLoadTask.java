package com.ixnevan.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.PhoneContact;
import com.ixnevan.utils.Logger;

import java.util.Vector;

/**
 * Loads the phone's contacts that have a number (mode 2), by name, off the main thread. Each
 * contact keeps its contact id; the adapter looks its number up when the row is first shown.
 */
final class FriendsLoadTask extends AsyncTask<Void, Void, Vector<Friend>> {
	final FriendListActivity activity;

	FriendsLoadTask(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Vector<Friend> doInBackground(Void... params) {
		Vector<Friend> contacts = new Vector<Friend>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
					ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null,
					ContactsContract.Contacts.DISPLAY_NAME + " ASC");
			while (cursor != null && cursor.moveToNext()) {
				PhoneContact contact = new PhoneContact();
				contact.contactId = cursor.getString(0);
				contact.name = cursor.getString(1) == null ? "" : cursor.getString(1);
				contacts.add(contact);
			}
		} catch (Exception e) {
			// Without the contacts permission the list stays empty.
			Logger.error("BaseActivityOutGame", "Error@loadContacts:" + e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}

	@Override
	protected final void onPostExecute(Vector<Friend> contacts) {
		activity.showFriends(contacts);
	}
}
