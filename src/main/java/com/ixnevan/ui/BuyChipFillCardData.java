/*
 * Shows the top-up card form for the product passed in the launching intent. onCreate asks the
 * server for that product's form and hides the form behind a loading message, and showCardRows
 * later reveals the card-id row and, when the server asks for it, the serial row. The rows it adds
 * to cardRows are what validateCardInput checks. The static helpers take the activity as a
 * parameter, so listener objects can build dialogs and validate input without holding private
 * state.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.FillCardInfoRow;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Màn hình nhập thông tin thẻ điện thoại.
 *
 */
public class BuyChipFillCardData extends BaseActivityOutGame {

  private Button submitButton;
  private ScrollView formScroll;
  private TextView messageView;
  private ProgressBarChipSilver progressBar;
  private TextView detailView;
  private TextView titleView;
  /**
   * Rows added by showCardRows. Row 0 (card id) is always added first, so a size above one means
   * the serial row was added too.
   */
  ArrayList<FillCardInfoRow> cardRows = new ArrayList<FillCardInfoRow>();
  
  /**
   * Null when the intent has no extras; the form request below is then skipped.
   */
  SimpleProduct supplierData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateContent(R.layout.base_buychip_fillcardinfo);

    submitButton = (Button) findViewById(R.id.submit);

    formScroll = (ScrollView) findViewById(R.id.buychip_form);
    messageView = (TextView) findViewById(R.id.message);
    progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
    detailView = (TextView) findViewById(R.id.detail);
    titleView = (TextView) findViewById(R.id.buychip_title);
    ViewUtils.scaleView(titleView);
    titleView.getLayoutParams().width = LayoutParams.FILL_PARENT;

    // Only the visibility changes; showCardRows still writes text into this view.
    if (AppConfig.playStoreBuild){
      detailView.setVisibility(View.GONE);
    }

    settingsButton.setVisibility(View.GONE);
    homeButton = (ImageButton) findViewById(R.id.btn_home);
    ViewUtils.scaleView(homeButton);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    // finish() does not return from onCreate: the listeners below are still attached, and
    // supplierData stays null, so the request block is skipped.
    if (extras == null) {
      finish();
    } else {
      // The key has to match the one the launching screen used with putExtra, or getSerializable
      // returns null.
      supplierData = (SimpleProduct) extras
          .getSerializable("com.ixnevan.buychipfillcarddata.supplierdata");
      titleView.setText(supplierData.displayName);
    }

    submitButton.setOnClickListener(new FillCardSubmitClickListener(this));
    homeButton.setOnClickListener(new FillCardCloseClickListener(this));

    if (supplierData != null) {
      try {
        // The loading state is set only after the send returns; if it throws JSONException, these
        // visibility changes are skipped and the form keeps its layout defaults.
        AccountApi.sendStringInt(sessionListener, supplierData.title, supplierData.amount);
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.buychip_loading_form));
        formScroll.setVisibility(View.GONE);
      } catch (JSONException e) {
        Logger.error(this.getClass().getName(), "Error@getForm:" + e.getMessage(), e);
      }
    }
  }

  @Override
  protected final void setupContent() {
    // Replaces the product display name set in onCreate with a fixed title whenever this runs
    // after it.
    titleView.setText(R.string.buychip_fillcardinfo_title);
    submitButton.setText(R.string.buychip_fillcardinfo_submit);
  }

  @Override
  public final void onSocketMessage(final ServerResponse response) throws JSONException {
    super.onSocketMessage(response);

    // Only a task is posted here, so the view changes happen on mainHandler's thread and not on
    // the thread that delivered the response.
    mainHandler.post(new FillCardResponseTask(this, response));
  }

  /**
   * A reply with an "error" key shows the error text. Otherwise "ok" holds an array whose index 0
   * is the detail text and whose index 1 is a boolean that asks for the serial row.
   */
  protected final void showCardRows(ServerResponse _response) throws JSONException {
    progressBar.setVisibility(View.GONE);

    if (_response.has("error")) {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(getString(R.string.buychip_loading_form_error));
      // The form is shown even on error, so the user still sees the fields.
      formScroll.setVisibility(View.VISIBLE);
    } else {
      messageView.setVisibility(View.GONE);
      formScroll.setVisibility(View.VISIBLE);

      final JSONArray jsonArray = _response.getJSONArray("ok");
      FillCardInfoRow cardIdRow = (FillCardInfoRow) findViewById(R.id.fill_card_info_row0);
      cardIdRow.setTitle(getString(R.string.buychip_cardid));
      cardRows.add(cardIdRow);
      // getBoolean throws JSONException if index 1 is missing or is not a boolean, and the
      // exception propagates to the caller.
      if (jsonArray.getBoolean(1) == true) {
        FillCardInfoRow cardSerialRow = (FillCardInfoRow) findViewById(R.id.fill_card_info_row1);
        cardSerialRow.setTitle("Series");
        cardRows.add(cardSerialRow);
        cardSerialRow.setVisibility(View.VISIBLE);
      }
      detailView.setText(jsonArray.getString(0));
    }
  }

  @Override
  public final void onArrayReceived(final JSONArray jsonArray) {

  }

  /**
   * Takes index 0 of "ok" as the message and posts it in a dialog task once the loading dialog is
   * hidden and notifications are refreshed.
   */
  protected final void onFormReceived(final ServerResponse response) throws JSONException {
    showLoadingDialog(false);

    final JSONArray jsonArray = response.getJSONArray("ok");
    final String message = jsonArray.getString(0);

    refreshNotifications();

    mainHandler.post(new FillCardErrorDialogTask(this, message));
  }

  @Override
  public final void onArrayUpdate(final JSONArray jsonArray) {

  }

  @Override
  public final void postMessage(String _message, int _color) {
    // The loading dialog is dismissed first so it does not stay over the posted message.
    showLoadingDialog(false);
    super.postMessage(_message, _color);
  }

  /**
   * Only builds the dialog; the caller must call show(). "Close" and "Continue" get separate
   * listeners.
   */
  static Dialog createConfirmDialog(BuyChipFillCardData activity, String message) {
    final DialogBuilder dialogBuilder = new DialogBuilder(activity);
    dialogBuilder.setMessage(message);
    dialogBuilder.setNegativeButton(activity.getString(R.string.general_close),
        new FillCardSuccessDismissListener(activity));
    dialogBuilder.setPositiveButton(activity.getString(R.string.general_continue),
        new FillCardResetClickListener(activity));
    return dialogBuilder.create();
  }

  /**
   * An empty result means the input is valid. Both strings must be non-null, because length() is
   * called while logging. Example: cardId "123" and serial "" give no errors with one row, and one
   * serial error with two rows.
   */
  static ArrayList<String> validateCardInput(BuyChipFillCardData activity, String cardId,
      String serial) {
    Logger.debug("BaseActivityOutGame", "Validate:" + cardId.length() + ":" + serial.length());
    final ArrayList<String> errorMessages = new ArrayList<String>();
    if (cardId.length() == 0) {
      errorMessages.add(activity.getString(R.string.buychipfillcard_cardid_not_filled));
    }
    // The serial is only required when the form shows its row.
    if (activity.cardRows.size() > 1 && serial.length() == 0) {
      errorMessages.add(activity.getString(R.string.buychipfillcard_serial_not_filled));
    }
    return errorMessages;
  }

  /**
   * Messages are joined with newlines and no trailing newline, so ["A","B"] becomes "A\nB". The
   * dialog is shown at once.
   */
  static void showErrorDialog(BuyChipFillCardData activity, ArrayList<String> errorMessages) {
    final DialogBuilder dialogBuilder = new DialogBuilder(activity);
    final StringBuilder builder = new StringBuilder();
    final int count = errorMessages.size();
    for (int i = 0; i < count; i++) {
      builder.append(errorMessages.get(i));
      if (i < count - 1) {
        builder.append("\n");
      }
    }
    dialogBuilder.setMessage(builder.toString());
    dialogBuilder.setNeutralButton(activity.getString(R.string.general_close),
        new FillCardDismissClickListener(activity));
    dialogBuilder.create().show();
  }
}
