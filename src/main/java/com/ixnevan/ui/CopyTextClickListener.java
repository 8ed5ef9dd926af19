package com.ixnevan.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the invite text to the clipboard, to paste it into any messaging app.
 */
final class CopyTextClickListener implements View.OnClickListener {
    final SMSSendActivity activity;

    CopyTextClickListener(SMSSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", activity.getString(R.string.sms_invite_message)));
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sms_invite_copied),
                Toast.LENGTH_SHORT).show();
    }
}
