/*
 * Shows a short-lived chat bubble or animated emoticon at a player's seat and keeps a running log
 * of chat entries. showChatMessage looks the message up in the emoticon registry to choose between
 * text and emoticon. It builds the view, with text bubbles coming from the subclass, adds it to
 * the wrapper from the inflated layout and fades it out after a delay. ChatAnimationEndListener is
 * given the view for when the fade ends.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.gif.GifImageView;
import com.ixnevan.games.customviews.emoticon.EmoticonRegistry;
import com.ixnevan.object.ChatEntry;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;

public abstract class GameChatController extends RelativeLayout {
    protected RelativeLayout wrapper;
    protected Handler handler = new Handler();
    /**
     * Log filled by addMessage. getMessages returns this same list, so callers see and can change
     * it.
     */
    protected ArrayList<ChatEntry> messages = new ArrayList<>();

    protected abstract ChatMessage createChatMessage(SeatGeneral seat, Display display);

    public GameChatController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView();
    }

    public GameChatController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.game_chatcontroller, this);
        wrapper = (RelativeLayout) findViewById(R.id.wrapper);
    }

    public final void showChatMessage(SeatGeneral seat, String message, Display display) {
        if (seat == null) {
            Logger.debug(this.getClass().getName(),
                    "Seat null @showChatMessage");
            return;
        }

        // Null and empty messages show nothing and play no sound.
        if (message == null || message.length() == 0) {
            return;
        }

        SoundManager.getInstance(this.getContext()).playSound(20);

        Logger.debug("View", message);

        Pair emotPair = EmoticonRegistry.getInstance().getEmoticon(message);

        View messageView = null;
        if (emotPair == null) {
            messageView = this.createChatMessage(seat, display);
            ((ChatMessage) messageView).setText(message);

            Logger.debug("View", "MESSAGE");
            ViewUtils.scaleTextView(((ChatMessage) messageView));
        } else {
            messageView = this.createEmotionView(seat);
            ((GifImageView) messageView).loadGifResource((Integer) emotPair.second);

            Logger.debug("View", "EMOTION");
        }

        // Skipped when the subclass returns a view that is already a child of the wrapper, because
        // adding a child that still has a parent throws.
        if (messageView.getParent() != this.wrapper) {
            this.wrapper.addView(messageView);
        }

        // The view stays opaque for ChatMessageDuration milliseconds, then fades to transparent
        // over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setStartOffset(this.getResources().getInteger(R.integer.ChatMessageDuration));
        animation.setAnimationListener(new ChatAnimationEndListener(this, messageView));

        messageView.startAnimation(animation);
    }

    /**
     * Centers a square emotion_size view on the seat by moving the top-left margin up and left by
     * half the size. For example, 64px at center (300, 200) gives margins (268, 168).
     */
    protected GifImageView createEmotionView(SeatGeneral seat) {
        int[] centerLocation = seat.getCenterLocation();

        LayoutParams params = new LayoutParams(
                ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.emotion_size),
                ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.emotion_size));
        centerLocation[0] -= (ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.emotion_size) >> 1);
        centerLocation[1] -= (ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.emotion_size) >> 1);

        GifImageView emotion = new GifImageView(this.getContext());
        params.setMargins(centerLocation[0], centerLocation[1], 0, 0);
        emotion.setLayoutParams(params);

        return emotion;
    }

    public final ArrayList<ChatEntry> getMessages() {
        return messages;
    }

    /**
     * Appends an entry of type 0 to the log; this call shows nothing on screen.
     */
    public final void addMessage(String name, String message) {
        ChatEntry entry = new ChatEntry();
        entry.message = message;
        entry.sender = name;
        entry.type = 0;
        this.messages.add(entry);
    }
}
