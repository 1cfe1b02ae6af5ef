/*
 * Fetches a driving route from a server, checks and rewrites its binary reply, and parses it into
 * an MRouteInfo with segments, a merged polyline and spoken-action entries. startRoute checks its
 * input and queues a fetch on mHandler, and getDataFromNet then sends a POST whose reply is
 * checked by checkData. appendBytes splices a start/end point block into the reply, and the result
 * is kept in mRouteBytes. Callers then call getRouteInfoWithIndex, or save the bytes with
 * saveRouteToFile and reload them with getRouteInfoFromFile; both paths go through analysisRoute.
 * Progress and errors reach the controller as (event, code) pairs through mHandler.
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRouteInfo.MActionInfo;
import com.ellaza.android.naviengine.MRouteInfo.RouteSegInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.RoutePoiObject;
import com.ellaza.android.naviengine.online.net.MyHttpHandler;
import com.ellaza.android.net.HttpHandler;
import com.ellaza.android.tools.ByteArrayUtil;
import com.ellaza.android.tools.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Vector;

public final class MRouteManager
{
  /**
   * True from the start of getDataFromNet until the response arrives or cancelRouting runs; while
   * true, startRoute is rejected with event 2, code 6.
   */
  private boolean isWaitingForNet = false;
  private MMyController mMyController;
  private Context mContext;
  private MyHttpHandler http;
  private MRoutePoisInfo mRoutePoisInfo;
  /**
   * Holds the reply after appendBytes has spliced in the start/end block, so it is in the layout
   * that analysisRoute and setSEInfo expect.
   */
  private byte[] mRouteBytes; // 网络请求到的路线数据
  private static final int MSG_GET_FROMNET = 200004;
  /**
   * Rotation given to the start-point action entry built in analysisRoute.
   */
  private float mOrigCarRotate = -90f;
  private MUrlExpandObject mUrlExpandObject;

  /**
   * The no-argument Handler binds to the Looper of the thread that builds this manager. Fetches
   * and controller callbacks therefore run there, even when sendMessage is called from the HTTP
   * callback.
   */
  private Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The fetch trigger runs the request. Any other what value is a progress event, passed on
      // with arg1 wrapped as a ProcessEvent.
      if (msg.what == MSG_GET_FROMNET) {
        getDataFromNet();
      } else {
        ProcessEvent prEvent = new ProcessEvent(msg.arg1);
        mMyController.onNaviProcessEvent(msg.what, prEvent);
      }
    }
  };

  MRouteManager(Context context,MMyController controller) {
    this.mContext = context;
    this.mMyController = controller;
    this.mUrlExpandObject = new MUrlExpandObject();
  }

  private void doMainWait() {
  }

  private void doMainContinue() {
  }

  boolean isWaitingForNet() {
    return isWaitingForNet;
  }

  /**
   * Drops any still-queued message with the same event code first, so only the latest pending
   * event of each code reaches the controller.
   */
  private void sendMessage(int proCode, int errCode) {
    mHandler.removeMessages(proCode);
    Message msg = Message.obtain();
    msg.what = proCode;
    msg.arg1 = errCode;
    mHandler.sendMessage(msg);
  }

  /**
   * 开始线路检索
   */
  void startRoute(MRoutePoisInfo routePois, int routingType, int angle){
    // Width and height are sent as 0 in the request URL.
    startRoute(routePois, routingType, angle,0,0);
  }

  /**
   * Event 3 is always sent first, so a rejected call produces event 3 followed by event 2 carrying
   * the error code.
   */
  void startRoute(MRoutePoisInfo routePois, int routingType, int angle,int width,int height) {
    // 发送起始事件
    sendMessage(3, 0);
    // The flag is set only when the queued fetch runs. Two calls made before that both pass this
    // check, and the later call's parameters replace the earlier ones.
    if (isWaitingForNet) {
      // 发送失败结束事件
      sendMessage(2, 6);
      return;
    }
    if (routePois == null) {
      // 发送失败结束事件
      sendMessage(2, 5);
      return;
    }
    MPoiObject routeStart = routePois.getStartPoi();
    MPoiObject routeEnd = routePois.getEndPoi();
    if ((routeStart == null) || (routeEnd == null)) {
      // 发送失败结束事件
      sendMessage(2, 5);
      return;
    }
    // Clears the previous route so getRouteInfoWithIndex returns null until the new reply arrives.
    mRouteBytes = null;
    this.mRoutePoisInfo = routePois;
    this.mUrlExpandObject.angle = angle;
    this.mUrlExpandObject.height = height;
    this.mUrlExpandObject.width = width;
    this.mUrlExpandObject.type = routingType;
    // The fetch is queued rather than called directly, and the removal keeps at most one fetch
    // pending.
    mHandler.removeMessages(MSG_GET_FROMNET);
    mHandler.sendEmptyMessage(MSG_GET_FROMNET);
    doMainWait();
  }

  /**
   * Builds the query from the stored request parameters: route type, a fixed UTF-8-encoded city
   * name, both endpoints as lon,lat pairs run through Utils.getEncryptNum, then angle, height and
   * width. It needs mRoutePoisInfo set by startRoute.
   */
  private String getRouteUrl() {
    MPoiObject startPoi = mRoutePoisInfo.getStartPoi();
    MPoiObject endPoi = mRoutePoisInfo.getEndPoi();

    String serverUrl = MyHttpHandler.SERVER_ADDRESS;
    StringBuffer url = new StringBuffer();
    url.append(serverUrl).append(MyHttpHandler.DRIVER_SEARCH)
        .append("&tp=6_7&st=" + mUrlExpandObject.type)
        .append("&ch=UTF-8&ct=").append(Utils.encodeUTF8("北京市")).append("&q=")
        .append(Utils.getEncryptNum(startPoi.getLon())).append(",") // 起点坐标
        .append(Utils.getEncryptNum(startPoi.getLat())).append(";")
        .append(Utils.getEncryptNum(endPoi.getLon())).append(",") // 终点坐标
        .append(Utils.getEncryptNum(endPoi.getLat()))
        .append("&sn=1")
        .append("&h=" + mUrlExpandObject.angle)
        .append("&he=" + mUrlExpandObject.height)
        .append("&wi=" + mUrlExpandObject.width)
        .append("&dv=1");
    return url.toString();
  }

  private void getDataFromNet() {
    // Set here, on the handler thread, rather than in startRoute.
    isWaitingForNet = true;
    String url = getRouteUrl();
    // Each fetch gets its own handler object. cancelRouting uses this field to cancel the latest
    // one.
    http = new MyHttpHandler(mContext);
    http.setCache(HttpHandler.CacheType.NOCACHE);
    http.setRequest(url, HttpHandler.HttpRequestType.POST);
    if (MMyController.isDebug)System.out.println(url);
    http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
      @Override
      public void onResponse(int responseCode, String responseStatusLine, byte[] buffer) {
        // 网络通讯结束
        doMainContinue();
        // Cleared before any check, so every reply, good or bad, frees the manager for the next
        // startRoute.
        isWaitingForNet = false;
        if (MMyController.isDebug)System.out.println("responseCode=" + responseCode);
        // 网络通讯结果不为200
        if (responseCode != 200) {
          // 发送失败结束事件
          sendMessage(2, 4);
          return;
        }
        //数据为空或校验失败
        if ((buffer == null) || !checkData(buffer)) {
          // 发送失败结束事件
          sendMessage(2, 2);
          return;
        }
        // 拼接起终点数据
        mRouteBytes = appendBytes(buffer);
        // Event 5 with code 0 signals success. The error paths above send event 2 with code 4 for
        // a non-200 status and code 2 for an empty or malformed body.
        sendMessage(5, 0);
      }
    });
    http.execute();
  }

  /**
   * Writes the spliced bytes under the controller's SD card path. Any exception becomes
   * FLAG_FAILED.
   */
  int saveRouteToFile(int routeType, String fileName) {
    try {
      String savePath = mMyController.getSDcardPath() + fileName;
      Utils.writeData(savePath, mRouteBytes);
    } catch (Exception e) {
      return ProcessEvent.FLAG_FAILED;
    }
    return ProcessEvent.FLAG_SUCCEED;
  }

  /**
   * Reads a file written by saveRouteToFile and parses it the same way as a fresh reply. It
   * returns null if the file is absent, is not a regular file, or fails to read or parse.
   */
  @SuppressWarnings("resource")
  MRouteInfo getRouteInfoFromFile(String fileName, MRouteExpandInfo expObj) {
    try {
      File file = new File(mMyController.getSDcardPath() + fileName);
      if (file.exists() && file.isFile()) {
        FileInputStream fisCoupon = new FileInputStream(file);
        // The buffer is sized from available() and filled by a single read.
        int len = fisCoupon.available();
        byte[] buffer = new byte[len];
        fisCoupon.read(buffer);
        fisCoupon.close();
        return analysisRoute(buffer, expObj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Parses the spliced reply again on each call, so each caller gets a new MRouteInfo. Null means
   * no route yet or a parse failure.
   */
  MRouteInfo getRouteInfoWithIndex(int routeType, MRouteExpandInfo expObj) {
    if (mRouteBytes != null) {
      try {
        return analysisRoute(mRouteBytes, expObj);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Builds a block of start lon, lat, name length and UTF-8 name, then the same for the end, with
   * each integer from to4bytes passed through MOnlineUtils.reverse. The block is placed after the
   * first 10 header bytes, preceded by its own length, and the total-length field is rewritten to
   * match.
   */
  private byte[] appendBytes(byte[] buffer) {
    try {
      byte[] tmp4Bytes = new byte[4];
      int offset = 0;
      // 获取起始点和终点byte数组
      MPoiObject sPoi = mRoutePoisInfo.getStartPoi();
      MPoiObject ePoi = mRoutePoisInfo.getEndPoi();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteArrayOutputStream poiBaos = new ByteArrayOutputStream();
      poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(sPoi.getLon())));
      poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(sPoi.getLat())));
      // An empty or null name is written as length 0 with no bytes, which setSEInfo reads back as
      // an empty string.
      if (TextUtils.isEmpty(sPoi.getName())) {
        poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(0)));
      } else {
        byte[] startNameBytes = sPoi.getName().getBytes("utf-8");
        poiBaos.write(MOnlineUtils.reverse(MOnlineUtils
            .to4bytes(startNameBytes.length)));
        poiBaos.write(startNameBytes);
      }
      poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(ePoi.getLon())));
      poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(ePoi.getLat())));
      if (TextUtils.isEmpty(ePoi.getName())) {
        poiBaos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(0)));
      } else {
        byte[] endNameBytes = ePoi.getName().getBytes("utf-8");
        poiBaos.write(MOnlineUtils.reverse(MOnlineUtils
            .to4bytes(endNameBytes.length)));
        poiBaos.write(endNameBytes);
      }
      byte[] poisBytes = poiBaos.toByteArray();

      // Copies the 2-byte version, then reads the 4-byte total length that checkData has already
      // matched to buffer.length.
      baos.write(buffer, offset, 2);
      offset += 2;
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4); // 数据包总长度
      offset += 4;
      int dataSize = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // The new total is the old length plus the block plus its 4-byte length field. For a
      // 1000-byte reply and a 30-byte block, that gives 1034, which equals the bytes written here:
      // 2 + 4 + 4 + 4 + 30 + 990.
      baos.write(MOnlineUtils
          .reverse(MOnlineUtils.to4bytes(poisBytes.length + dataSize + 4)));
      // Copies the 4 bytes that analysisRoute skips as segment count and road count, so the
      // spliced block lands exactly where analysisRoute reads the start/end section.
      baos.write(buffer, offset, 4);
      offset += 4;
      baos.write(MOnlineUtils.reverse(MOnlineUtils.to4bytes(poisBytes.length)));
      baos.write(poisBytes);
      baos.write(buffer, offset, buffer.length - 10);
      byte[] bs = baos.toByteArray();
      baos.close();
      poiBaos.close();
      return bs;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // On any exception the server buffer is returned unchanged.
    return buffer;
  }

  /**
   * Accepts only a buffer whose first byte is 0x64 and whose bytes 2 to 5 decode to the buffer's
   * own length. A buffer shorter than 6 bytes throws inside the try and yields false.
   */
  private boolean checkData(byte[] buffer) {
    boolean result = false;
    try {
      if (buffer.length != 0) {
        byte[] tmp4Bytes = new byte[4];
        int offset = 0;
        if (buffer[offset] == 0x64) {
          offset += 2;
          System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
          int len = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
          if (len == buffer.length) {
            offset += 4;
            result = true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Reads the spliced layout in sequence: header, start/end section, distance, time, a skipped
   * 8-byte rectangle, visible centre, zoom, then routeNum segment records. It returns null on any
   * exception or if the start/end section fails to parse.
   */
  private MRouteInfo analysisRoute(byte[] buffer, MRouteExpandInfo expObj) {
    try {
      // With no caller-supplied object, a local one is created, so the segments' play data is not
      // returned to anyone.
      if (expObj == null) {
        expObj = new MRouteExpandInfo();
      }
      byte[] tmp4Bytes = new byte[4];
      byte[] tmp2Bytes = new byte[2];
      int offset = 0;

      // 0.版本ID，2字节
      offset += 2;
      // 1.数据包总长度
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      // Version, total length, segment count and road count are skipped; only the start/end
      // section length that follows is used.
      offset += 4;
      // 2.分段数
      offset += 2;
      // 3.道路端数
      offset += 2;
      // 4.起终点分段信息
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int seInfoSize = ByteArrayUtil.toInt(tmp4Bytes, 0, 4); // 全起终点段信息长度
      // Checked before allocation, so a corrupt length throws here and the whole parse returns
      // null.
      checkLength(buffer, offset, seInfoSize);
      byte[] seInfoBytes = new byte[seInfoSize];
      System.arraycopy(buffer, offset, seInfoBytes, 0, seInfoSize);
      offset += seInfoSize;
      // 5.航线总长度
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int allDis = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // 6.航线总时间
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int allTime = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // 7.外接矩形（暂时无用）
      offset += 8;
      // 8.可视航线中心点纬度
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int centerLat = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // 9.可用航线中心点经度
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int centerLon = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // 10.Level
      int zoomLevel = buffer[offset] - 1;
      offset += 1;

      // 12.路段数
      System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
      offset += 2;
      int routeNum = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);

      MRouteInfo info = new MRouteInfo();
      info.setDis(allDis);
      info.setTime(allTime);
      // Also sets info.mRoutePoisInfo, which the action entries below read for start and end names
      // and coordinates.
      if (!setSEInfo(info, seInfoBytes)) {
        return null;
      }
      Point point = null;
      Vector<MRouteInfo.RouteSegInfo> vSegInfos = new Vector<MRouteInfo.RouteSegInfo>();
      ArrayList<Point> linePaths = new ArrayList<Point>();
      int routePtNum = 0;
      int allDis1 = 0; // 各路段里程之和,用于重新设置总里程
      Vector<MActionInfo> mActInfos = new Vector<MRouteInfo.MActionInfo>();

      MPoiObject sPoi = info.mRoutePoisInfo.getStartPoi();
      // The list starts with a start-point entry at position -1 and ends with an end-point entry
      // added after the loop. Each segment adds one entry in between, and the last segment adds an
      // arrival entry as well.
      MActionInfo startActInfo = new MActionInfo(sPoi.getName(), 0,
          new Point(sPoi.getLon(), sPoi.getLat()),
          37, -1, mOrigCarRotate);
      mActInfos.add(startActInfo);
      for (int i = 0; i < routeNum; i++) {
        // 1.路段数据包总长度
        System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
        offset += 2;
        int dataSize = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
        // Recorded before the fields are read, so the reset at the loop's end jumps exactly
        // dataSize bytes past the size field, skipping any bytes this loop does not read.
        int segStartOffset = offset; // 当前路段数据的起始位置
        // 2.行驶总长度
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        // The segment's stored length is read but discarded; the segment distance is recomputed
        // from its shape points instead.
        ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
        // 3.行驶总时间
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        int routeTime = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
        offset += 8;
        // 6.播放等级
        int playLevel = (int) buffer[offset++];
        // 7.道路类型
        int roadType = (int) buffer[offset++];
        // 8.下一个播报点索引
        int nextPlayIndex = (int) buffer[offset++];
        // Treats the byte as unsigned, so a raw value of -1 becomes 255.
        nextPlayIndex = nextPlayIndex < 0 ? nextPlayIndex + 256 : nextPlayIndex;
        if (nextPlayIndex == i) { // 如果下一个播报点索引是当前索引,表示不播报,将其设置为-1
          nextPlayIndex = -1;
        }
        // 9.信息点类型
        int msgType = (int) buffer[offset++];
        // 10.起点航向
        int startHeading = (int) buffer[offset++];
        // 11.信息点序数
        int ordinalIndex = (int) buffer[offset++];
        // 12.信息点方向
        int turnType = (int) buffer[offset++];
        // 13.信息点所在形状点编号
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        // Index of the segment's information point among its own shape points, used for actPt,
        // manuverIndex and leaveDis.
        int mspLat = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
        // 14.信息点到起点的距离（暂时无用）
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        // 15.当前路名
        int curRoadSize = (int) buffer[offset++];
        // The name length is a single signed byte. A negative value makes this allocation throw,
        // and the outer catch returns null.
        byte[] curRoadBytes = new byte[curRoadSize];
        System.arraycopy(buffer, offset, curRoadBytes, 0, curRoadSize);
        offset += curRoadSize;
        String curRoad = new String(curRoadBytes, "utf-8");
        // 16.下一路名
        int nextRoadSize = (int) buffer[offset++];
        byte[] nextRoadBytes = new byte[nextRoadSize];
        System.arraycopy(buffer, offset, nextRoadBytes, 0, nextRoadSize);
        offset += nextRoadSize;
        String nextRoad = new String(nextRoadBytes, "utf-8");
        // 17.当前路段的形状点个数
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        int ptNum = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);

        // routeDis sums all steps between consecutive points. leaveDis sums only the steps after
        // index mspLat, giving the distance from the information point to the segment end.
        ArrayList<Point> paths = new ArrayList<Point>();
        int leaveDis = 0; // 剩余距离
        int routeDis = 0; // 当前段总里程
        int praLon = 0;
        int praLat = 0;
        int tmpLon = 0;
        int tmpLat = 0;
        Point actPt = null; // 转向点
        int minLng = Integer.MAX_VALUE,maxLng = Integer.MIN_VALUE;
        int minLat = Integer.MAX_VALUE,maxLat = Integer.MIN_VALUE;
        // 路段开始
        int startIndex = routePtNum; // 当前路段开始点的点索引
        // Stays equal to mspLat if that index is never reached in the loop below.
        int manuverIndex = mspLat; // 当前路段信息点在总路线上的索引
        for (int j = 0; j < ptNum; j++) {
          // 18.经度
          System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
          offset += 4;
          tmpLon = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
          // 19.纬度
          System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
          offset += 4;
          tmpLat = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
          //获取边界值
          minLng = Math.min(minLng, tmpLon);
          maxLng = Math.max(maxLng, tmpLon);
          minLat = Math.min(minLat, tmpLat);
          maxLat = Math.max(maxLat, tmpLat);
          // 计算当前路段的里程
          if (j != 0) {
            routeDis += MOnlineUtils.distance(praLon, praLat, tmpLon, tmpLat, false);
          }
          if (j > mspLat) { // 计算当前信息点到当前路段终点的距离
            leaveDis += MOnlineUtils.distance(praLon, praLat, tmpLon, tmpLat, false);
          }
          praLon = tmpLon;
          praLat = tmpLat;
          if (j == mspLat) {
            actPt = new Point(tmpLon, tmpLat);
          }
          point = new Point(tmpLon, tmpLat);
          paths.add(point);
          /* ********************************以下逻辑为针对总路线上的处理******************************** */
          if (j == 0) { // 如果为每一路段的首点(相邻两路段共享一个点)
            // Each segment's first point equals the previous segment's last point. Only the first
            // segment adds it, and later segments point startIndex at the already-added copy.
            if (i == 0) { // 当为首路段时,将起点加入路线
              linePaths.add(point);
              routePtNum += 1;
            } else { // 当为其他路段时,将此点索引设置为上一路段的终点索引
              startIndex = routePtNum - 1;
            }
          } else {
            // A point at zero distance from the last added point is skipped. If segment 0 is A,B,C
            // and segment 1 is C,D,D, the path is A,B,C,D: segment 0 covers indices 0 to 2 and
            // segment 1 covers indices 2 to 3.
            boolean isAdd = true; // 是否加入索引
            if (routePtNum > 0) {
              Point tmpPt = linePaths.get(routePtNum - 1);
              if (MOnlineUtils.distance(tmpPt, point, false) == 0) {
                isAdd = false;
              }
            }
            if (isAdd) {
              linePaths.add(point);
              routePtNum += 1;
            }
          }
          // Taken after the point is appended, shared or skipped, so it is the index the point has
          // in linePaths.
          if (j == mspLat) {
            manuverIndex = routePtNum - 1; // 记录转向点在总路线上的索引
          }
        }
        // This running total replaces the header's total distance after the loop.
        allDis1 += routeDis;
        int endIndex = routePtNum - 1; // 当前路段结束点的点索引
        // Needs at least two shape points; fewer makes get(1) throw, and the whole parse returns
        // null.
        Point sPt = paths.get(0);
        Point dPt = paths.get(1);
        // The car angle is the bearing of the first two points plus 90, brought back into range
        // when it exceeds 360.
        float carAngle = MOnlineUtils.toAngle(sPt.x, sPt.y, dPt.x, dPt.y) + 90;

        if (carAngle > 360) {
          carAngle -= 360;
        }
        // 20.路名
        int signSize = (int) buffer[offset++];
        // With more than two slash-separated parts, only the first two are kept and 方向 is
        // appended. For example, A/B/C becomes A/B方向.
        byte[] signRoadBytes = new byte[signSize];
        System.arraycopy(buffer, offset, signRoadBytes, 0, signSize);
        offset += signSize;
        String signRoad = new String(signRoadBytes, "utf-8");
        //路名做下优化
        if (!TextUtils.isEmpty(signRoad)) {
          String[] tmpArrs = signRoad.split("/");
          if (tmpArrs.length > 2) {
            signRoad = tmpArrs[0] + "/" + tmpArrs[1];
          }
          signRoad = signRoad + "方向";
        }
        // 21.播报音数据
        System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
        offset += 4;
        int playBytesSize = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
        checkLength(buffer, offset, playBytesSize);
        // The offset is not moved past these bytes; the reset at the loop's end does that.
        byte[] playBytes = new byte[playBytesSize];
        System.arraycopy(buffer, offset, playBytes, 0, playBytesSize);
        // 保存当前路段的播报音数据
        MRouteExpandInfo.PlayObject playObj = new MRouteExpandInfo.PlayObject();
        playObj.mPlayBytes = playBytes;
        playObj.mRoadIndex = i;
        // Tagged with the segment number so callers can match audio to segments.
        expObj.mPlayObjs.add(playObj);

        /* ********************************以下填写路段信息******************************** */
        RouteSegInfo segInfo = new RouteSegInfo(
            MOnlineEngineConfigs.getTurnImage(msgType, turnType, ordinalIndex), "");
        // The start and end indices refer to linePaths, so consecutive segments share a boundary
        // index.
        segInfo.mStartIndex = startIndex;
        segInfo.mEndIndex = endIndex;
        segInfo.mManuverIndex = manuverIndex;
        segInfo.mPlayLevel = playLevel;
        segInfo.mRoadType = roadType;
        segInfo.mNextPlayIndex = nextPlayIndex;
        segInfo.mMsgType = msgType;
        segInfo.mTurnType = turnType;
        segInfo.ordinalIndex = ordinalIndex;
        segInfo.mSignRoad = signRoad;
        segInfo.leaveDis = leaveDis;
        segInfo.setManeuverIndex(mspLat);
        segInfo.setDistance(routeDis);
        segInfo.setTime(routeTime);
        segInfo.setActPoint(actPt);
        segInfo.setCurRoadName(curRoad);
        segInfo.setNextRoadName(nextRoad);
        segInfo.setPath(paths);
        segInfo.mBounds = new Rect(minLng, minLat, maxLng, maxLat); 
        vSegInfos.addElement(segInfo);

        // The first segment produces the departure sentence: the start name, then the sign road or
        // a heading from startHeading, then the current road, then the distance from the segment
        // start to its information point.
        if (i == 0) {
          StringBuffer tmpSb = new StringBuffer();
          String formaterDis = MOnlineEngineConfigs.formatRouteDis(routeDis - leaveDis);
          tmpSb.append("从" + sPoi.getName() + "出发");
          if (signRoad != null && !"".equals(signRoad)) {
            tmpSb.append("向" + signRoad);
          } else {
            tmpSb.append("向" + MOnlineEngineConfigs.getHeading(startHeading));
          }
          if (curRoad != null && !"".equals(curRoad)) {
            tmpSb.append("沿" + curRoad + "行驶");
          } else {
            tmpSb.append("沿当前道路行驶");
          }
          // When the text ends in 行驶, the first three characters of the formatted distance are
          // dropped before appending.
          if (tmpSb.toString().endsWith("行驶")) {
            tmpSb.append(formaterDis.substring(3));
          } else {
            tmpSb.append(formaterDis);
          }
          MActionInfo actInfo = new MActionInfo(tmpSb.toString(), routeDis - leaveDis,
              linePaths.get(0), 17, i - 1, carAngle);
          mActInfos.add(actInfo);
        } else {
          // Later segments announce the previous segment's maneuver, using its sign road when
          // present and otherwise its next road name.
          RouteSegInfo lastSegInfo = vSegInfos.get(i - 1);
          String tmpNextRoad = lastSegInfo.getNextRoadName();
          String tmpSignRoad = lastSegInfo.mSignRoad;
          if (!TextUtils.isEmpty(tmpSignRoad)) {
            tmpNextRoad = tmpSignRoad;
          }
          // The distance runs from the previous information point to this one: the remainder of
          // the previous segment plus this segment up to its own point. For example, 120 + 500 -
          // 200 gives 420.
          String directInfo = MOnlineEngineConfigs.getDirectInfo(
              lastSegInfo.getAction() - 6, tmpNextRoad, lastSegInfo.leaveDis + routeDis - leaveDis);
          MActionInfo tmpActInfo = new MActionInfo(directInfo, lastSegInfo.leaveDis + routeDis
              - leaveDis, lastSegInfo.getActPoint(), lastSegInfo.getAction(), i - 1, carAngle);
          mActInfos.add(tmpActInfo);
        }
        // The last segment also adds an arrival entry with a heading and distance from its final
        // shape point to the end point.
        if (i == routeNum-1) {
          StringBuffer tmpSb = new StringBuffer();
          Point pt = paths.get(ptNum-1);
          MPoiObject ePoi = info.mRoutePoisInfo.getEndPoi();
          float tmpAngle = MOnlineUtils.toAngle(pt.x, pt.y, ePoi.getLon(), ePoi.getLat());
          tmpSb.append("向"+MOnlineEngineConfigs.getHeading(Math.round(tmpAngle)));
          tmpSb.append(",行驶至目的地");
          int dis = MOnlineUtils.distance(pt.x, pt.y, ePoi.getLon(), ePoi.getLat(), false);
          MActionInfo actInfo = new MActionInfo(tmpSb.toString(), dis, pt,
              17, i - 1, carAngle);
          mActInfos.add(actInfo);
        }
        // Moves to the next record by its declared size, whatever this loop has read.
        offset = segStartOffset + dataSize;
      }
      // Replaces the header distance read earlier with the sum of the segment distances.
      info.setDis(allDis1); //重新设置总里程
      MPoiObject ePoi = info.mRoutePoisInfo.getEndPoi();
      MActionInfo endActInfo = new MActionInfo(ePoi.getName(),0,
					new Point(ePoi.getLon(), ePoi.getLat()),
					38, -1, 0);
      mActInfos.add(endActInfo);
      info.setRoadNum(routeNum);
      info.setSegInfos(vSegInfos);
      info.setLinePath(linePaths);
      info.mActionInfos = mActInfos;
      // The visible-route centre and zoom are copied to both the expand object and the route info.
      expObj.mAvailCtrLat = centerLat;
      expObj.mAvailCtrLng = centerLon;
      expObj.mAvailZoom = zoomLevel;
      info.mZoomLevel = zoomLevel;
      info.mLat = centerLat;
      info.mLon = centerLon;
      return info;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Parses the block written by appendBytes: for each endpoint, lon, lat, a 4-byte name length and
   * the UTF-8 name. It builds new RoutePoiObjects from these, so the names and coordinates come
   * from the data, not from the request. It returns false on any exception.
   */
  private boolean setSEInfo(MRouteInfo info, byte[] buffer) {
    try {
      byte[] tmp4Bytes = new byte[4];
      int offset = 0;
      // 1.起点
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4); // 坐标经度
      offset += 4;
      int startLng = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4); // 坐标纬度
      offset += 4;
      int startLat = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int startNameSize = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      // Each name length is bounds-checked before allocation, so an overlong value fails the parse
      // instead of over-reading.
      checkLength(buffer, offset, startNameSize);
      byte[] startNameBytes = new byte[startNameSize];
      System.arraycopy(buffer, offset, startNameBytes, 0, startNameSize);
      offset += startNameSize;
      String startName = new String(startNameBytes, "utf-8");
      // 2.终点
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4); // 坐标经度
      offset += 4;
      int endLng = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4); // 坐标纬度
      offset += 4;
      int endLat = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
      offset += 4;
      int endNameSize = (int) ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
      checkLength(buffer, offset, endNameSize);
      byte[] endNameBytes = new byte[endNameSize];
      System.arraycopy(buffer, offset, endNameBytes, 0, endNameSize);
      offset += endNameSize;
      String endName = new String(endNameBytes, "utf-8");
      MPoiObject sPoi = new RoutePoiObject();
      sPoi.setName(startName);
      sPoi.setLon(startLng);
      sPoi.setLat(startLat);
      MPoiObject ePoi = new RoutePoiObject();
      ePoi.setName(endName);
      ePoi.setLon(endLng);
      ePoi.setLat(endLat);

      info.mRoutePoisInfo = new MRoutePoisInfo();
      info.mRoutePoisInfo.setStartPoi(sPoi);
      info.mRoutePoisInfo.setEndPoi(ePoi);
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Compares the size with the remaining bytes instead of adding offset and size, so very large
   * lengths cannot overflow past the check. For example, with a 20-byte buffer, offset 12 and size
   * 9, the check throws because 9 exceeds 8.
   */
  private static void checkLength(byte[] buffer, int offset, int size) {
    if (size < 0 || offset < 0 || size > buffer.length - offset) {
      throw new IndexOutOfBoundsException("length " + size + " at offset " + offset);
    }
  }

  /**
   * 取消联网中的请求
   */
  public void cancelRouting() {
    // Drops a queued fetch. Before the first request it does nothing more. After one, it cancels
    // and sends event 10 even if that request has already finished.
    mHandler.removeMessages(MSG_GET_FROMNET);
    if (http != null) {
      http.cancel(true);
      // Clears the busy flag so the next startRoute is not rejected with code 6.
      isWaitingForNet = false;
      sendMessage(10, 0);
    }
  }

  /**
   * Holds the latest request's type, angle, width and height, which startRoute sets and
   * getRouteUrl reads.
   */
  private class MUrlExpandObject {
    public int height;
    public int width;
    public int angle;
    public int type;

    public MUrlExpandObject() {
    }
  }
}
