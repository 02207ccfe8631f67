/*
 * String helpers for the UI layer: blank and literal "null" checks that all build on
 * isBlankString, byte length and file-size formatting, quote and whitespace trimming, a CJK-only
 * test, and encrypt, which packs a salted AES result into Base64. Most helpers accept a null
 * string; utf8Length, utf8LengthOf and indexOf do not.
 */
package com.dornemex.eas.eclite.ui.utils;

import com.melvenix.android.util.Base64;
import com.melvenix.android.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import ch.boye.httpclientandroidlib.util.ByteArrayBuffer;

public class StrUtils {

	/**
	 * A fresh 16-character alphanumeric salt is made on each call, so the same data gives a
	 * different result each time. The output is Base64 of the KeyCodec.encodeKey(salt) bytes
	 * followed directly by the AesCipher output, with no separator between them. Null comes back
	 * if either step returns null.
	 */
	public static String encrypt(byte[] data) {
		String slat = CommonUtils.randomAlphanumeric(16);
		byte[] key = KeyCodec.encodeKey(slat);
		byte[] text = AesCipher.encrypt(data, slat);
		if (key == null || text == null) {
			return null;
		} else {
			ByteArrayBuffer b = new ByteArrayBuffer(key.length + text.length);
			b.append(key, 0, key.length);
			b.append(text, 0, text.length);
			return Base64.encodeToString(b.toByteArray());
		}
	}

	/**
	 * 是StringBuffer空字符串
	 * @param param
	 * @return
	 */
	public static boolean isBlank(StringBuffer param) {
		String value = param != null ? param.toString() : null;
		return isBlankString(value);
	}
	/**
	 * 是空字符串
	 * @param value
	 * @return
	 */
	public static boolean isBlankString(String value) {
		// trim() drops every character up to U+0020, so tabs and newlines count as blank, but a
		// full-width space does not.
		return value == null || value.trim().length() == 0;
	}
	/**
	 * 计算字符串的长度，
	 * UTF-8编码的中文占3个字节，英文占1个字节
	 * @param value 字符串
	 * @param charsetName 未使用，始终按UTF-8计算
	 * @return
	 */
	public static int utf8Length(String value, String charsetName) {
		  int valueLength = 0;
		  try {  
			  // value must not be null. charsetName plays no part here; for example, "中a" gives 3
			  // + 1 = 4. Every Java platform supports UTF-8, so the catch and its 0 result are not
			  // reached in practice.
			  valueLength = value.getBytes("UTF-8").length;  
		  } catch (UnsupportedEncodingException e) {
			  e.printStackTrace();
		  }
		  return valueLength;
	}

	/**
	 * 默认空字符串
	 * @param value 字符串
	 * @param defaultStr 默认字符串
	 * @return
	 */
	public static String defaultIfLiteralNull(String value, String defaultStr) {
		// The blank check runs first: "  " gives defaultStr, "null" gives null, and any other
		// value comes back untrimmed.
		if( isBlankString(value) ) {
			return defaultStr;
		} else if( "null".equals(value) ) {
			return null;
		} else {
			return value;
		}
	}
	
	/**
	 * Linear scan calling equals on each element, so neither common nor any of its entries may be
	 * null. The first match wins, and -1 means there was no match.
	 */
	public static int indexOf(String[] common, String queryStr) {
	        for (int i = 0; i < common.length; i++) {
	            if (common[i].equals(queryStr))
	                return i;
	        }
	        return -1;
	}
	/**
	 * Format size to String, the value will be a number in left, the size unit in right, like 17.00 M, 166.00 G...
	 *
	 */
	public static String formatFileSize(String bytesStr) {
		String[] stringUnits = { " B", " K", " M"," G"};

        // "".endsWith(bytesStr) is true only for an empty bytesStr, so null or empty input gives
        // "0 B"; unparsable text does the same below.
        if (bytesStr == null || "".endsWith(bytesStr)) {
            return "0"+stringUnits[0];
        }
        double bytes = 0;
        try {
            bytes = Double.parseDouble(bytesStr);
        } catch (Exception e) {
            return "0"+stringUnits[0];
        }
        
        int i = 0;

        // Divides by 1000, not 1024, and stops at G. "1500000" becomes 1500, then 1.5, and prints
        // "1.50 M"; "2e12" stops at 2000 and prints "2000.00 G".
        for (i = 0; i < stringUnits.length - 1; i++) {
            double nextByteValue = bytes / 1000.0;
            if (nextByteValue < 1) {
                break;
            }
            bytes = nextByteValue;
        }

        if( i > stringUnits.length ){
           i = stringUnits.length;
        }
        
        // Values under 1000 print with no decimals, for example "999 B".
        if( i == 0){
        	return String.format("%.0f%s", bytes, stringUnits[i]);
        }
        else{
        	// String.format uses the default locale, so the decimal separator may be a comma.
        	return String.format("%.2f%s", bytes, stringUnits[i]);
        }
    }
	
	/**
	 * 有效执行有空字符串的判断，传入的value为null，会返回null
	 * @param value 字符串
	 * @return
	 */
	public static String trimOrNull(String value) {
		return value != null ? value.trim() : value;
	}

	/**
	 * 传入对象为null时，返回空字符串
	 * @param value
	 * @return
	 */
	public static String nullToEmpty(String value) {
		return value != null ? value : "";
	}

	/**
	 * 判断字符串是否为空或"null"
	 * @param value
	 * @return
	 */
	public static boolean isEmptyOrNullString(String value) {
		return isBlankString(value) || "null".equals(value);
	}

	/**
	 * 如果传入的参数为null字符串，就返回空字符串
	 * @param value 字符串
	 * @return
	 */
	public static String emptyIfNullString(String value) {
		return isEmptyOrNullString(value) ? "" : value;
	}

	/**
	 * 传入的参数为空字符串，就返回空字符串
	 * @param value 字符串
	 * @return
	 */
	public static String emptyIfBlank(String value) {
		return isBlankString(value) ? "" : value;
	}

	/**
	 * 遵循UTF-8编码格式
	 * 计算字符串的长度，
	 * UTF-8编码的中文占3个字节，英文占1个字节
	 * @param value 字符串
	 * @return
	 */
	public static int utf8LengthOf(String value) {
		return utf8Length(value, "UTF-8");
	}

	/**
	 * 正则表达式：验证汉字
	 * @param chinese
	 * @return
	 */
	public static boolean isChineseOnly(String chinese) {
		boolean isChinese = false;
		if( !isBlankString(chinese) ) {
			for ( int i = 0 ; i < chinese.length() ; i++ ) {
				// Tests one char at a time against U+4E00..U+9FA5. Any other char, including
				// digits, CJK punctuation or surrogate halves, gives false, and blank input is
				// also false.
				if ( !Pattern.matches("[\u4E00-\u9FA5]", chinese.substring(i, i+1)) ) {
					return isChinese;
				}
			}
			isChinese = true;
		}
		return isChinese;
	}

	/**
	 * 长度>=2时，将结尾两个及以上的连续空白字符替换为一个空格
	 * @param value
	 * @return
	 */
	public static String collapseWhitespace(String value) {
		// Only a run of two or more whitespace chars at the very end is touched: "ab \t\n" becomes
		// "ab ", while "ab " and runs inside the string stay as they are.
		return value != null && value.length() >= 2 ? value.replaceAll("\\s\\s+$", " ") : value;
	}
	/**
	 * 去除字符串前后双引号
	 *
	 */
	public static String stripQuotes(String result) {
		boolean quota = !isBlankString(result);
		if ( !quota ) {
			return "";
		} else if (result.length() > 1 && result.startsWith("\"") && result.endsWith("\"")) {
		return	result = result.substring(1, result.length()-1);
		}
		return result;
	}

	/**
	 * 判断参数的所有字符串是否都不是空
	 * @param values
	 * @return
	 */
	public static boolean allNotBlank(String ... values) {
		// Stops at the first blank value; with no arguments the loop does nothing and the result
		// is true.
		boolean notBlank = false;
		for (String value : values)  {
			if( isBlankString(value) ) {
				return notBlank;
			}
		}
		notBlank = true;
		return notBlank;
	}

	/**
	 * 判断方法参数，是否都不为空字符串或者"null"
	 * @param values
	 * @return
	 */
	public static boolean allNotEmptyOrNull(String ... values) {
		// Works like allNotBlank, but the literal "null" also fails; with no arguments the result
		// is true.
		boolean notEmpty = false;
		for (String value : values)  {
			if( isEmptyOrNullString(value) ) {
				return notEmpty;
			}
		}
		notEmpty = true;
		return notEmpty;
	}
	

}
