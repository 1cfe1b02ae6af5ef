package com.zenlalio.android.coolmap;

/**
 * Holds references to each declared attr resource.
 */
public final class RAttr {
}
