/*
 * String helpers used by the search code: URL escaping and cleaning, distance text, digit checks,
 * number encoding and decoding, a character XOR transform, and splitting on semicolons.
 * encodeNumber and decodeNumber rely on the lookup tables that the static block fills at class
 * load.
 */
package com.ellaza.android.api.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private static Hashtable<String, String> decodeMap; 
    private static Hashtable<String, String> encodeMap;
    static{
        // 坐标数字表: 每位数字对应自身 ('0'..'9' 不变), 服务端按同一表解码
        decodeMap = new Hashtable<String, String>();
        decodeMap.put("0","0");
        decodeMap.put("1","1");
        decodeMap.put("2","2");
        decodeMap.put("3","3");
        decodeMap.put("4","4");
        decodeMap.put("5","5");
        decodeMap.put("6","6");
        decodeMap.put("7","7");
        decodeMap.put("8","8");
        decodeMap.put("9","9");
        decodeMap.put("-","-");
        
        encodeMap = new Hashtable<String, String>();
        encodeMap.put("0","0");
        encodeMap.put("1","1");
        encodeMap.put("2","2");
        encodeMap.put("3","3");
        encodeMap.put("4","4");
        encodeMap.put("5","5");
        encodeMap.put("6","6");
        encodeMap.put("7","7");
        encodeMap.put("8","8");
        encodeMap.put("9","9");
        encodeMap.put("-","-");
        
        String[] arrows = {"", "", "", "",
                "", "", "", "", "" };
        new DecimalFormat("#.0");
    }
    /**
     * Characters up to 0xFF are copied as they are, except space and '%'. Those two, and every
     * wider character, are written as '%' plus two uppercase hex digits for each UTF-8 byte: a
     * space becomes %20. Three bytes per character need at most 9 output characters, which is why
     * the buffer is sized at length times 9. A null input returns an empty string.
     */
    public static String urlEncode(String original) {
        String result;
        byte[] _byte;
        if (original == null || original == "") {
            return "";
        }

        StringBuffer buf = new StringBuffer(original.length() * 9);
        try {
            for (int i = 0; i < original.length(); i++) {
                char c = original.charAt(i);
                // 单字节字符（空格和%除外）直接保留
                if ((c <= 0xFF) && (c != ' ') && (c != '%')) {
                    buf.append(c);
                } else {
                    _byte = String.valueOf(c).getBytes("utf-8");
                    for (int j = 0; j < _byte.length; j++) {
                        buf.append('%').append(
                                Integer.toHexString((int) _byte[j] & 0xFF)
                                        .toUpperCase());
                    }
                }
            }
            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 格式化距离
     * 
     * @return result
     * */
    public static String formatDistance(int dist) {
        StringBuilder distString = new StringBuilder();
        // Below 1000 the number is printed as is. Otherwise it is rounded to tenths of a thousand:
        // 1234 gives dec 12, shown as 1.2, and 2000 gives dec 20, shown as 2.
        if (dist < 1000) {
            distString.append(dist);
            distString.append("");
        } else {
            int dec = (int) Math.round(dist * 10.0 / 1000.0);
            // From 999950 upward (dec above 9999), the decimal place is dropped: 1234567 gives dec
            // 12346, shown as 1234.
            if(dec > 9999){
                distString.append(dec/10);
                distString.append("");
            } else if (dec % 10 == 0) {
                distString.append(dec / 10);
                distString.append("");
            } else {
                distString.append(dec / 10.0);
                distString.append("");
            }
        }

        return distString.toString();
    }
    
    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isDigits(String s) {
        // The pattern allows zero digits, so an empty string counts as all digits.
        Pattern p = Pattern.compile("[0-9]*"); 
        Matcher m = p.matcher(s); 
        return m.matches();
    }
    
    /**
     * '+', '/', '?', '=' and '*' are removed. '%' is escaped before '#' and '&', so the '%' in
     * their new %23 and %26 escapes is not escaped again.
     */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.indexOf("+") != -1) {
            url = url.replaceAll("\\+", "");
        }
        if (url.indexOf("/") != -1) {
            url = url.replaceAll("/", "");
        }
        if (url.indexOf("?") != -1) {
            url = url.replaceAll("\\?", "");
        }
        if (url.indexOf("%") != -1) {
            url = url.replaceAll("%", "%25");
        }
        if (url.indexOf("#") != -1) {
            url = url.replaceAll("#", "%23");
        }
        if (url.indexOf("&") != -1) {
            url = url.replaceAll("&", "%26");
        }
        if (url.indexOf("=") != -1) {
            url = url.replaceAll("=", "");
        }
        if (url.indexOf("*") != -1) {
            url = url.replaceAll("\\*", "");
        }
        
        return url;
    }
    
    /**
     * Each character is looked up in decodeMap. A character without an entry appends the text
     * "null", which makes parsing fail. Any failure, including a null input, returns -1, and that
     * is also what a valid "-1" decodes to.
     */
    public static int decodeNumber(String str){
        try{
            StringBuffer buf = new StringBuffer();
            for(int i=0;i<str.length();i++){
                buf.append(decodeMap.get(String.valueOf(str.charAt(i))));
            }
            return Integer.parseInt(buf.toString());
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return -1;
    }
    /**
     * Numbers with fewer than 8 characters get one pad string per missing character before them.
     * Then each digit or '-' of the number is mapped through encodeMap.
     */
    public static String encodeNumber(int number){
        StringBuffer buf = new StringBuffer();
        String str = String.valueOf(number);
        if(str.length()<8){
            for(int i=0;i<(8-str.length());i++){
                buf.append("");
            }
        }
        for(int i=0;i<str.length();i++){
            buf.append(encodeMap.get(String.valueOf(str.charAt(i))));
        }
        return buf.toString();
    }
    /**
     * Each character is XORed with a key that repeats every five positions (11, 96, 8, 106, 29).
     * Since XOR undoes itself, transforming the result again gives back the input.
     */
    public static String transform(String str){
        char[] value = str.toCharArray();
        int key;
        for(int i=0,len=value.length;i<len;i++){
            switch(i%5){
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 29;
            }
            value[i] = (char)(value[i] ^ key);
        }
        return new String(value);
    }
    public static String nullToEmpty(String str){
        // The literal text "null" is treated the same as a null reference.
        if ( str == null || str.equals("null") ){
            return "";
        }
        return str;
    }
    /**
     * 用;分割入参str
     * @param str
     * @return
     */
    public static List<String> splitToList(String str){
         List<String> list = new ArrayList<String>();
             
        // split drops trailing empty parts: "a;;b;" gives [a, "", b], while an empty input gives
        // one empty element. A null input throws.
        String[] parts = str.split(";");
         for (String part:parts) {
            list.add(part.toString());
        }
        return list;
    }
}
