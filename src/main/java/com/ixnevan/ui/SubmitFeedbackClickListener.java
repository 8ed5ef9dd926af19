/*
 * Click handler that reads the selected ChipOption value and the trimmed feedback text, sends them
 * with FeedbackResponseCallback as the reply handler, and closes the dialog.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.spinner.ChipOption;

import org.json.JSONException;

final class SubmitFeedbackClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final ButtonSpinner spinner;
    final EditText input;
    final Dialog dialog;

   SubmitFeedbackClickListener(final BaseActivity activity, final ButtonSpinner spinner, final EditText input, final Dialog dialog) {
       this.activity = activity;
       this.spinner = spinner;
       this.input = input;
       this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        final int value = ((ChipOption)this.spinner.getSelectedItem()).getValue();
        final String inputText = this.input.getText().toString().trim();
        // Text that is empty after trimming sends nothing and leaves the dialog open, so the user
        // can keep typing.
        if (!inputText.isEmpty()) {
            try {
                AccountApi.sendFeedback(value, inputText, new FeedbackResponseCallback(this));
            }
            catch (JSONException ex) {}
            // Dismiss runs after the send attempt whether or not a JSONException was caught, and
            // before any reply arrives.
            this.dialog.dismiss();
        }
    }
}
