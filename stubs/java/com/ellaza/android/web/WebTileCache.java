// Stands in for the map SDK's native renderer side (com.ellaza.android.web.WebTileCache).
package com.ellaza.android.web;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.WebOverlayManager;
import com.ellaza.android.maps.WebOverlayManager.PWebOverlayType;
import com.ellaza.android.maps.util.cache.FileEjector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Fetches web overlay grid cells ("catalog/gridId.js" under BASE_URL), keeps up to capacity of
 * them in memory and POI cells also as files under the cache folder until the ejector calls a
 * file stale. Traffic events (not POI) are fetched each time.
 */
public class WebTileCache {
    private static final String TAG = "WebTileCache";
    /**
     * Base URL of the web POI layers.
     */
    private static final String BASE_URL = "http://poi.mapdata.example/weboverlay/";

    private final File cacheDir;
    private final FileEjector ejector;
    private int capacity;
    /** Most recently used last. */
    private final LinkedHashMap<String, byte[]> memory = new LinkedHashMap<String, byte[]>(16, 0.75f, true);

    public WebTileCache(Context context, File cacheDir, FileEjector ejector, int capacity) {
        this.cacheDir = cacheDir;
        this.ejector = ejector;
        this.capacity = capacity;
    }

    public synchronized void setCapacity(int capacity) {
        this.capacity = capacity;
        trim();
    }

    private void trim() {
        Iterator<String> iter = memory.keySet().iterator();
        while (memory.size() > capacity && iter.hasNext()) {
            iter.next();
            iter.remove();
        }
    }

    /**
     * Reads the cell (from memory, the folder or the server, on the calling thread), parses it at
     * the cell's screen position (x, y) around the centre (cLon, cLat in E5) and hands the result
     * to manager.drawGrid. A cell that cannot be read is dropped.
     */
    public void request(WebOverlayManager manager, int capacity, boolean isPoi, String key,
            PWebOverlayType type, MapView mapView, int x, int y, int zoom, int cLon, int cLat) {
        setCapacity(capacity);
        byte[] data = isPoi ? cached(key) : null;
        if (data == null) {
            data = fetch(key);
            if (data == null) {
                return;
            }
            if (isPoi) {
                store(key, data);
            }
        }
        manager.drawGrid(OverlayDataParser.parseOverlay(data, key, type, mapView, x, y, zoom,
                cLon, cLat));
    }

    private synchronized byte[] cached(String key) {
        byte[] data = memory.get(key);
        if (data == null) {
            File file = new File(cacheDir, key);
            if (file.isFile()) {
                if (ejector != null && ejector.eject(file)) {
                    file.delete();
                } else {
                    data = OverlayDataParser.readFileBytes(file.getPath());
                    if (data != null) {
                        memory.put(key, data);
                        trim();
                    }
                }
            }
        }
        return data;
    }

    private synchronized void store(String key, byte[] data) {
        memory.put(key, data);
        trim();
        File file = new File(cacheDir, key);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            Log.w(TAG, "cannot cache " + key, e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The body of a 200 answer, or null.
     */
    private static byte[] fetch(String key) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BASE_URL + key).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } catch (Exception e) {
            Log.w(TAG, "cannot fetch " + key, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
