package com.ixnevan.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A tap on an invite method ([type, address, address], type "whatapp" or "sms"): opens WhatsApp
 * or the SMS composer with the invite text for the contact's number. The user still sends it.
 */
final class InviteMethodClickListener implements AdapterView.OnItemClickListener {
    final SMSSendActivity activity;
    final JSONArray methods;
    final String address;
    final String message;

    InviteMethodClickListener(SMSSendActivity activity, JSONArray methods, String address, String message) {
        this.activity = activity;
        this.methods = methods;
        this.address = address;
        this.message = message;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String type = methods.getJSONArray(position).getString(0);
            Intent intent;
            if (type.equals("whatapp")) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, message);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + address));
                intent.putExtra("address", address);
                intent.putExtra("sms_body", message);
            }
            activity.startActivity(intent);
        } catch (JSONException e) {
            Logger.log("BaseActivityOutGame", "Error@invite method: " + e.getMessage(), e);
        } catch (Exception e) {
            // No app handles the chosen method.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.send_sms_no_app),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
