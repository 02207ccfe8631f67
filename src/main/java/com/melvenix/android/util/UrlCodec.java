/*
 * Checks whether strings stay within a fixed URL character set and wraps UTF-8 URL encoding and
 * decoding. SAFE_CHARS, filled once in the static block, is shared by both checks; the codec
 * methods rethrow the checked encoding exception as RuntimeException.
 */
package com.melvenix.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.BitSet;

/**
 * 主要是urlEncode和urlDecode
 * 
 */
public class UrlCodec {

	/**
	 * Indexed by char value; no bit above 255 is set, so any non-ASCII char fails both checks.
	 */
	static BitSet SAFE_CHARS = new BitSet(256);

	static {
		int i;
		for (i = 'a'; i <= 'z'; i++)
			SAFE_CHARS.set(i);
		for (i = 'A'; i <= 'Z'; i++)
			SAFE_CHARS.set(i);
		for (i = '0'; i <= '9'; i++)
			SAFE_CHARS.set(i);
		SAFE_CHARS.set(' ');
		SAFE_CHARS.set('-');
		SAFE_CHARS.set('_');
		SAFE_CHARS.set('.');
		SAFE_CHARS.set('*');
		SAFE_CHARS.set('+');
		SAFE_CHARS.set('%');
	}

	/**
	 * Uses the same character test as isUrlSafe but also needs one '%': "a%20b" is true, "ab"
	 * false, and "a b" false because space is whitespace.
	 */
	public static final boolean isUrlEncoded(String src) {
		if (src == null || "".equals(src))
			return false;

		boolean hasPct = false;
		char[] chars = src.toCharArray();
		for (char c : chars) {
			if (Character.isWhitespace(c))
				return false;
			if (!SAFE_CHARS.get(c))
				return false;
			if (c == '%')
				hasPct = true;
		}
		return hasPct;

	}

	/**
	 * True when src is non-empty and every character can go into a URL as it is: no whitespace and
	 * only SAFE_CHARS.
	 */
	public static final boolean isUrlSafe(String src) {
		if (src == null || "".equals(src))
			return false;
		for (char c : src.toCharArray()) {
			if (Character.isWhitespace(c) || !SAFE_CHARS.get(c))
				return false;
		}
		return true;
	}

	public static final String encodeUtf8(String src) {
		try {
			return URLEncoder.encode(src, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static final String decodeUtf8(String src) {
		try {
			return URLDecoder.decode(src, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}
}
