/*
 * Lays a flat list of views out as ViewPager pages of ten, in two rows of five. instantiateItem
 * builds a new RelativeLayout for the page, moves that page's views into it by left and top
 * margins, and pads a short page with hidden cells. destroyItem removes the layout again, and
 * isViewFromObject matches a page by identity.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

final class GamePagerAdapter extends PagerAdapter {
	Context context;
	final ArrayList<View> pages = new ArrayList<View>();

	GamePagerAdapter(Context c, ArrayList<View> items) {
		context = c;
		// Copies the item references into the adapter's own list, so later changes to the caller's
		// list are not seen.
		pages.addAll(items);
	}

	/**
	 * layout the items in RelativeLayout
	 */
	@Override
	public final Object instantiateItem(ViewGroup p_container, final int position) {
		RelativeLayout layout = new RelativeLayout(context);
		int width = ViewUtils.dpToPixels(context, 76);
		int height = ViewUtils.dpToPixels(context, 80);
		int gap = ViewUtils.dpToPixels(context, 5);
		int col = 0;
		int left = 0;
		int top = 0;
		int itemsInPage = 10;
		int baseIndex = (position * itemsInPage);
		// Page 2 of 23 views gives baseIndex 20 and itemsToAdd min(10, 3) = 3.
		int itemsToAdd = Math.min(itemsInPage, pages.size() - baseIndex);
		for (int i = 0; i < itemsToAdd; ++i) {
			View view = pages.get(baseIndex + i);
			// A view has at most one parent, and a page built earlier may still hold it, so it is
			// detached before being added here.
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(left, top, 0, 0);
			layout.addView(view, params);

			col++;
			left += width;

			// After the fifth item, left returns to 0 and top moves down one cell height plus the
			// gap; the second test keeps the tenth item from wrapping again.
			if ((i + 1) % 5 == 0 && (i + 1) < itemsInPage) {
				col = 0;
				left = 0;
				top = height + gap;
			}
		}

		// fill the rest of the page with invisible placeholders
		for (int i = 0; i < itemsInPage - itemsToAdd; ++i) {

			// Placeholders are real game cells with a sample icon and name, scaled like the rest,
			// so they take up a visible cell's size while staying hidden.
			final View view = View.inflate(context, R.layout.view_one_game, null);
			final ImageView icon = (ImageView) view.findViewById(R.id.game_icon);
			icon.setImageResource(R.drawable.icon_maubinh);
			final TextView nameView = (TextView) view.findViewById(R.id.game_name);
			nameView.setText("abc");
			ViewUtils.scaleView(view);

			view.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(left, top, 0, 0);
			layout.addView(view, params);

			left += width;
			if ((col + i + 1) % 5 == 0 && (col + i + 1) < itemsInPage) {
				col = 0;
				left = 0;
				top = height + gap;
			}
		}

		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.CENTER);

		((ViewPager) p_container).addView(layout);
		return layout;
	}

	@Override
	public final void destroyItem(ViewGroup p_container, int p_position, Object p_object) {
		((ViewPager) p_container).removeView((RelativeLayout) p_object);
	}

	@Override
	public final boolean isViewFromObject(View p_view, Object p_object) {
		return p_view == (RelativeLayout) (p_object);
	}

	@Override
	public final int getCount() {
		// Rounds up: 23 views give 2 + 1 = 3 pages, 20 give 2, and none give 0.
		int result = pages.size() / 10;
		result += (pages.size() % 10 == 0) ? 0 : 1;
		return result;
	}

}
