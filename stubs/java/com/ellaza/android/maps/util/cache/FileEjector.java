// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.util.cache.FileEjector).
package com.ellaza.android.maps.util.cache;

import java.io.File;

/**
 * Decides whether a cached file is stale and must be fetched again.
 */
public interface FileEjector {
    boolean eject(File file);
}
