package com.ixnevan.customviews.game;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.object.ShopItem;
import com.ixnevan.utils.Logger;

/**
 * End of a gift's flight: the flying picture is taken off the overlay (posted, not inside the
 * animation callback) and the gift is shown on the receiver's seat.
 */
final class GiftAnimationListener implements Animation.AnimationListener, Runnable {
	final GameGiftController controller;
	final SeatGeneral receiver;
	final ShopItem giftItem;
	final WindowManager windowManager;
	final int[] endLocation;
	final ImageView giftView;

	GiftAnimationListener(GameGiftController controller, SeatGeneral receiver, ShopItem giftItem,
			WindowManager windowManager, int[] endLocation, ImageView giftView) {
		this.controller = controller;
		this.receiver = receiver;
		this.giftItem = giftItem;
		this.windowManager = windowManager;
		this.endLocation = endLocation;
		this.giftView = giftView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Logger.log("GameGiftController_JDOE", "endlocs:" + this.endLocation[0] + ":" + this.endLocation[1]);
		this.controller.handler.post(this);
	}

	@Override
	public final void run() {
		this.giftView.clearAnimation();
		this.controller.removeView(this.giftView);
		this.receiver.setGiftItem(this.giftItem, this.windowManager);
	}
}
