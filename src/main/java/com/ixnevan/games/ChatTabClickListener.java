package com.ixnevan.games;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.ixnevan.games.customviews.EmotionView;

/**
 * The three tabs of the chat dialog: templates, history (reloaded on each visit) and emoticons.
 * The chosen tab is selected and its page slides in.
 */
final class ChatTabClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Button actionButton;
    final Button historyButton;
    final Button emotionButton;
    final ScrollView templateBody;
    final EmotionView emotionView;

    ChatTabClickListener(GameActivity activity, Button actionButton, Button historyButton, Button emotionButton,
            ScrollView templateBody, EmotionView emotionView) {
        this.activity = activity;
        this.actionButton = actionButton;
        this.historyButton = historyButton;
        this.emotionButton = emotionButton;
        this.templateBody = templateBody;
        this.emotionView = emotionView;
    }

    @Override
    public final void onClick(View v) {
        View page;
        if (v == this.historyButton) {
            page = this.activity.chatHistoryScroll;
            this.activity.loadChatHistory(this.activity.chatHistoryScroll, this.activity.chatController.getMessages());
        } else if (v == this.emotionButton) {
            page = this.emotionView;
        } else {
            page = this.templateBody;
        }
        this.actionButton.setSelected(v == this.actionButton);
        this.historyButton.setSelected(v == this.historyButton);
        this.emotionButton.setSelected(v == this.emotionButton);
        View current = this.activity.currentView;
        if (current == page) {
            return;
        }
        if (current == null) {
            page.setVisibility(View.VISIBLE);
            this.activity.currentView = page;
        } else {
            this.activity.switchView(current, page);
        }
    }
}
