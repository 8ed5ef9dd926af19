/*
 * Takes the old password and the new password typed twice, and checks them locally. If they are
 * valid, it shows a non-cancellable progress dialog and sends both to the server through
 * ChangePasswordCallback. If any check fails, all failures are shown together in one dialog and
 * nothing is sent. onCreate must build progressDialog before the submit listener can reach
 * goToLogin.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.customviews.ProgressDialogBuilder;
import com.ixnevan.customviews.TimedDialog;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Màn hình thay đổi mật khẩu.
 *
 */
public class ChangePasswordActivity extends BaseActivityOutGame {
  private Button submitButton;
  private EditTextWithClear oldPasswordField;
  private EditTextWithClear newPasswordField;
  private EditTextWithClear retypePasswordField;
  TimedDialog progressDialog;
  /**
   * Overwritten on every submit attempt, even when validation then fails.
   */
  String newPassword = "";

  /**
   * All fields are trimmed, so " abc " and "abc" match. Example: an empty old password with new
   * "abc" and retype "abd" gives two errors. If both new fields are empty, the equality check
   * passes and only the "not filled" error appears.
   */
  protected final void goToLogin() {
    final String oldPassword = oldPasswordField.getText().toString().trim();
    newPassword = newPasswordField.getText().toString().trim();
    final String retypePassword = retypePasswordField.getText().toString().trim();

    final String password = newPassword;

    final ArrayList<String> errorMessages = new ArrayList<String>();

    if (oldPassword.length() == 0) {
      errorMessages.add(getString(R.string.changepassword_error_oldpassword_not_filled));
    }

    if (password.length() == 0) {
      errorMessages.add(getString(R.string.changepassword_error_newpassword_not_filled));
    }

    if (!retypePassword.equals(password)) {
      errorMessages.add(getString(R.string.changepassword_error_newpassword_not_equal));
    }

    if (errorMessages.size() > 0) {
      showErrors(errorMessages);
    } else {
      // Shown before the send; if sendStringPairNoContext throws JSONException, nothing here
      // dismisses it.
      progressDialog.show();
      
      try {
        // The old password goes first and the new one second.
        AccountApi.sendStringPairNoContext(oldPassword, newPassword,
            new ChangePasswordCallback(this));
      } catch (JSONException e) {
        Logger.error("BaseActivityOutGame",
            "Error@changePassword:" + e.getMessage(), e);
      }
    }
  }

  /**
   * Each message, including the last, is followed by a newline.
   */
  private void showErrors(final ArrayList<String> errorMessages) {
    final StringBuilder builder = new StringBuilder();
    final int count = errorMessages.size();
    for (int i = 0; i < count; i++) {
      final String dialogMessage = errorMessages.get(i);
      builder.append(dialogMessage).append("\n");
    }

    showNetworkDialog(builder.toString());
  }

  private void showNetworkDialog(final String _message) {
    final DialogBuilder dialogBuilder = new DialogBuilder(this);
    dialogBuilder.setMessage(_message);


    dialogBuilder.setNeutralButton(getString(R.string.general_close),
        new ChangePasswordDialogCloseListener(this));

    final Dialog dialog = dialogBuilder.create();
    dialog.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateContent(R.layout.base_change_password);

    oldPasswordField = (EditTextWithClear) findViewById(R.id.oldpassword);
    newPasswordField = (EditTextWithClear) findViewById(R.id.newpassword);
    retypePasswordField = (EditTextWithClear) findViewById(R.id.retypenewpassword);

    submitButton = (Button) findViewById(R.id.submit);

    settingsButton.setVisibility(View.GONE);
    homeButton = (ImageButton) findViewById(R.id.btn_home);
    ViewUtils.scaleView(homeButton);
    ViewUtils.scaleView(findViewById(R.id.preferences_title));
    findViewById(R.id.preferences_title).getLayoutParams().width = LayoutParams.FILL_PARENT;

    // Built once here and reused on every submit.
    final ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
    builder.setMessage(getString(R.string.changepassword_changing)).setNotCancelable();
    progressDialog = builder.build();

    submitButton.setOnClickListener(new ChangePasswordSubmitClickListener(this));

    homeButton.setOnClickListener(new ChangePasswordHomeClickListener(this));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected final void setupContent() {

  }

  @Override
  public final void onArrayReceived(final JSONArray jsonArray) {

  }

  @Override
  public final void onArrayUpdate(final JSONArray jsonArray) {

  }

}
