/*
 * Submit handler for the card form. It reads the trimmed serial from row 0 and, when a second row
 * exists, the expiry from row 1, then validates both through BuyChipFillCardData. With errors it
 * shows them; otherwise it opens a loading dialog and sends the supplier title, serial and expiry
 * through AccountApi, and the form's sessionListener receives the reply.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.FillCardInfoRow;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

final class FillCardSubmitClickListener implements View.OnClickListener {
    final BuyChipFillCardData data;

    FillCardSubmitClickListener(final BuyChipFillCardData data) {
        super();
        this.data = data;
    }

    @Override
    public final void onClick(final View v)
    {
        // Any exception, such as an empty row list, is logged and not rethrown.
        try {
            final String serial = ((FillCardInfoRow) data.cardRows.get(0)).getText().toString().trim();
            String expiry = "";
            // The expiry row exists only on some card forms. Without it, expiry stays empty for
            // both validation and sending.
            if (data.cardRows.size() > 1) {
                expiry = ((FillCardInfoRow) data.cardRows.get(1)).getText().toString().trim();
            }
            final ArrayList< String > validationErrors = BuyChipFillCardData.validateCardInput(data, serial, expiry);
            if (validationErrors.size() > 0) {
                BuyChipFillCardData.showErrorDialog(data, validationErrors);
            } else {
                data.showLoadingDialog(true);
                AccountApi.sendStringTriple(data.supplierData.title, serial, expiry, data.sessionListener);
            }
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), "Error:" + e.getMessage(), e);
        }
    }
}
