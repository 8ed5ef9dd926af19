package com.ixnevan.utils.camera.chooser;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app offered for a picture job (cropping): its name, its icon and the Intent that starts it.
 */
public final class CameraOption {
	public CharSequence label;
	public Drawable icon;
	public Intent intent;
}
