// Stands in for a text helper of the Umeng SDK (com.umeng.common.b.g), which is not in the tree.
package com.umeng.common.b;

public class g {

	/**
	 * 是否为空串
	 */
	public static boolean c(String s) {
		return s == null || s.length() == 0;
	}
}
