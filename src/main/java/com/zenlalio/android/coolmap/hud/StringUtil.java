/*
 * Static string helpers for parsing numbers with a zero fallback, trimming and blank checks, regex
 * tests, URL-style encoding and character replacement. Several methods reuse isNull and trimSpaces
 * for their blank checks, and none of them keeps state between calls.
 */
package com.zenlalio.android.coolmap.hud;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static String formatDate(String format, Date dt) {
	SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
	String time = sdfFormat.format(dt);
	return time;
    }

    /**
     * Returns 0.0 for null, empty or unparsable input: "3.5" gives 3.5, while "abc" prints a stack
     * trace and gives 0.0.
     */
    public static double str2Double(String s) {
	double d = 0.0;
	if (s != null && !"".equals(s)) {
	    try {
		d = Double.parseDouble(s);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return d;
    }

    /**
     * Same fallback as str2Double: "12" gives 12, "1.5" gives 0.
     */
    public static int str2Int(String s) {
	int d = 0;
	if (s != null && !"".equals(s)) {
	    try {
		d = Integer.parseInt(s);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return d;
    }

    public static String stripMarks(String str) {
	if (str == null || str.trim().equals("")) {
	    return "";
	}

	return str.replaceAll("", "").replaceAll("", "").replaceAll("", "");
    }

    /**
     * A char counts only if it encodes to two or more bytes in the platform default charset, so
     * ASCII 'a' (one byte) makes the result false.
     */
    public static boolean isAllDoubleByte(String source) {
	if (source == null)
	    throw new NullPointerException("source");
	if ("".equals(trimSpaces(source)))
	    return false;
	boolean result = true;
	for (char c : source.toCharArray()) {
	    if (String.valueOf(c).getBytes().length < 2) {
		return false;
	    }
	}
	return result;
    }

    /**
     * Each pass removes at most one leading and one trailing space, and the loop runs at most
     * length times; "  ab " becomes " ab" on the first pass and "ab" on the second.
     */
    public static String trimSpaces(String source) {
	if (isNull(source))
	    return null;
	int q = source.length();
	boolean trimFirstLoop = true;
	boolean trimLastLoop = true;
	String trimmings = source;
	for (int i = 1; i <= q; i++) {
	    if (trimFirstLoop && trimmings.length() > 0) {
		char c = trimmings.charAt(0);
		if (c == ' ' || c == ' ') { // remove leading space
		    trimmings = trimmings.substring(1, trimmings.length());
		} else
		    trimFirstLoop = false;
	    }

	    // The length check above 1 stops the trailing pass from removing the last remaining char.
	    if (trimLastLoop && trimmings.length() > 1) {
		char c = trimmings.charAt(trimmings.length() - 1);
		if (c == ' ' || c == ' ') { // remove trailing space
		    trimmings = trimmings.substring(0, trimmings.length() - 1);
		} else
		    trimLastLoop = false;
	    }

	    if (!trimFirstLoop && !trimLastLoop)
		break;
	}
	return trimmings;
    }

    /**
     * Also treats the literal text "null" and whitespace-only values as null.
     */
    public static boolean isNull(Object str) {
	return str == null || "".equals(str) || "null".equals(str)
		|| "".equals(str.toString().trim());
    }

    /**
     * The whole input must match, and the pattern is compiled again on every call.
     */
    public static boolean matchesRegex(String regex, String input) {
	Pattern pattern = Pattern.compile(regex);
	Matcher matcher = pattern.matcher(input);
	return matcher.matches();

    }

    /**
     * Encodes twice, so "a b" becomes "a+b" and then "a%2Bb"; on failure it returns whatever value
     * key held when the exception occurred.
     */
    public static String encodeUTF8(String key) {
	try {
	    if (key == null) {
		key = "";
	    } else {
		key = java.net.URLEncoder.encode(key, "UTF-8"); // 进行UTF-8编码
		key = java.net.URLEncoder.encode(key, "UTF-8"); // 进行UTF-8编码
	    }
	} catch (Exception ex) {
	    System.out.println(ex.toString());
	}
	return key;
    }

    public static String emptyIfNull(String str) {
	return (str == null || "".equals(str)) ? "" : str;
    }

    public static boolean hasRegexMatch(String source) {
	// 要验证的正则表达式
	String reg = "";

	Pattern p = Pattern.compile(reg);

	Matcher m = p.matcher(source);

	boolean result = false;

	// 找到所有匹配
	while (m.find()) {
	    // Becomes true after the first find, so the result means at least one match.
	    result = true;
	}

	return result;
    }

    public static String extractPrefix(String plateName) {
	String prefix;
	if (isNull(plateName)) {
	    prefix = "";
	} else {
	    prefix = plateName.replace("", "").replace("", "");
	    if ((prefix.indexOf("") + 1) <= prefix.length()) {
		prefix = prefix.substring(0, prefix.indexOf("") + 1);
	    }
	}
	return prefix;
    }

    /**
     * Chars above 255, spaces and percent signs become their UTF-8 bytes as uppercase %XX, so a
     * space gives "%20"; the capacity of 9 per char covers three encoded bytes. Returns null if
     * encoding throws.
     */
    public static String percentEncodeNonAscii(String str) {

	if (null == str || "" == str) {
	    return "";
	}

	String ret = null;
	StringBuffer sb = new StringBuffer(str.length() * 9);
	int i;
	try {
	    for (i = 0; i < str.length(); ++i) {
		char c = str.charAt(i);
		if (c > 255 || c == ' ' || c == '%') {
		    byte[] b = String.valueOf(c).getBytes("utf-8");
		    for (int j = 0; j < b.length; ++j) {
			sb.append('%').append(
				Integer.toHexString(b[j] & 255).toUpperCase());
		    }
		} else {
		    sb.append(c);
		}
	    }

	    ret = sb.toString();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return ret;
    }

    public static boolean containsMatchingChar(String target) {
	if (target == null)
	    throw new NullPointerException("str");
	if ("".equals(trimSpaces(target)))
	    return false;
	Pattern p = Pattern.compile("");
	int len = target.length();
	// Each char is matched alone, so the pattern must match exactly one character.
	for (int i = 0; i < len; i++) {
	    Matcher m = p.matcher(String.valueOf(target.charAt(i)));
	    if (m.matches())
		return true;
	}
	return false;
    }

    /**
     * Returns the text before the last occurrence of prefix, for example ("a-b-c", "-") gives
     * "a-b", or the whole string when prefix is absent.
     */
    public static String substringBeforeLast(String targetStr, String prefix) {
	String nearestLargeRoadStr;

	if (isNull(targetStr)) {
	    nearestLargeRoadStr = "";
	} else {
	    int lastIndex = targetStr.lastIndexOf(prefix);
	    if (lastIndex >= 0 && lastIndex <= targetStr.length()) {
		nearestLargeRoadStr = targetStr.substring(0,
			targetStr.lastIndexOf(prefix));
	    } else {
		nearestLargeRoadStr = targetStr;
	    }
	}
	return nearestLargeRoadStr;
    }

    public static String stripQuotes(String str) {

	if (null == str || "".equals(str)) {
	    return "";
	}

	String ret = "";
	ret += str.replace("", "");

	return ret;
    }

    /**
     * 替换了 "/" "%" "=" 符号
     */
    public static String sanitizeUrl(String url) {
	if (url.indexOf("+") != -1)
	    url = url.replaceAll("\\+", "");
	if (url.indexOf("/") != -1)
	    url = url.replaceAll("/", "");
	if (url.indexOf("?") != -1)
	    url = url.replaceAll("\\?", "");
	// Percent is escaped before # and &, so the %23 and %26 added later are not escaped again; a
	// null url throws here at indexOf.
	if (url.indexOf("%") != -1)
	    url = url.replaceAll("%", "%25");
	if (url.indexOf("#") != -1)
	    url = url.replaceAll("#", "%23");
	if (url.indexOf("&") != -1)
	    url = url.replaceAll("&", "%26");
	if (url.indexOf("=") != -1)
	    url = url.replaceAll("=", "");
	if (url.indexOf("*") != -1)
	    url = url.replaceAll("\\*", "");
	return url;
    }

    public static String stripSymbols(String target) {

	if (null == target || target.length() == 0 
		) {
	    return "";
	}

	target = target.replaceAll("", "");

	return target;
    }

}
