/*
 * Lists the device's phone contacts in a searchable list so the user can send invites. Contacts
 * are read from the contacts provider on a background task, entries whose cleaned number starts
 * with "0" are dropped, and the first non-empty result is kept in the static contacts field, so
 * later instances fill the list without querying again. onCreate also picks a dialing prefix from
 * the first three digits of the network operator code, or "0" when there is no match. List clicks
 * go to ContactItemClickListener. showInviteDialog presents the invite methods in a grid whose
 * clicks reach InviteMethodClickListener together with the address and message.
 */
package com.ixnevan.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.ui.adapter.PhoneContact;
import com.ixnevan.ui.adapter.ContactListAdapter;
import com.ixnevan.ui.adapter.InviteMethodAdapter;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;

public class SMSSendActivity extends BaseActivityOutGame {

    ImageView searchIcon;
    EditText searchEdit;
    TextView emptyMessageView;
    ImageButton copyTextButton, addContactButton;
    /**
     * Overwritten in onCreate on every path, either with a value from countryCodes or with "0".
     */
    String countryCode = "+84";
    /**
     * Keyed by the first three digits of the network operator string, parsed as an int.
     */
    HashMap<Integer, String> countryCodes = new HashMap<Integer, String>();
    ContactListAdapter contactAdapter;
    ListView contactList;
    View loadingView;
    /**
     * Static, so it outlives this activity and is reused by the next instance. loadContacts sets
     * it only while it is still null, and only with a non-empty list.
     */
    public static Vector<PhoneContact> contacts = null;

    @Override
    public final void onText(String arg0, String arg1) {

    }

    /**
     * Matching is left to the adapter's own Filter. The string is wrapped in a StringBuilder so it
     * is passed as a CharSequence.
     */
    void filterContacts(String text) {
        contactAdapter.getFilter().filter(new StringBuilder().append(text));
        contactAdapter.notifyDataSetChanged();
    }

    // Lets the user pick how the invite is sent
    void showInviteDialog(String address, String message) {
        // Each method is a three-element array holding a type tag and then the address twice, with
        // "whatapp" at index 0 and "sms" at index 1. The grid adapter and the click listener
        // receive the same array, so grid positions line up with these entries.
        JSONArray methods = new JSONArray();
        JSONArray whatsappMethod = new JSONArray();
        whatsappMethod.put("whatapp");
        whatsappMethod.put(address);
        whatsappMethod.put(address);
        JSONArray smsMethod = new JSONArray();
        smsMethod.put("sms");
        smsMethod.put(address);
        smsMethod.put(address);
        methods.put(whatsappMethod);
        methods.put(smsMethod);
        DialogBuilder builder = new DialogBuilder(this);
        View dialogContentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_hotline_help, null);
        ((TextView) dialogContentView.findViewById(R.id.title))
                .setText(getString(R.string.choose_invite_method).toUpperCase());
        GridView grid = (GridView) dialogContentView.findViewById(R.id.grid);
        ViewUtils.scaleView(dialogContentView);
        // Applied after scaleView on the whole content, so the fixed 348 dp width, converted to
        // pixels, is what the grid keeps.
        grid.getLayoutParams().width = ViewUtils.dpToPixels(this, 348);
        grid.setAdapter(new InviteMethodAdapter(this, methods));
        grid.setOnItemClickListener(new InviteMethodClickListener(this, methods, address, message));
        builder.setCustomView(dialogContentView);
        builder.setCancelable(true);
        builder.setCloseListener(new InviteDialogDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.activity_send_sms);
        emptyMessageView = (TextView) findViewById(R.id.emptymessage);
        contactList = (ListView) findViewById(R.id.list_contact);
        searchEdit = (EditText) findViewById(R.id.friendlist_search);
        searchIcon = (ImageView) findViewById(R.id.icon_search);

        ViewUtils.scaleView((View) (TextView) findViewById(R.id.bar_title));
        ((TextView) this.findViewById(R.id.bar_title)).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        copyTextButton = (ImageButton) findViewById(R.id.btn_copy_text);
        addContactButton = (ImageButton) findViewById(R.id.btnAddContact);
        settingsButton.setVisibility(View.GONE);

        ViewUtils.scaleView(copyTextButton);
        ViewUtils.scaleView(addContactButton);
        loadingView = findViewById(R.id.list_loading);

        // contact's adapter
        contactAdapter = new ContactListAdapter(getApplicationContext(), new ArrayList<PhoneContact>(), new ContactItemClickListener(this));
        contactList.setAdapter(contactAdapter);

        // When an earlier instance already cached contacts they are shown at once. Otherwise they
        // are loaded in the background and reach loadContacts through onPostExecute.
        if (contacts != null) {
            loadContacts(contacts);
        } else {
            ContactsLoadTask loader = new ContactsLoadTask();
            // executeOnExecutor exists only from API 11, so older devices fall back to plain
            // execute().
            if (Build.VERSION.SDK_INT >= 11) {
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                loader.execute(new String[0]);
            }
        }

        // dialing prefixes by mobile country code
        countryCodes.put(452, "+84");
        countryCodes.put(510, "+62");

        TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String network = tMgr.getNetworkOperator();
        // Only the first three characters are parsed. For example, "45204" gives 452 and the
        // prefix "+84", a code missing from the map gives "0", and a string of three or fewer
        // characters also gives "0".
        if (network != null && network.length() > 3) {
            int code = Integer.parseInt(network.substring(0, 3));
            countryCode = countryCodes.get(code);
            if (countryCode == null) {
                countryCode = "0";
            }
        } else {
            countryCode = "0";
        }
        Logger.log("BaseActivityOutGame", "Country code = " + countryCode);

        copyTextButton.setOnClickListener(new CopyTextClickListener(this));
        addContactButton.setOnClickListener(new AddContactClickListener(this));
        searchEdit.addTextChangedListener(new SearchWatcher(this));
    }

    /**
     * Reads contacts through the outer activity's content resolver. Its String arguments are
     * ignored.
     */
    private class ContactsLoadTask extends AsyncTask<String, Integer, Vector<PhoneContact>> {
        @Override
        protected Vector<PhoneContact> doInBackground(String... args) {
            Vector<PhoneContact> items = new Vector<PhoneContact>();
            Cursor phones = null;
            try {
                ContentResolver cr = getContentResolver();
                // Each phone-number row is returned, so a contact with several numbers yields
                // several entries, sorted by display name in ascending order. The null projection
                // asks for all columns.
                phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                if (phones != null) {
                    while (phones.moveToNext()) {
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Keeps only "+", lowercase letters and digits, so spaces and dashes go.
                        // "+84 912-345" becomes "+84912345" and is kept, while "0912 345" becomes
                        // "0912345" and is dropped by the check below.
                        phoneNumber = phoneNumber.toString().replaceAll("[^+a-z0-9]", "");

                        PhoneContact item = new PhoneContact();
                        item.setDisplayName(name);
                        item.setPhone(phoneNumber);
                        if (!phoneNumber.startsWith("0")) {
                            items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null number reaching replaceAll, stops the
                // loop and returns the entries collected so far. The cursor is closed in finally
                // on both paths.
                Logger.log("BaseActivityOutGame", "Error @load contact: " + e.getMessage(), e);
            } finally {
                if (phones != null) {
                    phones.close();
                }
            }
            return items;
        }

        /**
         * AsyncTask runs this on the UI thread, so loadContacts can update views here.
         */
        public void onPostExecute(Vector<PhoneContact> items) {
            loadContacts(items);
        }
    }

    private void loadContacts(final Vector<PhoneContact> items) {
        // An empty or null result is never cached, so contacts stays null and the next onCreate
        // queries again.
        if (contacts == null && items != null && !items.isEmpty()) {
            contacts = items;
        }

        // A non-empty list replaces the adapter's contents entirely, so showing the cache and then
        // a fresh load does not duplicate rows.
        if (items != null && !items.isEmpty()) {
            contactAdapter.clear();
            for (int i = 0; i < items.size(); i++) {
                contactAdapter.addContact(items.elementAt(i));
            }
            emptyMessageView.setVisibility(View.GONE);
            contactAdapter.notifyDataSetChanged();
        } else {
            // The empty message is shown only while the loading view is still visible, so it
            // depends on this check running before the loading view is hidden below.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
                emptyMessageView.setText(getString(R.string.contact_empty_message));
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        }
        Logger.log("BaseActivityOutGame", " Count = " + contactAdapter.getCount());

        // Hidden on every path, after the empty branch above has read its visibility.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onArrayReceived(JSONArray arg0) {

    }

    @Override
    protected final void setupContent() {

    }

    @Override
    public final void onArrayUpdate(JSONArray arg0) {

    }

}
