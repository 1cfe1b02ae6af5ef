/*
 * Reads big-endian unsigned values of up to four bytes from a byte array, for decoding binary
 * server responses such as route data.
 */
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
        // Bytes are combined most significant first: for len 2, bytes 0x01 0x02 give 258. The
        // caller must ensure from + len is within the array. When len is 4 and the first byte is
        // 0x80 or more, the result does not fit in an int and comes back negative.
        if (len == 2) {
            result = ((bs[from] & 0xff) << 8) + (bs[from + 1] & 0xff);
        } else if (len == 3) {
            result = ((bs[from] & 0xff) << 16) + ((bs[from + 1] & 0xff) << 8)
                    + (bs[from + 2] & 0xff);
        } else if (len == 4) {
            result = ((bs[from] & 0xff) << 24) + ((bs[from + 1] & 0xff) << 16)
                    + ((bs[from + 2] & 0xff) << 8) + (bs[from + 3] & 0xff);
        } else {
            // Any len other than 2, 3 or 4, including 0 or 1, reads just the one byte at from.
            result = ((int) bs[from] & 0xFF);
        }
        return result;
    }
}
