/*
 * Linkify transform filter that returns each matched URL with the same characters, since the
 * substring covers its whole length.
 */
package com.melvenix.android.ui.view;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class HighLightUrlFilter implements Linkify.TransformFilter {
	final HighLightTextView textView;

	HighLightUrlFilter(HighLightTextView textView) {
		this.textView = textView;
	}

	public String transformUrl(Matcher match, String url) {
		return url.substring(0, url.length());
	}
}
