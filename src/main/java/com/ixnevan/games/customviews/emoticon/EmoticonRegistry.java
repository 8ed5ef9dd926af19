/*
 * Holds three fixed maps from emoticon text to a pair of drawable ids. The maps are filled once in
 * the private constructor and reached through a lazily created shared instance. getEmoticon
 * resolves any known key by searching the maps in a set order. getCategory hands out one map by
 * index for the emoticon picker tabs. The maps it returns are the registry's own objects, so
 * changes made through them are seen by every later caller.
 */
package com.ixnevan.games.customviews.emoticon;

import android.util.Pair;

import com.ixnevan.ui.R;

import java.util.HashMap;

/**
 * The registry for all the emoticons
 * 
 * 
 */
public final class EmoticonRegistry
{
	/**
	 * singleton instance
	 */
	public static EmoticonRegistry instance;

	/**
	 * The map for standard emoticons, follows the format of:<br>
	 * Key: the emoticon name<br>
	 * Value: the resId pairs where first element is for button and second
	 * element is for display
	 */
	HashMap<String, Pair<Integer, Integer>>	standardMap		= new HashMap<String, Pair<Integer, Integer>>();
	/**
	 * See {@link #standardMap}
	 */
	HashMap<String, Pair<Integer, Integer>>	mediumMap		= new HashMap<String, Pair<Integer, Integer>>();

	/**
	 * See {@link #standardMap}
	 */
	HashMap<String, Pair<Integer, Integer>>	happyBabyMap	= new HashMap<String, Pair<Integer, Integer>>();

	/**
	 * Private used to initialize the content of each map
	 */
	private EmoticonRegistry()
	{
		// Keys are matched by exact string equality, case included, so ":P" and ":p" are different
		// keys. These are HashMaps, so iterating a category does not follow the order of these
		// puts.
		standardMap.put(":)", new Pair<Integer, Integer>(R.drawable.expression_button1,
															R.drawable.expression1));
		standardMap.put(":(", new Pair<Integer, Integer>(R.drawable.expression_button2,
															R.drawable.expression2));
		standardMap.put(";(", new Pair<Integer, Integer>(R.drawable.expression_button3,
															R.drawable.expression3));
		standardMap.put(":D", new Pair<Integer, Integer>(R.drawable.expression_button4,
															R.drawable.expression4));
		standardMap.put(";;)", new Pair<Integer, Integer>(R.drawable.expression_button5,
															R.drawable.expression5));
		standardMap.put(">:D<", new Pair<Integer, Integer>(R.drawable.expression_button6,
															R.drawable.expression6));
		standardMap.put(":-/", new Pair<Integer, Integer>(R.drawable.expression_button7,
															R.drawable.expression7));
		standardMap.put(":x", new Pair<Integer, Integer>(R.drawable.expression_button8,
															R.drawable.expression8));
		standardMap.put(":P", new Pair<Integer, Integer>(R.drawable.expression_button9,
															R.drawable.expression9));
		standardMap.put(":-*", new Pair<Integer, Integer>(R.drawable.expression_button10,
															R.drawable.expression10));
		standardMap.put("=((", new Pair<Integer, Integer>(R.drawable.expression_button11,
															R.drawable.expression11));
		standardMap.put(":-O", new Pair<Integer, Integer>(R.drawable.expression_button12,
															R.drawable.expression12));
		standardMap.put("X(", new Pair<Integer, Integer>(R.drawable.expression_button13,
															R.drawable.expression13));
		standardMap.put(":>", new Pair<Integer, Integer>(R.drawable.expression_button14,
															R.drawable.expression14));
		standardMap.put("B-)", new Pair<Integer, Integer>(R.drawable.expression_button15,
															R.drawable.expression15));
		standardMap.put(":-S", new Pair<Integer, Integer>(R.drawable.expression_button16,
															R.drawable.expression16));
		standardMap.put("#:-S", new Pair<Integer, Integer>(R.drawable.expression_button17,
															R.drawable.expression17));
		standardMap.put(">:)", new Pair<Integer, Integer>(R.drawable.expression_button18,
															R.drawable.expression18));
		// This key was already put earlier in this map, so this put replaces that pair. As a
		// result, standardMap ends with 20 entries from 21 puts.
		standardMap.put(":-S", new Pair<Integer, Integer>(R.drawable.expression_button19,
															R.drawable.expression19));
		standardMap.put(":((", new Pair<Integer, Integer>(R.drawable.expression_button20,
															R.drawable.expression20));
		standardMap.put(":))", new Pair<Integer, Integer>(R.drawable.expression_button21,
															R.drawable.expression21));

		// There are 11 medium entries, and none of their keys also appears in the standard map.
		mediumMap.put(":|)", new Pair<Integer, Integer>(R.drawable.expression_m_button1,
														R.drawable.expression_m1));
		mediumMap.put("/:)", new Pair<Integer, Integer>(R.drawable.expression_m_button2,
														R.drawable.expression_m2));
		mediumMap.put("=))", new Pair<Integer, Integer>(R.drawable.expression_m_button3,
														R.drawable.expression_m3));
		mediumMap.put("O:-)", new Pair<Integer, Integer>(R.drawable.expression_m_button4,
															R.drawable.expression_m4));
		mediumMap.put(":-B", new Pair<Integer, Integer>(R.drawable.expression_m_button5,
														R.drawable.expression_m5));
		mediumMap.put("=;", new Pair<Integer, Integer>(R.drawable.expression_m_button6,
														R.drawable.expression_m6));
		mediumMap.put(":-c", new Pair<Integer, Integer>(R.drawable.expression_m_button7,
														R.drawable.expression_m7));
		mediumMap.put(":)]", new Pair<Integer, Integer>(R.drawable.expression_m_button8,
														R.drawable.expression_m8));
		mediumMap.put("~X(", new Pair<Integer, Integer>(R.drawable.expression_m_button9,
														R.drawable.expression_m9));
		mediumMap.put(":-h", new Pair<Integer, Integer>(R.drawable.expression_m_button10,
														R.drawable.expression_m10));
		mediumMap.put(":-t", new Pair<Integer, Integer>(R.drawable.expression_m_button11,
														R.drawable.expression_m11));

		// There are 31 happy-baby entries with distinct keys, and none of them appears in the
		// other two maps. Adding an emoticon takes both drawables and one put here.
		happyBabyMap.put("8->", new Pair<Integer, Integer>(R.drawable.happybaby_b_button1,
															R.drawable.happybaby1));
		happyBabyMap.put("I-)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button2,
															R.drawable.happybaby2));
		happyBabyMap.put("8-|", new Pair<Integer, Integer>(R.drawable.happybaby_b_button3,
															R.drawable.happybaby3));
		happyBabyMap.put("L-)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button4,
															R.drawable.happybaby4));
		happyBabyMap.put(":-&", new Pair<Integer, Integer>(R.drawable.happybaby_b_button5,
															R.drawable.happybaby5));
		happyBabyMap.put(":-$", new Pair<Integer, Integer>(R.drawable.happybaby_b_button6,
															R.drawable.happybaby6));
		happyBabyMap.put("[-(", new Pair<Integer, Integer>(R.drawable.happybaby_b_button7,
															R.drawable.happybaby7));
		happyBabyMap.put(":O)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button8,
															R.drawable.happybaby8));
		happyBabyMap.put("8-}", new Pair<Integer, Integer>(R.drawable.happybaby_b_button9,
															R.drawable.happybaby9));
		happyBabyMap.put("<:-P", new Pair<Integer, Integer>(R.drawable.happybaby_b_button10,
															R.drawable.happybaby10));
		happyBabyMap.put("=P~", new Pair<Integer, Integer>(R.drawable.happybaby_b_button11,
															R.drawable.happybaby11));
		happyBabyMap.put(":-?", new Pair<Integer, Integer>(R.drawable.happybaby_b_button12,
															R.drawable.happybaby12));
		happyBabyMap.put("#-o", new Pair<Integer, Integer>(R.drawable.happybaby_b_button13,
															R.drawable.happybaby13));
		happyBabyMap.put("=D>", new Pair<Integer, Integer>(R.drawable.happybaby_b_button14,
															R.drawable.happybaby14));
		happyBabyMap.put(":-SS", new Pair<Integer, Integer>(R.drawable.happybaby_b_button15,
															R.drawable.happybaby15));
		happyBabyMap.put("@-)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button16,
															R.drawable.happybaby16));
		happyBabyMap.put(":^o", new Pair<Integer, Integer>(R.drawable.happybaby_b_button17,
															R.drawable.happybaby17));
		happyBabyMap.put(":-w", new Pair<Integer, Integer>(R.drawable.happybaby_b_button18,
															R.drawable.happybaby18));
		happyBabyMap.put(":-<", new Pair<Integer, Integer>(R.drawable.happybaby_b_button19,
															R.drawable.happybaby19));
		happyBabyMap.put(">:P", new Pair<Integer, Integer>(R.drawable.happybaby_b_button20,
															R.drawable.happybaby20));
		happyBabyMap.put("<):)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button21,
															R.drawable.happybaby21));
		happyBabyMap.put("X_X", new Pair<Integer, Integer>(R.drawable.happybaby_b_button22,
															R.drawable.happybaby22));
		happyBabyMap.put(":!!", new Pair<Integer, Integer>(R.drawable.happybaby_b_button23,
															R.drawable.happybaby23));
		happyBabyMap.put(":-q", new Pair<Integer, Integer>(R.drawable.happybaby_b_button24,
															R.drawable.happybaby24));
		happyBabyMap.put(":-bd", new Pair<Integer, Integer>(R.drawable.happybaby_b_button25,
															R.drawable.happybaby25));
		happyBabyMap.put("^#(^", new Pair<Integer, Integer>(R.drawable.happybaby_b_button26,
															R.drawable.happybaby26));
		happyBabyMap.put(":ar!", new Pair<Integer, Integer>(R.drawable.happybaby_b_button27,
															R.drawable.happybaby27));
		happyBabyMap.put("o|:-)", new Pair<Integer, Integer>(R.drawable.happybaby_b_button28,
																R.drawable.happybaby28));
		happyBabyMap.put("~^o^~", new Pair<Integer, Integer>(R.drawable.happybaby_b_button29,
																R.drawable.happybaby29));
		happyBabyMap.put("'+_+", new Pair<Integer, Integer>(R.drawable.happybaby_b_button30,
															R.drawable.happybaby30));
		happyBabyMap.put("[]---", new Pair<Integer, Integer>(R.drawable.happybaby_b_button31,
																R.drawable.happybaby31));

	}

	/**
	 * get a singleton instance of emoticon registry
	 * 
	 * @return singleton instance
	 */
	public static EmoticonRegistry getInstance()
	{
		// The first call builds all three maps, and later calls return the same object. Because
		// instance is public and not final, a value assigned to it directly is what this method
		// then returns.
		if (EmoticonRegistry.instance == null)
		{
			EmoticonRegistry.instance = new EmoticonRegistry();
		}
		return EmoticonRegistry.instance;
	}

	/**
	 * get the (button, display)for specified emoticon
	 * 
	 * @param emoticon the emoticon key
	 * @return the resId pair, or null if the emoticon is unknown
	 */
	public final Pair<Integer, Integer> getEmoticon(final String emoticon)
	{
		// The standard map is checked before medium, and medium before happy baby. If a key ever
		// lands in two maps, the earlier map wins. With the current entries, no key is shared
		// between maps.
		if (standardMap.containsKey(emoticon))
		{
			return standardMap.get(emoticon);
		}
		else if (mediumMap.containsKey(emoticon))
		{
			return mediumMap.get(emoticon);
		}
		else if (happyBabyMap.containsKey(emoticon))
		{
			return happyBabyMap.get(emoticon);
		}
		// Returns null for unknown text, including null input, because none of the maps holds a
		// null key.
		return null;
	}

	/**
	 * get specified category
	 * 
	 * @param category the category index
	 * @return hashmap for specific category
	 */
	public final HashMap<String, Pair<Integer, Integer>> getCategory(final int category)
	{
		// Index 0 is standard, 1 is medium and 2 is happy baby. EmotionView asks for indices 0 to
		// 2 in order.
		switch (category)
		{
			case 0:
				// The map itself is returned, not a copy. A caller's put or remove therefore also
				// changes what getEmoticon finds.
				return standardMap;
			case 1:
				return mediumMap;
			case 2:
				return happyBabyMap;
		}
		// Any other index gets a new empty map on each call, so writes to it are not kept.
		return new HashMap<String, Pair<Integer, Integer>>();
	}
}
