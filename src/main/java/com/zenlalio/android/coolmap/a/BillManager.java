/*
 * Syncs loading-screen pictures with a server and saves the result to the settings store.
 * downloadStart first reports a prior display, then fetches the picture list through requestBills
 * and downloads pictures not yet stored under the external-storage folder. It then prunes expired
 * entries and writes the resulting list back to the settings store. requestBills parses the JSON
 * reply into billsByFeature, keyed by feature name, and stores the server flag that downloadStart
 * reads through getFlag, so the two must run in that order on the same instance. Every HttpHelper
 * call blocks until its request finishes, so downloadStart blocks for the whole sync.
 */
package com.zenlalio.android.coolmap.a;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务逻辑控制类
 */
public class BillManager {

    private final String TAG = "CP_Coolmap";
    private Context mContext = null;
    /**
     * Raw map from feature name to List<Bill>. requestBills only puts into it and never clears it,
     * so features from an earlier call stay until the same name is returned again.
     */
    private Map billsByFeature;
    private HttpHelper helper;
    /**
     * Holds the flag from the last reply whose "flag" was read. A failed post, or a JSON error
     * before the flag is read, leaves the previous value (0 on a fresh instance).
     */
    private int flag = 0; //服务器返回的flag
	    
    private AppSettings store;
    private MapState config;
    /**
     * Reads the settings store and config from the application singleton, which must already be
     * initialised.
     */
    public BillManager(Context context) {
    	store = CoolmapApplication.getInstance().getDataManager();
        config = CoolmapApplication.getInstance().getSettings();
    	this.mContext = context;
        flag = 0;
        helper = new HttpHelper();
        billsByFeature = new HashMap();
    }
    
    /**
     * 更新业务列表
     * @param host 服务器地址
     * @param appName 业务所使用的App的名称
     * @param feature 业务的名称
     * @param product 产品类型
     * @param width 图片预设宽度
     * @param height 图片预设高度
     * @return 如果执行成功，返回true，失败返回false
     */
    public boolean requestBills(String host,
                                String appName,
                                String feature,
                                int width, 
                                int height,
                                String product)
    {
        // Only these three arguments are null-checked. Returning false here leaves flag and
        // billsByFeature as they were.
        if (host == null || appName == null || feature == null) return false;
        
        Map<String, String> params = new HashMap<String, String>();
        // The single-argument encode uses the platform default charset. HttpHelper.post
        // form-encodes the values again, so a space is sent as "+" and then "%2B".
        params.put("app", URLEncoder.encode(appName));
        params.put("feature", URLEncoder.encode(feature));
        params.put("width", URLEncoder.encode(String.valueOf(width)));
        params.put("height", URLEncoder.encode(String.valueOf(height)));
        params.put("product",URLEncoder.encode(product));
                
        // post gives null for an IO error, a non-200 status or a missing body. All of these end
        // the call with false.
        String response = helper.post(host, "utf-8", params);
        if (response == null || response.isEmpty()) 
        {
            return false;
        }
        
        System.out.println(response);
        try {
	        JSONObject logs = new JSONObject(response);
	        // A missing or non-integer "flag" throws JSONException, caught below as false. Any
	        // value other than 1 or 2 skips parsing but still returns true.
	        flag = logs.getInt("flag");
	        if(flag == 1){
	            // Branches 1 and 2 parse the same way. Each "data" element gives a feature name
	            // and a "content" array whose elements must each carry start, end, md5, picurl and
	            // action. A missing key aborts with false, but features already put into the map
	            // stay.
	            JSONArray content = logs.getJSONArray("data");    //取data
	            // An empty data array returns true without touching the map, so lists from earlier
	            // calls remain readable.
	            if (content.length() == 0) {
	                return true; //No records
	            }
	            for(int i = 0; i< content.length();i++)
	            {
	            	
	                JSONObject obj = content.getJSONObject(i);
	                String name = obj.getString("feature");    //business name
	                JSONArray bills = obj.getJSONArray("content");
	                List<Bill> arrayList = new ArrayList();
	                int len = bills.length();
	                System.out.println("len=" + len);
	                for (int j = 0; j < len; j++) {
	                    JSONObject e = bills.getJSONObject(j);
	                    arrayList.add(new Bill(e.getLong("start"),
	                                           e.getLong("end"),
	                                           e.getString("md5"),
	                                           e.getString("picurl"),
	                                           e.getString("action")));
	                }
	                // Replaces any earlier list stored under the same feature name.
	                billsByFeature.put(name, arrayList);
	            }

	        } else if(2 == flag){
	            JSONArray content = logs.getJSONArray("data");    //取data

	            if (content.length() == 0) {
	                return true; //No records
	            }
	            for (int i=0; i<content.length(); ++i) {
	                JSONObject obj = content.getJSONObject(i);
	                String name = obj.getString("feature");    //business name
	                JSONArray bills = obj.getJSONArray("content");
	                List<Bill> arrayList = new ArrayList();
	                for (int j = 0; j < bills.length(); ++j) {
	                    JSONObject e = bills.getJSONObject(j);    //每个渠道下的图片列表

	                    arrayList.add(new Bill(e.getLong("start"),
	                                           e.getLong("end"),
	                                           e.getString("md5"),
	                                           e.getString("picurl"),
	                                           e.getString("action")));
	                }
	                billsByFeature.put(name, arrayList);
	            }
	        }
	        return true;
        } 
        catch (JSONException e) {
        	e.printStackTrace();
            return false;
        } 
    }
    
    public int getFlag() {
    	return this.flag;
    }

    /**
     * Compares canonical paths, so "..", "." or symlinks that resolve outside folder give false.
     * Adding the separator stops "/sdcard/mapbarX/a.dat" from matching the folder
     * "/sdcard/mapbar/". If either path cannot be resolved, the answer is false.
     */
    private boolean isInFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 返回key为feature名称，value为该业务拥有的图片列表的Map
     */
    public Map getBillsByFeature()
    {
        // Hands out the live map rather than a copy; its values are List<Bill>.
        return billsByFeature;
    }
    
    /**
     * 根据bill下载其对应图片到path指定路径的文件中
     * @param bill
     * @param path
     * @return 总是返回true
     */
    public boolean downloadBill(Bill bill, String path) {
        
        // HttpHelper.download catches its own errors and returns nothing, so the result says
        // nothing about whether the file was written.
        helper.download(bill.getPicUrl(), path);
        return true;
    }
    
    /**
     * 上报Loading启动成功或图片下载完成的信息
     * @param report 上报地址
     */
    public void sendReport(String report,
    		                String product,
		                    String app,
		                    String feature,
		                    String bill,
		                    String net_type,
		                    String meid
                    )
    {                                    
        // Every argument is passed through URLEncoder.encode, so each must be non-null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("app", URLEncoder.encode(app));
        params.put("feature", URLEncoder.encode(feature));
        params.put("md5", URLEncoder.encode(bill));
        params.put("product", URLEncoder.encode(product));
        params.put("nettype", URLEncoder.encode(net_type));
        params.put("meid", URLEncoder.encode(meid));

        // The response is discarded, so a failed report is silent.
        helper.post(report, "utf-8", params);
    }
    
    /**
     * 上报启动信息，更新图片列表，下载新图片并清理过期的本地图片
     */
    public void downloadStart() {
    	String product = android.os.Build.MODEL;
    	
    	TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
    	// getDeviceId can return null, for example on a device without telephony; "0" is then sent
    	// as the meid.
    	String phoneMEID = tm.getDeviceId();
    	
    	if(phoneMEID == null) phoneMEID = "0";
    	
		// Screen size in pixels is sent to the server as the preset picture size.
		DisplayMetrics d = mContext.getResources().getDisplayMetrics();
	    int width = d.widthPixels;   // 屏幕宽  
        int height = d.heightPixels; // 屏幕高  
    	
        // This local variable shadows the field flag. Here it marks whether the current server
        // bill matched a local entry whose file already exists.
        int flag = 0;
        List tempBillList;
        List localBillList;
              
        String net_type = "nowifi";
    	if (DeviceUtils.isWifiConnected(mContext)) {
    		net_type = "wifi";
    	}
    	Log.d(TAG, "width, height, product, nettype, phoneMEID: " + width + " " + height + " " + product + " " + net_type + " " + phoneMEID);
    	
    	/**
    	 * 1   如果busLine内容不为空，上传Loading启动成功的信息
    	 */  
        if(!"".equals(config.getBusLineDetail())) {
        	// The busLine detail string is sent in the md5 slot of the report.
        	sendReport("http://billing.example/activate/server/putsuccess", product, "CP_CoolMap", "CP_CoolMap_loading", 
			   config.getBusLineDetail(), net_type, phoneMEID);
        	Log.d(TAG, "Loading start sucesss: " + config.getBusLineDetail());
        }
        
        /**
    	 * 2    http请求，获取图片列表和状态
    	 */
	    this.requestBills("http://billing.example/activate/api/getlist", "CP_CoolMap", "CP_CoolMap_loading", 
			    width, height, product);
	    
	    /**
	     * 2.1  如果flag为0，表示没有可用图片
	     */
	    if (this.getFlag() == 0) {
		    // The boolean from requestBills is not checked. Only the field flag decides here, and
		    // it can still hold the value from an earlier call if this request failed before the
		    // flag was read.
		    Log.d(TAG, "flag = 0, 无有效数据返回");
		    
		    return; //干脆利索得退吧
	    } 
	    /**
	     * 2.2   flag不为0，利用上报GET_CONTENT接口返回的消息，对比本地list,进行文件下载和删除
         *   计算出新的本地LocalBillList和Loading的显示时限    
	     * 接口GET_CONTENT返回的内容列表
	     */
	    
	    //取该"feature"产品中的服务器list，BillMap的key是"feature",value是BillList
	    tempBillList = (List) this.getBillsByFeature().get("CP_CoolMap_loading");
    	
    	// An empty server list ends the run before local entries are loaded, so nothing is
    	// downloaded, pruned or saved.
    	if(tempBillList.size() == 0) { // is null ,watch as no picture in loading 
	    	Log.d(TAG, "Content fo feature coolmap is null");
	    	return;
        }
    	Log.d(TAG, "server billList.size(): " + tempBillList.size());
    	
    	/**
    	 * 3   将本地存储的已下载在本地的Bill信息取出，对比服务器，是新增的话就下载
    	 */
    	//读取loadingPaperCount
    	int loadingPaperCount = store.getLoadingPaperCount();
    	// Rebuilt from store slots 1..loadingPaperCount. These are the same 1-based slots that
    	// step 5 writes.
    	localBillList = new ArrayList<Bill>(); 
    	for(int i=1; i<=loadingPaperCount; i++){
    		Bill localBill = store.getLoadingPaper(i);
    		Log.d(TAG, "localBill: " + localBill);
    		localBillList.add(localBill);
    		Log.d(TAG, "LocalBillList size: " + localBillList.size());
    	}
    	Log.d(TAG, "loadingPaperCount: " + loadingPaperCount);
    	
    	// Pictures are stored here as "CP_<md5>.dat". The same name is built for the lookup, the
    	// download and the deletion, so all three must agree.
    	String path = Environment.getExternalStorageDirectory().toString() + "/mapbar/";
	    
	    for(Object a : tempBillList) {//逐个添加
	    	
	    	Bill tempBill = (Bill)a;
	    
	    	// Reset for each server bill, so a match on an earlier bill does not suppress this
	    	// one's download.
	    	flag = 0;
	    	Log.d(TAG, "bill:Md5.Start.End.Picurl: " + tempBill.getMd5() + "_" + tempBill.getStart() + 
	    			"_" + tempBill.getEnd() + tempBill.getPicUrl());
	    	
	    	for(Object b: localBillList){ //如果列表中存在，证明已下载，修改Bullet属性，标记为新值
	    		Bill localBill = (Bill)b;
	    		Log.d(TAG, "localBill: " + localBill);
	    		
	    		// A match needs both the same md5 and an existing file. An md5 match whose file is
	    		// missing falls through to download, and the old entry stays in the list beside
	    		// the new one.
	    		if(localBill.getMd5().equals(tempBill.getMd5())) {
	    			String strImgName = path + "CP_" + tempBill.getMd5() + ".dat";
	    			File imgFile = new File(strImgName);
	    			
	    			if(imgFile.exists()){ //检查图片文件是否已经下载
	    				//上面两个条件都符合，说明该图片已下载,修改本地信息
	    				localBill.setStart(tempBill.getStart());
	    				localBill.setEnd(tempBill.getEnd());
	    				localBill.setAction("true");
	    				
	    				flag = 1;
	    				break;
	    			}
	    		}
	    	}
	    	if(flag == 0) { //do download
	    		String strImgName = path + "CP_" + tempBill.getMd5() + ".dat";
	    		Log.d(TAG, "strImgName: " + strImgName);
	    		// The md5 comes from the server, so the name is checked to stay inside path. A
	    		// name that escapes is skipped, is not downloaded and is not added to the list.
	    		if(!isInFolder(path, new File(strImgName))) {
	    			Log.d(TAG, "invalid image name: " + strImgName);
	    			continue;
	    		}
	    		// FileOutputStream overwrites any existing file of that name. A download is
	    		// followed by a putrecord report for this md5 and a new local entry with action
	    		// "true".
	    		if(this.downloadBill(tempBill, strImgName)) {
	    			Log.d(TAG, "数据下载成功");
	    			sendReport("http://billing.example/activate/server/putrecord", product, "CP_CoolMap", "CP_CoolMap_loading", 
	    					tempBill.getMd5(), net_type, phoneMEID);
	    			//增加到本地本地队列中
	    			localBillList.add(new Bill(tempBill.getStart(), tempBill.getEnd(), tempBill.getMd5(), 
    						tempBill.getPicUrl(), "true"));
	    		} else {
	    			Log.d(TAG, "download image false");
	    		}
	    	}
	    }
	    
	    // Each bill's end is compared directly with this value, so both must use the same time
	    // unit.
	    long currentTimeMillis = DeviceUtils.getNetworkTime(this.mContext);
	    Log.d(TAG, "currentTimeMillis = " + currentTimeMillis); 
	    /**
	     * 4   重整当前本地Bill列表，清理过期文件和本地列表
	     */
	    Log.d(TAG, "renew: LocalBillList.size() = " + localBillList.size());
	    // Only entries with action "false" and end before now are removed. Entries refreshed or
	    // downloaded in this run carry "true" and survive. Example: with [A(false, expired), B], A
	    // is removed at h=0, h becomes -1, and the next pass checks B at 0.
	    for(int h=0;h<localBillList.size();h++) {
	    	Bill delBill = (Bill)localBillList.get(h);
	    	if(delBill != null) {
	    		if(("false".equals(delBill.getAction())) && 
	    				(delBill.getEnd() < currentTimeMillis)) {
	    			Log.d(TAG, "localBill: " + delBill.getMd5());
	    			//删除文件
	    			String strImgName = path + "CP_" + delBill.getMd5() + ".dat";
	    			File imgFile = new File(strImgName);
	    			// The file is deleted only when it resolves inside path, but the list entry is
	    			// removed either way.
	    			if(imgFile != null && isInFolder(path, imgFile)) {
	    				imgFile.delete(); 
	    			}
					//删除本地列表中的该项
					localBillList.remove(delBill);
					Log.d(TAG, "remove localBill(" + h + "): " + delBill.getMd5());
					h--; //后面的元素已前移，重新检查当前位置
	    		}
	    	}
	    }
	    
	    /**
	     * 5    更新当前Loading模块中轮显列表和时限
	     */
	    
	    Log.d(TAG, "renew: LocalBillList.size() = " + localBillList.size());
        // The count is saved before the entries. Slots above count keep their old data, but step 3
        // only reads up to count, so they are ignored.
        int count = localBillList.size();
        // 更新本地列表
        store.setLoadingPaperCount(count);
        
        int k = 1;
        // Saves the surviving entries to slots 1..count in list order, so downloads from this run
        // come after the older entries.
        for(Object c : localBillList) {
            if(k <= count)
                store.saveLoadingPaper(k, (Bill) c);
            k++;
        }
	    
	    Log.d(TAG, "thread end: BillManager.downloadStart() end");
    }
}
