/*
 * Marker interface adding nothing to SearchListener, typing route search result listeners.
 */
package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.api.search.SearchListener;

public interface RouteSearchListener extends SearchListener {

}
