/*
 * Base panel for a game's action controls: a subclass gives a layout resource, or 0 to read it
 * from the style, and the constructor inflates it into this view and then calls the subclass hooks
 * to find children and wire listeners. Actions are passed on through the public listener, and a
 * flag lets the panel take touches away from its children.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.Logger;

public abstract class GameActionControls extends RelativeLayout {
    public ActionListener listener;
    private boolean interceptTouch = false;

    public GameActionControls(Context context) {
        super(context);
    }

    public GameActionControls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameActionControls(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the layoutId constructors inflate anything. Any failure is logged and not rethrown,
     * including a zero id that the style also leaves unset, so the panel can end up empty.
     */
    public GameActionControls(int layoutId, Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            if (layoutId == 0) {
                layoutId = resolveStyleRes(attrs, 0);
            }

            inflateLayout(layoutId);
        } catch (Exception e) {
            Logger.error(
                    this.getClass().getName(),
                    "Error@GameActionControls:" + e.getMessage(),
                    e);
        }
    }

    public GameActionControls(int layoutId, Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        try {
            if (layoutId == 0) {
                layoutId = resolveStyleRes(attrs, defStyle);
            }

            inflateLayout(layoutId);
        } catch (Exception e) {
            Logger.error(
                    this.getClass().getName(),
                    "Error@GameActionControls:" + e.getMessage(),
                    e);
        }
    }

    /**
     * Reads the first attribute of StyleableAttrs.attrIdsE from the XML attributes or defStyle,
     * giving 0 when it is absent; the TypedArray must be recycled after every
     * obtainStyledAttributes call.
     */
    private int resolveStyleRes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.attrIdsE, defStyle, 0);
        int ret = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return ret;
    }

    private void inflateLayout(int layoutId) {
        this.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);

        // These hooks run before the subclass constructor body, so subclass fields with
        // initializers are reset after they return.
        initViews();
        setupListeners();
    }

    protected abstract void initViews();

    protected abstract void setupListeners();

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public abstract void setMode(int mode);

    final public void setInterceptTouch(boolean mIntercepts) {
        interceptTouch = mIntercepts;
    }

    /**
     * When true, every touch goes to this layout's own onTouchEvent instead of the child controls.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }
}
