/*
 * A TabHost with three emoticon tabs, each holding a ViewPager fed by the registry's map for that
 * index. Both constructors run the same setup. It inflates the layout into this view, calls
 * setup() on the tab host, then adds one tab per category with an image indicator. The selection
 * listener is stored here and read by EmotionItemClickListener when a cell is tapped.
 */
package com.ixnevan.games.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.ixnevan.games.customviews.emoticon.EmoticonRegistry;
import com.ixnevan.ui.R;

/**
 * Custom Tabhost for emotion control
 * 
 * 
 */
public class EmotionView extends TabHost
{
	EmotionSelectListener listener;

	public EmotionView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setupTabs();
	}

	public EmotionView(final Context context)
	{
		super(context);
		setupTabs();
	}

	private void setupTabs()
	{
		final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
																	Context.LAYOUT_INFLATER_SERVICE);
		// setup() needs the tab widget and content frame that come from this layout, so the
		// inflation has to happen first.
		vi.inflate(R.layout.dialog_chat_emotion, this);

		setup();
		// Indices 0 to 2 are the ones EmoticonRegistry.getCategory knows. Any other index would
		// yield an empty map.
		for (int i = 0; i < 3; i++)
		{
			final ViewPager vp = new ViewPager(getContext());
			vp.setLayoutParams(new FrameLayout.LayoutParams(	ViewGroup.LayoutParams.MATCH_PARENT,
																ViewGroup.LayoutParams.MATCH_PARENT));
			vp.setAdapter(new EmotionPagerAdapter(this, EmoticonRegistry.getInstance().getCategory(i)));

			final TabSpec tabSpecStandard = newTabSpec("tab" + String.valueOf(i));
			tabSpecStandard.setContent(new EmotionTabContentFactory(this, vp));

			final ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new FrameLayout.LayoutParams(	getResources().getDimensionPixelOffset(R.dimen.dimen50),
																getResources().getDimensionPixelOffset(R.dimen.dimen35)));
			// The first tab gets the left-edge background and later tabs get the middle
			// background. Each tab also gets its own icon.
			switch (i)
			{
				case 0:
					iv.setBackgroundResource(R.drawable.emotion_tapspec_selector_left);
					iv.setImageResource(R.drawable.exp_but0);
					break;
				case 1:
					iv.setBackgroundResource(R.drawable.emotion_tapspec_selector_mid);
					iv.setImageResource(R.drawable.exp_but5);
					break;
				default:
					iv.setBackgroundResource(R.drawable.emotion_tapspec_selector_mid);
					iv.setImageResource(R.drawable.exp_but3);
					break;
			}
			tabSpecStandard.setIndicator(iv);

			addTab(tabSpecStandard);
		}
	}

	public final void setListener(final EmotionSelectListener listener)
	{
		this.listener = listener;
	}
}
