package com.melvenix.android.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * 自定义链接过滤 替换
 * 
 */
final class LinkSuffixFilter implements Linkify.TransformFilter {
	@Override
	public String transformUrl(Matcher m, String url) {
		// Drops the first and last characters and appends the separator and groupId. "[abc]"
		// becomes "abc" + URL_GROUP_SEPARATOR + groupId.
		return url.substring(1, url.length() - 1) + WeiboConstants.URL_GROUP_SEPARATOR + CommonUtils.groupId;
	}
}
