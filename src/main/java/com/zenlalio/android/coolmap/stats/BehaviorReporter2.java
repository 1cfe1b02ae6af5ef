/*
 * Runnable that sends one user-behavior event through reflective constructors and a report method
 * held in static fields of BehaviorReporter. run builds a list of key-value objects from the
 * non-null fields, wraps it with the package name and version code into an info object, and passes
 * that to the report method. Any exception, including a missing package or a reflection failure,
 * is printed and the event is dropped.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class BehaviorReporter2 implements Runnable {
	
	final Context context;
	final String behaviorTarget;
	final String behaviorAction;
	final String extraValue;
	final String startTime;
	final String endTime;

	BehaviorReporter2(final Context context, final String behaviorTarget,
			final String behaviorAction, final String extraValue,
			final String startTime, final String endTime) {
		this.context = context;
		this.behaviorTarget = behaviorTarget;
		this.behaviorAction = behaviorAction;
		this.extraValue = extraValue;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void run() {
		try {
			Context ctx = context.getApplicationContext();
			// Null fields are left out rather than sent empty, e.g. with only target and action
			// set the list holds two entries.
			List keyValueList = new ArrayList();
			Log.i("CP_Coolmap", "reportBehavior, package name = " + ctx.getPackageName() + 
					", behavior: " + behaviorTarget + ", " + behaviorAction + ", " + extraValue + ", " + startTime + ", " + endTime);

			// prepare parameters
			if (behaviorTarget != null) {
				keyValueList.add(BehaviorReporter.keyValueConstructor.newInstance("Target", behaviorTarget));
			}
			if (behaviorAction != null) {
				keyValueList.add(BehaviorReporter.keyValueConstructor.newInstance("Action", behaviorAction));
			}
			if (extraValue != null) {
				keyValueList.add(BehaviorReporter.keyValueConstructor.newInstance("ExtraValue", extraValue));
			}
			if (startTime != null) {
				keyValueList.add(BehaviorReporter.keyValueConstructor.newInstance("StartTime", startTime));
			}
			if (endTime != null) {
				keyValueList.add(BehaviorReporter.keyValueConstructor.newInstance("EndTime", endTime));
			}
			
			// create BaseInfoBean instance
			Object baseInfo = BehaviorReporter.infoConstructor.newInstance(
					ctx.getPackageName(), 
					Integer.toString(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode), keyValueList);
			
			// report information
			BehaviorReporter.reportMethod.invoke(BehaviorReporter.infoBeanClass, ctx, baseInfo);
			
		} catch (Exception e) {
			// Failures are only printed; nothing is retried or returned to the caller.
			e.printStackTrace();
		}
	}
}
