package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixnevan.games.songbai.phom.drag.DragController;

/**
 * Layer over the player's seat that carries the card being dragged: while a drag runs it takes
 * the touches and hands them to the DragController.
 */
public class DragLayer extends FrameLayout {

	private DragController dragController;

	public DragLayer(Context context) {
		super(context);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setDragController(DragController controller) {
		this.dragController = controller;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragController != null && dragController.isDragging();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragController == null || !dragController.isDragging()) {
			return super.onTouchEvent(ev);
		}
		return dragController.onTouchEvent(ev);
	}
}
