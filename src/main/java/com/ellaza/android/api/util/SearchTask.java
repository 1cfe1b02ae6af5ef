/*
 * A thin HttpHandler subclass that fixes the handler's name and keeps all inherited behaviour.
 */
package com.ellaza.android.api.util;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

public class SearchTask extends HttpHandler {
    public SearchTask(Context context) {
        super("GeoSearchTask", context);
    }   
}
