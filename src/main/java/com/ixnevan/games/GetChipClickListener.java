package com.ixnevan.games;

import android.view.View;
import android.content.Intent;

import com.ixnevan.ui.BuyChipSelectCardProviderActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;

/**
 * The get-chips button opens the chip purchase screen; its result (request 10000) refreshes
 * the balance.
 */
final class GetChipClickListener implements View.OnClickListener {
    final GameActivity activity;

    GetChipClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.vipMode) {
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(),
                BuyChipSelectCardProviderActivity.class), 10000);
        this.activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
    }
}
