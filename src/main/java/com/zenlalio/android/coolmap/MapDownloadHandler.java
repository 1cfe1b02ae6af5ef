/*
 * Drives a map-download screen from a single Handler: each message code in handleMessage starts,
 * pauses, deletes or finishes a province download, redraws its progress text and bars, or fills
 * the search result row. Longer work is handed to daemon Timers, which poll after a half-second
 * delay and then every second, and to plain Threads, and several cases queue further codes back
 * through activity.handler, so most flows are chains such as 203 queueing 230. The handler keeps
 * no state of its own: everything lives in fields of the MapDownloadActivity it was given, chiefly
 * settings, baseMapChecker, the two downloaders, the views and activity.timer. The page count in
 * settings acts as a busy flag: 203 sets it to 1 and refuses to start while it is 1, and 202, 205,
 * 211, 216, 217, 219 and 228 set it back to 0.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.android.coolmap.controls.CooldroidProgressBar;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.ProgressTracker;
import com.zenlalio.android.coolmap.view.MapDownloadFragment;
import com.zenlalio.android.coolmap.view.MapDownloadFragment2;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class MapDownloadHandler extends Handler
{
  /**
   * Every case reads and writes fields of this activity, including the views it looks up with
   * findViewById, often afresh on each message.
   */
  final MapDownloadActivity activity;

  /**
   * The implicit Handler() super call binds this handler to the Looper of the thread that
   * constructs it, and handleMessage, with every Thread.sleep inside it, then runs on that thread.
   */
  public MapDownloadHandler(MapDownloadActivity activity)
  {
	 this.activity=activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
	// Codes are plain ints and the cases are not in numeric order; a code with no case falls to
	// default and then to super.handleMessage.
	switch (msg.what) {
    case 202:
    {
      Log.d("downloadBase", "in the MSG_MAPDOWNLOADSTOPNOTIFIER");
      // Clearing the traffic flag and the page count first lets a later 203 start another city,
      // since 203 refuses to start while the page count is 1.
      if (this.activity.settings != null)
      {
        this.activity.settings.setTrafficEnabled(false);
        this.activity.settings.setPageCount(0);
      }
      // The report uses mapVersionPath as it stands, before it is replaced below by the stored
      // district name; the size text is read with readTempProperty keyed by the pinyin of that
      // province.
      BehaviorReporter.reportBehavior(MapDownloadActivity.instance, 
        this.activity.mTelephonyManager.getDeviceId(), 
        "end download " + this.activity.mapVersionPath, 
        " download size = " + this.activity.baseMapChecker
          .readTempProperty(this.activity.baseMapChecker.provinceToPinyin(this.activity.mapVersionPath)));
      if (this.activity.settings != null) {
        this.activity.mapVersionPath = this.activity.settings.getDistrictName();
      }
      if (this.activity.mapVersionPath != null)
      {
        // Both final files share the provinceToPath stem, so a stem P gives P.dat and P.pvf;
        // copyPath comes from provinceToTempPath instead and points at the temporary copy.
        String extractDatPath = this.activity.baseMapChecker
          .provinceToPath(this.activity.mapVersionPath) + ".dat";
        String extractPvfPath = this.activity.baseMapChecker
          .provinceToPath(this.activity.mapVersionPath) + ".pvf";
        String copyPath = this.activity.baseMapChecker.provinceToTempPath(this.activity.mapVersionPath);
        String extractPath = this.activity.baseMapChecker.provinceToPath(this.activity.mapVersionPath);
        // Any finished .dat and .pvf at the final stem are removed before the retry task runs;
        // File.delete reports failure by returning false, so the catch only sees runtime errors
        // such as a SecurityException.
        if (new File(extractDatPath).exists()) {
          try
          {
            new File(extractDatPath).delete();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "File(mToFile1).delete() Error");
            e.printStackTrace();
          }
        }
        if (new File(extractPvfPath).exists()) {
          try
          {
            new File(extractPvfPath).delete();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "File(mToFile2).delete() Error");
            e.printStackTrace();
          }
        }
        // DownloadRetryTask runs off this thread with the temporary path and the final stem; the
        // break, unlike the return below, lets super.handleMessage run.
        new Thread(new DownloadRetryTask(this, copyPath, extractPath)).start();
        break;
      }
      // without a downloading city the base handler is not called
      return;
    }
    case 203:
    {
      // Starts the first city queued in the stop names, unless the page count shows one already
      // started.
      String[] pk = null;
      if (this.activity.settings != null) {
        pk = this.activity.settings.getStopNames();
      }
      this.activity.downloadNameText = ((TextView)this.activity.findViewById(R.id.text_mdcondownloadname));
      if ((pk != null) && (this.activity.baseMapChecker != null))
      {
        // formatDownloadCities turns the whole queue into one display string, so every queued name
        // is shown, not only the one about to start.
        String nameResult = this.activity.baseMapChecker.formatDownloadCities(pk);
        if (this.activity.downloadNameText != null) {
          this.activity.downloadNameText.setText(nameResult);
        }
      }
      // The page count is set to 1 only at the end of this case and cleared by the stop, error,
      // pause, delete and reset codes, so 1 here means an earlier 203 started a download that none
      // of them has ended; the queue text above is still refreshed before the toast.
      if (this.activity.settings.getPageCount() == 1)
      {
        if (MapDownloadActivity.instance != null) {
          Toast.makeText(MapDownloadActivity.instance, 
            R.string.mapdownloadaddfile, Toast.LENGTH_SHORT).show();
        }
        
        break;
      }
      if (pk == null) {
        break;
      }
      // Only the head of the queue is taken and pk is not shortened here; the chosen name is also
      // stored as the district name, from which 202, 210 and 217 later rebuild their paths.
      this.activity.mapVersionPath = pk[0];
      if (this.activity.settings != null) {
        this.activity.settings.setDistrictName(this.activity.mapVersionPath);
      }
      this.activity.pauseButton = ((ImageButton)this.activity.findViewById(R.id.ibtn_mdpause));
      this.activity.startButton = ((ImageButton)this.activity.findViewById(R.id.ibtn_mdstart));
      // Visibility 0 is VISIBLE and 8 is GONE, so the pause button takes the start button's place
      // while the download runs.
      this.activity.pauseButton.setVisibility(0);
      this.activity.startButton.setVisibility(8);
      this.activity.statusText1 = ((TextView)this.activity.findViewById(R.id.text_mddowntext1));
      this.activity.statusText2 = ((TextView)this.activity.findViewById(R.id.text_mddowntext2));
      // The size text is emptied and shown, and stays empty until a 204 fills it.
      this.activity.statusText2.setText(null);
      this.activity.statusText2.setVisibility(0);
      // mapVersionPath can only be null here if the queue's first entry was null, in which case
      // nothing is started and the page count stays as it was.
      if (this.activity.mapVersionPath == null) {
        break;
      }
      this.activity.statusText1.setText(this.activity.mapVersionPath);
      // The .dat and .pvf URLs both come from the same province name, and both target files point
      // at the one directory returned by getTempPath.
      this.activity.mapVersionUrl = this.activity.baseMapChecker.provinceToDatUrl(this.activity.mapVersionPath);
      this.activity.mapVersionFile = 
        new File(this.activity.baseMapChecker.getTempPath());
      this.activity.baseMapUrl = this.activity.baseMapChecker.provinceToPvfUrl(this.activity.mapVersionPath);
      this.activity.baseMapFile = new File(this.activity.baseMapChecker.getTempPath());
      this.activity.mapDownloadBar = 
        ((CooldroidProgressBar)this.activity.findViewById(R.id.mapdownload_bar));
      this.activity.mapDownloadBar.setVisibility(0);
      // The start report carries the province name and the current time formatted by
      // DeviceUtils.formatTime.
      com.zenlalio.android.coolmap.stats.BehaviorReporter.reportBehavior(MapDownloadActivity.instance, 
        this.activity.mTelephonyManager.getDeviceId(), 
        "start download " + this.activity.mapVersionPath, 
        DeviceUtils.formatTime(System.currentTimeMillis()));
      
      // The two download threads start half a second apart; the 500 ms sleep holds this handler's
      // thread, so no other queued message is handled during it.
      this.activity.baseMapThread = new Thread(new DownloadManagerStarter(this));
      this.activity.baseMapThread.start();
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      this.activity.versionThread = new Thread(new MapDownloadRunnable(this));
      this.activity.versionThread.start();
      // This queues a 230, which shows the search spinner and starts the file-check timer
      // after this case returns.
      this.activity.handler.removeMessages(230);
      Message message2 = this.activity.handler.obtainMessage();
      message2.what = 230;
      this.activity.handler.sendMessage(message2);
      // Setting the page count to 1 as the last step marks the download as started for the next
      // 203.
      if (this.activity.settings != null) {
        this.activity.settings.setPageCount(1);
      }
      MapDownloadActivity.instance.setCurrentTab(MapDownloadActivity.TabState.DOWNLOADCITY, true);
      break;
    }
    case 204:
    {
      // The pattern "###.00" prints no digit before the point when the integer part is zero, so a
      // value such as 0.1 formats as ".10"; the branches below add the missing "0".
      DecimalFormat myformat = new DecimalFormat(
        "###.00");
      // Downloaded bytes are the sum of both downloaders' lengths; if either downloader is null,
      // cityDownloadState keeps whatever it held from an earlier message.
      if ((this.activity.versionDownloader != null) && (this.activity.baseMapDownloader != null)) {
        this.activity.cityDownloadState = 
          (this.activity.versionDownloader.getLength() + this.activity.baseMapDownloader.getLength());
      }
      Log.d("CP_Coolmap", "mDownloadSize= " + 
        this.activity.cityDownloadState);
      // Stays 0 unless both downloaders exist, which skips the text below and leaves the
      // completion rate at 0.
      int mDownloadTotal = 0;
      if ((this.activity.versionDownloader != null) && (this.activity.baseMapDownloader != null)) {
        mDownloadTotal = 
          this.activity.versionDownloader.getTotalLength() + this.activity.baseMapDownloader.getTotalLength();
      }
      // The size text is looked up again on each progress message rather than trusted from 203.
      this.activity.statusText2 = ((TextView)this.activity.findViewById(R.id.text_mddowntext2));
      if ((this.activity.cityDownloadState != 0) && (mDownloadTotal != 0) && (myformat != null) && 
        (this.activity.statusText2 != null))
      {
        Log.d("CP_Coolmap", "mDownloadSize = " + 
          this.activity.cityDownloadState);
        Log.d("CP_Coolmap", "mDownloadTotal = " + mDownloadTotal);
        // Both sizes are divided by 1048575.0 and shown with an M suffix; for example 104857 of
        // 3145725 bytes gives 0.0999995 and 3.0, shown as " 0.10M/3.00M".
        Double temp = Double.valueOf(this.activity.cityDownloadState * 1.0D / 1048575.0D);
        Double temp1 = Double.valueOf(mDownloadTotal * 1.0D / 1048575.0D);
        if (this.activity.settings != null)
        {
          // The stored download length is the divided value, not the byte count.
          this.activity.settings.setDownloadLength(temp.doubleValue());
          Log.i("BehaviorReportManager", 
            "DonwloadLength = " + temp + "M");
        }
        try
        {
          // Values at or below 0.99999999 get the leading "0"; the branch for exactly 1.0 and the
          // one for larger values write the same pattern with only a space in front, so 1048575
          // bytes shows as " 1.00M".
          if (temp.doubleValue() <= 0.99999999D)
          {
            this.activity.statusText2.setText(" 0" + 
              myformat.format(temp) + "M" + "/" + 
              myformat.format(temp1) + "M");
          }
          else if (temp.doubleValue() == 1.0D)
          {
            this.activity.statusText2.setText(" " + 
              myformat.format(temp) + "M" + "/" + 
              myformat.format(temp1) + "M");
          }
          else
          {
            this.activity.statusText2.setText(" " + 
              myformat.format(temp) + "M" + "/" + 
              myformat.format(temp1) + "M");
          }
        }
        catch (Exception e)
        {
          Log.d("CP_Coolmap", "text_mddowntext2.setText Error");
          e.printStackTrace();
        }
        // The traffic flag turns on once more than 0.0001 of the divided unit has arrived, which
        // is about 105 bytes with this divisor; 202, 205, 211, 216 and 217 turn it off again.
        if ((temp.doubleValue() > 0.0001D) && 
          (this.activity.settings != null)) {
          this.activity.settings.setTrafficEnabled(true);
          Log.w("MapDownload", "MapdownLoad UpdataUI mDataPool.setDownloadIsStart: " + 
            this.activity.settings.getTrafficEnabled());
          Log.w("MapDownload", "MapdownLoad UpdataUI temp = " + temp);
        }
      }
      double mCompleteRate = 0;
      if ((this.activity.cityDownloadState != 0) && (mDownloadTotal != 0))
      {
        // Division happens only when both counts are non-zero, so a missing total never divides by
        // zero.
        mCompleteRate = this.activity.cityDownloadState * 1.0D / mDownloadTotal;
        Log.d("CP_Coolmap", "completeRate= " + mCompleteRate);
      }
      // The bar takes the truncated percentage: 1048575 of 3145725 bytes gives a rate of 0.333...,
      // so versionProgress is 33.
      this.activity.versionProgress = ((int)(mCompleteRate * 100.0D));
      Log.d("CP_Coolmap", "mDownStatus= " + this.activity.versionProgress);
      if (this.activity.mapDownloadBar != null)
      {
        this.activity.mapDownloadBar.setProgress(this.activity.versionProgress);
      }
      break;
    }
    case 205:
        // Handles a failed download: both partial downloads are discarded, the progress timer
        // stops, and the queue, district and flags are cleared, so the next start begins from an
        // empty queue.
        this.activity.pauseButton.setVisibility(8);
        this.activity.startButton.setVisibility(0);
        // deleteDownload is tried on each downloader in its own try, so an error on the .pvf one
        // does not stop the .dat one from being deleted.
        if (this.activity.baseMapDownloader != null)
        {
          try
          {
            this.activity.baseMapDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainPvf.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        if (this.activity.versionDownloader != null)
        {
          try
          {
            this.activity.versionDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainDat.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        // Cancelling activity.timer stops the DownloadProgressChecker started by 215; a
        // java.util.Timer cannot be scheduled again after cancel, which is why 215 always builds a
        // new one.
        if (this.activity.timer != null) {
          this.activity.timer.cancel();
        }
        if (this.activity.settings != null)
        {
          this.activity.settings.setPageCount(0);
          this.activity.settings.setDistrictName(null);
          this.activity.settings.setTrafficEnabled(false);
          this.activity.settings.setStopNames((String[])null);
        }
        // The name shown here is read back from settings after the district name was set to null
        // above.
        if ((this.activity.statusText1 != null) && (this.activity.settings != null)) {
          this.activity.statusText1
            .setText(this.activity.settings.getDistrictName());
        }
        if (this.activity.statusText2 != null) {
          this.activity.statusText2.setText(null);
        }
        this.activity.downloadNameText = ((TextView)this.activity.findViewById(R.id.text_mdcondownloadname));
        if (this.activity.downloadNameText != null) {
          this.activity.downloadNameText.setText(null);
        }
        this.activity.versionProgress = 0;
        if (this.activity.mapDownloadBar != null) {
          this.activity.mapDownloadBar.setProgress(0);
        }
        Toast.makeText(MapDownloadActivity.instance, 
          R.string.mapdownloaderror, Toast.LENGTH_SHORT).show();
        
        break;
    case 210:
    {
        // The check runs on a fresh daemon Timer held only by this case and handed to
        // CopyFilesTask together with the temporary .dat and .pvf paths of the stored district.
        Timer mapExistTimer = new Timer(true);
        String sdCardDatFilePath = this.activity.baseMapChecker
          .provinceToTempPath(this.activity.settings.getDistrictName()) + ".dat";
        String sdCardPvfFilePath = this.activity.baseMapChecker
          .provinceToTempPath(this.activity.settings.getDistrictName()) + ".pvf";
        // Removing any pending 195 before sending a new one keeps at most one spinner request in
        // the queue.
        this.activity.handler.removeMessages(195);
        Message message1 = this.activity.handler.obtainMessage();
        message1.what = 195;
        this.activity.handler.sendMessage(message1);
        TimerTask checkMapExistTask = new CopyFilesTask(this, mapExistTimer, 
          sdCardDatFilePath, sdCardPvfFilePath);
        // First run after 500 ms, then every 1000 ms; every timer in this handler is scheduled the
        // same way.
        mapExistTimer.schedule(checkMapExistTask, 500L, 1000L);
        
        break;
    }
    case 215:
    {
        // Unlike most timers here, this one is stored on the activity, so that 205, 211, 216 and
        // 217 can cancel it.
        this.activity.timer = new Timer(true);
        TimerTask checkProgressTask = new DownloadProgressChecker(this);
        this.activity.timer.schedule(checkProgressTask, 500L, 1000L);
        
        break;
    }
    case 216:
        // Pauses rather than deletes: each downloader is paused only while its thread is still
        // alive, with a 500 ms wait after each step, and no file is deleted here.
        if (this.activity.timer != null) {
          this.activity.timer.cancel();
        }
        if (this.activity.pauseButton != null) {
          this.activity.pauseButton.setVisibility(8);
        }
        if (this.activity.startButton != null) {
          this.activity.startButton.setVisibility(0);
        }
        if ((this.activity.baseMapThread != null) && 
          (this.activity.baseMapThread.isAlive()) && 
          (this.activity.baseMapDownloader != null)) {
          try
          {
            this.activity.baseMapDownloader.pauseDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainPvf.pauseDownload() Error");
            e.printStackTrace();
          }
        }
        try
        {
          Thread.sleep(500L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if ((this.activity.versionThread != null) && 
          (this.activity.versionThread.isAlive()) && 
          (this.activity.versionDownloader != null)) {
          try
          {
            this.activity.versionDownloader.pauseDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainDat.pauseDownload() Error");
            e.printStackTrace();
          }
        }
        try
        {
          Thread.sleep(500L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Resetting the page count lets a later 203 start a download again.
        if (this.activity.settings != null) {
          try
          {
            this.activity.settings.setTrafficEnabled(false);
            
            this.activity.settings.setPageCount(0);
            Log.w("MapDownload", "MapdownLoad Pause mDataPool.setDownloadIsStart: " + 
              this.activity.settings.getTrafficEnabled());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        
        break;
    case 217:
    {
        // Removes the city being downloaded; a MapReadyChecker timer starts first, with the
        // spinner shown through 195, while the cancellations and deletions below follow.
        Timer timer = new Timer(true);
        
        this.activity.handler.removeMessages(195);
        Message message2 = this.activity.handler.obtainMessage();
        message2.what = 195;
        this.activity.handler.sendMessage(message2);
        MapReadyChecker checkMapReadyTask = new MapReadyChecker(this, timer);
        timer.schedule(checkMapReadyTask, 500L, 1000L);
        // 228 is queued only if a progress timer existed, and it runs after this case returns,
        // clearing the status texts and the bar.
        if (this.activity.timer != null)
        {
          this.activity.timer.cancel();
          this.activity.handler.removeMessages(228);
          Message message3 = this.activity.handler.obtainMessage();
          message3.what = 228;
          this.activity.handler.sendMessage(message3);
        }
        if (this.activity.pauseButton != null) {
          this.activity.pauseButton.setVisibility(8);
        }
        if (this.activity.startButton != null) {
          this.activity.startButton.setVisibility(0);
        }
        // Unlike 205 and 211, deleteDownload is called here only while the matching download
        // thread is still alive.
        if ((this.activity.baseMapThread != null) && 
          (this.activity.baseMapThread.isAlive()) && 
          (this.activity.baseMapDownloader != null)) {
          try
          {
            this.activity.baseMapDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainPvf.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        try
        {
          Thread.sleep(500L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if ((this.activity.versionThread != null) && 
          (this.activity.versionThread.isAlive()) && 
          (this.activity.versionDownloader != null)) {
          try
          {
            this.activity.versionDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainDat.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        try
        {
          Thread.sleep(500L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // The temporary files are deleted before the district name is cleared below, since their
        // paths are rebuilt from that name on each use.
        File pvfFile = new File(this.activity.baseMapChecker
          .provinceToTempPath(this.activity.settings.getDistrictName()) + ".pvf");
        if (pvfFile.exists()) {
          new File(this.activity.baseMapChecker
            .provinceToTempPath(this.activity.settings.getDistrictName()) + ".pvf")
            .delete();
        }
        File datFile = new File(this.activity.baseMapChecker
          .provinceToTempPath(this.activity.settings.getDistrictName()) + ".dat");
        if (datFile.exists()) {
          new File(this.activity.baseMapChecker
            .provinceToTempPath(this.activity.settings.getDistrictName()) + ".dat")
            .delete();
        }
        if (this.activity.settings != null) {
          try
          {
            this.activity.settings.setPageCount(0);
            this.activity.settings.setDistrictName(null);
            this.activity.settings.setStopNames((String[])null);
            this.activity.settings.setTrafficEnabled(false);
            Log.w("MapDownload", "MapdownLoad Delete mDataPool.setDownloadIsStart: " + 
              this.activity.settings.getTrafficEnabled());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        
        this.activity.downloadNameText = ((TextView)this.activity.findViewById(R.id.text_mdcondownloadname));
        if (this.activity.downloadNameText != null) {
          this.activity.downloadNameText.setText(null);
        }
        Toast.makeText(MapDownloadActivity.instance, 
          R.string.mddeletedownloadingcity, Toast.LENGTH_SHORT).show();
        
        break;
    }
    // Refreshes both city lists of the first list fragment; with no instance the message does
    // nothing.
    case 218:
        if (MapDownloadFragment.getInstance() != null) {
          MapDownloadFragment.getInstance().refreshLocalCityList();
          MapDownloadFragment.getInstance().refreshWholeCityList();
        }
        break;
    case 219:
        // Resets the status view and clears the district, but unlike 205 leaves the stop names and
        // the traffic flag as they are.
        if (this.activity.settings != null)
        {
          this.activity.settings.setPageCount(0);
          this.activity.settings.setDistrictName(null);
        }
        if (this.activity.statusText1 != null) {
          this.activity.statusText1.setText(null);
        }
        if (this.activity.statusText2 != null) {
          this.activity.statusText2.setText(null);
        }
        this.activity.versionProgress = 0;
        if (this.activity.mapDownloadBar != null) {
          this.activity.mapDownloadBar.setProgress(0);
        }
        break;
    case 221:
        // 221 and 222 do the same thing, refreshing the downloaded list of the second fragment;
        // 211 and 231 send both.
        if (MapDownloadFragment2.getInstance() != null) {
          MapDownloadFragment2.getInstance().refreshDownloadedList();
        }
        break;
    case 222:
        if (MapDownloadFragment2.getInstance() != null) {
          MapDownloadFragment2.getInstance().refreshDownloadedList();
        }
        break;
    case 223:
    {
        try
        {
          // This 500 ms sleep runs on the handler's thread before the spinner is even queued.
          Thread.sleep(500L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        Timer copyTimer = new Timer(true);
        this.activity.handler.removeMessages(195);
        Message message1 = this.activity.handler.obtainMessage();
        message1.what = 195;
        this.activity.handler.sendMessage(message1);
        // FreeSpaceCheckTask gets its own timer, scheduled before the copy thread starts.
        TimerTask copyTask = new FreeSpaceCheckTask(this, copyTimer);
        copyTimer.schedule(copyTask, 500L, 1000L);
        // The copy runs on a thread of its own, so the 195 queued above and the timer-driven
        // progress messages are handled while it goes on.
        new Thread() {
          public void run() {
            try
            {
              // copyDirectory takes the values stored under getPostalCode and getPhoneNumber as
              // its two arguments; any exception is only logged.
              activity.baseMapChecker.copyDirectory(activity.settings.getPostalCode(), 
                activity.settings.getPhoneNumber());
            }
            catch (Exception e)
            {
              Log.d("CP_Coolmap", "mMapDownloadManager.Copy Error");
              e.printStackTrace();
            }
          }
        }.start();
        break;
    }
    case 228:
        // Clears the status texts and the bar; versionProgress is reset only when the bar exists.
        if (this.activity.statusText1 != null) {
          this.activity.statusText1.setText(null);
        }
        if (this.activity.statusText2 != null) {
          this.activity.statusText2.setText(null);
        }
        if (this.activity.mapDownloadBar != null)
        {
          this.activity.versionProgress = 0;
          this.activity.mapDownloadBar.setProgress(this.activity.versionProgress);
        }
        if (this.activity.settings != null) {
          this.activity.settings.setPageCount(0);
        }
        break;
    case 230:
    {
        // The spinner is shown before the file-check timer starts, and the task receives its own
        // timer. It posts 196 once the temporary .dat and .pvf of the downloading city are gone.
        Timer timer1 = new Timer(true);
        // Neither timer1 nor the task is stored on the activity, so no other case can cancel them.
        TimerTask task = new MapFileExistenceChecker(this, timer1);
        this.activity.searchTimer.show();
        timer1.schedule(task, 500L, 1000L);
        
        break;
    }
    case 231:
    {
        // The timer is created here but scheduled from the worker thread below, after its own 500
        // ms wait.
        Timer timerTemp = new Timer(true);
        // The waits below run on a thread of their own, so the screen is not held while the
        // queued 195 shows the spinner.
        this.activity.handler.removeMessages(195);
        Message message1 = this.activity.handler.obtainMessage();
        message1.what = 195;
        this.activity.handler.sendMessage(message1);
        new Thread() {
          public void run() {
            try
            {
              Thread.sleep(500L);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            // MapDownloadHandler.this is required because a plain this would be the anonymous
            // Thread.
            TimerTask taskTemp = new CityListRefreshTask(MapDownloadHandler.this, timerTemp);
            timerTemp.schedule(taskTemp, 500L, 1000L);
            // The server URL is joined with "/mapversion.txt", while getAddressText is joined
            // without a separator. The root path must therefore end with one, for example
            // "/sdcard/map/" giving "/sdcard/map/mytemp/mapversion.txt".
            String sdMapVersionFileUrl = activity.settings
              .getWebsiteUrl() + "/mapversion.txt";
            String sdMapVersionFilePath = activity.settings
              .getAddressText() + "mytemp/mapversion.txt";
            // requireNonNull makes a missing baseMapChecker fail here with a NullPointerException
            // inside the worker thread, before ApplyDownloadTask is started.
            activity.mapVersionTask = new ProgressTracker(Objects.requireNonNull(activity.baseMapChecker), 
              sdMapVersionFileUrl, sdMapVersionFilePath);
            new Thread(new ApplyDownloadTask(MapDownloadHandler.this)).start();
            try
            {
              // The 5000 ms wait runs on the worker thread, so the handler keeps handling messages
              // meanwhile.
              Thread.sleep(5000L);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            if (activity.settings != null) {
              if (activity.baseMapChecker != null) {
                try
                {
                  // The step names are rebuilt from the .pvf provinces found under the mytemp
                  // folder of the root path.
                  activity.settings.setStepNames(activity.baseMapChecker
                    .listAvailablePvfProvinces(activity.settings.getAddressText() + 
                    "mytemp/"));
                }
                catch (Exception e)
                {
                  Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadingCity Error");
                  e.printStackTrace();
                }
              }
            }
            // Handler.sendMessage may be called from any thread; the queued 221 and 222 still run
            // on the handler's own thread.
            activity.handler.removeMessages(221);
            Message message4 = activity.handler.obtainMessage();
            message4.what = 221;
            activity.handler.sendMessage(message4);
            activity.handler.removeMessages(222);
            Message message5 = activity.handler.obtainMessage();
            message5.what = 222;
            activity.handler.sendMessage(message5);

            // The dialog is offered when either the root mapversion.txt or cn/base.dat is missing;
            // for a root "/sdcard/map/" these are "/sdcard/map/mapversion.txt" and
            // "/sdcard/map/cn/base.dat".
            File mapVersionFileTemp = new File(activity.settings.getAddressText() + "mapversion.txt");
            File baseMapFileTemp = new File(activity.settings.getAddressText() + "cn/base.dat");
            if ((!mapVersionFileTemp.exists()) || (!baseMapFileTemp.exists())) {
              // The dialog is shown on the screen's thread.
              activity.handler.post(new Runnable() {
                public void run() {
                  activity.showDownloadBaseMapDialog();
                }
              });
            }
          }
        }.start();
        
        break;
    }
    case 232:
        // isInterrupted checks the handler's own thread, since handleMessage runs on it; only if
        // it is not interrupted is the base map progress task scheduled.
        if (!Thread.currentThread().isInterrupted())
        {
          Timer basemapTimer = new Timer(true);
          TimerTask basemapTask = new BaseMapProgressTask(this, basemapTimer);
          basemapTimer.schedule(basemapTask, 500L, 1000L);
        }
        
        break;
    case 233:
        this.activity.downloadNameText = ((TextView)this.activity.findViewById(R.id.text_mdcondownloadname));
        if (this.activity.settings != null)
        {
          String[] strResult = this.activity.settings.getStopNames();
          // With no queued cities, the name text is cleared. Otherwise it shows the names joined
          // by formatDownloadCities, provided baseMapChecker is present.
          if (strResult == null)
          {
            if (this.activity.downloadNameText != null) {
              this.activity.downloadNameText.setText(null);
            }
            
          }
          else if (strResult != null)
          {
            if (this.activity.baseMapChecker != null)
            {
              String nameResult = this.activity.baseMapChecker.formatDownloadCities(strResult);
              if (this.activity.downloadNameText != null) {
                this.activity.downloadNameText.setText(nameResult);
              }
            }
          }
        }
        
        break;
    case 234:
    {
        // Shows the base map progress block and starts ProgressCheckTask on downloadTimer; the bar
        // and text found here are looked up again on each 235.
        this.activity.basemapProgressLayout.setVisibility(0);
        this.activity.basemapProgressBar = 
          ((CooldroidProgressBar)this.activity.findViewById(R.id.download_basemap_progressbar));
        this.activity.basemapText = ((TextView)this.activity.findViewById(R.id.text_basemap));
        this.activity.downloadTimer = new Timer(true);
        TimerTask task1 = new ProgressCheckTask(this);
        this.activity.downloadTimer.schedule(task1, 500L, 1000L);
        
        break;
    }
    case 235:
    {
        DecimalFormat baseformat = new DecimalFormat(
          "###.00");
        if (this.activity.mapDownloadTask != null)
        {
          // The ratio becomes an int percentage in totalBytes, truncated: 0.257 gives 25 for the
          // bar and "25.70%" for the text.
          double baseCompleteRate = this.activity.mapDownloadTask
              .getRatio();
          this.activity.totalBytes = ((int)(100.0D * baseCompleteRate));
          this.activity.basemapProgressBar = 
            ((CooldroidProgressBar)this.activity.findViewById(R.id.download_basemap_progressbar));
          this.activity.basemapText = ((TextView)this.activity.findViewById(R.id.text_basemap));
          if (this.activity.basemapProgressBar != null) {
            this.activity.basemapProgressBar
              .setProgress(this.activity.totalBytes);
          }
          if ((this.activity.basemapText != null) && (baseformat != null))
          {
            // Ratios up to 0.00999999 give a percentage below 1, which "###.00" prints without a
            // leading digit, so 0.005 gives ".50" and the text "0.50%".
            if (baseCompleteRate <= 0.00999999D) {
              this.activity.basemapText.setText("0" + baseformat.format(baseCompleteRate * 100.0D) + "%");
            } else {
              this.activity.basemapText.setText(baseformat.format(baseCompleteRate * 100.0D) + "%");
            }
          }
        }
        
        break;
    }
    case 236:
        // Hides the block that 234 showed and announces that the base map update finished.
        this.activity.basemapProgressLayout.setVisibility(8);
        Toast.makeText(MapDownloadActivity.instance, 
          R.string.mapdownloadupdatebasemapfinish, 3000).show();
        
        break;
    case 237:
        // Same interrupt check as 232, here for the map version progress task.
        if (!Thread.currentThread().isInterrupted())
        {
          Timer timer2 = new Timer(true);
          TimerTask task2 = new MapVersionProgressTask(this, timer2);
          timer2.schedule(task2, 500L, 1000L);
        }
        
        break;
    case 195:
        // 195 shows and 196 cancels the same searchTimer spinner; the cases that queue 195 first
        // remove any pending one, so repeated requests collapse into one show.
        Log.d("CP_Coolmap", "MapDownloadActivity mCoolProgress.show()");
        this.activity.searchTimer.show();
        
        break;
    case 196:
        Log.d("CP_Coolmap", "MapDownloadActivity mCoolProgress.cancel()");
        this.activity.searchTimer.cancel();
        
        break;
    case 220:
    {
        // The spinner is shown directly rather than through 195, and progressTimer is stored on
        // the activity together with its BaseMapSizeCheckTask.
        this.activity.progressTimer = new Timer(true);
        this.activity.searchTimer.show();
        TimerTask progressTimerTask = new BaseMapSizeCheckTask(this);
        this.activity.progressTimer.schedule(progressTimerTask, 500L, 1000L);
        
        break;
    }
    case 211:
    {
        // Handles a failed copy: the temporary and final .dat and .pvf of mapVersionPath are
        // deleted, the lists and status are reset through queued messages, then the downloads are
        // discarded as in 205 with a copy error toast.
        String extractCopyPath = this.activity.baseMapChecker
          .provinceToTempPath(this.activity.mapVersionPath) + ".dat";
        String extractPvfCopyPath = this.activity.baseMapChecker
          .provinceToTempPath(this.activity.mapVersionPath) + ".pvf";
        String extractPath = this.activity.baseMapChecker
          .provinceToPath(this.activity.mapVersionPath) + ".dat";
        String extractPvfPath = this.activity.baseMapChecker
          .provinceToPath(this.activity.mapVersionPath) + ".pvf";
        File file1 = new File(extractCopyPath);
        File file2 = new File(extractPvfCopyPath);
        File file3 = new File(extractPath);
        File file4 = new File(extractPvfPath);
        if (file1.exists()) {
          file1.delete();
        }
        if (file2.exists()) {
          file2.delete();
        }
        if (file3.exists()) {
          file3.delete();
        }
        if (file4.exists()) {
          file4.delete();
        }
        // 219 and 218 go through the same queue, so they run only after this case returns, after
        // the 1000 ms sleep and the resets below.
        this.activity.handler.removeMessages(219);
        Message message7 = this.activity.handler.obtainMessage();
        message7.what = 219;
        this.activity.handler.sendMessage(message7);
        this.activity.handler.removeMessages(218);
        Message message8 = this.activity.handler.obtainMessage();
        message8.what = 218;
        this.activity.handler.sendMessage(message8);
        try
        {
          Thread.sleep(1000L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (this.activity.settings != null) {
          if (this.activity.baseMapChecker != null) {
            try
            {
              
              // The step names are rebuilt from the mytemp folder after the files are gone, as 231
              // does.
              this.activity.settings.setStepNames(this.activity.baseMapChecker
                .listAvailablePvfProvinces(this.activity.settings.getAddressText() + 
                "mytemp/"));
            }
            catch (Exception e)
            {
              Log.d("CP_Coolmap", "mMapDownloadManager.SDDownloadingCity Error");
              e.printStackTrace();
            }
          }
        }
        this.activity.handler.removeMessages(221);
        Message message11 = this.activity.handler.obtainMessage();
        message11.what = 221;
        this.activity.handler.sendMessage(message11);
        this.activity.handler.removeMessages(222);
        Message message12 = this.activity.handler.obtainMessage();
        message12.what = 222;
        this.activity.handler.sendMessage(message12);
        
        this.activity.pauseButton.setVisibility(8);
        this.activity.startButton.setVisibility(0);
        if (this.activity.baseMapDownloader != null)
        {
          try
          {
            this.activity.baseMapDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainPvf.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        if (this.activity.versionDownloader != null)
        {
          try
          {
            this.activity.versionDownloader
              .deleteDownload();
          }
          catch (Exception e)
          {
            Log.d("CP_Coolmap", "downloadMainDat.deleteDownload() Error");
            e.printStackTrace();
          }
        }
        if (this.activity.timer != null) {
          this.activity.timer.cancel();
        }
        if (this.activity.settings != null)
        {
          this.activity.settings.setPageCount(0);
          this.activity.settings.setDistrictName(null);
          this.activity.settings.setTrafficEnabled(false);
          this.activity.settings.setStopNames((String[])null);
        }
        if ((this.activity.statusText1 != null) && (this.activity.settings != null)) {
          this.activity.statusText1
            .setText(this.activity.settings.getDistrictName());
        }
        if (this.activity.statusText2 != null) {
          this.activity.statusText2.setText(null);
        }
        this.activity.downloadNameText = ((TextView)this.activity.findViewById(R.id.text_mdcondownloadname));
        if (this.activity.downloadNameText != null) {
          this.activity.downloadNameText.setText(null);
        }
        this.activity.versionProgress = 0;
        if (this.activity.mapDownloadBar != null) {
          this.activity.mapDownloadBar.setProgress(0);
        }
        Toast.makeText(MapDownloadActivity.instance, 
          R.string.mapdownloadcopysderror, Toast.LENGTH_SHORT).show();
        
        break;
    }
    case 207:
    {
        // Shows the search result row for the text typed in searchView; keywords are compared with
        // equals, not as prefixes, so only the listed forms match, and a lone "广" or "河" goes to
        // getProvinceName2.
        TextView titleTest = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_title);
        TextView sizeText = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_size);
        TextView dateText = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_date);
        ImageView buyImage1 = (ImageView)this.activity.findViewById(R.id.mapdownload_item_icon1);
        ImageView buyImage2 = (ImageView)this.activity.findViewById(R.id.mapdownload_item_icon2);
        String keyWord = this.activity.searchView.getText();
        Log.d("CP_Coolmap", "MapDownloadActivity.MSG_MAPDOWNLOADKEYWORD: mSearchEdit.getText() = " + keyWord);
        // Each branch sets the title from a fixed string resource and the size from
        // readTempProperty under a pinyin key; the date in every branch comes from getDate.
        if (("香".equals(keyWord)) || ("香港".equals(keyWord)))
        {
          
          if (titleTest != null) {
            titleTest.setText(R.string.xianggang);
          }
          if (sizeText != null) {
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty(
              "xianggang"));
          }
          if (dateText != null) {
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
        }
        else
        {
          if (("澳".equals(keyWord)) || ("澳门".equals(keyWord)))
          {
            
            titleTest.setText(R.string.aomen);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("aomen"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("北".equals(keyWord)) || ("北京".equals(keyWord)) || (
            
            ("北京市".equals(keyWord))))
          {
            
            titleTest.setText(R.string.beijingshi);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("beijing"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("天".equals(keyWord)) || ("天津".equals(keyWord)) || (
            
            ("天津市".equals(keyWord))))
          {
            
            titleTest.setText(R.string.tianjinshi);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("tianjin"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("上".equals(keyWord)) || ("上海".equals(keyWord)) || (
            
            ("上海市".equals(keyWord))))
          {
            
            titleTest.setText(R.string.shanghaishi);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("shanghai"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("重".equals(keyWord)) || ("重庆".equals(keyWord)) || (
            
            ("重庆市".equals(keyWord))))
          {
            
            titleTest.setText(R.string.chongqingshi);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("chongqing"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("浙".equals(keyWord)) || ("浙江".equals(keyWord)) || (
            
            ("浙江省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.zhejiangsheng);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("zhejiang"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("广东".equals(keyWord)) || ("广东省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.guangdongsheng);
            sizeText.setText(this.activity.baseMapChecker.readTempProperty("guangdong"));
            dateText.setText(this.activity.baseMapChecker.getDate());
          }
          else if (("广西".equals(keyWord)) || ("广西壮".equals(keyWord)) || 
            
            ("广西壮族".equals(keyWord)) || 
            ("广西壮族自".equals(keyWord)) || 
            ("广西壮族自治".equals(keyWord)) || 
            ("广西壮族自治区".equals(keyWord)))
          {
            
            titleTest.setText(R.string.guangxisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("guangxi"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("安".equals(keyWord)) || ("安徽".equals(keyWord)) || (
            
            ("安徽省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.anhuisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("anhui"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("福".equals(keyWord)) || ("福建".equals(keyWord)) || (
            
            ("福建省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.fujiansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("fujian"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("甘".equals(keyWord)) || ("甘肃".equals(keyWord)) || (
            
            ("甘肃省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.gansusheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("gansu"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("贵".equals(keyWord)) || ("贵州".equals(keyWord)) || (
            
            ("贵州省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.guizhousheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("guizhou"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("海".equals(keyWord)) || ("海南".equals(keyWord)) || (
            
            ("海南省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.hainansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("hainan"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("河北".equals(keyWord)) || ("河北省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.hebeisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("hebei"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("河南".equals(keyWord)) || ("河南省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.henansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("henan"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("黑".equals(keyWord)) || ("黑龙".equals(keyWord)) || (
          
            ("黑龙江".equals(keyWord))) || 
            ("黑龙江省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.heilongjiangsheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("heilongjiang"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("湖北".equals(keyWord)) || ("湖北省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.hubeisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("hubei"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("湖南".equals(keyWord)) || ("湖南省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.hunansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("hunan"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("江苏".equals(keyWord)) || ("江苏省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.jiangsusheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("jiangsu"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("江西".equals(keyWord)) || ("江西省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.jiangxisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("jiangxi"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("吉".equals(keyWord)) || ("吉林".equals(keyWord)) || (
          
            ("吉林省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.jilinsheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("jilin"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("辽".equals(keyWord)) || ("辽宁".equals(keyWord)) || (
          
            ("辽宁省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.liaoningsheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("liaoning"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("内".equals(keyWord)) || ("内蒙".equals(keyWord)) || (
          
            ("内蒙古".equals(keyWord))) || 
            ("内蒙古自".equals(keyWord)) || 
            ("内蒙古自治".equals(keyWord)) || 
            ("内蒙古自治区".equals(keyWord)))
          {
            
            titleTest.setText(R.string.neimenggu);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("neimenggu"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("宁".equals(keyWord)) || ("宁夏".equals(keyWord)) || 
          
            ("宁夏回".equals(keyWord)) || 
            ("宁夏回族".equals(keyWord)))
          {
            titleTest.setText(R.string.ningxia);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("ningxia"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("青".equals(keyWord)) || ("青海".equals(keyWord)) || (
          
            ("青海省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.qinghai);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("qinghai"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("陕".equals(keyWord)) || ("陕西".equals(keyWord)) || (
          
            ("陕西省".equals(keyWord))))
          {
            
            // 陕 maps to the key "shan3xi", kept apart from "shanxi", which 山西 uses.
            titleTest.setText(R.string.shan3xisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("shan3xi"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("山东".equals(keyWord)) || ("山东省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.shandongsheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("shandong"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("山西".equals(keyWord)) || ("山西省".equals(keyWord)))
          {
            
            titleTest.setText(R.string.shanxisheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("shanxi"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("四".equals(keyWord)) || ("四川".equals(keyWord)) || (
          
            ("四川省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.sichuansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("sichuan"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("新".equals(keyWord)) || ("新疆".equals(keyWord)) || (
          
            ("新疆维".equals(keyWord))) || 
            ("新疆维吾".equals(keyWord)) || 
            ("新疆维吾尔".equals(keyWord)))
          {
            
            titleTest.setText(R.string.xinjiang);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("xinjiang"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("西".equals(keyWord)) || ("西藏".equals(keyWord)) || (
          
            ("西藏自".equals(keyWord))) || 
            ("西藏自治".equals(keyWord)) || 
            ("西藏自治区".equals(keyWord)))
          {
            
            titleTest.setText(R.string.xizang);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("xizang"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else if (("云".equals(keyWord)) || ("云南".equals(keyWord)) || (
          
            ("云南省".equals(keyWord))))
          {
            
            titleTest.setText(R.string.yunnansheng);
            sizeText.setText(this.activity.baseMapChecker
              .readTempProperty("yunnan"));
            dateText.setText(this.activity.baseMapChecker
              .getDate());
          }
          else
          {
            // Any other keyword is resolved through getProvinceName2; when it returns null the row
            // keeps its previous text.
            String strProvince2 = this.activity.getProvinceName2(keyWord);
            Log.d("CP_Coolmap", "MapDownloadActivity.MSG_MAPDOWNLOADKEYWORD: keyWord + ProvinceName: " + 
              keyWord + " + " + strProvince2);
            if ((keyWord != null) && (strProvince2 != null))
            {
              titleTest.setText(strProvince2);
              sizeText.setText(this.activity.baseMapChecker
                .readTempProperty(this.activity.baseMapChecker
                .provinceToPinyin(strProvince2)));
              dateText.setText(this.activity.baseMapChecker
                .getDate());
            }
          }
        }
        // The status is looked up from whatever title the row now shows, whether set above or left
        // from before.
        String keyWordTest = (String)titleTest.getText();
        int iResultTest = this.activity.baseMapChecker.getCityStatus(keyWordTest);
        // Codes 2 to 4 hide the first icon (4 is INVISIBLE, keeping its space) and pick tip2, tip3
        // or tip4; 5 and 6 show it with tip4 or tip3; any other code leaves the second icon's
        // image and the first icon's visibility unchanged.
        buyImage1.setImageResource(R.drawable.mapdownload_tip1);
        if (iResultTest == 2)
        {
          buyImage2.setImageResource(R.drawable.mapdownload_tip2);
          buyImage1.setVisibility(4);
        }
        else if (iResultTest == 3)
        {
          buyImage2.setImageResource(R.drawable.mapdownload_tip3);
          buyImage1.setVisibility(4);
        }
        else if (iResultTest == 4)
        {
          buyImage2.setImageResource(R.drawable.mapdownload_tip4);
          buyImage1.setVisibility(4);
        }
        else if (iResultTest == 5)
        {
          buyImage1.setVisibility(0);
          buyImage2.setImageResource(R.drawable.mapdownload_tip4);
        }
        else if (iResultTest == 6)
        {
          buyImage1.setVisibility(0);
          buyImage2.setImageResource(R.drawable.mapdownload_tip3);
        }
        
        break;
    }
    case 208:
    {
        TextView textMessage = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_title);
        TextView textSize = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_size);
        TextView textDate = (TextView)MapDownloadActivity.instance
          .findViewById(R.id.mapdownload_item_date);
        // Shows the not-found message with an empty size and the current date.
        if (textMessage != null) {
          textMessage.setText(R.string.mapdownloadfindloc);
        }
        if (textSize != null) {
          textSize.setText("");
        }
        if (textDate != null) {
          textDate.setText(this.activity.baseMapChecker
            .getDate());
        }
        
        break;
    }
    case 209:
    {
        TextView textMessage1 = (TextView)MapDownloadActivity.instance.findViewById(R.id.mapdownload_item_title);
        TextView textSize1 = (TextView)MapDownloadActivity.instance.findViewById(R.id.mapdownload_item_size);
        TextView textDate1 = (TextView)MapDownloadActivity.instance.findViewById(R.id.mapdownload_item_date);
        // Fills the row from the province name stored in settings, its size looked up by the
        // pinyin of that name; nothing changes if the name is null.
        if (this.activity.settings.getProvinceName() != null)
        {
          if (textMessage1 != null) {
            textMessage1.setText(this.activity.settings.getProvinceName());
          }
          if (textSize1 != null) {
            textSize1.setText(this.activity.baseMapChecker
              .readTempProperty(this.activity.baseMapChecker
              .provinceToPinyin(
              this.activity.settings.getProvinceName())));
          }
          if (textDate1 != null) {
            textDate1.setText(this.activity.baseMapChecker
              .getDate());
          }
        }
        break;
    }
    default:
        break;
      }
       // Reached after every break, including 202 when a city was set; Handler's own handleMessage
       // is empty, so the call has no effect.
       super.handleMessage(msg);
  }
}
