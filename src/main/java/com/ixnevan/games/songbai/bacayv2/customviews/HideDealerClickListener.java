/*
 * On click, sets the BaCay controls' dealer view to GONE, which takes it out of the layout, then
 * reports action code 310 with amount 0.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.View;

final class HideDealerClickListener implements View.OnClickListener {
    final GameActionControlsBaCay controls;

    HideDealerClickListener(GameActionControlsBaCay controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        controls.dealerView.setVisibility(View.GONE);
        controls.listener.onAction(310, 0L);
    }
}
