/*
 * Click handler for the sell-dealer button. It reports action 9 with amount 0 and, unlike the
 * bet-step listeners, leaves the button enabled.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class SellDealerClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    SellDealerClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.listener.onAction(9, 0L);
    }
}
