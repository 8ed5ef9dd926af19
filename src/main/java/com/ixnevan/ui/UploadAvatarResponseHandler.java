/*
 * Handles the reply to an upload-avatar-URL request. Only replies whose command is
 * GET_UPLOAD_AVATAR_URL are acted on: the loading dialog is closed, and a response code of 4
 * passes the reply to activity.handleUploadResponse. Any other code is only logged. Replies for
 * other commands and both error callbacks are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONException;

final class UploadAvatarResponseHandler implements ResponseCallback {
    UploadAvatarResponseHandler(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onSuccess(ServerResponse response) throws JSONException {
        // The command is checked before the loading dialog is closed, so a reply for another
        // command leaves the dialog as it is.
        if (StringUtils.isEqual(response.command, Commands.GET_UPLOAD_AVATAR_URL)) {
            activity.showLoadingDialog(false);
            switch (response.code) {
                case 4:
                    activity.handleUploadResponse(response);
                    break;

                default:
                    Logger.log("BaseActivityOutGame",
                            "processServerResponse: Code: GET_UPLOAD_AVATAR_URL, code unknown:" + (int) response.code);
                    break;
            }
        }
    }

    @Override
    public void onError(String message, int code) {
    }

    @Override
    public void onGameError(String message, int code, String command) {
    }
    
    final BuyChipSelectCardProviderActivity activity;
}
