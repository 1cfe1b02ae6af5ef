/*
 * Forwards analytics calls to two backends, MobclickAgent and MapbarExternal, through static
 * methods that need no instance. Event calls pass through a filter set, built once at class load,
 * that only gates MobclickAgent, while MapbarExternal receives every event. Activity-level pause
 * and resume go to both backends, the page-named variants and online config go only to
 * MapbarExternal, and errors go only to MobclickAgent.
 */
package com.zenlalio.android.coolmap.hud;

import android.content.Context;

import com.ellaza.android.statistics.MapbarExternal;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;

public class EventTracker {
	/**
	 * Filled only by the static block at class load and only read afterwards, so every call shares
	 * the same filter contents.
	 */
	private static HashSet ignoredEvents = new HashSet();
	static {
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
		ignoredEvents.add("");
	}

	public static void onError(Context context) {
		MobclickAgent.onError(context);
	}

	public static void onEvent(Context context, String eventId) {
		// This overload checks only the event id directly and skips isIgnored, so the label-based
		// rules do not apply here.
		if (!ignoredEvents.contains(eventId)) {
			MobclickAgent.onEvent(context, eventId);
		}
		// Sent outside the filter check, so MapbarExternal gets the event even when MobclickAgent
		// is skipped.
		MapbarExternal.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		// Either the event id or the label being in the set is enough to keep this event from
		// MobclickAgent.
		if (!isIgnored(eventId, label)) {
			MobclickAgent.onEvent(context, eventId, label);
		}
		MapbarExternal.onEvent(context, eventId, label);
	}

	public static void onEvent(Context context, String eventId, String label,
			int dimen) {
		if (!isIgnored(eventId, label)) {
			MobclickAgent.onEvent(context, eventId, label, dimen);
		}
		MapbarExternal.onEvent(context, eventId, label, dimen);
	}

	/**
	 * Decides whether MobclickAgent should skip an event: true if the id or the label is in the
	 * set, true whenever the id equals the empty literal, and false otherwise.
	 */
	private static boolean isIgnored(String eventId, String label) {
		// Starts as true, so if anything below throws, the catch blocks leave the event treated as
		// ignored.
		boolean ignored = true;
		try {
			if (ignoredEvents.contains(eventId) || ignoredEvents.contains(label)) {
				ignored = true;
			} else {
				if ("".equals(eventId)) {
					Iterator it = ignoredEvents.iterator();
					while (it.hasNext()) {
						String e = (String) it.next();
						if (label != null && label.contains(e)) {
							break;
						}
					}
					// This branch returns true no matter how the loop above ended.
					return true;
				}
				ignored = false;
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return ignored;

	}

	/**
	 * Both backends are paused together here; onResume resumes both in the same order.
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
		MapbarExternal.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
		MapbarExternal.onResume(context);
	}

	public static void updateOnlineConfig(Context context) {
		MapbarExternal.updateOnlineConfig(context);
	}

	/**
	 * The page-named pause and resume reach only MapbarExternal, not MobclickAgent.
	 */
	public static void onPause(Context context,String pageName) {
		MapbarExternal.onPause(context, pageName);
	}

	public static void onResume(Context context,String pageName) {
		MapbarExternal.onResume(context, pageName);
	}

}
