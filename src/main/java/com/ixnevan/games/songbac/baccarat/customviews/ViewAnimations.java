/*
 * Builds the slide-and-fade animations that bring a view in and take it out. The show animation
 * moves the view up 14 dp into place while fading in over one second. The hide animation waits 1.5
 * seconds, then moves the view 14 dp down while fading out over half a second, so it ends two
 * seconds after starting.
 */
package com.ixnevan.games.songbac.baccarat.customviews;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.ixnevan.utils.ViewUtils;

///////////////////////////////////////////////////////////
// View Animations
///////////////////////////////////////////////////////////

final class ViewAnimations
{
	public static AnimationSet createShowAnimation(Context context)
	{
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0 + ViewUtils.dpToPixels(context, 14),
				Animation.ABSOLUTE, 0.0f));
		animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		// A duration set on the set applies to both child animations.
		animationSet.setDuration(1000L);
		return animationSet;
	}

	public static AnimationSet createHideAnimation(Context context)
	{
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new TranslateAnimation(
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0
						+ ViewUtils.dpToPixels(context, 14)));
		animationSet.addAnimation(new AlphaAnimation(1.0F, 0.0F));
		animationSet.setDuration(500L);
		animationSet.setStartOffset(1500L);
		return animationSet;
	}

	
}
