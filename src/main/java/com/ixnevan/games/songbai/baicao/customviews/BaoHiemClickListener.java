/*
 * Checkbox handler for the BaoHiem control. It sends action 10 when the box is checked and 11 when
 * it is unchecked, both with amount 0.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class BaoHiemClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    BaoHiemClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        if (controls.baoHiemCheck.isChecked()) {
            controls.listener.onAction(10, 0L);
        } else {
            controls.listener.onAction(11, 0L);
        }
    }
}
