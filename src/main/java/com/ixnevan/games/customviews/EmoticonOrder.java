package com.ixnevan.games.customviews;

import android.util.Pair;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders the codes of an emoticon category by their button image.
 */
final class EmoticonOrder implements Comparator<String>
{
	final HashMap<String, Pair<Integer, Integer>> category;

	EmoticonOrder(final HashMap<String, Pair<Integer, Integer>> category)
	{
		this.category = category;
	}

	@Override
	public final int compare(final String a, final String b)
	{
		return category.get(a).first.compareTo(category.get(b).first);
	}
}
