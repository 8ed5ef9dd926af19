// Stand-in for the Facebook Android SDK 3.x Request: a Graph request answered with no network.
// "me" on an open Session answers with the signed-in user (id and name), "me/friends" and
// "me/invitable_friends" with {"data": the friends Session.configureFriends set}; every other path, and
// any request without an open session, answers with an error Response. Callbacks run on the main
// Looper, after the execute call has returned.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.facebook.model.JsonGraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    // Graph error codes: no valid session, and a path the stand-in has no answer for
    private static final int ERROR_NO_SESSION = 190;
    private static final int ERROR_UNSUPPORTED = 100;

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this(session, graphPath, parameters, httpMethod, null);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        // parameters (fields, limit) only shape a real Graph answer; the stand-in's is fixed
        this.session = session;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /** The "me" request, handing its user (null on an error) to the callback. */
    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new MeCallback(callback));
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void executeAsync() {
        executeBatchAsync(this);
    }

    public static void executeBatchAsync(Request... requests) {
        final Request[] batch = requests.clone();
        final Response[] responses = new Response[batch.length];
        for (int i = 0; i < batch.length; i++) {
            responses[i] = batch[i].answer();
        }
        Session.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < batch.length; i++) {
                    if (batch[i].callback != null) {
                        batch[i].callback.onCompleted(responses[i]);
                    }
                }
            }
        });
    }

    private Response answer() {
        if (session == null || !session.isOpened()) {
            return new Response(null, new FacebookRequestError(ERROR_NO_SESSION,
                    "no open session for " + graphPath));
        }
        String path = graphPath == null ? "" : graphPath;
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (httpMethod == HttpMethod.GET && path.equals("me")) {
            JSONObject me = session.meJson();
            if (me != null) {
                return new Response(new JsonGraphUser(me), null);
            }
        }
        if (httpMethod == HttpMethod.GET && (path.equals("me/friends") || path.equals("me/invitable_friends"))) {
            JSONArray friends = session.friendsJson(path.equals("me/invitable_friends"));
            if (friends != null) {
                try {
                    return new Response(new JsonGraphUser(new JSONObject().put("data", friends)), null);
                } catch (JSONException e) {
                    // put only fails on a null key
                }
            }
        }
        return new Response(null, new FacebookRequestError(ERROR_UNSUPPORTED,
                "the sign-in stand-in does not answer " + httpMethod + " " + graphPath));
    }

    private static final class MeCallback implements Callback {
        private final GraphUserCallback callback;

        MeCallback(GraphUserCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted(Response response) {
            if (callback != null) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        }
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", httpMethod: " + httpMethod + "}";
    }
}
