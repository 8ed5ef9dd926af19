/*
 * Detects long horizontal swipes over its children by watching touch events before they reach the
 * children. The down event records raw screen coordinates, and an up or cancel event compares the
 * horizontal distance with a dimension-based threshold. The layout takes over the gesture only
 * when the distance is past the threshold and a SeatCallback is set.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

public class SwypeLinearLayout extends LinearLayout {

	/**
	 * -1 means no down event has been recorded; the up and cancel handling needs both values set.
	 */
	private float startX = -1;
	private float startY = -1;
	
	/**
	 * Minimum horizontal distance in pixels for a movement to count as a swipe.
	 */
	private final int swipeThreshold = getResources().getDimensionPixelOffset(R.dimen.dimen192);

	private SeatCallback swipeListener;

	public SwypeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SwypeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwypeLinearLayout(Context context) {
		super(context);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so the distance does not depend on this
                // layout's own position.
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP: 
            case MotionEvent.ACTION_CANCEL:
                if(startX != -1 && startY != -1){
                    float endX = ev.getRawX();
                    float endY = ev.getRawY();
                    // A positive offset means the finger moved left. For example, a start x of 500
                    // and an end x of 200 give 300, a right-to-left swipe if 300 is above the
                    // threshold.
                    float offsetX = startX - endX;
                    float offsetY = startY - endY;
                    // Cleared before any decision so the next gesture needs a new down event.
                    startX = -1;
                    startY = -1;
                    if(Math.abs(offsetX) > swipeThreshold){
                        if(offsetX < 0){
                        	Logger.debug("SwypeLinearLayout", "Swipe Left to Right");
                        	if(this.swipeListener != null){
                        		SeatCallback listener = this.swipeListener;
                        		return true;
                        	}
                        }else if(offsetX > 0){
                        	Logger.debug("SwypeLinearLayout", "Swipe Right to Left");
                        	if(this.swipeListener != null){
                        		SeatCallback listener = this.swipeListener;
                        		return true;
                        	}
                        }
                    }
                }
                break;
        }

        // Short moves, taps and other actions fall back to LinearLayout's default intercept
        // result.
        return super.onInterceptTouchEvent(ev);
    }	
}
