/*
 * Holds one shared key, built at class load by passing a literal through StringUtil.transform.
 */
package com.ellaza.android.api.util;

public class Constants {
    public static final String key = StringUtil.transform("");

}
