/*
 * Shows the phone-contact list for invites, but here list clicks go to InviteContactClickListener,
 * and sendInvite posts the contact's name and an international-form number through AccountApi.
 * Contacts come from the static cache or from a background query that keeps only cleaned numbers
 * not starting with "0". onCreate sets the dialing prefix that sendInvite relies on, using the
 * first three digits of the network operator code or "0" when nothing matches. The activity also
 * holds Facebook session and user callbacks, forwards Facebook login results to the active
 * session, and sendSms opens a messaging composer with a store-page fallback.
 */
package com.ixnevan.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.ui.adapter.PhoneContact;
import com.ixnevan.ui.adapter.ContactListAdapter;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;

public class SMSSendReceiveMoneyActivity extends BaseActivityOutGame {

    ImageView searchIcon;
    EditText searchEdit;
    TextView emptyMessageView;
    ImageButton copyTextButton, addContactButton;
    /**
     * Always replaced in onCreate before any contact can be tapped, and prefixed by sendInvite to
     * numbers that lack a leading "+".
     */
    String countryCode = "+84";
    HashMap<Integer, String> countryCodes = new HashMap<Integer, String>();
    ContactListAdapter contactAdapter;
    ListView contactList;
    View loadingView;
    /**
     * Both callbacks are built when the activity is constructed and hold a reference to it.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback(this);
    Request.GraphUserCallback userCallback = new UserInfoCallback(this);
    /**
     * A separate static cache from the one in SMSSendActivity, so each screen fills its own on
     * first load.
     */
    public static Vector<PhoneContact> contacts = null;

    @Override
    public final void onText(String arg0, String arg1) {

    }

    // Sends the invite, turning a local number into an international one
    void sendInvite(PhoneContact contact) {
        // The callback receives the contact so the reply handling can refer to it.
        InviteCallback callback = new InviteCallback(this, contact);
        Context applicationContext = getApplicationContext();
        String name = contact.name;
        String rawPhone = contact.phoneNumber;
        String phone;
        // Numbers starting with "+" are used as they are, minus dashes. Otherwise the country
        // code is prefixed. "912-345-678" with "+84" gives "+84912345678"; with the fallback
        // "0" it gives "0912345678". An empty phone gives the country code alone.
        if (rawPhone.startsWith("+")) {
            phone = rawPhone.replace("-", "");
        } else {
            String localPhone = rawPhone.replace("-", "");
            phone = countryCode + localPhone;
        }
        // Sends the display name and the number built above as a pair, using the application
        // context.
        AccountApi.sendStringPairWithContext(callback, applicationContext, name, phone);
    }

    /**
     * Matching is left to the adapter's Filter, and the string is passed as a CharSequence.
     */
    void filterContacts(String text) {
        contactAdapter.getFilter().filter(new StringBuilder().append(text));
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the composer through the "address" and "sms_body" extras. FLAG_ACTIVITY_NEW_TASK
     * starts it in its own task.
     */
    void sendSms(String address, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", address);
            intent.putExtra("sms_body", body);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // no SMS app: open the store page of com.tencent.mm instead
            try {
                // The market: scheme is tried first. If no app handles it, the https store URL is
                // opened, and a failure there propagates out of sendSms.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.tencent.mm")));
            } catch (Exception e1) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.tencent.mm")));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hand the Facebook login result to the active session
        if (requestCode == 65432) {
            Logger.log("BaseActivityOutGame", "REquest code : " + requestCode + " data : " + data);
            Session activeSession = Session.getActiveSession();
            // Without an active session the result is dropped, and other request codes are never
            // forwarded.
            if (activeSession != null) {
                activeSession.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.activity_send_invites_receive_money);

        searchEdit = (EditText) findViewById(R.id.friendlist_search);
        searchIcon = (ImageView) findViewById(R.id.icon_search);
        emptyMessageView = (TextView) findViewById(R.id.emptymessage);
        contactList = (ListView) findViewById(R.id.list_contact);

        ViewUtils.scaleView((View) (TextView) findViewById(R.id.bar_title));
        ((TextView) findViewById(R.id.bar_title)).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        copyTextButton = (ImageButton) findViewById(R.id.btn_copy_text);
        addContactButton = (ImageButton) findViewById(R.id.btnAddContact);
        settingsButton.setVisibility(View.GONE);

        ViewUtils.scaleView(copyTextButton);
        ViewUtils.scaleView(addContactButton);
        loadingView = findViewById(R.id.list_loading);

        // contact's adapter
        contactAdapter = new ContactListAdapter(getApplicationContext(), new ArrayList<PhoneContact>(), new InviteContactClickListener(this));
        contactList.setAdapter(contactAdapter);

        // A cached list from an earlier instance is shown at once, skipping the contacts query.
        if (contacts != null) {
            loadContacts(contacts);
        } else {
            ContactsLoadTaskReceive loader = new ContactsLoadTaskReceive();
            // executeOnExecutor exists only from API 11, so older devices fall back to execute().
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
        // Only the first three characters are parsed. For example, "51010" gives 510 and "+62",
        // while an unknown code or a string of three or fewer characters gives "0".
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

        searchEdit.addTextChangedListener(new SearchWatcher(this));
    }

    private class ContactsLoadTaskReceive extends AsyncTask<String, Integer, Vector<PhoneContact>> {
        @Override
        protected Vector<PhoneContact> doInBackground(String... args) {
            Vector<PhoneContact> items = new Vector<PhoneContact>();
            Cursor phones = null;
            try {
                ContentResolver cr = getContentResolver();
                phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                if (phones != null) {
                    while (phones.moveToNext()) {
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Strips everything but "+", lowercase letters and digits, so an
                        // international number keeps its "+" for sendInvite. Numbers that then
                        // start with "0" are skipped.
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
                // Any exception, such as a null number reaching replaceAll, ends the loop and
                // returns the entries read so far. The cursor is closed in finally either way.
                Logger.log("BaseActivityOutGame", "Error @load contact: " + e.getMessage(), e);
            } finally {
                if (phones != null) {
                    phones.close();
                }
            }
            return items;
        }

        /**
         * Runs on the UI thread, so loadContacts may touch the list and the status views.
         */
        public void onPostExecute(Vector<PhoneContact> items) {
            loadContacts(items);
        }
    }

    private void loadContacts(final Vector<PhoneContact> items) {
        // Only the first non-empty list is cached. An empty result leaves contacts null, so the
        // next visit queries again.
        if (contacts == null && items != null && !items.isEmpty()) {
            contacts = items;
        }
        // The adapter is cleared before refilling, so a second load replaces rows instead of
        // appending them.
        if (items != null && !items.isEmpty()) {
            contactAdapter.clear();
            for (int i = 0; i < items.size(); i++) {
                contactAdapter.addContact(items.elementAt(i));
            }
            contactAdapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
        } else {
            // The empty message appears only while the loading view is still visible. Either way,
            // the loading view is no longer shown when this method ends.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
                emptyMessageView.setText(getString(R.string.contact_empty_message));
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        }
        Logger.log("BaseActivityOutGame", " Count = " + contactAdapter.getCount());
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

    /**
     * Logs the session's toString at error level under the shared "BaseActivityOutGame" tag.
     */
    protected static void logSession(Session session) {
        Log.e("BaseActivityOutGame", session.toString());
    }

}
