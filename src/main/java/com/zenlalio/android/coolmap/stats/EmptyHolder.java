/*
 * Declares no fields or methods beyond a public no-argument constructor.
 */
package com.zenlalio.android.coolmap.stats;

public class EmptyHolder {

	public EmptyHolder() {
	}
}
