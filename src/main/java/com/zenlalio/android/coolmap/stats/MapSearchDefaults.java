/*
 * Empty class with no members or behavior.
 */
package com.zenlalio.android.coolmap.stats;

public class MapSearchDefaults {
}
