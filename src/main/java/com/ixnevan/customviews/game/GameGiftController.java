/*
 * Layout that animates a gift image between two seats. sendGift builds a square image view and
 * posts a GiftSendTask to the handler. animateGift then sets the bitmap, centres the start and end
 * points on it, and slides the view over 500 ms with a GiftAnimationListener attached.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.GameActivity;
import com.ixnevan.object.ShopItem;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameGiftController extends RelativeLayout {
	/**
	 * Bound to the looper of the thread that constructs the view, so posted tasks run on that
	 * thread.
	 */
	Handler handler = new Handler();

	public GameGiftController(Context context) {
		super(context);
	}
	
	public GameGiftController(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public GameGiftController(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
	}

	protected final void animateGift(Bitmap gift, SeatGeneral seat1,
			SeatGeneral seat2, ImageView imageView, ShopItem giftItem,
			WindowManager windowManager) {

		imageView.setImageBitmap(gift);
		AnimationSet animationSet = new AnimationSet(false);
		int[] startloc = seat1.getGiftLocation();
		int[] endloc = seat2.getGiftLocation();

		Logger.log("GameGiftController_JDOE",
				"startlocs:" + startloc[0] + ":" + startloc[1]);
		// Half the bitmap size is subtracted so the image's centre, not its corner, lands on each
		// seat point, e.g. a start of 300, 200 with a 60 by 40 bitmap becomes 270, 180.
		int bmwidth = gift.getWidth() / 2;
		int bmheight = gift.getHeight() / 2;
		Logger.log("GameGiftController_JDOE", "bmwidth:" + bmwidth + " bmheight:"
				+ bmheight);
		// Adjusts the arrays returned by getGiftLocation in place.
		startloc[0] -= bmwidth;
		startloc[1] -= bmheight;
		endloc[0] -= bmwidth;
		endloc[1] -= bmheight;
		TranslateAnimation translateAnimation = new TranslateAnimation(
				startloc[0], endloc[0], startloc[1], endloc[1]);
		translateAnimation.setDuration(500L);
		animationSet.addAnimation(translateAnimation);
		animationSet.setAnimationListener(new GiftAnimationListener(this,
				seat2, giftItem, windowManager, endloc, imageView));
		// The view is added before the animation starts so the translation has a parent to draw
		// in.
		addView(imageView);
		imageView.startAnimation(animationSet);

	}

	public final void sendGift(SeatGeneral seat1, SeatGeneral seat2,
			ShopItem giftItem, WindowManager windowManager, GameActivity context) {

		ImageView gift = new ImageView(this.getContext());
		gift.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(
				getContext(), R.dimen.gift_cangkulan_size), ViewUtils.getDimensionPixelSize(
				getContext(), R.dimen.gift_cangkulan_size)));

		// The task receives the receiving seat before the sending one.
		handler.post(new GiftSendTask(this, giftItem, windowManager, context,
				seat2, seat1, gift));
	}
}
