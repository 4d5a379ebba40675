/*
 * Holds fixed int arrays grouped by the kind of view they belong to, as public static constants
 * that code elsewhere reads directly.
 */
package com.torroren.attrs;

/**
 * Arrays of attribute resource ids used by styleable view components.
 * 
 */
public final class StyleableIds {

	/**
	 * Each array lists its values in ascending order, and a value's position in the array is part
	 * of the data. The array references are final, but the language still lets any caller
	 * overwrite individual elements, and every reader of the class would see that change.
	 */
	public static final int[] cardAttrIds = new int[] {
			2130771968, 2130771969,
			2130771970, 2130771971, 2130771972,
			2130771973, 2130771974, 2130771975,
			2130771976, 2130771977
	};

	/**
	 * A one-element array, so code expecting an int array can still be given a single value.
	 */
	public static final int[] singleAttrId = new int[] { 2130771978 };

	public static final int[] gridAttrIds = new int[] { 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984, 2130771985,
			2130771986, 2130771987, 2130771988 };

	public static final int[] progressAttrIds = new int[] { 2130771989, 2130771990,
			2130771991, 2130771992, 2130771993, 2130771994,
			2130771995
	};

	public static final int[] tabAttrIds = new int[] { 2130771997,
			2130771998, 2130771999, 2130772000
	};

	public static final int[] toolbarAttrIds = new int[] { 2130772007, 2130772008,
			2130772009, 2130772010, 2130772011,
			2130772012, 2130772013, 2130772014,
			2130772015, 2130772016, 2130772017,
			2130772018
	};

	public static final int[] badgeAttrId = new int[] { 2130771996 };

	public static final int[] chipAttrIds = new int[] { 2130772001,
			2130772002, 2130772003, 2130772004
	};

	public static final int[] dividerAttrIds = new int[] { 2130772005,
			2130772006
	};

}
