/*
 * Maps Chinese province names to map-data file stems, download URLs and local paths, and turns the
 * inverse mapping into lists of provinces whose files are present in a directory. Reads
 * "key=value;" lines from a version file in the map folder and a copy in its "mytemp/" subfolder,
 * and compares the two "mapversion" values to decide whether an update exists. Copies and deletes
 * directory trees, recording progress in copyStatus and deleteStatus, and reports free space on
 * internal and external storage in megabytes. Chooses storage roots and writes them into the
 * shared settings object, and checks connectivity before showing network, Wi-Fi or update dialogs.
 * The settings object comes from the application singleton; its getAddressText value is the base
 * folder for every local path, but the three version-file paths are fixed when the instance is
 * built.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MapDownloadInfoActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each instance keeps its own status codes and the last version strings it read, so two helpers
 * created for different screens do not see each other's copy or delete progress.
 */
public class MapDownloadHelper {
    
    /**
     * Taken from the application singleton while the object is built, before the constructor body
     * runs. The per-province path methods call getAddressText on it at each call, so they follow
     * later changes to that value, unlike the final path fields below.
     */
    public MapState dataPool = CoolmapApplication.getInstance().getSettings();
    /**
     * Stays null when getAddressText was null at construction; nothing else in the class writes
     * it.
     */
    public String basePath = null;
    
    private final String serverBaseUrl = "http://files.mapdata.example/coolmap/mapbar/mapbar/";
    private final String serverVersionUrl = "http://files.mapdata.example/coolmap/mapbar/mapbar/mapversion.txt";
    private final String sdPath = "/sdcard/mapbar/";//SD卡路径
    private final String externalSdPath = "/sdcard/external_sd/mapbar/";//外置SD卡路径
    /**
     * Java runs field initializers in declaration order, so these three paths work only because
     * dataPool is declared above them; moving them higher would dereference a null dataPool. They
     * are computed once, and a null getAddressText turns into the literal prefix "null" through
     * string concatenation, for example "nullmytemp/mapversion.txt".
     */
    private final String tempMapVersionFile = dataPool.getAddressText() + "mytemp/mapversion.txt";//临时版本文件
    private final String mapVersionFile = dataPool.getAddressText() + "mapversion.txt";          //地图版本文件
    private final String tempPath = dataPool.getAddressText() + "mytemp/";//临时存储路径
    
    /**
     * Hold only the most recent values returned by the getters below; each getter clears its field
     * and re-reads the file, so nothing here acts as a cache between calls.
     */
    private String tempMapVersion, tempSoftVersion;
    private String mapVersion, softVersion;
    private String pendingCity = "";
    
    /**
     * Starts at 1. copyDirectory writes 1 when its source is missing and -1 after a directory
     * walk; setCopyStatus is the only other writer, so callers that poll it must reset it before
     * starting a new copy.
     */
    private int copyStatus = 1;
    private int stateFlag = 1;
    /**
     * Starts at 1 and becomes -1 in deleteRecursively for a non-empty directory or a path that is
     * neither a file nor a directory; a plain file or an empty directory leaves it unchanged.
     */
    private int deleteStatus = 1;
    
    public boolean available = true;
    
    private static final String TAG = "CP_Coolmap";
    
    Context mContext;
    
    /**
     * The context is kept for string resources, the storage and network services, and the dialogs,
     * which need it to be able to show a window.
     */
    public MapDownloadHelper(Context context) {
        this.mContext = context;
        if (dataPool.getAddressText()!=null) {
            this.basePath = dataPool.getAddressText();
        }
    }
    
    /**
     * Gives null when external storage is not mounted, "" when the file is missing, unreadable or
     * has no "mapversion" key, and otherwise the text between "=" and ";".
     */
    public String getMapVersion() {
        mapVersion = null;
        mapVersion = readProperty("mapversion");
        return mapVersion;
    }

    public String getSoftVersion() {
        softVersion = null;
        softVersion = readProperty("softversion");
        return softVersion;
    }

    /**
     * Unlike getMapVersion, this returns null rather than "" when the temporary version file does
     * not exist, because readTempProperty checks for the file first.
     */
    public String getTempMapVersion() {
        tempMapVersion = null;
        tempMapVersion = readTempProperty("mapversion");
        return tempMapVersion;
    }
    
    public String getTempSoftVersion() {
        tempSoftVersion = null;
        tempSoftVersion = readTempProperty("softversion");
        return tempSoftVersion;
    }
    
    public int getCopyStatus() {
        return copyStatus;
    }
    
    /**
     * copyDirectory never sets copyStatus back to its starting value on success, so this setter is
     * how a caller restores 1 before it starts the next copy.
     */
    public void setCopyStatus(int copyStatus) {
        this.copyStatus = copyStatus;
    }
    
    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
    
    /**
     * Scans the temporary version file line by line and returns the value of the first line whose
     * key matches exactly. Returns null when storage is unmounted or the file is missing, and ""
     * when the key is absent or the read throws.
     */
    public String readTempProperty(String key) {
        String prop = "";
        File file;
        String mapversionpath = tempMapVersionFile;
        // getExternalStorageState reports only the primary shared storage, so this gate applies
        // even when getAddressText points somewhere else.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(tempMapVersionFile);
            // The existence check is what makes a missing temporary file give null rather than the
            // "" that readProperty returns in the same case.
            if (file.exists()) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(mapversionpath);
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            in));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // For the line "mapversion=12Q3;" the key is the text before the first
                        // "=", "mapversion", and the value runs from after "=" up to the first
                        // ";", giving "12Q3". A line without "=" or ";" makes substring throw,
                        // which ends the scan and is handled by the catch below.
                        if (line.substring(0, line.indexOf("=")).equals(key)) {
                            prop = line.substring(line.indexOf("=") + 1,
                                    line.indexOf(";"));
                            break;
                        }
                    }
                    // Returning from inside the try still runs the finally block, so the stream is
                    // closed on this path as well.
                    return prop;
                } catch (Exception e) {
                    // After an exception prop still holds "", because the only assignment is
                    // followed straight away by break and return; control then falls through to
                    // the final return.
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                }
            } else {
                prop = null;
            }
        } else {
            Log.d(TAG, "Not find SD card");
            prop = null;
        }
        return prop;
    }
    
    /**
     * Same "key=value;" parsing as readTempProperty, but against the main version file and without
     * an existence check. A missing file raises FileNotFoundException, which is caught, so this
     * returns "" rather than null in that case.
     */
    public String readProperty(String key) {
        String prop = "";
        String mapversionpath = mapVersionFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(mapversionpath);
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            in));
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (line.substring(0, line.indexOf("=")).equals(key)) {
                            prop = line.substring(line.indexOf("=") + 1,
                                    line.indexOf(";"));
                            break;
                        }
                    }
                    return prop;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                }
        } else {
            Log.d(TAG, "Not find SD card");
            prop = null;
        }
        return prop;
    }

    /**
     * Formats the current time in the device's default time zone and locale as a four-digit year,
     * a two-digit month and a two-digit day, joined by hyphens.
     */
    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }
    
    public String getTempPath() {
        return tempPath;
    }
    
    /**
     * @param province
     * @return Pinyin or null
     */
    public String provinceToPinyin(String province) {
        // Needs an exact match on the full name, suffix included: "北京市" gives "beijing", but "北京"
        // gives null, as does any name outside the 33 listed. These stems carry no digit prefix,
        // unlike the file stems used by the URL and path methods, for example "beijing" here
        // against "0beijing" there. "陕西省" and "山西省" are kept apart as "shan3xi" and "shanxi".
        String pinyinString = null;
        if (province == null) {
            return pinyinString;
        }
        if (province.equals("北京市"))
            pinyinString = "beijing";
        else if (province.equals("上海市"))
            pinyinString = "shanghai";
        else if (province.equals("天津市"))
            pinyinString = "tianjin";
        else if (province.equals("重庆市"))
            pinyinString = "chongqing";
        else if (province.equals("广东省"))
            pinyinString = "guangdong";
        else if (province.equals("浙江省"))
            pinyinString = "zhejiang";
        else if (province.equals("安徽省"))
            pinyinString = "anhui";
        else if (province.equals("福建省"))
            pinyinString = "fujian";
        else if (province.equals("甘肃省"))
            pinyinString = "gansu";
        else if (province.equals("广西壮族自治区"))
            pinyinString = "guangxi";
        else if (province.equals("贵州省"))
            pinyinString = "guizhou";
        else if (province.equals("海南省"))
            pinyinString = "hainan";
        else if (province.equals("河北省"))
            pinyinString = "hebei";
        else if (province.equals("黑龙江省"))
            pinyinString = "heilongjiang";
        else if (province.equals("河南省"))
            pinyinString = "henan";
        else if (province.equals("湖北省"))
            pinyinString = "hubei";
        else if (province.equals("湖南省"))
            pinyinString = "hunan";
        else if (province.equals("江苏省"))
            pinyinString = "jiangsu";
        else if (province.equals("江西省"))
            pinyinString = "jiangxi";
        else if (province.equals("吉林省"))
            pinyinString = "jilin";
        else if (province.equals("辽宁省"))
            pinyinString = "liaoning";
        else if (province.equals("内蒙古自治区"))
            pinyinString = "neimenggu";
        else if (province.equals("宁夏回族自治区"))
            pinyinString = "ningxia";
        else if (province.equals("青海省"))
            pinyinString = "qinghai";
        else if (province.equals("陕西省"))
            pinyinString = "shan3xi";
        else if (province.equals("山东省"))
            pinyinString = "shandong";
        else if (province.equals("山西省"))
            pinyinString = "shanxi";
        else if (province.equals("四川省"))
            pinyinString = "sichuan";
        else if (province.equals("新疆维吾尔自治区"))
            pinyinString = "xinjiang";
        else if (province.equals("西藏自治区"))
            pinyinString = "xizang";
        else if (province.equals("云南省"))
            pinyinString = "yunnan";
        else if (province.equals("香港特别行政区"))
            pinyinString = "xianggang";
        else if (province.equals("澳门特别行政区"))
            pinyinString = "aomen";
        return pinyinString;
    }
    
    /**
     * Returns the remote base name with no extension; provinceToDatUrl and provinceToPvfUrl add
     * ".dat" and ".pvf" to the same stems. Stems starting with 0, 1 or 2 must match the entries in
     * both nameList arrays and the two reverse-mapping methods, or a downloaded province will not
     * be found again.
     */
    public String provinceToDownloadUrl(String province) {
        String downloadUrlString = null;
        if (province == null) {
            return downloadUrlString;
        }
        if (province.equals("北京市"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0beijing";
        else if (province.equals("上海市"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0shanghai";
        else if (province.equals("天津市"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1tianjin";
        else if (province.equals("重庆市"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1chongqing";
        else if (province.equals("广东省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2guangdong";
        else if (province.equals("浙江省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2zhejiang";
        else if (province.equals("安徽省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/anhui";
        else if (province.equals("福建省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/fujian";
        else if (province.equals("甘肃省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/gansu";
        else if (province.equals("广西壮族自治区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guangxi";
        else if (province.equals("贵州省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guizhou";
        else if (province.equals("海南省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hainan";
        else if (province.equals("河北省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hebei";
        else if (province.equals("黑龙江省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/heilongjiang";
        else if (province.equals("河南省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/henan";
        else if (province.equals("湖北省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hubei";
        else if (province.equals("湖南省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hunan";
        else if (province.equals("江苏省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangsu";
        else if (province.equals("江西省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangxi";
        else if (province.equals("吉林省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jilin";
        else if (province.equals("辽宁省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/liaoning";
        else if (province.equals("内蒙古自治区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/neimenggu";
        else if (province.equals("宁夏回族自治区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/ningxia";
        else if (province.equals("青海省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/qinghai";
        else if (province.equals("陕西省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shan3xi";
        else if (province.equals("山东省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shandong";
        else if (province.equals("山西省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shanxi";
        else if (province.equals("四川省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/sichuan";
        else if (province.equals("新疆维吾尔自治区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xinjiang";
        else if (province.equals("西藏自治区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xizang";
        else if (province.equals("云南省"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/yunnan";
        else if (province.equals("香港特别行政区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xianggang";
        else if (province.equals("澳门特别行政区"))
            downloadUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/aomen";
        return downloadUrlString;
    }
    
    /**
     * Same stems as provinceToDownloadUrl with ".dat" appended. datFileNameToProvince maps the
     * resulting file name back to the same province name, so the two tables must change together.
     */
    public String provinceToDatUrl(String province) {
        String datUrlString = null;
        if (province == null) {
            return datUrlString;
        }
        if (province.equals("北京市"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0beijing.dat";
        else if (province.equals("上海市"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0shanghai.dat";
        else if (province.equals("天津市"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1tianjin.dat";
        else if (province.equals("重庆市"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1chongqing.dat";
        else if (province.equals("广东省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2guangdong.dat";
        else if (province.equals("浙江省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2zhejiang.dat";
        else if (province.equals("安徽省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/anhui.dat";
        else if (province.equals("福建省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/fujian.dat";
        else if (province.equals("甘肃省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/gansu.dat";
        else if (province.equals("广西壮族自治区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guangxi.dat";
        else if (province.equals("贵州省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guizhou.dat";
        else if (province.equals("海南省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hainan.dat";
        else if (province.equals("河北省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hebei.dat";
        else if (province.equals("黑龙江省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/heilongjiang.dat";
        else if (province.equals("河南省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/henan.dat";
        else if (province.equals("湖北省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hubei.dat";
        else if (province.equals("湖南省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hunan.dat";
        else if (province.equals("江苏省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangsu.dat";
        else if (province.equals("江西省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangxi.dat";
        else if (province.equals("吉林省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jilin.dat";
        else if (province.equals("辽宁省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/liaoning.dat";
        else if (province.equals("内蒙古自治区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/neimenggu.dat";
        else if (province.equals("宁夏回族自治区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/ningxia.dat";
        else if (province.equals("青海省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/qinghai.dat";
        else if (province.equals("陕西省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shan3xi.dat";
        else if (province.equals("山东省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shandong.dat";
        else if (province.equals("山西省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shanxi.dat";
        else if (province.equals("四川省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/sichuan.dat";
        else if (province.equals("新疆维吾尔自治区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xinjiang.dat";
        else if (province.equals("西藏自治区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xizang.dat";
        else if (province.equals("云南省"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/yunnan.dat";
        else if (province.equals("香港特别行政区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xianggang.dat";
        else if (province.equals("澳门特别行政区"))
            datUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/aomen.dat";
        return datUrlString;
    }
    
    /**
     * Same stems with ".pvf" appended, matching the names that pvfFileNameToProvince and
     * listAvailablePvfProvinces look for.
     */
    public String provinceToPvfUrl(String province) {
        String pvfUrlString = null;
        if (province == null) {
            return pvfUrlString;
        }
        if (province.equals("北京市"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0beijing.pvf";
        else if (province.equals("上海市"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/0shanghai.pvf";
        else if (province.equals("天津市"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1tianjin.pvf";
        else if (province.equals("重庆市"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/1chongqing.pvf";
        else if (province.equals("广东省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2guangdong.pvf";
        else if (province.equals("浙江省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/2zhejiang.pvf";
        else if (province.equals("安徽省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/anhui.pvf";
        else if (province.equals("福建省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/fujian.pvf";
        else if (province.equals("甘肃省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/gansu.pvf";
        else if (province.equals("广西壮族自治区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guangxi.pvf";
        else if (province.equals("贵州省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/guizhou.pvf";
        else if (province.equals("海南省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hainan.pvf";
        else if (province.equals("河北省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hebei.pvf";
        else if (province.equals("黑龙江省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/heilongjiang.pvf";
        else if (province.equals("河南省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/henan.pvf";
        else if (province.equals("湖北省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hubei.pvf";
        else if (province.equals("湖南省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/hunan.pvf";
        else if (province.equals("江苏省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangsu.pvf";
        else if (province.equals("江西省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jiangxi.pvf";
        else if (province.equals("吉林省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/jilin.pvf";
        else if (province.equals("辽宁省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/liaoning.pvf";
        else if (province.equals("内蒙古自治区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/neimenggu.pvf";
        else if (province.equals("宁夏回族自治区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/ningxia.pvf";
        else if (province.equals("青海省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/qinghai.pvf";
        else if (province.equals("陕西省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shan3xi.pvf";
        else if (province.equals("山东省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shandong.pvf";
        else if (province.equals("山西省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/shanxi.pvf";
        else if (province.equals("四川省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/sichuan.pvf";
        else if (province.equals("新疆维吾尔自治区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xinjiang.pvf";
        else if (province.equals("西藏自治区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xizang.pvf";
        else if (province.equals("云南省"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/yunnan.pvf";
        else if (province.equals("香港特别行政区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/xianggang.pvf";
        else if (province.equals("澳门特别行政区"))
            pvfUrlString = "http://download.mapdata.example/coolmap/mapbar2013/cn/aomen.pvf";
        return pvfUrlString;
    }
    
    /**
     * Builds the stem inside the "mytemp/" folder from getAddressText as it is at call time, with
     * no extension. For "上海市" and a base of "/sdcard/mapbar/" the result is
     * "/sdcard/mapbar/mytemp/0shanghai".
     */
    public String provinceToTempPath(String province) {
        String Path = null;
        if (province == null) {
            return Path;
        }
        if (province.equals("北京市"))
            Path = dataPool.getAddressText() + "mytemp/0beijing";
        else if (province.equals("上海市"))
            Path = dataPool.getAddressText() + "mytemp/0shanghai";
        else if (province.equals("天津市"))
            Path = dataPool.getAddressText() + "mytemp/1tianjin";
        else if (province.equals("重庆市"))
            Path = dataPool.getAddressText() + "mytemp/1chongqing";
        else if (province.equals("广东省"))
            Path = dataPool.getAddressText() + "mytemp/2guangdong";
        else if (province.equals("浙江省"))
            Path = dataPool.getAddressText() + "mytemp/2zhejiang";
        else if (province.equals("安徽省"))
            Path = dataPool.getAddressText() + "mytemp/anhui";
        else if (province.equals("福建省"))
            Path = dataPool.getAddressText() + "mytemp/fujian";
        else if (province.equals("甘肃省"))
            Path = dataPool.getAddressText() + "mytemp/gansu";
        else if (province.equals("广西壮族自治区"))
            Path = dataPool.getAddressText() + "mytemp/guangxi";
        else if (province.equals("贵州省"))
            Path = dataPool.getAddressText() + "mytemp/guizhou";
        else if (province.equals("海南省"))
            Path = dataPool.getAddressText() + "mytemp/hainan";
        else if (province.equals("河北省"))
            Path = dataPool.getAddressText() + "mytemp/hebei";
        else if (province.equals("黑龙江省"))
            Path = dataPool.getAddressText() + "mytemp/heilongjiang";
        else if (province.equals("河南省"))
            Path = dataPool.getAddressText() + "mytemp/henan";
        else if (province.equals("湖北省"))
            Path = dataPool.getAddressText() + "mytemp/hubei";
        else if (province.equals("湖南省"))
            Path = dataPool.getAddressText() + "mytemp/hunan";
        else if (province.equals("江苏省"))
            Path = dataPool.getAddressText() + "mytemp/jiangsu";
        else if (province.equals("江西省"))
            Path = dataPool.getAddressText() + "mytemp/jiangxi";
        else if (province.equals("吉林省"))
            Path = dataPool.getAddressText() + "mytemp/jilin";
        else if (province.equals("辽宁省"))
            Path = dataPool.getAddressText() + "mytemp/liaoning";
        else if (province.equals("内蒙古自治区"))
            Path = dataPool.getAddressText() + "mytemp/neimenggu";
        else if (province.equals("宁夏回族自治区"))
            Path = dataPool.getAddressText() + "mytemp/ningxia";
        else if (province.equals("青海省"))
            Path = dataPool.getAddressText() + "mytemp/qinghai";
        else if (province.equals("陕西省"))
            Path = dataPool.getAddressText() + "mytemp/shan3xi";
        else if (province.equals("山东省"))
            Path = dataPool.getAddressText() + "mytemp/shandong";
        else if (province.equals("山西省"))
            Path = dataPool.getAddressText() + "mytemp/shanxi";
        else if (province.equals("四川省"))
            Path = dataPool.getAddressText() + "mytemp/sichuan";
        else if (province.equals("新疆维吾尔自治区"))
            Path = dataPool.getAddressText() + "mytemp/xinjiang";
        else if (province.equals("西藏自治区"))
            Path = dataPool.getAddressText() + "mytemp/xizang";
        else if (province.equals("云南省"))
            Path = dataPool.getAddressText() + "mytemp/yunnan";
        else if (province.equals("香港特别行政区"))
            Path = dataPool.getAddressText() + "mytemp/xianggang";
        else if (province.equals("澳门特别行政区"))
            Path = dataPool.getAddressText() + "mytemp/aomen";
        return Path;
    }
    
    /**
     * Same stems under the "cn/" folder, with no extension. getCityFileSize adds ".dat" and ".pvf"
     * to this result, so the stem has to match the file names that listAvailableDatProvinces
     * checks.
     */
    public String provinceToPath(String province) {
        String Path = null;
        if (province == null) {
            return Path;
        }
        if (province.equals("北京市"))
            Path = dataPool.getAddressText() + "cn/0beijing";
        else if (province.equals("上海市"))
            Path = dataPool.getAddressText() + "cn/0shanghai";
        else if (province.equals("天津市"))
            Path = dataPool.getAddressText() + "cn/1tianjin";
        else if (province.equals("重庆市"))
            Path = dataPool.getAddressText() + "cn/1chongqing";
        else if (province.equals("广东省"))
            Path = dataPool.getAddressText() + "cn/2guangdong";
        else if (province.equals("浙江省"))
            Path = dataPool.getAddressText() + "cn/2zhejiang";
        else if (province.equals("安徽省"))
            Path = dataPool.getAddressText() + "cn/anhui";
        else if (province.equals("福建省"))
            Path = dataPool.getAddressText() + "cn/fujian";
        else if (province.equals("甘肃省"))
            Path = dataPool.getAddressText() + "cn/gansu";
        else if (province.equals("广西壮族自治区"))
            Path = dataPool.getAddressText() + "cn/guangxi";
        else if (province.equals("贵州省"))
            Path = dataPool.getAddressText() + "cn/guizhou";
        else if (province.equals("海南省"))
            Path = dataPool.getAddressText() + "cn/hainan";
        else if (province.equals("河北省"))
            Path = dataPool.getAddressText() + "cn/hebei";
        else if (province.equals("黑龙江省"))
            Path = dataPool.getAddressText() + "cn/heilongjiang";
        else if (province.equals("河南省"))
            Path = dataPool.getAddressText() + "cn/henan";
        else if (province.equals("湖北省"))
            Path = dataPool.getAddressText() + "cn/hubei";
        else if (province.equals("湖南省"))
            Path = dataPool.getAddressText() + "cn/hunan";
        else if (province.equals("江苏省"))
            Path = dataPool.getAddressText() + "cn/jiangsu";
        else if (province.equals("江西省"))
            Path = dataPool.getAddressText() + "cn/jiangxi";
        else if (province.equals("吉林省"))
            Path = dataPool.getAddressText() + "cn/jilin";
        else if (province.equals("辽宁省"))
            Path = dataPool.getAddressText() + "cn/liaoning";
        else if (province.equals("内蒙古自治区"))
            Path = dataPool.getAddressText() + "cn/neimenggu";
        else if (province.equals("宁夏回族自治区"))
            Path = dataPool.getAddressText() + "cn/ningxia";
        else if (province.equals("青海省"))
            Path = dataPool.getAddressText() + "cn/qinghai";
        else if (province.equals("陕西省"))
            Path = dataPool.getAddressText() + "cn/shan3xi";
        else if (province.equals("山东省"))
            Path = dataPool.getAddressText() + "cn/shandong";
        else if (province.equals("山西省"))
            Path = dataPool.getAddressText() + "cn/shanxi";
        else if (province.equals("四川省"))
            Path = dataPool.getAddressText() + "cn/sichuan";
        else if (province.equals("新疆维吾尔自治区"))
            Path = dataPool.getAddressText() + "cn/xinjiang";
        else if (province.equals("西藏自治区"))
            Path = dataPool.getAddressText() + "cn/xizang";
        else if (province.equals("云南省"))
            Path = dataPool.getAddressText() + "cn/yunnan";
        else if (province.equals("香港特别行政区"))
            Path = dataPool.getAddressText() + "cn/xianggang";
        else if (province.equals("澳门特别行政区"))
            Path = dataPool.getAddressText() + "cn/aomen";
        return Path;
    }
    
    /**
     * Inverse of the ".dat" naming: it needs the bare file name with its extension and digit
     * prefix, so "0beijing.dat" gives "北京市", while "beijing.dat" or a full path gives null.
     */
    public String datFileNameToProvince(String datFileName) {
        String province = null;
        if (datFileName == null) {
            return province;
        }
        if (datFileName.equals("0beijing.dat"))
            province = "北京市";
        else if (datFileName.equals("0shanghai.dat"))
            province = "上海市";
        else if (datFileName.equals("1tianjin.dat"))
            province = "天津市";
        else if (datFileName.equals("1chongqing.dat"))
            province = "重庆市";
        else if (datFileName.equals("2guangdong.dat"))
            province = "广东省";
        else if (datFileName.equals("2zhejiang.dat"))
            province = "浙江省";
        else if (datFileName.equals("anhui.dat"))
            province = "安徽省";
        else if (datFileName.equals("fujian.dat"))
            province = "福建省";
        else if (datFileName.equals("gansu.dat"))
            province = "甘肃省";
        else if (datFileName.equals("guangxi.dat"))
            province = "广西壮族自治区";
        else if (datFileName.equals("guizhou.dat"))
            province = "贵州省";
        else if (datFileName.equals("hainan.dat"))
            province = "海南省";
        else if (datFileName.equals("hebei.dat"))
            province = "河北省";
        else if (datFileName.equals("heilongjiang.dat"))
            province = "黑龙江省";
        else if (datFileName.equals("henan.dat"))
            province = "河南省";
        else if (datFileName.equals("hubei.dat"))
            province = "湖北省";
        else if (datFileName.equals("hunan.dat"))
            province = "湖南省";
        else if (datFileName.equals("jiangsu.dat"))
            province = "江苏省";
        else if (datFileName.equals("jiangxi.dat"))
            province = "江西省";
        else if (datFileName.equals("jilin.dat"))
            province = "吉林省";
        else if (datFileName.equals("liaoning.dat"))
            province = "辽宁省";
        else if (datFileName.equals("neimenggu.dat"))
            province = "内蒙古自治区";
        else if (datFileName.equals("ningxia.dat"))
            province = "宁夏回族自治区";
        else if (datFileName.equals("qinghai.dat"))
            province = "青海省";
        else if (datFileName.equals("shan3xi.dat"))
            province = "陕西省";
        else if (datFileName.equals("shandong.dat"))
            province = "山东省";
        else if (datFileName.equals("shanxi.dat"))
            province = "山西省";
        else if (datFileName.equals("sichuan.dat"))
            province = "四川省";
        else if (datFileName.equals("xinjiang.dat"))
            province = "新疆维吾尔自治区";
        else if (datFileName.equals("xizang.dat"))
            province = "西藏自治区";
        else if (datFileName.equals("yunnan.dat"))
            province = "云南省";
        else if (datFileName.equals("xianggang.dat"))
            province = "香港特别行政区";
        else if (datFileName.equals("aomen.dat"))
            province = "澳门特别行政区";
        return province;
    }
    
    /**
     * Inverse of the ".pvf" naming. It is used by listAvailablePvfProvinces for each file found,
     * and returns null for any name outside its 33 entries.
     */
    public String pvfFileNameToProvince(String pvfFileName) {
        String province = null;
        if (pvfFileName == null) {
            return province;
        }
        if (pvfFileName.equals("0beijing.pvf"))
            province = "北京市";
        else if (pvfFileName.equals("0shanghai.pvf"))
            province = "上海市";
        else if (pvfFileName.equals("1tianjin.pvf"))
            province = "天津市";
        else if (pvfFileName.equals("1chongqing.pvf"))
            province = "重庆市";
        else if (pvfFileName.equals("2guangdong.pvf"))
            province = "广东省";
        else if (pvfFileName.equals("2zhejiang.pvf"))
            province = "浙江省";
        else if (pvfFileName.equals("anhui.pvf"))
            province = "安徽省";
        else if (pvfFileName.equals("fujian.pvf"))
            province = "福建省";
        else if (pvfFileName.equals("gansu.pvf"))
            province = "甘肃省";
        else if (pvfFileName.equals("guangxi.pvf"))
            province = "广西壮族自治区";
        else if (pvfFileName.equals("guizhou.pvf"))
            province = "贵州省";
        else if (pvfFileName.equals("hainan.pvf"))
            province = "海南省";
        else if (pvfFileName.equals("hebei.pvf"))
            province = "河北省";
        else if (pvfFileName.equals("heilongjiang.pvf"))
            province = "黑龙江省";
        else if (pvfFileName.equals("henan.pvf"))
            province = "河南省";
        else if (pvfFileName.equals("hubei.pvf"))
            province = "湖北省";
        else if (pvfFileName.equals("hunan.pvf"))
            province = "湖南省";
        else if (pvfFileName.equals("jiangsu.pvf"))
            province = "江苏省";
        else if (pvfFileName.equals("jiangxi.pvf"))
            province = "江西省";
        else if (pvfFileName.equals("jilin.pvf"))
            province = "吉林省";
        else if (pvfFileName.equals("liaoning.pvf"))
            province = "辽宁省";
        else if (pvfFileName.equals("neimenggu.pvf"))
            province = "内蒙古自治区";
        else if (pvfFileName.equals("ningxia.pvf"))
            province = "宁夏回族自治区";
        else if (pvfFileName.equals("qinghai.pvf"))
            province = "青海省";
        else if (pvfFileName.equals("shan3xi.pvf"))
            province = "陕西省";
        else if (pvfFileName.equals("shandong.pvf"))
            province = "山东省";
        else if (pvfFileName.equals("shanxi.pvf"))
            province = "山西省";
        else if (pvfFileName.equals("sichuan.pvf"))
            province = "四川省";
        else if (pvfFileName.equals("xinjiang.pvf"))
            province = "新疆维吾尔自治区";
        else if (pvfFileName.equals("xizang.pvf"))
            province = "西藏自治区";
        else if (pvfFileName.equals("yunnan.pvf"))
            province = "云南省";
        else if (pvfFileName.equals("xianggang.pvf"))
            province = "香港特别行政区";
        else if (pvfFileName.equals("aomen.pvf"))
            province = "澳门特别行政区";
        return province;
    }
    
    /**
     * Works in two passes over the same name table: the first counts provinces whose ".dat" and
     * ".pvf" both exist so the array can be sized, and the second fills it. Returns null when
     * filePath does not exist or cannot be listed, and an empty array when the folder has no
     * complete pair.
     */
    public String[] listAvailableDatProvinces(String filePath) {
        int flag = 0;
        String[] listPath = null;
        // Results come out in this order, not the order used by the province mapping methods:
        // "0beijing" first and "yunnan" last.
        String[] nameList = {"0beijing.dat","0shanghai.dat","1chongqing.dat","1tianjin.dat","2guangdong.dat","2zhejiang.dat","anhui.dat","aomen.dat","fujian.dat","gansu.dat","guangxi.dat","guizhou.dat","hainan.dat","hebei.dat","heilongjiang.dat","henan.dat","hubei.dat","hunan.dat","jiangsu.dat","jiangxi.dat","jilin.dat","liaoning.dat","neimenggu.dat","ningxia.dat","qinghai.dat","shan3xi.dat","shandong.dat","shanxi.dat","sichuan.dat","xianggang.dat","xinjiang.dat","xizang.dat","yunnan.dat"};
        File externalDir = new File(filePath);
        if (externalDir.exists()) {
            // File.list returns null when the path is not a directory or cannot be read, and this
            // is treated the same as a missing folder.
            if (externalDir.list() == null) {
                
                return listPath;
            }
            for (int i = 0; i < nameList.length; i++) {
                // filePath must end in "/" because the file name is appended directly. The stem is
                // the text before the first ".", so "0beijing.dat" is checked together with
                // "0beijing.pvf"; a province with only one of the two files is left out.
                if (new File(filePath+nameList[i]).exists() && new File(filePath+nameList[i].substring(0, nameList[i].indexOf("."))+".pvf").exists())
                    flag++;
            }
            int count = 0;
            // The array has exactly as many slots as the first pass counted, and the second pass
            // applies the same test, so count reaches flag when the folder is unchanged between
            // the two passes.
            listPath = new String[flag];
            for (int n = 0; n < nameList.length; n++) {
                if (new File(filePath+nameList[n]).exists() && new File(filePath+nameList[n].substring(0, nameList[n].indexOf("."))+".pvf").exists()){
                    // Every entry in nameList has a match in datFileNameToProvince, so each slot
                    // gets a non-null province name.
                    listPath[count] = datFileNameToProvince(nameList[n]);
                    count++;
                }
            }
        }
        return listPath;
    }
    
    /**
     * Like listAvailableDatProvinces, but a ".pvf" file alone is enough and no ".dat" is required.
     * filePath again needs a trailing "/", and a missing or unlistable folder gives null.
     */
    public String[] listAvailablePvfProvinces(String filePath) {
        int flag = 0;
        String[] listPath = null;
        String[] nameList = {"0beijing.pvf","0shanghai.pvf","1chongqing.pvf","1tianjin.pvf","2guangdong.pvf","2zhejiang.pvf","anhui.pvf","aomen.pvf","fujian.pvf","gansu.pvf","guangxi.pvf","guizhou.pvf","hainan.pvf","hebei.pvf","heilongjiang.pvf","henan.pvf","hubei.pvf","hunan.pvf","jiangsu.pvf","jiangxi.pvf","jilin.pvf","liaoning.pvf","neimenggu.pvf","ningxia.pvf","qinghai.pvf","shan3xi.pvf","shandong.pvf","shanxi.pvf","sichuan.pvf","xianggang.pvf","xinjiang.pvf","xizang.pvf","yunnan.pvf"};
        File externalDir = new File(filePath);
        if (externalDir.exists()) {
            if (externalDir.list() == null) {
                return listPath;
            }
            for (int i = 0; i < nameList.length; i++) {
                // This counting pass sets the array length; the filling pass below must use the
                // same existence test so the slots match.
                if (new File(filePath+nameList[i]).exists())
                    flag++;
            }
            int count = 0;
            listPath = new String[flag];
            for (int n = 0; n < nameList.length; n++) {
                if (new File(filePath+nameList[n]).exists()){
                    String provinceString = pvfFileNameToProvince(nameList[n]);
                    // Logs each name it finds, so a province whose file matches nameList but is
                    // missing from pvfFileNameToProvince would show up in the log as null.
                    Log.d(TAG,"Province name is " + provinceString);
                    listPath[count] = provinceString;
                    count++;
                }
            }
        }
        return listPath;
    }
    
    /**
     * Joins the names after the fixed prefix with "," and no spaces, so {"北京市","上海市"} becomes
     * "当前下载省市：北京市,上海市". A null array gives null. cityList[0] is read in both branches, so the
     * array needs at least one element.
     */
    public String formatDownloadCities(String[] cityList) {
        String downloadCities = null;
        
        if (cityList == null) {
            return downloadCities;
        }
        else if (cityList != null) {
            int cityListLength = cityList.length;
            // With one element the result is the prefix plus that name; the else branch would give
            // the same result, since its loop does not run for a length of 1.
            if (cityListLength == 1) {
                downloadCities = "当前下载省市："+cityList[0];
            } else {
                downloadCities = "当前下载省市："+cityList[0];
                // Rebuilds the string once per extra name and logs the partial result each time,
                // so a list of n names writes n-1 log lines.
                for (int i = 1; i < cityListLength; i++) {
                    downloadCities = downloadCities + "," + cityList[i];
                    Log.d("downloadBase","mConDownloadCity = "+downloadCities);
                }
            }
        }
        return downloadCities;
    }
    
    /**
     * Returns a code from getRouteNames, getStepNames and getSatelliteEnabled. A name in the step
     * list gives 6 if it is also in the route list and satellite is enabled, otherwise 3. A name
     * not in the step list gives 5 or 4, depending on satellite, if it is in the route list,
     * otherwise 2. For example, with steps {"A"}, routes {"A","B"} and satellite off, "A" gives 3,
     * "B" gives 4 and "C" gives 2.
     */
    public int getCityStatus(String loadingCityName) {
        int count = 0;
        String[] routeList = dataPool.getRouteNames();
        String[] stepList = dataPool.getStepNames();
        boolean skyEnable = dataPool.getSatelliteEnabled();
        
        // With no step names the check falls straight to the route list; it gives the same codes
        // as the route check at the end of the method.
        if (stepList == null || stepList.length <= 0) {
            if (routeList == null || routeList.length <= 0) {
                return 2;
            }
            // k is never changed, so the test k == 0 is always true and the loop runs count from 0
            // to the end of routeList, using count as the index.
            for (int k = 0; count < routeList.length && k == 0; count++) {
                if (loadingCityName.equals(routeList[count])) {
                    if (skyEnable)
                        return 5;
                    else
                        return 4;
                }
            }
            return 2;
        }
        // loadingCityName.equals is called on the argument, so it must be non-null whenever either
        // list has entries.
        for (int i = 0; i < stepList.length; i++) {
            if (loadingCityName.equals(stepList[i])) {
                if (routeList == null || routeList.length <= 0) {
                    return 3;
                }
                for (int j = 0; j < routeList.length; j ++) {
                    if (loadingCityName.equals(routeList[j])) {
                        if (skyEnable)
                            return 6;
                        else
                            return 3;
                    }
                }
                // A step match that is not in the route list gives 3, the same value as a step
                // match with satellite off.
                return 3;
            }
        }
        // Reached when there are step names but none matches; it repeats the route-only check from
        // the first branch.
        if (routeList == null || routeList.length <= 0) {
            return 2;
        }
        for (int k = 0; count < routeList.length && k == 0; count ++) {
            if (loadingCityName.equals(routeList[count])) {
                if (skyEnable)
                    return 5;
                else
                    return 4;
            }
        }
        return 2;
    }
    
    /**
     * With satellite enabled every name is downloadable. Otherwise a name found in getRouteNames
     * gives false and any other name gives true: with routes {"A"}, "A" gives false and "B" gives
     * true. name must be non-null when the route list has entries.
     */
    public boolean isCityDownloadable(String name) {
        boolean result = false;
        String[] routeList = dataPool.getRouteNames();
        boolean skyEnable = dataPool.getSatelliteEnabled();
        
        if (skyEnable) {
            result = true;
            return result;
        }
        if (routeList != null && routeList.length > 0) {
            for (int i = 0; i < routeList.length; i++) {
                if (name.equals(routeList[i])) {
                    return result;
                }
            }
        }
        result = true;
        return result;
    }
    
    /**
     * Exact membership test: "b" in {"a","b"} gives true, and a null array or no match gives
     * false. str must be non-null when atrs has elements, because equals is called on it.
     */
    public boolean atrIsExit(String str, String[] atrs) {
        boolean flag = false;
        if (atrs != null) {
            for (String atr:atrs) {
                if (str.equals(atr))
                    return true;
            }
        } else {
            return false;
        }
        return flag;
    }
    
    /**
     * True only when both version files exist, both values parse, and the temporary one is
     * strictly newer. Values are compared as an integer before "Q" and then an integer after it:
     * "12Q3" against "12Q2" gives true on the suffix, "11Q9" against "12Q1" gives false, and equal
     * strings give false.
     */
    public boolean isMapUpdateAvailable() {
        boolean flag = false;
        // Checking existence here keeps readProperty's "" for a missing main file out of the
        // comparison, but the getters can still return "" or null when storage is unmounted or the
        // read fails.
        if (new File(tempMapVersionFile).exists() && new File(mapVersionFile).exists()) {
            String strTemp = getTempMapVersion();
            String strTest = getMapVersion();
            if (strTemp != null && strTest != null) {
                try {
                    // Identical strings skip the numeric comparison, so an update is reported only
                    // when the two versions differ in text.
                    if (!strTemp.equals(strTest)) {
                        // A version without "Q" makes indexOf return -1, so substring(0, -1)
                        // throws and the catch leaves the result false; the same happens with ""
                        // or non-numeric parts.
                        if (Integer.parseInt(strTemp.substring(0,
                                strTemp.indexOf("Q"))) > Integer.parseInt(strTest
                                    .substring(0, strTest.indexOf("Q")))) {
                            flag = true;
                        } else if (Integer.parseInt(strTemp.substring(0,
                                strTemp.indexOf("Q"))) == Integer.parseInt(strTest
                                    .substring(0, strTest.indexOf("Q")))
                                && Integer.parseInt(strTemp.substring(strTemp
                                .indexOf("Q") + 1)) > Integer.parseInt(strTest
                                    .substring(strTest.indexOf("Q") + 1))) {
                            flag = true;
                        }
                    }
                } catch (Exception e) {
                    // Any parse or index failure is logged and treated as no update, so a
                    // malformed version file never prompts the user.
                    Log.e(TAG, "Compare MapVersion String exception: "
                            + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }
    
    /**
     * Free space on the primary external storage, in whole megabytes. Available blocks times block
     * size is divided by 1024 twice with integer division, so 1000 blocks of 4096 bytes gives
     * 4,096,000 bytes, then 4000, then 3.
     */
    public long getSdAvailableSize() {
        long aviableSize = 0;
        long shubikuais = 0;
        File path = Environment.getExternalStorageDirectory();
        Log.i(TAG, "Path = " + path.getPath());
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();// 获取块的大小
        shubikuais = sf.getAvailableBlocks();// 获取可用的磁盘快的个数
        // Both factors are long, so the product is taken in 64-bit arithmetic; the integer
        // divisions drop any remainder, so less than 1 MB free reports 0.
        aviableSize = shubikuais * blockSize / 1024 / 1024;
        Log.w(TAG, "SDavaliableSize = " + aviableSize);
        return aviableSize;
    }
    
    /**
     * Same calculation for the fixed path "/sdcard/external_sd/", which does not follow the path
     * chosen by initSdPath or initStorageVolumes.
     */
    public long getExternalSdAvailableSize() {
        long aviableSize = 0;
        long shubikuais = 0;
        File path = new File("/sdcard/external_sd/");
        Log.w(TAG,"OutPath = " + path.getPath());
        // When the folder does not exist the method returns 0 instead of calling StatFs, so 0 can
        // mean either no card or a full card.
        if (path.exists()) {
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();// 获取块的大小
            shubikuais = sf.getAvailableBlocks();// 获取可用的磁盘快的个数
            aviableSize = shubikuais * blockSize / 1024 / 1024;
        }
        Log.w(TAG, "OutSDAvaliableSize = " + aviableSize);
        return aviableSize;
    }
    
    /**
     * Bytes of the province's .dat and .pvf in the map folder; 0 while they are not downloaded.
     */
    public long getCityFileSize(String province) {
        String path = provinceToPath(province);
        // File.length returns 0 for a file that does not exist, so a province with only its ".dat"
        // present reports that file's size alone, without an error.
        return new File(path + ".dat").length() + new File(path + ".pvf").length();
    }
    
    /**
     * The size in the units the device shows, for example "41.29 MB".
     */
    public String formatFileSize(long size) {
        return Formatter.formatFileSize(mContext, size);
    }
    
    /**
     * Copies the tree under sourceDir into targetDir, creating targetDir when needed. Both paths
     * must end in "/" because child names are appended directly; the recursive call keeps that
     * form. copyStatus becomes 1 when sourceDir does not exist and -1 once a directory's walk has
     * ended. Return values from copyFile do not change it, and nested calls write it as well.
     *
     * @return whether sourceDir exists and every file under it was copied
     */
    public boolean copyDirectory(String sourceDir, String targetDir) {
        File f = new File(sourceDir);
        boolean copied = f.exists();
        if (!copied) {
            copyStatus = 1;
        } else {
            // listFiles is called only after the exists check; if sourceDir names a plain file
            // rather than a directory it returns null and the loop below cannot run.
            File[] files = f.listFiles();
            File temp_targetFile = new File(targetDir);
            if (!temp_targetFile.exists()) {
                // The target folder is created before any child is copied, because the
                // FileOutputStream in copyFile cannot create missing parent directories.
                temp_targetFile.mkdirs();
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The compound &= evaluates its right side every time, so a failed child does
                    // not stop the remaining children from being copied; it only makes the final
                    // result false.
                    copied &= copyDirectory(files[i].getPath() + "/", targetDir + files[i].getName() + "/");
                } else {
                    copied &= copyFile(files[i].getPath(), targetDir + files[i].getName()) == 0;
                }
            }
            // Written after each directory's own loop, including nested ones, so -1 can appear
            // while an outer directory still has children left to copy.
            copyStatus = -1;
        }
        return copied;
    }
    
    /**
     * Streams fromFile into toFile in 1024-byte chunks and returns 0 on success or -1 on any
     * exception, such as a missing source or a missing target folder. An existing toFile is
     * truncated and overwritten.
     */
    public int copyFile(String fromFile, String toFile) {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 at end of file, so the test > 0 ends the loop there; an empty source
            // produces an empty target.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }
            fosfrom.close();
            fosto.close();
        } catch (Exception ex) {
    
            // The finally block still runs before this value is returned, so both streams are
            // closed on the failure path too.
            return -1;
        } finally {
            closeQuietly(fosfrom);
            closeQuietly(fosto);
        }
        return 0;
    }
    
    /** Closes a stream if there is one; an error in closing is printed, not thrown. */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Deletes a file, or a directory after all of its contents. A path that does not exist is
     * neither a file nor a directory, so nothing is deleted, but deleteStatus is still set to -1.
     */
    public void deleteRecursively(File path) {
        if (path.isFile()) {
            path.delete();
        } else {
            if (path.isDirectory()) {
                File[] list = path.listFiles();
                // An empty or unlistable directory is deleted at once, and the early return skips
                // the deleteStatus update below.
                if (list == null || list.length == 0) {
                    path.delete();
                    return;
                }
                int length = list.length;
                for (int i = 0; i < length; i++) {
                    // Children go first because File.delete does not remove a directory that still
                    // has entries; the parent delete below then succeeds only if every child was
                    // removed.
                    deleteRecursively(list[i]);
                }
                path.delete();
            }
            deleteStatus = -1;
        }
    }
    
    /**
     * The dialog is shown only while MapDownloadInfoActivity.getInstance() returns an instance and
     * no network is connected.
     */
    public void checkNetworkOrPrompt() {
        if (null != MapDownloadInfoActivity.getInstance() && !isNetworkConnected(mContext)) {
            showNoNetworkDialog();
        }
    }
    
    /**
     * Asks StorageManager for the state of two fixed paths: first /mnt/sdcard/external_sd, then
     * /storage/sdcard1. The result is true only if one of them reports MEDIA_MOUNTED. Any
     * exception is caught, and the result is then false.
     */
    public static boolean isExternalStoragePresent() {
        StorageManager mountService = null;
        String ext_status = Environment.MEDIA_UNKNOWN;
        boolean external_sd_exist = false;
        
        Log.d(TAG, "On isExternalStoragePresent");
        // Uses the application singleton rather than a caller's context, which is what lets this
        // method be static.
        mountService = StorageManager.from(CoolmapApplication.getInstance());
        try {
            ext_status = mountService.getVolumeState("/mnt/sdcard/external_sd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        if (Environment.MEDIA_MOUNTED.equals(ext_status)) {
            external_sd_exist = Environment.MEDIA_MOUNTED.equals(ext_status);
        } else {
            try {
                ext_status = mountService.getVolumeState("/storage/sdcard1");
            } catch (Exception e) {
                e.printStackTrace();
                // Setting "" after a failure makes the MEDIA_MOUNTED comparison below false rather
                // than keeping an earlier status.
                ext_status = "";
            }
            external_sd_exist = Environment.MEDIA_MOUNTED.equals(ext_status);
        }
        
        return external_sd_exist;
    }
    
    /**
     * Queries three fixed paths and uses the first one reporting MEDIA_MOUNTED, in the order
     * "/mnt/sdcard", "/storage/sdcard0", "/storage/emulated/0". It writes the matching "mapbar/"
     * folder through setPostalCode and a paired external folder through setPhoneNumber. A failed
     * query leaves that status at MEDIA_UNKNOWN, and when none is mounted the settings are left as
     * they were.
     */
    public void initSdPath() {
        StorageManager mountService = null;
        String in_status = Environment.MEDIA_UNKNOWN;
        String ext1_status = Environment.MEDIA_UNKNOWN;
        String ext2_status = Environment.MEDIA_UNKNOWN;
        mountService = StorageManager.from(mContext);
        
        try {
            in_status = mountService.getVolumeState("/mnt/sdcard");
        } catch (Exception e) {
            Log.d(TAG,"initSDPath() Exception");
            e.printStackTrace();
        }
        try {
            ext1_status = mountService.getVolumeState("/storage/sdcard0");
        } catch (Exception e) {
            Log.d(TAG,"initSDPath() Exception");
            e.printStackTrace();
        }
        try {
            ext2_status = mountService.getVolumeState("/storage/emulated/0");
        } catch (Exception e) {
            Log.d(TAG,"initSDPath() Exception");
            e.printStackTrace();
        }
        // The order of the branches sets priority: when "/mnt/sdcard" is mounted, the other two
        // statuses are ignored even if they are mounted too.
        if (Environment.MEDIA_MOUNTED.equals(in_status)) {
            dataPool.setPostalCode("/sdcard/mapbar/");
            dataPool.setPhoneNumber("/sdcard/external_sd/mapbar/");
            Log.d("downloadBase", dataPool.getPostalCode() + ": /sdcard/mapbar/");
            Log.d("downloadBase", dataPool.getPhoneNumber() + ": /sdcard/external_sd/mapbar/");
        } else if (Environment.MEDIA_MOUNTED.equals(ext1_status)) {
            dataPool.setPostalCode("/storage/sdcard0/mapbar/");
            dataPool.setPhoneNumber("/storage/sdcard1/mapbar/");
            Log.d("downloadBase", dataPool.getPostalCode() + ": /storage/sdcard0/mapbar/");
            Log.d("downloadBase", dataPool.getPhoneNumber() + ": /storage/sdcard1/mapbar/");
        } else if (Environment.MEDIA_MOUNTED.equals(ext2_status)) {
            dataPool.setPostalCode("/storage/emulated/0/mapbar/");
            dataPool.setPhoneNumber("/storage/sdcard1/mapbar/");
            Log.d("downloadBase", dataPool.getPostalCode() + ": /storage/emulated/0/mapbar/");
            Log.d("downloadBase", dataPool.getPhoneNumber() + ": /storage/sdcard1/mapbar/");
        }
    }
    
    /**
     * Writes "<volume path>/mapbar/" into the same two settings that initSdPath uses,
     * setPhoneNumber for removable volumes and setPostalCode for the others. Whichever of the two
     * methods runs last decides the stored paths.
     */
    public void initStorageVolumes(Context context) {
        if (context == null) {
            return;
        }
        
        StorageManager storageManager = (StorageManager) (context
                .getSystemService(Context.STORAGE_SERVICE));// 通过上下文获取到StorageManager
        if (storageManager != null) {
            // Volumes are handled in list order, so with several removable or several fixed
            // volumes the last one of each kind overwrites the earlier values.
            StorageVolume[] volumes = storageManager.getVolumeList();// 获取到所有的volume
            for(StorageVolume volume :volumes){
                // Volumes that do not allow mass storage are skipped, so a device where none
                // qualify keeps its earlier paths.
                if (volume.allowMassStorage() && dataPool != null) {
                    if (volume.isRemovable()) {
                        String pathString = volume.getPath() + "/mapbar/";//可移除的卷就是外置SD卡路径
                        dataPool.setPhoneNumber(pathString);
                        Log.i("downloadBase", "mDataPool.getSDoutPath() = "+dataPool.getPhoneNumber());
                    } else {
                        String pathString = volume.getPath() + "/mapbar/";//不可移除的卷就是内置SD卡路径
                        dataPool.setPostalCode(pathString);
                        Log.i("downloadBase", "mDataPool.getSDinPath() = "+dataPool.getPostalCode());
                    }
                }
            }
        }
    }
    
    //no wifi dialog start
    
    public static boolean isNetworkConnected(Context mContext) {
        // True only when there is an active network and it reports connected. A null
        // getActiveNetworkInfo, meaning no default network, gives false.
        boolean result = false;
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (null != info) {
            result = info.isConnected();
        }
        return result;
    }
    
    /**
     * True only when the adapter state is WIFI_STATE_ENABLED and getConnectionInfo returns info
     * with a non-null SSID and a valid network id. Every other adapter state gives false.
     */
    public static boolean isWifiConnected(Context mContext) {
        boolean result = false;
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        Log.i(TAG,"wifi state = " + wifiState);
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // getNetworkId returns -1 when the adapter is on but not associated with a network, so
            // that case counts as disconnected.
            if ((wifiInfo == null) || (wifiInfo.getSSID() == null) || (wifiInfo.getNetworkId() == -1)) {
                Log.i(TAG,"WIFI Disconnected.");
                result = false;
            } else {
                Log.i(TAG,"WIFI Connected.");
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds and shows a two-button dialog at once; each button's listener gets this helper, and
     * mContext must be able to show a window.
     */
    public void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,3);
        builder.setTitle(mContext.getString(R.string.noNetWorkDialogTitle));
        builder.setMessage(mContext.getString(R.string.noNetWork));
        builder.setPositiveButton(mContext.getString(R.string.setNetWork),
                new WirelessSettingsListener(this));
        builder.setNegativeButton(mContext.getString(R.string.dialogCancel),
                new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * Same layout as the no-network dialog, with Wi-Fi texts and different listener classes for
     * both buttons.
     */
    public void showNoWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,3);
        builder.setTitle(mContext.getString(R.string.noWifiWorkDialogTitle));
        builder.setMessage(mContext.getString(R.string.noWifiWork));
        builder.setPositiveButton(mContext.getString(R.string.setWifi),
                new WifiSettingsListener(this));
        builder.setNegativeButton(mContext.getString(R.string.dialogCancel),
                new DialogCancelListener(this));
        builder.create().show();
    }
    
    /**
     * Shown directly without checking isMapUpdateAvailable, so callers decide when an update is
     * worth offering.
     */
    public void showMapUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,3);
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setMessage(mContext.getString(R.string.mapdownloadupdatemap));
        builder.setPositiveButton(mContext.getString(R.string.noice_ensure),
                new DialogCloseListener(this));
        builder.setNegativeButton(mContext.getString(R.string.dialogCancel),
                new DialogNoticeListener(this));
        builder.create().show();
    }
    //no wifi dialog end
}
