package com.ixnevan.customviews.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.GameActivity;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.ShopItem;
import com.ixnevan.ui.R;

/**
 * Starts a gift's flight from the sender's seat to the receiver's: the gift's picture when it is
 * already cached, the default gift picture otherwise.
 */
final class GiftSendTask implements Runnable {
	final GameGiftController controller;
	final ShopItem giftItem;
	final WindowManager windowManager;
	final GameActivity context;
	final SeatGeneral receiver;
	final SeatGeneral sender;
	final ImageView giftView;

	GiftSendTask(GameGiftController controller, ShopItem giftItem, WindowManager windowManager,
			GameActivity context, SeatGeneral receiver, SeatGeneral sender, ImageView giftView) {
		this.controller = controller;
		this.giftItem = giftItem;
		this.windowManager = windowManager;
		this.context = context;
		this.receiver = receiver;
		this.sender = sender;
		this.giftView = giftView;
	}

	@Override
	public final void run() {
		Bitmap gift = null;
		String url = this.giftItem.getImageUrl(this.windowManager);
		if (url != null && url.length() > 0) {
			gift = ImageCache.getInstance().findHashedBitmap(url);
		}
		if (gift == null) {
			gift = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gamegift);
		}
		this.controller.animateGift(gift, this.sender, this.receiver, this.giftView, this.giftItem,
				this.windowManager);
	}
}
