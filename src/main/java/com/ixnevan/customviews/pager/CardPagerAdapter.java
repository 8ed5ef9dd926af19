package com.ixnevan.customviews.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over ready-made page views, shown in the order they were added.
 */
public class CardPagerAdapter extends PagerAdapter {
	final Context context;
	private final ArrayList<View> pages = new ArrayList<View>();

	public CardPagerAdapter(Context context) {
		this.context = context;
	}

	public final void addPage(View page) {
		pages.add(page);
	}

	public final void clearPages() {
		pages.clear();
	}

	/** Tells the pager that pages were added or removed. */
	public final void notifyPagesChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		if (page.getParent() == null) {
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages removed by clearPages are dropped from the pager on the next change. */
	@Override
	public int getItemPosition(Object object) {
		int index = pages.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
