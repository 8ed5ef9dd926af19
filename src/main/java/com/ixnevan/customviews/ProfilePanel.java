package com.ixnevan.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.object.ImageCache;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;

/**
 * The player's header panel of the home and lobby screens: round avatar and name. A click on it
 * opens the full profile.
 */
public class ProfilePanel extends RelativeLayout {
	/** Avatar updates from the image cache are posted here. */
	Handler handler;
	ImageView avatarView;
	private TextView nameView;
	private View vipBadge;

	public ProfilePanel(Context context) {
		super(context);
	}

	public ProfilePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the panel's content; call once before bindUser.
	 */
	public final void initialize() {
		handler = new Handler();
		inflate(getContext(), R.layout.view_profile_panel, this);
		avatarView = (ImageView) findViewById(R.id.profile_avatar);
		nameView = (TextView) findViewById(R.id.profile_name);
		vipBadge = findViewById(R.id.profile_vip);
	}

	/**
	 * Shows the user's name and avatar. An avatar not cached yet comes later through AvatarObserver;
	 * until then, and without an avatar, the default one is shown.
	 */
	public final void bindUser(SyncRecord user) {
		nameView.setText(user.name);
		Bitmap avatar = null;
		if (user.value != null && user.value.length() > 0) {
			avatar = ImageCache.getInstance().fetchBitmap(new AvatarObserver(this), user.value);
		}
		if (avatar != null) {
			avatarView.setImageBitmap(roundBitmap(avatar));
		} else {
			avatarView.setImageResource(R.drawable.avatar2014_default);
		}
	}

	/**
	 * Shows or hides the VIP look; with animate the change fades in.
	 */
	public final void setVip(Boolean isVip, boolean animate) {
		boolean vip = isVip != null && isVip.booleanValue();
		setBackgroundResource(vip ? R.drawable.bg_profile_panel_vip : R.drawable.bg_profile_panel);
		vipBadge.setVisibility(vip ? View.VISIBLE : View.GONE);
		if (animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
			fadeIn.setDuration(400L);
			startAnimation(fadeIn);
		}
	}

	/**
	 * A round copy of the bitmap, cut from its centre at the shorter side's length.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (bitmap.getWidth() != bitmap.getHeight()) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
