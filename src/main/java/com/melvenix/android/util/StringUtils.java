/*
 * Static string helpers for weighted truncation, byte-size formatting, blank and literal "null"
 * checks, array and nth-occurrence lookup, and GBK byte length.
 */
package com.melvenix.android.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class StringUtils {
	
	/**
	 * 字符串截断操作，英语等单词按照1个字符，中文等按照2个字符来算
	 * 
	 * @param str 要截断的字符串
	 * @param length 保留的字符数
	 * @return 截断后的字符串
	 */
	public static String truncate(String str, int length){
		if(!isNotEmpty(str)){
			return "";
		}
		String[] arr = new String[str.length()];
		for (int i = 0; i < str.length(); i++) {
			arr[i] = str.substring(i, i+1);
		} 
		int len = str.length(),j=0;
		for (int i = 0; i < arr.length; i++) {			
			if(arr[i].matches("[\u4e00-\u9fa5]")){
				j +=2;
			}else{
				j++;
			}
			if(j >= length){
				len = i;
				break;
			}
			
		}
		return str.substring(0, len);
	}
	
	public static String formatSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Integer division picks the unit: 500 gives "500 B" and 1536 gives "1 KB". For 3670016, s
        // is 3584, which is then shown as "3.50 MB" with two decimals.
        if (fileS/1024 < 1) {
            fileSizeString = fileS + " B";
        }
        else if (fileS/1024 >= 1 && (fileS/1024)/1024 < 1) {
            long s = fileS/1024;
            fileSizeString = s + " KB";
        }
        else {
            long s = fileS/1024;
            fileSizeString = df.format(s*1.00/1024) + " MB";
        }
        return fileSizeString;
    }
	
	// 判断StringBuffer是否为空
	public static boolean isBlankBuffer(StringBuffer buffer) {
		String string = null;
		if(buffer != null){
			string = buffer.toString();
		}
		return isBlank(string);
	}
	
	// 判断String是否为空
	public static boolean isBlank(String string) {
		if(string == null || string.trim().length() == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * A real null yields defaultValue, while the text "null" yields null.
	 */
	public static String nullLiteralToNull(String str, String defaultValue){
	    if(str == null){
	        return defaultValue;
	    }
	    
	    if("null".equals(str)){
	        return null;
	    }
	    
	    return str;
	}
	
	public static String stringOrDefault(String str, String defaultValue){
        if(str == null || "null".equals(str)){
            return defaultValue;
        }
        
        return str;
    }
	
	// 在数组中找字符串所在的索引位置
	public static int indexOfString(String[] strArray, String str) {
		// Elements of strArray must not be null, and a null str matches nothing.
		for(int i=0; i < strArray.length; i++){
			if(strArray[i].equals(str)){
				return i;
			}
		}
		return -1;
	}
	
	//是否为空
	public static boolean isNull(String src) {
		
		if (!isNotEmpty(src)) {
            return true;
        }

        // Unlike isNullString, this matches "null" in any letter case but treats "  " as not null.
        if(src.equalsIgnoreCase("null")) {
            return true;

        }

		return false;
		
	}

    // 字符串第n次出现某字符所在的索引位置

    public static int indexOfNth(String str, String value, int nth) {

        int offset = -1;

        // Each pass cuts the string just past the match and adds the skipped length to offset. For
        // example, "a,b,c" with "," and nth 2 finds index 1 (offset 1), then index 1 of "b,c"
        // (offset 3). If there are fewer matches, the last found offset is returned; with no
        // match, or nth ≤ 0, the result is -1.
        for (int i = 0; i < nth; i++) {

            int index = str.indexOf(value);

            if (index == -1) {

                break;

            }

            str = str.substring(index + 1);

            offset = offset + index + 1;

        }

        return offset;

    }
    
    /**
     * 字符串trim，传进来null返回null
     */
    public static String trimOrNull(final String str){
    	return str == null ? str : str.trim();
    }
    /**
     * 获取字符串，如果传进来的为null就返回空字符串，否则返回其本身
     * @param str 传进来的字符串
     * @return 如果传入的是null返回“”，否则返回其本身
     */
    public static String nullToEmpty(final String str){
    	return str == null ? "" : str;
    }
    
    /** 判断字符串是否为空，是否等于“null” */
	public static boolean isNullString(String str){
		return isBlank(str) || "null".equals(str);
	}
	/** 为空字符串返回""，否则返回本身 */
	public static String nullStringToEmpty(String str){
		return isNullString(str) ? "" : str;
	}
	/** 字符串为空时返回""，否则返回本身 */
	public static String blankToEmpty(String str){
		return isBlank(str) ? "" : str;
	}
	/** 非空判断 */
	public static boolean isNotEmpty(String val) {
		return val != null && val.length()>0;
	}

	/** 返回GBK编码的字节长度（中文字占两个字节），为空或编码不支持时返回-1 */
	public static int gbkByteLength(String val){
		// For example, "a中" is 3 bytes.
		if(isNotEmpty(val)){
			try {
				return val.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
}
