// Stands in for the Umeng feedback SDK's feedback thread (com.umeng.fb.b_2), which is not in the
// tree. A thread is the JSON array of its items, stored in the "feedback" preferences under its
// id; each item names that id in "thread".
package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 一个反馈会话
 */
public class b_2 {

	public enum a {
		Normal, PureSending, Fail
	}

	/** Fail when an item failed; PureSending when every item is being resent; else Normal. */
	public a b;

	public String c;

	public List<a_2> f = new ArrayList<a_2>();

	public b_2(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			f.add(new a_2(array.getJSONObject(i)));
		}
		c = array.getJSONObject(0).getString("thread");
		b = a.Normal;
		boolean sending = true;
		for (a_2 item : f) {
			if (item.g_5 == a_2.a.Fail) {
				b = a.Fail;
				return;
			}
			sending &= item.g_5 == a_2.a.Resending;
		}
		if (sending) {
			b = a.PureSending;
		}
	}
}
