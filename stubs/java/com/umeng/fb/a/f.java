// Stands in for the Umeng feedback SDK's sending task (com.umeng.fb.a.f), which is not in the
// tree. There is no feedback server here: like the analytics stand-in, sending does nothing.
package com.umeng.fb.a;

import android.content.Context;

import org.json.JSONObject;

/**
 * 发送一条反馈
 */
public class f implements Runnable {

	public f(JSONObject item, Context context) {
	}

	@Override
	public void run() {
	}
}
