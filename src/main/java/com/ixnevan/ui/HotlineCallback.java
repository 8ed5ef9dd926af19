package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;

final class HotlineCallback implements DownloadCallback {
    HotlineCallback(BuyChipSelectCardProviderActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onSuccess(byte[] result) {
        activity.showLoadingDialog(false);
        // Bytes are decoded with the platform default charset and shown as is.
        String hotline = new String(result);
        activity.showMessageOnly(hotline);
    }

    @Override
    public void onFailure() {
        activity.showLoadingDialog(false);
        activity.showMessageOnly(activity.getString(R.string.error_get_hotline));
    }
    
    final BuyChipSelectCardProviderActivity activity;
}
