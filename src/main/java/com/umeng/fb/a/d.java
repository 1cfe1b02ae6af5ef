/*
 * Retries unsent feedback stored in the "feedback" shared preferences. Each entry whose text
 * contains "fail" is parsed into a JSON-backed b_2, and entries that do not parse are skipped. For
 * every item whose state is Fail, the stored JSON is rewritten with state Resending and an f task
 * is queued on a static pool. A "postFeedbackFinished" broadcast follows if anything was queued.
 */
package com.umeng.fb.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.common.b.g;
import com.umeng.fb.a_2;
import com.umeng.fb.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class d extends Thread {

	private Context a_23;

	public d(Context context) {
		this.a_23 = context;
	}

	// this thread pool is shared for the whole application
	private static ExecutorService b = Executors.newFixedThreadPool(3);

	@Override
	public void run() {
		boolean hasSent = false;
		List<b_2> allThreadContent = new ArrayList<b_2>();
		SharedPreferences cache = a_23.getSharedPreferences("feedback",
				Context.MODE_PRIVATE);
		Map<String, ?> allMap = cache.getAll();
		Set<String> keys = allMap.keySet();
		for (String key : keys) {
			String encoded = cache.getString(key, null);
			// The "fail" substring test is a cheap filter before the JSON parse; parse errors are
			// swallowed and the entry is left out.
			if (!g.c(encoded) && encoded.indexOf("fail") != -1) {
				try {
					JSONArray array = new JSONArray(encoded);
					b_2 thread = new b_2(array);
					allThreadContent.add(thread);
				} catch (Exception e) {
				}
			}
		}
		for (b_2 thread : allThreadContent) {
			// Threads with status Normal or PureSending are not scanned for items to retry.
			if (thread.b == b_2.a.Normal
					|| thread.b == b_2.a.PureSending) {
				continue;
			}
			// index follows the item's position in thread.f so the same slot in the stored array
			// is overwritten; this relies on the two orders matching.
			int index = -1;
			for (a_2 item : thread.f) {
				index++;
				if (item.g_5 == a_2.a.Fail) {
					try {
						// 修改发送状态，并发送
						String threadJson = cache.getString(thread.c, null);
						JSONArray threadArray = new JSONArray(threadJson);
						// The new state is committed to preferences before the task is queued.
						threadArray.put(index, item.h.put("state",
								a_2.a.Resending));
						cache.edit().putString(thread.c, threadArray.toString())
								.commit();
						f task = new f(item.h, a_23);
						if (task != null) {
							b.submit(task);
							hasSent = true;
						}
					} catch (JSONException e) {
						continue;
					}
				}
			}
		}
		// The broadcast goes out once, right after queuing, without waiting for the tasks to
		// finish.
		if (hasSent) {
			Intent i = new Intent().setAction("postFeedbackFinished");
			a_23.sendBroadcast(i);
		}
	}
}
