/*
 * Linkify transform that returns each matched link minus its first character: "#tag" becomes
 * "tag".
 */
package com.melvenix.android.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * 自定义链接过滤，去掉首字符
 * 
 */
final class LinkPrefixStripFilter implements Linkify.TransformFilter {
	@Override
	public String transformUrl(Matcher m, String url) {
		return url.substring(1, url.length());
	}
}
