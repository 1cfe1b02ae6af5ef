/*
 * Sends bus searches: transfers between two points, line lookups by keyword, station or id, and
 * station lookups by keyword, name or line. Every search method follows the same path. It builds a
 * query string starting with Constants.key and "bus/?", logs it, creates a SearchRequest from the
 * current listener and the stored context, and starts it with searchAll or searchPoi plus a
 * distinct integer request code. setResultCallback should run before any search, because each
 * request receives whatever listener the field holds when that search starts. Any exception while
 * building or starting a request is caught and printed, and the method returns normally.
 */
package com.ellaza.android.api.util;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.search.SearchCancelable;
import com.ellaza.android.search.SearchResultListener;

import java.net.URLEncoder;

public class BusSearchClient implements BusSearchService{
    
    /** 搜索结果监听 */
    private SearchResultListener thisSearchListener;
    
    /**
     * Kept from construction and handed to every SearchRequest this client creates.
     */
    private Context context;
    
    public BusSearchClient(Context context){
        this.context = context;
    }
    
    /**
     * Affects only searches started after this call; requests already created were built with the
     * earlier value.
     */
    public final void setResultCallback(SearchResultListener thisSearchListener) {
        this.thisSearchListener = thisSearchListener;
    }
    
    public final void searchTransfer(String ct, int startX, int startY, int endX, int endY, int ltp) {
        try {
            StringBuilder url = new StringBuilder();
            // q lists each point as Y,X with start before end, separated by ';'. For start X=1,Y=2
            // and end X=3,Y=4 the order is enc(2),enc(1);enc(4),enc(3), each value passed through
            // StringUtil.encodeNumber.
            url.append(Constants.key).append("bus/?gb=02&ltp=").append(ltp).append("&ct=").append(StringUtil.urlEncode(ct))
              .append("&q=").append(StringUtil.encodeNumber(startY)).append(",").append(StringUtil.encodeNumber(startX))
              .append(";").append(StringUtil.encodeNumber(endY)).append(",").append(StringUtil.encodeNumber(endX))
              .append("&tp=7_1&mapbar=3.6T&ch=UTF-8&st=1");
            Log.i("searchTransfer", url.toString());
            
            final SearchRequest request = new SearchRequest(thisSearchListener , context);
            request.searchAll(url.toString(),100, null, null);
            new SearchCancelable() {
                @Override
                public void cancel() {
                    request.cancel();
                }
            };
        }catch (Exception e) {
            // The exception is only printed and the caller sees a normal return; if the failure
            // came before searchAll, no request was started.
            e.printStackTrace();
        }
    }
    
    public final void searchLineDetail(String lineUid, String city, int pageSize, int pageIndex) {
        try { 
            // The id is passed through StringUtil.sanitizeUrl and then percent-encoded as UTF-8
            // before going into q; reassigning the parameter does not affect the caller's string.
            lineUid = URLEncoder.encode(StringUtil.sanitizeUrl(lineUid), "utf-8");
            StringBuilder sb = new StringBuilder();
            // pageSize goes into he and pageIndex into wi, matching the interface's he/wi
            // parameter names.
            sb.append(Constants.key).append("bus/?gb=02").append("&q=").append(lineUid)
                .append("&ct=").append(StringUtil.urlEncode(city)).append("&he=")
                .append(pageSize).append("&wi=").append(pageIndex).append("&tp=7_5&mapbar=3.6T&ch=UTF-8&st=1");
            Log.i("searchLineDetailByLine",sb.toString());
            
            final SearchRequest request = new SearchRequest(thisSearchListener , context);
            request.searchAll(sb.toString(), 102, null, null);
            new SearchCancelable() {
                @Override
                public void cancel() {
                    request.cancel();
                }
            };
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void searchLineByKeyword(String ct, String keyword) {
        try {
            // The keyword is sanitized and UTF-8 encoded, while ct goes through
            // StringUtil.urlEncode; this request omits gb=02, which the other searches send.
            keyword = URLEncoder.encode(StringUtil.sanitizeUrl(keyword), "utf-8");
            StringBuilder url = new StringBuilder();
            url.append(Constants.key).append("bus/?q=").append(keyword).append("&ct=")
                    .append(StringUtil.urlEncode(ct)).append("&tp=7_4&st=1&ch=UTF-8");
            Log.i("searchLineByKeyword",  url.toString());
            final SearchRequest request = new SearchRequest(thisSearchListener, context);
            request.searchAll(url.toString(), 101, null, null);
            new SearchCancelable() {
                @Override
                public void cancel() {
                	request.cancel();
                }
            };
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void searchTransferDetail(String ct, String stationa, String stationb, int pageSize, int pageIndex) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Constants.key).append("bus/?gb=02").append("&itl=1").append("&he=")
                    .append(pageSize).append("&wi=").append(pageIndex).append(StringUtil.urlEncode(ct)).append("&tp=7_2&mapbar=3.6T&ch=UTF-8");
            
            Log.i("searchTransferDetail",sb.toString());
            
            final SearchRequest request = new SearchRequest(thisSearchListener , context);
            // The two station names are not in the URL; they are passed to searchAll as its third
            // and fourth arguments, where the other searchAll calls pass null.
            request.searchAll(sb.toString(), 104, stationa, stationb);
            new SearchCancelable() {
                @Override
                public void cancel() {
                     request.cancel();
                }
            };
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * pageIndex comes before pageSize here, while searchLineDetail and searchTransferDetail take
     * pageSize first, so callers must match each signature.
     */
    public final void searchStationByKeywordPaged(String ct, String keyword, int pageIndex, int pageSize, int type) {
        try {
            keyword = URLEncoder.encode(StringUtil.sanitizeUrl(keyword), "utf-8");
            StringBuilder url = new StringBuilder();
            // pn carries pageIndex and rn carries pageSize, and the same two values are also
            // passed to searchPoi.
            url.append(Constants.key).append("bus/?gb=02").append("&pn=").append(pageIndex).append("&rn=")
                .append(pageSize).append("&ct=").append(StringUtil.urlEncode(ct)).append("&q=")
                .append(keyword).append("&type=").append(type).append("&tp=1_12&ch=UTF-8&fd=2");
            Log.i("searchStationByKeyword",  url.toString());
            final SearchRequest request = new SearchRequest(thisSearchListener, context);
            request.searchPoi(url.toString(), 103, pageIndex, pageSize);
            new SearchCancelable() {
                @Override
                public void cancel() {
                	request.cancel();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void searchStationsByName(String ct, String keyword) {
        try {
            keyword = URLEncoder.encode(StringUtil.sanitizeUrl(keyword), "utf-8");
            StringBuilder url = new StringBuilder();
        url.append(Constants.key).append("bus/?gb=02&ct=").append(
                StringUtil.urlEncode(ct)).append("&q=").append(keyword)
                .append("&tp=7_7&ch=UTF-8");
            Log.i("searchStationByKeyword",  url.toString());
            final SearchRequest request = new SearchRequest(thisSearchListener, context);
            // The page is fixed at index 1 with size 100, whereas searchStationByLine asks
            // searchPoi for index 0 with size 100.
            request.searchPoi(url.toString(), 206, 1, 100);
            new SearchCancelable() {
                @Override
                public void cancel() {
                    request.cancel();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void searchLineByStation(String ct, String keyword) {
        try {
            keyword = URLEncoder.encode(StringUtil.sanitizeUrl(keyword), "utf-8");
            StringBuilder url = new StringBuilder();
            url.append(Constants.key).append("bus/?gb=02&ct=").append(StringUtil.urlEncode(ct))
                    .append("&q=").append(keyword).append("&tp=7_8&ch=UTF-8");
            Log.i("searchLineByStation", url.toString());
            final SearchRequest request = new SearchRequest(thisSearchListener,
                    context);
            // Line results go through searchAll with null station arguments; the three station
            // searches use searchPoi instead.
            request.searchAll(url.toString(), 207, null, null);
            new SearchCancelable() {
                @Override
                public void cancel() {
                    request.cancel();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void searchStationByLine(String ct, String keyword) {
        try {
            keyword = URLEncoder.encode(StringUtil.sanitizeUrl(keyword), "utf-8");
            StringBuilder url = new StringBuilder();
            url.append(Constants.key).append("bus/?gb=02&ct=").append(StringUtil.urlEncode(ct))
                    .append("&q=").append(keyword).append("&tp=7_3&ch=UTF-8");
            Log.i("searchStationByLine", url.toString());
            final SearchRequest request = new SearchRequest(thisSearchListener,
                    context);
            request.searchPoi(url.toString(), 208, 0, 100);
            new SearchCancelable() {
                @Override
                public void cancel() {
                    request.cancel();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
