package com.ellaza.android.api.util;

public class ByteUtil {
    /**
     * 返回数据中的整型数据
     * 
     * @param bs
     * @param from
     * @param len
     * @return
     */
    public static int readUnsigned(byte[] bs, int from, int len) {
        int result;
        if (len == 2) {
            result = ((bs[0] & 0xff) << 8) + (bs[1] & 0xff);
        } else if (len == 3) {
            result = ((bs[0] & 0xff) << 16) + ((bs[1] & 0xff) << 8)
                    + (bs[2] & 0xff);
        } else if (len == 4) {
            result = ((bs[0] & 0xff) << 24) + ((bs[1] & 0xff) << 16)
                    + ((bs[2] & 0xff) << 8) + (bs[3] & 0xff);
        } else {
            result = ((int) bs[0] & 0xFF);
        }
        return result;
    }
}
