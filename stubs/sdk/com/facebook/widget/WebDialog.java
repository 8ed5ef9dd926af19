// Stand-in for the Facebook Android SDK 3.x widget.WebDialog (app requests and feed posts): with
// no network there is no web page to show, so show() ends the dialog at once, telling its
// OnCompleteListener on the main Looper with no values and a FacebookException. Only a test's own
// call of sendNextRequests() makes the next app-requests dialog end as if the user sent them:
// {"request": id, "to[i]": each id of the "to" parameter}.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONException;

public class WebDialog {
    private static boolean sendNextRequests;

    private final String action;
    private final OnCompleteListener listener;
    private Bundle sent;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(String action, OnCompleteListener listener) {
        this.action = action;
        this.listener = listener;
    }

    /** Makes the next app-requests dialog shown send its requests (for a test's own call). */
    public static synchronized void sendNextRequests() {
        sendNextRequests = true;
    }

    private static synchronized boolean takeSendNextRequests() {
        boolean send = sendNextRequests;
        sendNextRequests = false;
        return send;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sent != null) {
                    listener.onComplete(sent, null);
                } else {
                    listener.onComplete(null,
                            new FacebookException("the " + action + " dialog needs the network"));
                }
            }
        });
    }

    /** The dialog that sends app requests (invites) to friends. */
    public static class RequestsDialogBuilder {
        private OnCompleteListener listener;

        private final Bundle parameters;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            WebDialog dialog = new WebDialog("apprequests", listener);
            if (takeSendNextRequests()) {
                dialog.sent = new Bundle();
                dialog.sent.putString("request", String.valueOf(System.currentTimeMillis()));
                try {
                    JSONArray to = new JSONArray(parameters == null ? "[]" : parameters.getString("to", "[]"));
                    for (int i = 0; i < to.length(); i++) {
                        dialog.sent.putString("to[" + i + "]", to.getString(i));
                    }
                } catch (JSONException e) {
                    // no "to" list: a request to nobody
                }
            }
            return dialog;
        }
    }

    /** The dialog that posts a story to the user's feed. */
    public static class FeedDialogBuilder {
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog("feed", listener);
        }
    }
}
