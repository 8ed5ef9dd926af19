package com.ixnevan.games.customviews;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives a tab of the EmotionView its pager of emoticons.
 */
final class EmotionTabContentFactory implements TabHost.TabContentFactory
{
	final EmotionView emotionView;
	final ViewPager pager;

	EmotionTabContentFactory(final EmotionView emotionView, final ViewPager pager)
	{
		this.emotionView = emotionView;
		this.pager = pager;
	}

	@Override
	public final View createTabContent(final String tag)
	{
		return pager;
	}
}
