/*
 * Voucher purchase form: it inflates the card-info layout into the base content stub, titles the
 * screen from the supplier product passed in the intent extras, and wires submit and close
 * buttons. A submit goes through validate, which collects error messages for the entered serial,
 * and showErrors joins those messages into one dialog.
 */
package com.ixnevan.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.FillCardInfoRow;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fill supplier card info screen.
 */
public class BuyChipByVoucherActivity extends BaseActivityOutGame {
    FillCardInfoRow serialRow;
    private Button submitButton;
    private TextView titleView;
    private TextView detailView;
    private TextView messageView;
    private ScrollView formScroll;
    private ProgressBarChipSilver progressBar;

    /**
     * Read from the intent extras in onCreate; it stays null when the activity finishes for
     * missing extras.
     */
    SimpleProduct supplierData;
    ResponseCallback callback;

    @Override
    protected final void setupContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prepare
        inflateContent(R.layout.base_buychip_fillcardinfo);
        // These views belong to the inflated form, so they can only be found after inflateContent.
        submitButton = (Button) findViewById(R.id.submit);
        formScroll = (ScrollView) findViewById(R.id.buychip_form);
        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
        messageView = (TextView) findViewById(R.id.message);
        titleView = (TextView) findViewById(R.id.buychip_title);
        detailView = (TextView) findViewById(R.id.detail);
        ViewUtils.scaleView((View) titleView);
        titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (AppConfig.RESTRICTED) {
            detailView.setVisibility(View.GONE);
        }

        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // settingsButton is set by the base onCreate, which is why super.onCreate must run first.
        settingsButton.setVisibility(View.GONE);
        // The base class never looks up homeButton, so this screen finds it in its own layout.
        homeButton = (ImageButton) findViewById(R.id.btn_home);
        ViewUtils.scaleView(homeButton);

        // Load info
        Bundle extras = getIntent().getExtras();
        // finish() does not end onCreate, so the listeners and serial row below are still set up.
        if (extras == null) {
            finish();
        } else {
            supplierData = (SimpleProduct) extras.getSerializable("com.ixnevan.buychipfillcarddata.supplierdata");
            titleView.setText(supplierData.displayName);
            callback = new VoucherRequestCallback(this);
        }

        // Listen events
        submitButton.setOnClickListener(new VoucherSubmitClickListener(this));
        homeButton.setOnClickListener(new VoucherCloseClickListener(this));

        // Build UI
        serialRow = (FillCardInfoRow) findViewById(R.id.fill_card_info_row0);
        serialRow.setTitle(getString(R.string.buychip_voucher_serial));
    }

    @Override
    public final void onArrayUpdate(JSONArray raw) {
        // Do nothing
    }

    @Override
    public final void onArrayReceived(JSONArray raw) {
        // Do nothing
    }

    /** Returns the error messages for the entered serial. */
    ArrayList<String> validate(String serial) {
        Logger.debug("BaseActivityOutGame", "Validate:" + serial);
        ArrayList<String> errors = new ArrayList<>();
        // Only an empty serial is rejected, giving one error; any other serial yields an empty
        // list.
        if (serial.length() == 0) {
            errors.add(getString(R.string.buychipfillcard_serial_not_filled));
        }
        return errors;
    }

    /** Shows the given error messages, one per line, in a dialog. */
    void showErrors(ArrayList<String> errors) {
        DialogBuilder builder = new DialogBuilder(this);
        StringBuilder text = new StringBuilder();
        int size = errors.size();
        // Messages are joined with a newline and no trailing newline: ["a", "b"] becomes "a\nb",
        // and an empty list gives an empty message.
        for (int i = 0; i < size; i++) {
            text.append(errors.get(i));
            if (i < size - 1) {
                text.append("\n");
            }
        }
        builder.setMessage(text.toString());
        builder.setNeutralButton(getString(R.string.general_close), new VoucherDismissClickListener(this));
        builder.create().show();
    }

}
