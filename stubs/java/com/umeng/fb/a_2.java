// Stands in for the Umeng feedback SDK's feedback item (com.umeng.fb.a_2), which is not in the
// tree. An item is one JSON object of a stored feedback thread; its "state" holds the lower-case
// name of its sending state.
package com.umeng.fb;

import org.json.JSONObject;

/**
 * 一条反馈
 */
public class a_2 {

	public enum a {
		Fail, Resending;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	public JSONObject h;

	/** The item's state, or null when it has none of these. */
	public a g_5;

	a_2(JSONObject h) {
		this.h = h;
		String state = h.optString("state");
		for (a value : a.values()) {
			if (value.toString().equals(state)) {
				g_5 = value;
			}
		}
	}
}
