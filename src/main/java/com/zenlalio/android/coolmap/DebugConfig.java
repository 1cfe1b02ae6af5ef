/*
 * Holds a compile-time debug switch, fixed to false.
 */
package com.zenlalio.android.coolmap;

/**
 * Debug Configuration.
 */
public final class DebugConfig {
    public static final boolean DEBUG = false;
}
