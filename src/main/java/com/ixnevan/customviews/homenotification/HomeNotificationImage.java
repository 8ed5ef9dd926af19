package com.ixnevan.customviews.homenotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnevan.object.Announcement;
import com.ixnevan.object.ImageCache;

/**
 * An announcement shown as its banner image, fetched through the image cache.
 */
public class HomeNotificationImage extends ImageView implements HomeNotificationItem {
	final Handler handler = new Handler();

	public HomeNotificationImage(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
	}

	public HomeNotificationImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
	}

	@Override
	public final void setNotification(Announcement notification) {
		// A bitmap not cached yet arrives later through the observer.
		Bitmap bitmap = ImageCache.getInstance().fetchBitmap(new BannerObserver(this), notification.getImage());
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}

	@Override
	public final void startNotification(NotificationHost host) {
		clearAnimation();
		host.showNotificationView(this);
	}
}
