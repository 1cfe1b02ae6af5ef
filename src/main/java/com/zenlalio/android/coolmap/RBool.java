package com.zenlalio.android.coolmap;

/**
 * The Class bool is used to hold references of the compiled boolean values.
 */
public final class RBool {
}
