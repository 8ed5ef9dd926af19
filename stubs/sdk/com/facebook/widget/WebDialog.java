// Stand-in for the Facebook Android SDK 3.x widget.WebDialog (app requests and feed posts): with
// no network there is no web page to show, so show() ends the dialog at once, telling its
// OnCompleteListener on the main Looper with no values and a FacebookException.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private final String action;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(String action, OnCompleteListener listener) {
        this.action = action;
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null,
                        new FacebookException("the " + action + " dialog needs the network"));
            }
        });
    }

    /** The dialog that sends app requests (invites) to friends. */
    public static class RequestsDialogBuilder {
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog("apprequests", listener);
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
