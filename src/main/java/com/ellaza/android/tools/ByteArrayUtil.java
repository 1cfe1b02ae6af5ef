package com.ellaza.android.tools;

/**
 * byte数组工具类
 */
public class ByteArrayUtil {

	/**
	 * 读取 len 个字节的整数, 高位在前 (big-endian)。例如 {0x00, 0x00, 0x01, 0x02} 得 258。
	 */
	public static int toInt(byte[] bytes, int off, int len) {
		int value = 0;
		for (int i = off; i < off + len; i++) {
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}
}
