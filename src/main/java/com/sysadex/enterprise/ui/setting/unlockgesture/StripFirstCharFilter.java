/*
 * Linkify transform filter that drops the first character of the matched text, so "#abc" becomes
 * "abc".
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class StripFirstCharFilter implements Linkify.TransformFilter {
    StripFirstCharFilter() {
    }

    @Override
    public String transformUrl(final Matcher match, String url) {
        return url.substring(1, url.length());
    }

}
