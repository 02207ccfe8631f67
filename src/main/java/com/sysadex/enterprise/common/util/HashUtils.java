package com.sysadex.enterprise.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * URL参数编码和MD5摘要
 */
public class HashUtils {

	/**
	 * 按UTF-8做URL编码，用于拼接查询参数
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 服务器地址作为"server"参数传给网页时的编码形式
	 */
	public static String encodeServer(String serverUrl) {
		return encode(serverUrl);
	}

	public static String hash(String serverUrl) {
		return encodeServer(serverUrl);
	}

	public static String digest(String serverUrl) {
		return encodeServer(serverUrl);
	}

	/**
	 * 32位小写十六进制MD5
	 */
	public static String md(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
