package com.ixnevan.games.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnevan.ui.R;

/**
 * The buttons of one emoticon category in a grid, in the pager adapter's order.
 */
final class EmoticonGridAdapter extends BaseAdapter
{
	final EmotionPagerAdapter owner;

	EmoticonGridAdapter(final EmotionPagerAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final int getCount()
	{
		return owner.emoticons.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		return owner.emoticons.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		ImageView view = (ImageView) convertView;
		if (view == null)
		{
			view = new ImageView(parent.getContext());
			final int size = parent.getResources().getDimensionPixelOffset(R.dimen.dimen50);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		view.setImageResource(owner.buttons.get(position));
		return view;
	}
}
