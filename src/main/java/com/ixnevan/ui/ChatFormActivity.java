/*
 * Shows a chat log and returns the user's typed message to the caller as the activity result.
 * onCreate replays any ChatLog and single ChatEntry from the intent extras into the console,
 * prefills the input, and registers chatReceiver for incoming chat broadcasts. Sending puts the
 * trimmed text into the result intent, or sets RESULT_CANCELED when the text is empty, and closes
 * the screen.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.object.ChatEntry;
import com.ixnevan.object.ChatLog;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

/**
 * Màn hình hiển thị chat.
 *
 */
public class ChatFormActivity extends Activity {
  private TextView consoleView;
  EditTextWithClear messageInput;
  private Button sendButton;

  /**
   * Registered in onCreate only when the launching intent has extras; onDestroy unregisters it
   * unconditionally.
   */
  private BroadcastReceiver chatReceiver = new ChatMessageReceiver(this);

  /**
   * Null entries are skipped. Type 0 shows the sender in yellow, type 1 shows "console:" in white,
   * and other types get an empty tag and color. Tag and text are HTML-escaped, and ": " is
   * appended to the tag, so type 1 shows "console::".
   */
  final void logToConsole(ChatEntry message) {
    if (message == null) {
      Logger.debug("ChatFormActivity_JDOE", "logToChatConsole: message is null");
      return;
    }
    String tag = "";
    String tagColor = "";
    switch (message.type) {
      case 0:
        tag = message.sender;
        tagColor = "#ffff00";
        break;
      case 1:
        tag = "console:";
        tagColor = "#ffffff";
        break;
    }

    CharSequence string =
        Html.fromHtml(
                "<br /><font color=\"" + tagColor + "\">"
                    + TextUtils.htmlEncode(String.valueOf(tag)) + ": </font>"
                    + "<font color=\"#FFFFFF\">"
                    + TextUtils.htmlEncode(String.valueOf(message.message)) + "</font>");
    consoleView.append(string);
  }

  /**
   * Example: "  hi " returns "hi" with RESULT_OK, and whitespace-only text returns
   * RESULT_CANCELED. finish() already sets the bottom-out animation, which is set again here.
   */
  static void sendMessage(ChatFormActivity activity) {
    final String message = activity.messageInput.getText().toString().trim();
    if (!message.equals("")) {
      final Intent intent = new Intent();
      intent.putExtra("com.ixnevan8.chatform.send_message", message);
      activity.setResult(RESULT_OK, intent);
    } else {
      activity.setResult(RESULT_CANCELED);
    }
    activity.finish();
    activity.overridePendingTransition(0, R.anim.push_bottom_out);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.push_bottom_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.base_chatform);

    consoleView = (TextView) findViewById(R.id.chatform_console);
    messageInput = (EditTextWithClear) findViewById(R.id.chatform_message);
    sendButton = (Button) findViewById(R.id.chatform_send);
    messageInput.setSendAction();
    messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));

    sendButton.setOnClickListener(new ChatSendClickListener(this));

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    if (extras != null) {
      // The history is replayed first and the scroll is posted, so it runs after the appended text
      // is laid out.
      if (extras.containsKey("com.ixnevan8.chatform.all_message")) {
        ArrayList<ChatEntry> messages =
            ((ChatLog) extras.getSerializable(
                "com.ixnevan8.chatform.all_message")).messages;
        if (messages == null) {
          Logger.debug("ChatFormActivity_JDOE", "logToChatConsole: messages null");
        } else {
          int count = messages.size();
          for (int i = 0; i < count; i++) {
            logToConsole(messages.get(i));
          }
          ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
          scrollView.post(new ChatScrollTask(this,
              scrollView));
        }

      }
      // A single received entry is appended after any replayed history.
      if (extras.containsKey("com.ixnevan8.chatform.receive")) {
        ChatEntry msg =
            (ChatEntry) extras
                .getSerializable("com.ixnevan8.chatform.receive");
        logToConsole(msg);
      }

      // Prefills the input without sending anything.
      if (extras.containsKey("com.ixnevan8.chatform.pretext")) {
        String text = extras.getString("com.ixnevan8.chatform.pretext");
        messageInput.setText(text);
      }

      registerReceiver(chatReceiver,
          new IntentFilter("com.ixnevan8.chatform.action.receive_chat_message"));
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(chatReceiver);
  }

}
