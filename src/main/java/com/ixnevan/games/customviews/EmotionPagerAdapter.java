package com.ixnevan.games.customviews;

import android.support.v4.view.PagerAdapter;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixnevan.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The page of one emoticon category: a grid of the emoticons' buttons. A tap sends the
 * emoticon's code to the view's listener (EmotionItemClickListener).
 */
final class EmotionPagerAdapter extends PagerAdapter
{
	final EmotionView emotionView;

	/**
	 * Codes of the category, in the order the grid shows them.
	 */
	final ArrayList<String> emoticons;

	/**
	 * Button image of each code.
	 */
	final ArrayList<Integer> buttons;

	EmotionPagerAdapter(final EmotionView emotionView, final HashMap<String, Pair<Integer, Integer>> category)
	{
		this.emotionView = emotionView;
		this.emoticons = new ArrayList<String>(category.keySet());
		// The registry's maps keep no order: sort by button image so the grid is the same each time.
		Collections.sort(this.emoticons, new EmoticonOrder(category));
		this.buttons = new ArrayList<Integer>();
		for (final String code : this.emoticons)
		{
			this.buttons.add(category.get(code).first);
		}
	}

	@Override
	public final int getCount()
	{
		// The whole category fits on one scrolling grid, whose positions index emoticons.
		return 1;
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position)
	{
		final GridView grid = new GridView(container.getContext());
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(container.getResources().getDimensionPixelOffset(R.dimen.dimen50));
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setAdapter(new EmoticonGridAdapter(this));
		grid.setOnItemClickListener(new EmotionItemClickListener(this));
		container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return grid;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object)
	{
		return view == object;
	}
}
