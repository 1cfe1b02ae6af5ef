package com.ellaza.android.naviengine.online;

import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;

import java.util.Vector;

/**
 * Description:Util类
 * 
 */
public class MOnlineUtils {

    /**
     * 把byte数组反转后生成一个新的byte返回
     * 
     * @param bytes
     * @return 返回一个反转过的新数组
     */
    public static byte[] reverse(byte[] bytes) {
        // Returns a new array and leaves the input untouched; an empty input gives an empty array,
        // a null input throws.
        byte[] rets = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            rets[i] = bytes[bytes.length - i - 1];
        }
        return rets;
    }

    /**
     * 把一个int型的值转换成4个长度的byte数组,方便传输数据
     * 
     * @param intValue 需要转换的值
     * @return 已转换的byte
     */
    public static byte[] to4bytes(int intValue) {
        // Little-endian, low byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] bytes = { (byte) (intValue & 0xff), (byte) ((0xff00 & intValue) >> 8),
                (byte) ((0xff0000 & intValue) >> 16), (byte) ((0xff000000 & intValue) >> 24) };
        return bytes;

    }

    /**
     * 两个地点之间的距离
     * 
     * @param x 开始点的x
     * @param y 开始点的y
     * @param x1 结束点的x
     * @param y1 结束点的y
     * @param is1E6 这两个点的类型是否1E6类型
     * @return 返回两个点之间的距离
     */
    public static int distance(int x, int y, int x1, int y1, boolean is1E6) {
        GeoPoint myGp;
        GeoPoint targetGp;
        // GeoPoint takes latitude first, so y goes before x.
        if (is1E6) {
            myGp = new GeoPoint(y, x);
            targetGp = new GeoPoint(y1, x1);
        } else {
            // Without is1E6 the coordinates are one tenth of the 1E6 scale, so they are multiplied
            // by 10 first.
            myGp = new GeoPoint(y * 10, x * 10);
            targetGp = new GeoPoint(y1 * 10, x1 * 10);

        }
        return myGp.distance(targetGp);
    }

    /**
     * 两个地点之间的距离
     * 
     * @param sPt 开始点的x和y
     * @param dPt 结束点的x和y
     * @param is1E6 这两个点的类型是否1E6类型
     * @return 返回两个点之间的距离
     */
    public static int distance(Point sPt, Point dPt, boolean is1E6) {
        GeoPoint myGp;
        GeoPoint targetGp;
        if (is1E6) {
            myGp = new GeoPoint(sPt.y, sPt.x);
            targetGp = new GeoPoint(dPt.y, dPt.x);
        } else {
            myGp = new GeoPoint(sPt.y * 10, sPt.x * 10);
            targetGp = new GeoPoint(dPt.y * 10, dPt.x * 10);
        }
        return myGp.distance(targetGp);
    }

    /**
     * 两点间连成线的角度
     * 
     * @param x1 开始点的x
     * @param y1 开始点的y
     * @param x2 结束点的x
     * @param y2 结束点的y
     * @return 返回线的角度
     */
    public static float toAngle(int x1, int y1, int x2, int y2) {
        // A vertical line gives 270 when y2 > y1, otherwise 90, including when both points are
        // equal.
        double ori = 90;
        if (x1 == x2) {
            if (y2 > y1)
                ori = 270;
            return (float) ori;
        }
        // The horizontal difference is scaled by 0.8 before the angle is taken. For example, (0,0)
        // to (10,-10) gives atan(10/8) ≈ 51.3.
        double x = Math.abs(x1 - x2) * 0.8;
        double y = Math.abs(y1 - y2);

        // Results run from 0 up to and including 360. A horizontal line to the right gives 360,
        // not 0, and to the left gives 180.
        if (x2 >= x1) {
            if (y2 < y1) {
                ori = Math.atan(y / x) / Math.PI * 180;
            } else {
                ori = 360 - Math.atan(y / x) / Math.PI * 180;
            }
        } else {
            if (y2 < y1) {
                ori = 180 - Math.atan(y / x) / Math.PI * 180;
            } else {
                ori = 180 + Math.atan(y / x) / Math.PI * 180;
            }
        }
        return (float) ori;
    }

    /**
     * 求出某个底到某条线的垂直线的垂足
     * 
     * @param point 线的开始点
     * @param ptEnd 线的结束点
     * @param ptFrom 底
     * @return 垂足
     */
    public static Point ptSegProj(Point point, Point ptEnd, Point ptFrom) {

        double x1 = point.x, y1 = point.y;
        double x2 = ptEnd.x, y2 = ptEnd.y;
        double x3 = ptFrom.x, y3 = ptFrom.y;
        double px = x2 - x1;
        double py = y2 - y1;

        double som = px * px + py * py;

        // A zero-length segment returns the start Point object itself, not a copy.
        if(som == 0){
            return point;
        }
        
        // u is the projection's position along the segment. Clamping it to [0,1] keeps the foot on
        // the segment: for (0,0)-(10,0) from (15,5), u=1.5 becomes 1, giving (10,0).
        double u = ((x3 - x1) * px + (y3 - y1) * py) / som;
        if (u > 1)
            u = 1;
        if (u < 0)
            u = 0;
        int x = (int) Math.round(u * px + x1);
        int y = (int) Math.round(u * py + y1);
        return new Point(x, y);

    }

    /**
     * 求出距离开始点指定距离的点
     * 
     * @param sPt 开始点
     * @param ePt 结束点
     * @param dis 指定距离
     * @return 符合条件的点
     */
    public static Point getPointForDis(Point sPt, Point ePt, int dis) {

        // The points must differ, because a zero length divides by zero. A dis beyond the segment
        // length lands past ePt.
        long lSegLength = distance(sPt, ePt, false);

        Point pt = new Point();
        // The point is placed proportionally: with a length of 100 and dis 40 it sits 40% of the
        // way from sPt to ePt.
        pt.x = (int) ((ePt.x - sPt.x) * dis / lSegLength + sPt.x);
        pt.y = (int) ((ePt.y - sPt.y) * dis / lSegLength + sPt.y);
        return pt;

    }

    /**
     * 把线周边的点吸到圆上
     * 
     * @param arrowPts 存放点的容器
     * @param radius 半径
     * @param centerPt 圆心
     * @param thisPt 该点
     * @param index 线的位置
     * @param thePt 该点的上一个点
     * @param isPrev 是否是上一个点
     * @return 点在圆内时返回该点，否则返回null
     */
    public static Point setPoint2Circle(Vector<GeoPoint> arrowPts, int radius, Point centerPt,
            Point thisPt, int index, Point thePt, boolean isPrev) {

        // A point inside the circle is added as a copy and returned. Any point outside ends with
        // null returned, even when its clipped point was added.
        Point pt = new Point(thisPt.x, thisPt.y);
        if (isInCircle(centerPt, radius, pt)) {
            arrowPts.add(new GeoPoint(pt.y * 10, pt.x * 10));
        } else {

            if (thePt == null) {
                // With no previous point, the point is pulled along the line from the centre to
                // exactly radius away.
                pt = getPointForDis(centerPt, pt, radius);
            } else {
                pt = getLineCirlePoint(thePt.x, thePt.y, pt.x, pt.y, centerPt.x, centerPt.y, radius);
            }

            if (pt != null)
                arrowPts.add(new GeoPoint(pt.y * 10, pt.x * 10));
            pt = null;
        }
        return pt;

    }

    /**
     * 求直线(线段)与圆的交点
     * 
     * @param x2
     *            上一个点的x
     * @param y2
     *            上一个点的y
     * @param x1
     *            当前点的x
     * @param y1
     *            当前点的y
     * @param x3
     *            圆心的x
     * @param y3
     *            圆心的y
     * @param r
     *            半径
     * @return 交点的坐标，线段上没有交点时返回null。
     */
    private static Point getLineCirlePoint(int x2, int y2, int x1, int y1, int x3, int y3, int r) {
        // 参数
        double A = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        // Solves A·u² + B·u + C = 0 for the point x1 + u·(x2−x1) lying on the circle. u=0 is the
        // current point and u=1 the previous one.
        double B = 2 * ((x2 - x1) * (x1 - x3) + (y2 - y1) * (y1 - y3));
        double C = x3 * x3 + y3 * y3 + x1 * x1 + y1 * y1 - 2 * (x3 * x1 + y3 * y1) - r * r;

        double delta = Math.sqrt(B * B - 4 * A * C);
        double d;

        // When both points coincide, A is 0, the roots become NaN or infinite, the range check
        // fails and null is returned.
        double u1 = (-B + delta) / (2 * A);
        double u2 = (-B - delta) / (2 * A);

        // 只取落在线段内的交点
        if (u1 > 0 && u1 < 1) {
            d = u1;
        } else if (u2 > 0 && u2 < 1) {
            d = u2;
        } else {
            return null;
        }

        double x = x1 + (x2 - x1) * d;
        double y = y1 + (y2 - y1) * d;

        x = Math.round(x);
        y = Math.round(y);

        return new Point((int) x, (int) y);
    }

    // 判断点是否在圆里
    private static boolean isInCircle(Point centerPt, int radius, Point thePt) {
        int dis = distance(centerPt, thePt, false);
        // Points within 5 of the edge count as outside.
        return dis + 5 < radius ? true : false;

    }

}
