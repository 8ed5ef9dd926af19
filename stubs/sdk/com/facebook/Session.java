// Stand-in for the Facebook Android SDK 3.x Session: a sign-in with no network. Opening a session
// signs in the user that the start or a test set with configureUser(userId, name, accessToken);
// with none set, the session ends CLOSED_LOGIN_FAILED and its callbacks get a FacebookException.
// configureFriends(invitable, playing) sets the friends the Graph stand-in lists for that user.
// State changes reach the session's StatusCallbacks on the main Looper, after the call that made
// them has returned, as the result of a login screen would.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Session {
    // how long a stand-in access token is said to last
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static Session activeSession;

    // the account the stand-in signs in; null id: nobody can sign in
    private static String configuredUserId;
    private static String configuredName;
    private static String configuredToken;
    // the configured user's friends who have not installed the app (invitable) and who have, as
    // the Graph lists them: [{"id", "name", "picture": {"data": {"url"}}}]
    private static JSONArray configuredInvitable = new JSONArray();
    private static JSONArray configuredFriends = new JSONArray();

    private final String applicationId;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state = SessionState.CREATED;
    private String userId;
    private String userName;
    private String accessToken;
    private Date expirationDate = new Date(0);

    /** Told of each state change of a session it was given to. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private String applicationId;

        public Builder(Context context) {
            // the stand-in needs nothing from the context
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    /** What openForRead asks for: the permissions and the callback to tell. */
    public static final class OpenRequest {
        private final List<String> permissions = new ArrayList<String>();
        private StatusCallback callback;
        private int requestCode;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions.clear();
            if (permissions != null) {
                this.permissions.addAll(permissions);
            }
            return this;
        }
    }

    /** Permissions asked for on a session that is already open. */
    public static final class NewPermissionsRequest {
        private final List<String> permissions = new ArrayList<String>();

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            if (permissions != null) {
                this.permissions.addAll(permissions);
            }
        }
    }

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Sets the account that opening a session signs in (the start or a test calls this). A null
     * userId leaves no account, so sign-ins fail.
     */
    public static synchronized void configureUser(String userId, String name, String accessToken) {
        configuredUserId = userId;
        configuredName = name;
        configuredToken = accessToken;
    }

    /**
     * Sets the configured user's Facebook friends: those the app can invite ("me/invitable_friends")
     * and those who play it ("me/friends"), each {"id", "name", "picture": {"data": {"url"}}}.
     */
    public static synchronized void configureFriends(JSONArray invitable, JSONArray playing) {
        configuredInvitable = invitable == null ? new JSONArray() : invitable;
        configuredFriends = playing == null ? new JSONArray() : playing;
    }

    /** Forgets the configured account, its friends and the active session. */
    public static synchronized void clearConfiguredUser() {
        configureUser(null, null, null);
        configureFriends(null, null);
        activeSession = null;
    }

    /** The friend list of a Graph friends path, while signed in; null otherwise. */
    final synchronized JSONArray friendsJson(boolean invitable) {
        if (!state.isOpened()) {
            return null;
        }
        synchronized (Session.class) {
            return invitable ? configuredInvitable : configuredFriends;
        }
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final synchronized boolean isOpened() {
        return state.isOpened();
    }

    public final synchronized String getAccessToken() {
        return accessToken;
    }

    public final synchronized Date getExpirationDate() {
        return new Date(expirationDate.getTime());
    }

    public final synchronized List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    /**
     * Signs in the configured account. The session is OPENING when this returns; the callbacks
     * hear OPENED (or CLOSED_LOGIN_FAILED) from the main Looper. A session that is not new only
     * tells the request's callback its present state.
     */
    public final void openForRead(OpenRequest request) {
        final String[] account;
        synchronized (Session.class) {
            account = configuredUserId == null ? null
                    : new String[] { configuredUserId, configuredName, configuredToken };
        }
        synchronized (this) {
            if (request != null && request.callback != null) {
                addCallback(request.callback);
            }
            if (state != SessionState.CREATED) {
                if (request != null && request.callback != null) {
                    final StatusCallback callback = request.callback;
                    final SessionState current = state;
                    runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            callback.call(Session.this, current, null);
                        }
                    });
                }
                return;
            }
            if (request != null) {
                addPermissions(request.permissions);
            }
            state = SessionState.OPENING;
        }
        runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                finishOpening(account);
            }
        });
    }

    private void finishOpening(String[] account) {
        Exception error = null;
        synchronized (this) {
            if (state != SessionState.OPENING) {
                // closed before the sign-in came back
                return;
            }
            if (account != null) {
                userId = account[0];
                userName = account[1];
                accessToken = account[2];
                expirationDate = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
                state = SessionState.OPENED;
            } else {
                permissions.clear();
                state = SessionState.CLOSED_LOGIN_FAILED;
                error = new FacebookException("no Facebook account is set up for sign-in");
            }
        }
        notifyCallbacks(error);
    }

    /**
     * Takes the result of a login screen. The stand-in signs in without one, so no result is
     * this session's.
     */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Grants the asked permissions at once to an open session; the callbacks are not told. */
    public final synchronized void requestNewReadPermissions(NewPermissionsRequest request) {
        if (state.isOpened() && request != null) {
            addPermissions(request.permissions);
        }
    }

    public final void refreshPermissions() {
        // the stand-in's permission list is always current: nothing to fetch
    }

    public final void closeAndClearTokenInformation() {
        synchronized (this) {
            if (state.isClosed()) {
                return;
            }
            state = SessionState.CLOSED;
            userId = null;
            userName = null;
            accessToken = null;
            expirationDate = new Date(0);
            permissions.clear();
        }
        runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                notifyCallbacks(null);
            }
        });
    }

    /** The signed-in user as the Graph "me" request answers it, or null when not open. */
    final synchronized JSONObject meJson() {
        if (!state.isOpened()) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", userId);
            me.put("name", userName);
        } catch (JSONException e) {
            // put only fails on a null key or a non-finite number
        }
        return me;
    }

    final synchronized void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private void addPermissions(List<String> asked) {
        for (String permission : asked) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
    }

    private void notifyCallbacks(Exception error) {
        List<StatusCallback> listeners;
        SessionState current;
        synchronized (this) {
            listeners = new ArrayList<StatusCallback>(callbacks);
            current = state;
        }
        for (StatusCallback callback : listeners) {
            callback.call(this, current, error);
        }
    }

    static void runOnMainLooper(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public synchronized String toString() {
        return "{Session state:" + state + ", token:" + (accessToken == null ? "null" : "ACCESS_TOKEN")
                + ", appId:" + applicationId + ", permissions:" + permissions + "}";
    }
}
