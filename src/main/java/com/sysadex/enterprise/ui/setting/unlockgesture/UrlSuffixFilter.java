/*
 * Linkify transform filter that strips the first and last characters of the match and then appends
 * WeiboConstants.URL_GROUP_SEPARATOR and AppUtils.groupId; "[x]" becomes "x" plus separator and
 * group id.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.text.util.Linkify;

import com.melvenix.android.util.WeiboConstants;

import java.util.regex.Matcher;

final class UrlSuffixFilter implements Linkify.TransformFilter {
    @Override
    public String transformUrl(final Matcher match, String url) {

        // 去掉首尾字符，再附加分隔符和群组 id
        url = url.substring(1, url.length() - 1);
        url = url + WeiboConstants.URL_GROUP_SEPARATOR + AppUtils.groupId;
        return url;
    }
}
