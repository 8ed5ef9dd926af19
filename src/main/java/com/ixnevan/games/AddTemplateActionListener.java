package com.ixnevan.games;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.customviews.TransparentDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Buttons of the add-template dialog. Cancel closes it. Accept stores the typed text as a chat
 * template of this game type (preference "pref_chat_template_" + game type, a JSON array of
 * strings) and opens the chat dialog again so the new button is listed. Add stores the template
 * too and sends it to the table at once, closing both dialogs. Empty text is not stored.
 */
final class AddTemplateActionListener implements View.OnClickListener {
    final GameActivity activity;
    final TransparentDialog templateDialog;
    final InputMethodManager inputManager;
    final Button acceptButton;
    final Button addButton;
    final EditTextWithClear templateEditor;
    final LinearLayout[] columns;
    final EditTextWithClear chatTextEditor;
    final Dialog parentDialog;

    AddTemplateActionListener(GameActivity activity, TransparentDialog templateDialog, InputMethodManager inputManager,
            Button acceptButton, Button addButton, EditTextWithClear templateEditor, LinearLayout[] columns,
            EditTextWithClear chatTextEditor, Dialog parentDialog) {
        this.activity = activity;
        this.templateDialog = templateDialog;
        this.inputManager = inputManager;
        this.acceptButton = acceptButton;
        this.addButton = addButton;
        this.templateEditor = templateEditor;
        this.columns = columns;
        this.chatTextEditor = chatTextEditor;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onClick(View v) {
        if (v != this.acceptButton && v != this.addButton) {
            this.templateDialog.dismiss();
            return;
        }
        String text = this.templateEditor.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        saveTemplate(text);
        this.templateDialog.dismiss();
        this.parentDialog.dismiss();
        if (v == this.addButton) {
            this.activity.sendChatMessage(text);
        } else {
            // The chat dialog is built again from the stored templates, the new one last.
            this.activity.showChatDialog();
        }
    }

    private void saveTemplate(String text) {
        String key = "pref_chat_template_" + this.activity.gameType;
        JSONArray templates;
        try {
            templates = new JSONArray(this.activity.prefs.getString(key, "[]"));
        } catch (JSONException e) {
            templates = new JSONArray();
        }
        templates.put(text);
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putString(key, templates.toString());
        editor.commit();
    }
}
