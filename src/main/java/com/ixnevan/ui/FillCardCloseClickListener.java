/*
 * On a tap, closes the card form by finishing it with result -1 (RESULT_OK), so the caller
 * receives a success result.
 */
package com.ixnevan.ui;

import android.view.View;

final class FillCardCloseClickListener implements View.OnClickListener {
    final BuyChipFillCardData data;

    FillCardCloseClickListener(final BuyChipFillCardData data) {
        super();
        this.data = data;
    }

    @Override
    public final void onClick(final View v) {
        data.setResult(-1);
        data.finish();
    }
}
