/*
 * Receives the result of a Graph request and logs it. When the response carries a graph object,
 * the login activity continues the facebook login with it; otherwise the progress indicator is
 * turned off.
 */
package com.ixnevan.ui;

import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.ixnevan.utils.Logger;

final class GraphRequestCallback implements com.facebook.Request.Callback{
    final LoginActivity activity;

    GraphRequestCallback(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCompleted(Response response) {
        Logger.debug("Graph callback", response.toString());
        GraphObject graphObject = response.getGraphObject();
        if(graphObject != null){
            LoginActivity.loginWithFacebook(this.activity, graphObject, response);
        } else {
            activity.setProgress(false);
        }
    }
}
