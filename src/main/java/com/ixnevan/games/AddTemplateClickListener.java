package com.ixnevan.games;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.customviews.EditTextWithClear;

/**
 * The last button of the template list opens the dialog that adds a chat template.
 */
final class AddTemplateClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Dialog dialog;
    final LinearLayout[] columns;
    final EditTextWithClear editor;

    AddTemplateClickListener(GameActivity activity, Dialog dialog, LinearLayout[] columns, EditTextWithClear editor) {
        this.activity = activity;
        this.dialog = dialog;
        this.columns = columns;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showAddTemplateDialog(this.dialog, this.columns, this.editor);
    }
}
