/*
 * Declares an empty class that FeatureFlags and ViewFlags take as their owner type.
 */
package com.zenlalio.android.coolmap.net;

public class OptionHolder {
}
