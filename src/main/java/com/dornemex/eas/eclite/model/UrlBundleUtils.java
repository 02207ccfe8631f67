/*
 * Gathers the key names and type codes used when sharing content, plus two helpers: one turns a
 * Bundle into a query string and one decodes a URL-encoded string. Several constants share a
 * value, for example content and MELVENIX_CONTENT, so they address the same Bundle entry.
 */
package com.dornemex.eas.eclite.model;

import android.os.Bundle;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

public class UrlBundleUtils {
	public static final String appName = "appName";
	public static final String appId = "appId";
	public static final String webpageUrl = "webpageUrl";
	public static final String text = "text";
	public static final String imageData = "imageData";
	public static final String thumbData = "thumbData";
	public static final String callbackUrl = "callbackUrl";
	public static final String title = "title";
	public static final String theme = "theme";
	public static final String clienttime = "clientTime";
	public static final String thumbUrl = "thumbUrl";
	public static final String content = "content";
	public static final String cellContent = "cellContent";
	public static final String SELECTED_PERSON_KEY = "selected_person_key";
	public static final String pubAccId = "pubAccId";
	public static final String MELVENIX_CONTENT = "content";
	public static final String MELVENIX_LOCATION = "location";
	public static final String MELVENIX_IMAGEDATA = "imageData";
	public static final String MELVENIX_PICTURES = "pictures";
	public static final String MELVENIX_ATTACHMENTS = "attachments";
	public static final String MELVENIX_ATTACHMENTS_NAMES ="attachmentsNames";
	public static final String MELVENIX_WEBPAGEURL ="webpageUrl";
	public static final String EffectiveDuration="effectiveDuration";
	public static final String lightAppId = "lightAppId";
	public static final String unreadMonitor = "unreadMonitor";
	/**
	 * 分享目标
	 */
	public static final String selectedGroupId = "selectedGroupId";
	public static final String shareType = "shareType";
	public static final String sharedObject = "sharedObject";
	/**
	 * 首页应用分享
	 */
	public static final String homeShare = "homeShare";
	/**
	 * 分享目标
	 */
	public enum ShareTarget {
		ALL("all"), GROUP("group"),PERSON("person");

		private String _value;

		ShareTarget(String value) {
			_value = value;
		}

		public String value() {
			return _value;
		}
	}

	/**
	 * 类型定义
	 */
	public enum ShareContentType {
		/**
		 * Content types travel as the string codes "1" to "4", not as the enum names.
		 */
		TEXT("1"), IMAGE("2"), NEWS("3"),LIGHT_APP("4");

		private String _value;

		ShareContentType(String value) {
			_value = value;
		}

		public String value() {
			return _value;
		}
	}
	/**
	 * Builds key=value pairs joined by & in whatever order the Bundle's keySet yields; a null
	 * Bundle gives an empty string.
	 */
	public static String encodeUrl(Bundle parameters) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		
		for (Iterator key = parameters.keySet().iterator(); key.hasNext();) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			try {
				String k = (String) key.next();
				// Values are URL-encoded as UTF-8, so text "a b" becomes text=a+b, except
				// imageData, whose value is appended raw; keys are never encoded.
				String v = imageData.equals(k) ? parameters
						.getString(k) : URLEncoder.encode(
						parameters.getString(k), "utf-8");
				sb.append(k + "="+ v);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String decodeUrl(String s) {
		String decoderStr ="";
		// Null or empty input returns an empty string; otherwise the result is the UTF-8 decoded
		// text, so a+b becomes "a b".
		if(!StrUtils.isEmptyOrNullString(s)){
			try {
				decoderStr = URLDecoder.decode(s, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return decoderStr;
	}
}
