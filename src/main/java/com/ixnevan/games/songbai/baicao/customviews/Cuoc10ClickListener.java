/*
 * Checkbox handler for the Cuoc10 control. It reports action 7 with amount 0 when checked, 8 when
 * unchecked.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.view.View;

final class Cuoc10ClickListener implements android.view.View.OnClickListener {
    final GameActionControlsBaiCao controls;

    Cuoc10ClickListener(GameActionControlsBaiCao controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        if (controls.cuoc10Check.isChecked()) {
            controls.listener.onAction(7, 0L);
        } else {
            controls.listener.onAction(8, 0L);
        }
    }
}
