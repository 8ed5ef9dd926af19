/*
 * Public constant arrays of attribute ids, one for each styled feature named by its field. Every
 * array is listed in ascending order, and a value's place in its array is its index. Inserting,
 * removing or reordering an entry changes the index of every entry after it.
 */
package com.ixnevan.ui;

public final class StyleableAttrs {
	/**
	 * Holds seventeen consecutive ids, so index i holds the first id plus i.
	 */
	public static final int[] indicatorAttrs = {
		2130772006,
		2130772007,
		2130772008,
		2130772009,
		2130772010,
		2130772011,
		2130772012,
		2130772013,
		2130772014,
		2130772015,
		2130772016,
		2130772017,
		2130772018,
		2130772019,
		2130772020,
		2130772021,
		2130772022
	};

	/**
	 * Holds eight ids in ascending but not consecutive order.
	 */
	public static final int[] platformViewAttrs = {
		16843039,
		16843040,
		16843062,
		16843063,
		16843064,
		16843068,
		16843071,
		16843072
	};
	public static final int[] platformExtraAttrs = {
		16843074,
		16843075
	};
	public static final int[] disabledAlphaAttrs = {
		16842803
	};
	public static final int[] imageBackgroundAttrs = {
		2130771990,
		2130771991,
		2130771992,
		2130771993,
		2130771994,
		2130771995,
		2130771996,
		2130771997,
		2130771998,
		2130771999,
		2130772000,
		2130772001,
		2130772002,
		2130772003,
		2130772004,
		2130772005
	};
	public static final int[] rippleItemAttrs = {
		2130771986,
		2130771987,
		2130771988
	};
	public static final int[] scaleAttrs = {
		2130771975
	};
	public static final int[] visibilityAttrs = {
		2130771980,
		2130771981,
		2130771982,
		2130771983
	};
	public static final int[] ringAttrs = {
		2130771968,
		2130771969,
		2130771970,
		2130771971,
		2130771972,
		2130771973,
		2130771974
	};
	public static final int[] progressAttrs = {
		2130771976,
		2130771977,
		2130771978,
		2130771979
	};
	public static final int[] shadowAttrs = {
		2130771984,
		2130771985
	};
	public static final int[] rippleSizeAttrs = {
		2130771989
	};
	public static final int[] attrIdsE = {
		2130772023
	};
	/** ArrayCard: arrayCardType, arrayCardRows, arrayCardLayoutMode (res/values/table_attrs.xml). */
	public static final int[] arrayCardAttrs = {
		2130772224,
		2130772225,
		2130772226
	};
}
