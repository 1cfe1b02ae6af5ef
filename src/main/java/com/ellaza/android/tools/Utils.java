package com.ellaza.android.tools;

import com.ellaza.android.api.util.StringUtil;
import com.zenlalio.android.coolmap.MapHud.StringUtils;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 工具类: 距离、时间格式化, URL编码, 坐标加密, 写文件
 */
public class Utils {

	/**
	 * 格式化距离: 不足1000米显示米, 否则显示公里, 保留一位小数。例如 850 得 "850米", 1250 得 "1.3公里",
	 * 2000 得 "2公里"。
	 */
	public static String formatKM(int m) {
		if (m < 1000) {
			return m + "米";
		}
		int tenths = Math.round(m / 100f);
		if (tenths % 10 == 0) {
			return tenths / 10 + "公里";
		}
		return tenths / 10.0 + "公里";
	}

	/**
	 * 格式化时间(秒), 格式 hh:mm:ss
	 */
	public static String formatTime(int s) {
		return DeviceUtils.formatDuration(s);
	}

	/**
	 * URL编码(UTF-8)
	 */
	public static String encodeUTF8(String str) {
		return StringUtils.encodeUTF8(str);
	}

	/**
	 * 坐标加密, 与检索服务的坐标编码相同
	 */
	public static String getEncryptNum(int num) {
		return StringUtil.encodeNumber(num);
	}

	/**
	 * 把数据写入文件, 已有文件被覆盖
	 */
	public static void writeData(String path, byte[] data) throws IOException {
		FileOutputStream fos = new FileOutputStream(path);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
	}
}
