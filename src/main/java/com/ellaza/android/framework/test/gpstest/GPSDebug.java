/*
 * Records Android location fixes to comma-separated text files under a fixed directory and replays
 * such a file as a timed stream of fixes. writeGPSdata turns a Location and its satellite extras
 * into one line and appends it to a file it opens on first use; createLocation parses the same
 * layout back into a Location. For playback, getInstance keeps one shared object, init loads the
 * file with repeated timestamps removed, and a background thread walks the lines, sleeping for the
 * recorded gaps and posting each fix to a Handler that passes it to the static listener. destroy
 * clears the running flag, so the thread stops after its current sleep.
 */
package com.ellaza.android.framework.test.gpstest;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class GPSDebug implements Runnable {
    private static String dataPath = "/sdcard/mapbar/gpsdata";

    /**
     * Set to true when writeGPSdata opens a new recording file; destroy resets it.
     */
    public static boolean isWriteGpsData = false;
    
    /**
     * Path of a companion file named from the same timestamp as the current recording, ending in
     * nav.txt instead of .txt; only the name is built here.
     */
    public static String naviFile;
    /**
     * Stream of the current recording, shared by all callers; null means the next write opens a
     * new file, which close arranges.
     */
    private static OutputStream osGPS;

    /**
     * Static, so the Handler and every caller share it; getInstance and setListener replace it.
     */
    private static LocationHandlerListener mListener;

    private static GPSDebug mGPSDebug;

    /**
     * Index into vGpsData of the next line to replay; during warm-up it serves as a tick counter
     * instead.
     */
    private int runNum = 0;

    private boolean bEndRun = false;

    private Vector<String> vGpsData;

    /**
     * Counter value at which warm-up ends; init sets it two above the skip count.
     */
    private int beginNum = 2;

    private boolean bBeginRead = false;

    /**
     * Fix held back one step and posted on the next replay step.
     */
    private Location mLocation;

    /**
     * Recorded time in ms of the held fix, used to work out the next sleep.
     */
    private long currentTime = 0;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates this
     * object and delivers fixes there rather than on the replay thread; cellLoc is always passed
     * as false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mListener != null) {
                Location loc = (Location) msg.obj;
                mListener.onLocationChanged(loc, false);
            }
        }
    };

    private int totalCount;

    /**
     * Added to every parsed longitude and latitude in createLocation, while writeGPSdata records
     * raw values, so a record-then-replay round trip shifts each fix by these amounts.
     */
    private double mGPSOffsetLon = 0.00619;

    private double mGPSOffsetLat = 0.00136;
    private String mFile;

    private GPSDebug(LocationHandlerListener listener,String file) {
        mListener = listener;
        mFile = file;
    }

    /**
     * Builds the shared object only on the first call, so later file names are ignored; every call
     * replaces the static listener.
     */
    public static GPSDebug getInstance(LocationHandlerListener listener,String file) {
        if (mGPSDebug == null)
            mGPSDebug = new GPSDebug(listener,file);

        mListener = null;
        mListener = listener;

        return mGPSDebug;
    }

    public void init(int skipGpsNum) {

        if (bEndRun == true)
            return;
        runNum = skipGpsNum;
        beginNum = runNum + 2;
        bEndRun = true;
        readGPSdata();
        Thread thread = new Thread(this);
        thread.start();

    }
    
    /**
     * Starts a new thread without reloading the file or resetting runNum, so replay goes on from
     * where it stopped; ignored while a run is active.
     */
    public  void restart() {

        if (bEndRun == true)
            return;
       
        bEndRun = true;
        Thread thread = new Thread(this);
        thread.start();

    }

    public void setListener(LocationHandlerListener listener){
        mListener = listener;
    }
    
    /**
     * Clearing bEndRun lets the running loop exit after its current sleep, and clearing the
     * singleton makes the next getInstance build a fresh object; the recording stream is left to
     * close.
     */
    public void destroy() {
        currentTime = 0;
        isWriteGpsData = false;
        bEndRun = false;
        mGPSDebug = null;
    }

    @Override
    public void run() {
        while (bEndRun) {
            try {
                // One-second default tick, used during warm-up, after a zero or backward gap and
                // at the end.
                long time = 1000;
                if (bBeginRead) {
                    if (runNum < totalCount) {
                        String strLine = vGpsData.elementAt(runNum);
                        Location loc  = createLocation(strLine);
                        // Lines that fail to parse are skipped at once, without sleeping.
                        if (loc == null) {
                            runNum++;
                            continue;
                        }
                        long tmpTime = loc.getTime();
                        // The held fix is posted now and the thread then sleeps for the recorded
                        // gap to this one, so fixes go out with their recorded spacing. Example: a
                        // held fix at 1000 ms and this one at 3000 ms post the held fix, then
                        // sleep 2000 ms.
                        time = tmpTime - currentTime;
                        if (time > 0) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = mLocation;
                            mHandler.sendMessage(msg);
                        }else{
                            // A zero or negative gap posts nothing, and the held fix is replaced
                            // without being sent.
                            time = 1000;
                        }
                        currentTime = tmpTime;
                        mLocation = loc;
                        runNum++;
                    } else {
                        // After the last line the held fix is sent once and the loop ends.
                        if (mLocation != null) {
                            mHandler.sendMessage(mHandler.obtainMessage(0, mLocation));
                            mLocation = null;
                        }
                        bEndRun = false;
                    }
                } else {
                    runNum++;
                    if (runNum == beginNum){
                        bBeginRead = true;
                        // Replay starts at the skip index: that line becomes the held fix and its
                        // time the clock base. The first replay step reads the same line again,
                        // finds a zero gap and posts nothing.
                        runNum = beginNum-2;
                        String strLine = vGpsData.elementAt(runNum);
                        mLocation  = createLocation(strLine);
                        currentTime = mLocation.getTime();
                    }
                }
                Thread.sleep(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Nulling the stream makes the next writeGPSdata call start a new file; if close throws, the
     * reference is kept.
     */
    public static void close() {
        if (osGPS != null) {
            try {
                osGPS.close();
                osGPS = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Line layout: latitude, longitude, has/value pairs for altitude, speed, bearing and accuracy,
     * time in ms, satellite count, then four ints per satellite (id, signal strength, azimuth,
     * elevation). Without extras the count is written as 0. Example: three satellites give 12 + 12
     * = 24 fields.
     */
    public static void writeGPSdata(Location loc) {
        StringBuffer sb = new StringBuffer();
        try {

            if (loc != null) {
                sb.append(loc.getLatitude()).append(",")
                        .append(loc.getLongitude()).append(",")
                        .append(loc.hasAltitude()).append(",")
                        .append(loc.getAltitude()).append(",")
                        .append(loc.hasSpeed()).append(",")
                        .append(loc.getSpeed()).append(",")
                        .append(loc.hasBearing()).append(",")
                        .append(loc.getBearing()).append(",")
                        .append(loc.hasAccuracy()).append(",")
                        .append(loc.getAccuracy()).append(",")
                        .append(loc.getTime()).append(",");

                Bundle extras = loc.getExtras();
                if (extras != null) {
                    int num = extras.getInt("NumSatellite");
                    sb.append(num);
                    if (num != 0) {
                        for (int i = 0; i < num; i++) {
                            sb.append(","
                                    + extras.getInt("SatelliteID" + i));
                            sb.append(","
                                    + extras.getInt("SignalStrength" + i));
                            sb.append("," + extras.getInt("Azimuth" + i));
                            sb.append(","
                                    + extras.getInt("ElevationAngle" + i));
                        }
                    }
                } else
                    sb.append(0);
            }
        } catch (Exception e) {

        }

        // Whatever was appended before an exception is still written, so a line can be partial.
        writeGPSdata(sb.toString());

    }

    /**
     * On first use, creates the directory if missing (mkdir makes only the last level) and names
     * the file by the current time in ms. If opening fails, the line is dropped and the next call
     * tries again.
     */
    public static void writeGPSdata(String line) {
        if (osGPS == null) {
            isWriteGpsData = true;
            File dataDir = new File(dataPath);
            if (!dataDir.exists() || !dataDir.isDirectory())
                dataDir.mkdir();

            long tmpFile = System.currentTimeMillis();
            String dataFile = dataPath + "/" + tmpFile + ".txt";
            naviFile = dataPath + "/" + tmpFile + "nav.txt";
            File flDebug = new File(dataFile);
            try {
                flDebug.createNewFile();
                osGPS = new FileOutputStream(flDebug);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (osGPS != null) {

            try {
                line += "\n";
                // Uses the platform default charset; each line is flushed so it is on disk right
                // away.
                byte[] buffer = line.getBytes();
                osGPS.write(buffer);
                osGPS.flush();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Needs at least 12 fields. The has-flags at indexes 2, 4, 6 and 8 are not read, so every
     * parsed fix gets altitude, speed, bearing and accuracy. Any parse error, including too few
     * satellite fields, gives null.
     */
    private Location createLocation(String strLine) {
        try {
            String[] tmpArr = strLine.split(",");
            if (tmpArr != null && tmpArr.length > 11) {
                Location location = new Location("agps");
                location.setLatitude(Double.parseDouble(tmpArr[0])
                        + mGPSOffsetLat);
                location.setLongitude(Double.parseDouble(tmpArr[1])
                        + mGPSOffsetLon);
                location.setAltitude(Double.parseDouble(tmpArr[3]));
                location.setSpeed(Float.parseFloat(tmpArr[5]));
                location.setBearing(Float.parseFloat(tmpArr[7]));
                location.setAccuracy(Float.parseFloat(tmpArr[9]));
                location.setTime(Long.parseLong(tmpArr[10]));

                int num = Integer.parseInt(tmpArr[11]);

                Bundle extras = null;
                // A satellite count of 0 leaves the extras null.
                if (num > 0) {
                    extras = new Bundle();
                    extras.putInt("NumSatellite", num);
                    for (int i = 0; i < num; i++) {

                        // Satellite i starts at field 12 + 4i; for example, satellite 2 takes
                        // fields 20 to 23.
                        int index = i * 4 + 12;
                        extras.putInt("SatelliteID" + i,
                                Integer.parseInt(tmpArr[index]));
                        extras.putInt("SignalStrength" + i,
                                Integer.parseInt(tmpArr[index + 1]));
                        extras.putInt("Azimuth" + i,
                                Integer.parseInt(tmpArr[index + 2]));
                        extras.putInt("ElevationAngle" + i,
                                Integer.parseInt(tmpArr[index + 3]));
                    }
                }

                location.setExtras(extras);

                return location;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads dataPath/mFile into memory and keeps only the first line for each time field (index
     * 10), so a repeated timestamp replays once; lines with fewer than 11 fields are dropped.
     */
    private void readGPSdata() {

        try {
            vGpsData = new Vector<String>();
            BufferedReader br = new BufferedReader(new FileReader(new File(
                    dataPath + "/"+mFile)));
            try {
            String strLine = br.readLine();

            Hashtable<String, Integer> ht_tmp = new Hashtable<String, Integer>();
            while (strLine != null) {
                String[] fields = strLine.split(",");
                String key = fields.length > 10 ? fields[10] : null;
                if (key != null && !ht_tmp.containsKey(key)) {
                    ht_tmp.put(key, 0);
                    vGpsData.addElement(strLine);
                }
                strLine = br.readLine();
            }

            } finally {
                br.close();
            }

            totalCount = vGpsData.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
