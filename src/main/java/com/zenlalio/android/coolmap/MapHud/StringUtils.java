/*
 * Static, stateless text helpers: number parsing that falls back to 0, blank checks, trimming,
 * HTML stripping, Chinese and phone-number detection, duration wording and several URL-encoding
 * schemes. A few build on one another: isAllDoubleByte and containsChinese use trimSpaces to
 * reject blank input, and trimSpaces uses isNull.
 */
package com.zenlalio.android.coolmap.MapHud;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtils {
	/**
	 * 格式化日期,返回格式化后的日期字符串
	 * 
	 * @param format
	 *            格式字符串
	 * @param date
	 *            要格式化的日期
	 * @return 格式化后的日期字符串
	 */
	public static String formatDate(String format, Date date) {
		SimpleDateFormat tempSDF = new SimpleDateFormat(format);
		return tempSDF.format(date);
	}

	/**
	 * 将字符串转换为double型
	 * 
	 * @param strToParse
	 *            要转换的字符串
	 * @return double
	 */
	public static double str2Double(String strToParse) {
		// Null, empty or unparseable input all yield 0, so 0 also stands for a failed parse; for
		// example, "abc" logs a stack trace and returns 0.
		double number = 0d;
		if (strToParse != null && !"".equals(strToParse)) {
			try {
				number = Double.parseDouble(strToParse);
			} catch (Exception ex) {
			    ex.printStackTrace();
			}
		}
		return number;
	}

	/**
	 * 将字符串转换为integer型
	 * 
	 * @param strToParse
	 *            要转换的字符串
	 * @return integer
	 */
	public static int str2Int(String strToParse) {
		int number = 0;
		if (strToParse != null && !"".equals(strToParse)) {
			try {
				number = Integer.parseInt(strToParse);
			} catch (Exception ex) {
			    ex.printStackTrace();
			}
		}
		return number;
	}

	public static String stripHtml(String htmlCode) {
		if ((htmlCode == null) || htmlCode.trim().equals("")) {
			return "";
		} else {
			// Entities such as "&nbsp;" are removed first, then tags, then any leftover ( ) / < >
			// characters. For example, "<b>a(b)</b>" becomes "ab".
			return htmlCode.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll(
					"<[^>]*>", "").replaceAll("[(/>)<]", "");
		}
	}

	/**
	 * 判断源字符串中的字符是否都为双字节字符。
	 * 
	 * @param source
	 *            源字符串
	 * @return 源字符串中的字符都为双字节符返回 true，否则返回 false
	 * @exception NullPointerException
	 *                源字符串为 null 抛出异常
	 */
	public static boolean isAllDoubleByte(String source) {
		if (source == null)
			throw new NullPointerException("source");

		// Blank input leaves result false. Otherwise each char is encoded alone in the platform
		// default charset, and the loop stops at the first char taking fewer than two bytes, so i
		// reaches arr.length only when every char is multi-byte.
		boolean result = false;
		if (!"".equals(StringUtils.trimSpaces(source))) {
			char[] arr = source.toCharArray();
			int i = 0;
			for (i = 0; i < arr.length; i++) {
				if (String.valueOf(arr[i]).getBytes().length < 2)
					break;
			}
			if (i == arr.length) {
				result = true;
			}
		}
		return result;
	}

	public static String trimSpaces(String IP)// 去掉字符串前后所有的空格
	{
		if (StringUtils.isNull(IP)) {
			return null;
		}

		boolean contin1, contin2;
		int length = IP.length();
		String IPStr = IP;

		contin1 = true;
		contin2 = true;
		// Each pass drops at most one space from the front and one from the back, and a side stops
		// once it meets a non-space. For example, "  ab " loses a space from each end on pass one
		// and the second leading space on pass two, then stops on pass three as "ab".
		for (int i = 1; i <= length; i++) {
			if ((contin1 && IPStr.length() > 0)) {
				char charFront = IPStr.charAt(0);
				if (charFront == ' ' || charFront == ' ') {
					IPStr = IPStr.substring(1, IPStr.length());
				} else {
					contin1 = false;
				}
			}
			if ((contin2 && IPStr.length() > 1)) {
				char charBack = IPStr.charAt(IPStr.length() - 1);
				if (charBack != ' ' && charBack != ' ') {
					contin2 = false;
				} else {
					IPStr = IPStr.substring(0, IPStr.length() - 1);
				}
			}
			if (contin1 == false && contin2 == false) {
				break;
			}
		}
		return IPStr;
	}

	/**
	 * 判断是否为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(Object obj) {
		boolean flag = false;
		// True for null, "", the literal text "null", or anything whose toString is only
		// whitespace.
		if (obj == null || "".equals(obj) || "null".equals(obj)
				|| "".equals(obj.toString().trim())) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 正则验证
	 * 
	 * @param expression
	 *            验证的正则表达式
	 * @param content
	 *            需要验证的文本
	 * 
	 * @return boolean 是否符合正则表达式
	 */
	public static boolean matchesRegex(String expression, String content) {
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(content);
		return matcher.matches();
	}

	/**
	 * 转为字符串进行url编码
	 * 
	 * @param url
	 *            需要转码的url
	 * 
	 * @return String 已转码的url
	 */
	public static String encodeUTF8(String url) {
		String urlTemp = url;
		try {
			if (url == null) {
				urlTemp = "";
			} else {
				// The input is encoded twice: a space becomes "+" and then "%2B", and "%" turns
				// first into "%25" and then into "%2525". Null becomes an empty string.
				urlTemp = URLEncoder.encode(url, "UTF-8");
				urlTemp = URLEncoder.encode(urlTemp, "UTF-8");
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return urlTemp;
	}

	/**
	 * 如果字符串为null则将其转换成空
	 * 
	 * @param str
	 *            要转换的字符串
	 * 
	 * @return String 已过转换的字符串
	 */
	public static String nullToEmpty(String str) {
		if (str == null || "".equals(str)) {
			str = "";
		}
		return str;
	}

	/**
	 * 判断字符串中是否含有电话号码
	 */
	public static boolean containsPhoneNumber(String str) {
		boolean result = false;
		// Matches "1" followed by ten more digits, or seven or eight digits with an optional
		// +country code, an optional bracketed area code and an optional dash. find() accepts a
		// match anywhere in the text, so "tel 12345678" counts.
		String regex = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		while (m.find()) {
			result = true;
		}
		return result;

	}

	/**
	 * 时长的格式转换：去掉“0小时”“0分”，并截取到第一个“分”为止
	 * 
	 * @param duration
	 * @return
	 */
	public static String formatDuration(String duration) {
		if (isNull(duration)) {
			return "";
		}

		// The lookbehind removes "0小时" and "0分" only when no digit precedes the 0, so "0小时15分30秒"
		// becomes "15分30秒" while "10分" stays intact. Everything after the first 分 is then cut,
		// giving "15分".
		duration = duration.replaceAll("(?<![0-9])0小时", "").replaceAll("(?<![0-9])0分", "");
		if (duration.indexOf("分") >= 0) {
			duration = duration.substring(0, duration.indexOf("分") + 1);
		}
		return duration;
	}

	/**
	 * 分转换成分钟
	 * 
	 * @param estimatedTime
	 * @return
	 */
	public static String formatEstimatedTime(String estimatedTime) {
		String duration = "";
		if (estimatedTime == null || "".equals(estimatedTime)) {
			return duration;
		} else {
			// For example, "25分" becomes "约25分钟"; every 分 is replaced, not just the first.
			duration = "约" + estimatedTime.replace("分", "分钟");
		}
		return duration;
	}

	/**
	 * 转化非ASCII码字符为URL可接受的字符
	 * 
	 * @param str
	 * @return
	 */
	public static String encodeNonAsciiUrl(String str) {
		if (str == null || str == "") {
			return "";
		}
		// Each char yields at most three UTF-8 bytes, each written as the three characters "%XX",
		// hence the capacity of nine per input char.
		StringBuffer buf = new StringBuffer(str.length() * 9);
		try {
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				// Only chars above 255, spaces and percent signs are encoded, each as its UTF-8
				// bytes: a space becomes "%20" and "%" becomes "%25". Other chars up to 255 are
				// copied as they are.
				if (ch > 255 || ch == ' ' || ch == '%') {
					String oriStr = String.valueOf(ch);
					byte[] utf8 = oriStr.getBytes("utf-8");
					for (int j = 0; j < utf8.length; j++) {
						int param = utf8[j];
						// Masking with 255 turns the signed byte into the range 0-255, so a byte
						// of -28 prints as "E4" rather than as a negative hex string.
						param = param & 255;
						buf.append('%').append(
								Integer.toHexString(param).toUpperCase());
					}
				} else {
					buf.append(ch);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return buf.toString();
	}

	public static boolean containsChinese(String str) {
		if (str == null) {
			throw new NullPointerException("str");
		}
		boolean result = false;
		if (!"".equals(StringUtils.trimSpaces(str))) {
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			for (int i = 0, length = str.length(); i < length; i++) {
				String singleWord = String.valueOf(str.charAt(i));
				Matcher m = p.matcher(singleWord);
				if (m.matches()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 截取最后一个分隔符之前的字符串
	 * 
	 * @param totalDist
	 * @param flag
	 * @return
	 */
	public static String substringBeforeLast(String totalDist, String flag) {
		String distance = totalDist;
		if (isNull(totalDist)) {
			distance = "";
		} else if (totalDist.lastIndexOf(flag) >= 0) {
			// For example, ("12.5km", ".") gives "12"; when flag is absent, the input is returned
			// whole.
			distance = totalDist.substring(0, totalDist.lastIndexOf(flag));
		}
		return distance;
	}

	/**
	 * 
	 * @param str
	 * 
	 * @return 对url参数中的特殊符号进行转义
	 */
	public static String escapeUrlChars(String str) {

		// The percent sign must be escaped first, or the "%" in codes added by later steps would
		// be escaped again; for example, "a+b" gives "a%2Bb".
		if (str.indexOf("%") != -1) {
			str = str.replaceAll("%", "%25");
		}
		if (str.indexOf("+") != -1) {
			str = str.replaceAll("\\+", "%2B");
		}
		if (str.indexOf("/") != -1) {
			str = str.replaceAll("/", "%2F");
		}
		if (str.indexOf("?") != -1) {
			str = str.replaceAll("\\?", "%3F");
		}
		if (str.indexOf("#") != -1) {
			str = str.replaceAll("#", "%23");
		}
		if (str.indexOf("&") != -1) {
			str = str.replaceAll("&", "%26");
		}
		if (str.indexOf("=") != -1) {
			str = str.replaceAll("=", "%3D");
		}
		if (str.indexOf("*") != -1) {
			str = str.replaceAll("\\*", "%2a");
		}

		return str;
	}

	/**
	 * 过滤掉特殊字符
	 * 
	 * @param content
	 * 
	 * @return
	 */
	public static String removeNonAlphanumeric(String content) {
		if(content != null && content.length()!= 0)
		{
			// Drops every char outside ASCII letters and digits, so "ab-12 中" becomes "ab12"; null
			// and empty input both give "".
			content = content.replaceAll("[^a-zA-Z0-9]", "");
		}else{
			return "";
		}
		return content;
	}
}
