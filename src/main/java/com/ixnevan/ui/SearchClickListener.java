/*
 * Click handler that reads the selected ChipOption value and the trimmed input text and sends them
 * through AccountApi.sendFeedback, with SearchResponseCallback handling the reply.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.EditText;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.spinner.ChipOption;

import org.json.JSONException;

final class SearchClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final ButtonSpinner spinner;
    final EditText input;

   SearchClickListener(final BaseActivity activity, final ButtonSpinner spinner, final EditText input) {
       this.activity = activity;
       this.spinner = spinner;
       this.input = input;
    }

    @Override
    public final void onClick(final View v) {
        // Each spinner item must be a ChipOption, and its int value is what gets sent.
        final int value = ((ChipOption)this.spinner.getSelectedItem()).getValue();
        // Leading and trailing whitespace is removed before sending.
        final String inputText = this.input.getText().toString().trim();
        try {
            // Unlike SubmitFeedbackClickListener there is no empty-text check here, so an empty
            // string is also sent. A JSONException from building the request is caught with no
            // message shown.
            AccountApi.sendFeedback(value, inputText, new SearchResponseCallback(this));
        }
        catch (JSONException ex) {
        }
    }
}
