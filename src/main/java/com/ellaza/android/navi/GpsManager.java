/*
 * Declares an empty class; it holds no fields, state or methods.
 */
package com.ellaza.android.navi;

public class GpsManager {
}
