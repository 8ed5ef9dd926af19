/*
 * Response callback for the feedback request started by SubmitFeedbackClickListener. It forwards
 * an accepted reply to the activity through its parent listener.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

/**
 * Only a FEEDBACK reply with code 0 reaches executeSendFeedbackResult; other codes, failures and
 * server errors do nothing.
 */
final class FeedbackResponseCallback implements ResponseCallback {
    final SubmitFeedbackClickListener parent;

   FeedbackResponseCallback(final SubmitFeedbackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final ServerResponse s) {
        try {
            // The command name is checked first, so a reply for any other command is ignored even
            // if its code is 0.
            if (StringUtils.isEqual(s.command, Commands.FEEDBACK)) {
                switch (s.code) {
                    case 0:
                        this.parent.activity.executeSendFeedbackResult(s);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception ex) {
            // Any exception thrown while checking the reply or inside executeSendFeedbackResult is
            // logged under the BaseActivity tag and goes no further.
            Logger.error("BaseActivity", "Error@processServerResponse:" + ex.getMessage(), ex);
        }
    }

    @Override
    public final void onError(final String s, final int n) {
    }

    @Override
    public final void onGameError(final String s, final int n, final String s2) {
    }
}
