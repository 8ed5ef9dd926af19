package com.ixnevan.utils.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.Contact;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts off the main thread and sends them to the server to find friends
 * among them (ProfileApi.sendProfiles, CONTACTS 1). Each contact goes out as {"name": [...],
 * "phone": [...]}; the server's reply goes to the listener.
 */
public final class ContactsImportTask extends AsyncTask<Void, Void, Contact[]> {

	private final ContentResolver resolver;
	private ResponseCallback listener;

	public ContactsImportTask(ContentResolver resolver) {
		this.resolver = resolver;
	}

	public final void setListener(ResponseCallback listener) {
		this.listener = listener;
	}

	@Override
	protected final Contact[] doInBackground(Void... params) {
		Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
		Cursor phones = null;
		try {
			phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			while (phones != null && phones.moveToNext()) {
				String id = phones.getString(0);
				String name = phones.getString(1);
				String number = phones.getString(2);
				Contact contact = contacts.get(id);
				if (contact == null) {
					contact = new Contact();
					contact.setSubject(name);
					contact.appendValue("name", name == null ? "" : name);
					contacts.put(id, contact);
				}
				if (number != null && number.length() > 0) {
					contact.appendValue("phone", number);
				}
			}
		} catch (Exception e) {
			// Without the contacts permission nothing is read and an empty list is sent.
			Logger.error("ContactsImportTask", "Error@readContacts:" + e.getMessage(), e);
		} finally {
			if (phones != null) {
				phones.close();
			}
		}
		return contacts.values().toArray(new Contact[contacts.size()]);
	}

	@Override
	protected final void onPostExecute(Contact[] contacts) {
		if (listener == null) {
			return;
		}
		try {
			ProfileApi.sendProfiles(listener, contacts);
		} catch (JSONException e) {
			Logger.error("ContactsImportTask", "Error@sendProfiles:" + e.getMessage(), e);
			listener.onError(e.getMessage(), -1);
		}
	}
}
