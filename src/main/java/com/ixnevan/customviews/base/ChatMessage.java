/*
 * Builds a small black chat bubble whose background drawable is picked from a numeric position
 * code, so a caller can attach a message to a seat with a matching bubble shape.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixnevan.customviews.AutoMarqueeTextView;
import com.ixnevan.ui.R;

public class ChatMessage extends AutoMarqueeTextView{
    /**
     * Position code set only by the int constructor; the two attribute-set constructors leave it
     * at 0 and apply neither the background nor the text size and colour below.
     */
    private int position;

    public ChatMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessage(int position, Context context) {
        super(context);
        this.position = position;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        setTextColor(Color.BLACK);

        // Codes 0–2 use the bottom-edge drawables, 3–5 top-edge, 6–8 left-edge and 9–11
        // right-edge; any other code sets no background at all.
        switch (this.position) {
            case 0:
                this.setBackgroundResource(R.drawable.chat_bottom_center);
                break;
            case 1:
                this.setBackgroundResource(R.drawable.chat_bottom_left);
                break;
            case 2:
                this.setBackgroundResource(R.drawable.chat_bottom_right);
                break;
            case 3:
                this.setBackgroundResource(R.drawable.chat_top_center);
                break;
            case 4:
                this.setBackgroundResource(R.drawable.chat_top_left);
                break;
            case 5:
                this.setBackgroundResource(R.drawable.chat_top_right);
                break;
            case 6:
                this.setBackgroundResource(R.drawable.chat_left_center);
                break;
            case 7:
                this.setBackgroundResource(R.drawable.chat_left_top);
                break;
            case 8:
                this.setBackgroundResource(R.drawable.chat_left_bottom);
                break;
            case 9:
                this.setBackgroundResource(R.drawable.chat_right_center);
                break;
            case 10:
                this.setBackgroundResource(R.drawable.chat_right_top);
                break;
            case 11:
                this.setBackgroundResource(R.drawable.chat_right_bottom);
                break;
        }
    }
}
