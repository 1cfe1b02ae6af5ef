/*
 * Empty class with no members; it defines no constants.
 */
package com.zenlalio.android.coolmap.stats;

public class MapSearchConstants {
}
