/*
 * Turns a downloaded overlay payload into a PWebOverlayResult for the map. parseOverlay decodes
 * the bytes as UTF-8, drops everything up to the first '=', and gives the rest to parseItems.
 * parseItems reads that text as a JSON array and builds one PWebOverlayItem per object through
 * parseItem. parseItem converts each object's pixel position within the requested tile into a
 * GeoPoint, using the MapView size and the Configs scale for the zoom. readFileBytes separately
 * loads a whole file into a byte array.
 */
package com.ellaza.android.web;

import android.util.Log;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.WebOverlayManager;
import com.ellaza.android.maps.util.Configs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverlayDataParser {
    
    /**
     * 读取文本流 
     */
	public static byte[] readFileBytes(String filePath){
		byte[]bytes = null;
		InputStream ins = null;
		try {
			ins = new FileInputStream(filePath);
			
			// The buffer is sized by available() at open, and the loop keeps reading until that
			// many bytes are in or read returns -1, because one read may return fewer bytes.
			int size = ins.available();
			bytes = new byte[size];
			int offset = 0;
			
			while (offset != size) {
                int read = ins.read(bytes, offset, size - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
			
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
			}
		}
		// Null when the file cannot be opened; if a later read fails, the allocated array comes
		// back holding whatever was read.
		return bytes;
	}
	
	/**
	 * @param offsetx 当前请求瓦片左上角数据需要经行偏移
	 */

	public static PWebOverlayResult parseOverlay(byte[] data, String key,WebOverlayManager.PWebOverlayType type, 
			MapView mapview, int offsetx, int offsety, int zoom,int x, int y) {		
		String jsonstr = null;
		try {
			jsonstr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		PWebOverlayResult result = null;
		Log.e("json", " = "+jsonstr);
		
		// Null, empty or whitespace-only text gives a result whose item list is null, not a null
		// result.
		if (jsonstr != null && jsonstr.length() != 0 && jsonstr.trim().length() != 0) {
		    // A limit of 2 splits only at the first '=', so any '=' inside the JSON stays in
		    // strs[1].
		    String[] strs = jsonstr.split("=",2);
		    if(null != strs && strs.length == 2){
                List<PWebOverlayItem> items = parseItems(strs[1],mapview, offsetx, offsety,zoom, x,y,key);
                result = new PWebOverlayResult(items, key,type);
		    }else {
		        result = new PWebOverlayResult(null, key,type);
            }
		} else {
            result = new PWebOverlayResult(null, key,type);
        }
		return result;
	}
	
    private static List<PWebOverlayItem> parseItems(String jsonstr, MapView mapview, int width, int height,int zoom, int x, int y, String key) {
        List<PWebOverlayItem> items = new LinkedList<PWebOverlayItem>();
       
        JSONArray array = null;
        try {
        	array = new JSONArray(jsonstr);
        } catch (JSONException e) {
			e.printStackTrace();
		}

        // Unparseable or empty JSON gives an empty list, not null.
        if(null == array || array.length() == 0){
            return items;
        }
        
        // Walks from last to first, so the list holds items in reverse of their JSON order;
        // objects that fail to parse are left out.
        for(int i = array.length() -1; i >= 0; i--) {        	
            PWebOverlayItem item = null;
            try {
                item = parseItem((JSONObject) array.get(i), mapview, width, height,zoom, x, y);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(null != item) {
                items.add(item);
            }
        }
        return items;
    }
    

    /**
     * @param zoom 当前比例尺
     */
    private static PWebOverlayItem parseItem(JSONObject jsonobject, MapView mapview, int width, int height,int zoom, int x, int y) {
        PWebOverlayItem item = null;
        try {
            // A missing p, n, k, k.x or k.y throws before the item exists, so null is returned and
            // parseItems skips it.
            String id = jsonobject.getString("p");
            String content = jsonobject.getString("n");
            JSONObject k = jsonobject.getJSONObject("k");
            int x2 = k.getInt("x");
            int y2 = k.getInt("y");
            
            /**
             * 当前请求瓦片左上角数据需要经行偏移
             */
            x2 = x2 + width;
            y2 = y2 + height;
            // 像素坐标换算为经纬度
            int realLongitude = Math.round((x2 - mapview.getMapWidth() / 2) * 10.0F
            		* Configs.getScaleX(zoom) / Configs.mapSize);
    		int realLatitude = Math.round((y2 - mapview.getMapHeight() / 2) * 10.0F
    				* Configs.getScaleY(zoom) / Configs.mapSizeY);
    		realLongitude = 10 * x + realLongitude;
    		// Latitude subtracts the pixel delta while longitude adds it, so a point lower in the
    		// tile gets a smaller latitude.
    		realLatitude = 10 * y - realLatitude;
            GeoPoint point = new GeoPoint(realLatitude, realLongitude);    		
            // When range is present, the title and snippet are a fixed label instead of n.
            if (jsonobject.has("range")) {
            	item = new PWebOverlayItem(point, id, "联通wifi", "联通wifi");
            } else {
                item = new PWebOverlayItem(point, id, content, content);
            }
            
            if(jsonobject.has("range")) {
            	String range = jsonobject.getString("range");
            	item.setRange(Float.parseFloat(range));
            }
            if(jsonobject.has("l")) {
            	String l = jsonobject.getString("l");
            	String[] arr = l.split(",");
            	// l holds "lat,lon" in decimal degrees, and each part is scaled by 1e6 and
            	// truncated by the cast: "39.5,116.25" gives 39500000 and 116250000.
            	float lat = Float.parseFloat(arr[0]);
            	float lon = Float.parseFloat(arr[1]);
            	int gl = (int)(lat * 1E6);
            	int gl2 = (int)(lon * 1E6);
            	item.setwifiPoint(new GeoPoint(gl, gl2));
            }
            if(jsonobject.has("info")) {
            	item.setInfo(jsonobject.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
	
}
