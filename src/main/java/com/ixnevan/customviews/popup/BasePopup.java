package com.ixnevan.customviews.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: one PopupWindow holding rootView, closed by a touch outside it.
 * Subclasses build rootView, hand it to asyncInit and place the window themselves.
 */
public class BasePopup {
	protected final Context context;
	protected final PopupWindow window;
	protected final WindowManager windowManager;
	/** Content of the window, set through asyncInit. */
	protected View rootView;
	/** Window background; null leaves the subclass to pick one when showing. */
	protected Drawable background;

	public BasePopup(Context context) {
		this.context = context;
		window = new PopupWindow(context);
		window.setTouchInterceptor(new OutsideTouchDismiss(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Makes view the content of the window.
	 */
	protected void asyncInit(View view) {
		rootView = view;
		window.setContentView(view);
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void dismiss() {
		window.dismiss();
	}

	/**
	 * Dismisses the popup on a touch outside its window and lets the window handle the rest.
	 */
	static final class OutsideTouchDismiss implements View.OnTouchListener {
		final BasePopup popup;

		OutsideTouchDismiss(BasePopup popup) {
			this.popup = popup;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				popup.dismiss();
				return true;
			}
			return false;
		}
	}
}
