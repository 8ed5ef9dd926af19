/*
 * Submit handler for the voucher screen. It trims the serial and validates it through the
 * activity. With errors it shows them; otherwise it opens a loading dialog and sends the supplier
 * title and serial through AccountApi, and the activity's callback receives the reply.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

final class VoucherSubmitClickListener implements View.OnClickListener {
    final BuyChipByVoucherActivity activity;

    VoucherSubmitClickListener(final BuyChipByVoucherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Exceptions are logged here and not rethrown.
        try {
            final String serial = this.activity.serialRow.getText().toString().trim();
            final ArrayList< String > validationErrors = this.activity.validate(serial);
            if (validationErrors.size() > 0) {
                this.activity.showErrors(validationErrors);
            } else {
                this.activity.showLoadingDialog(true);
                AccountApi.sendStringPair(this.activity.supplierData.title, serial, this.activity.callback);
            }
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), "Error:" + e.getMessage(), e);
        }
    }
}
