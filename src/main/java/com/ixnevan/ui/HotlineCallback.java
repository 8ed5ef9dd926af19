/*
 * Download callback for the hotline text. Both outcomes close the loading dialog first, then show
 * either the downloaded text or the error_get_hotline string.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;

final class HotlineCallback implements DownloadCallback {
    HotlineCallback(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onResponse(byte[] result) {
        activity.showLoadingDialog(false);
        // The bytes are decoded with the platform's default charset.
        String hotline = new String(result);
        activity.showMessage(hotline);
    }

    @Override
    public void onRequestError() {
        activity.showLoadingDialog(false);
        activity.showMessage(activity.getString(R.string.error_get_hotline));
    }
    
    final BuyChipSelectCardProviderActivity activity;
}
