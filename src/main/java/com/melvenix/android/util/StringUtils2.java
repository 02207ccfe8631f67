package com.melvenix.android.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的判断、高亮和拼接
 */
public class StringUtils2 {

    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9\\- ]{5,20}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * @ 后面跟名字，名字到空白或标点为止
     */
    private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，;；]+)");

    private static final String[] IMAGE_TYPES = {"png", "jpg", "jpeg", "gif", "bmp", "webp"};
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "mov", "avi", "rm", "rmvb", "wmv"};

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null 返回空串，其余去掉首尾空白
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNumber(String str) {
        return !isEmpty(str) && MOBILE.matcher(str.trim()).matches();
    }

    /**
     * 电话号码：手机号，或由数字、空格、短横线组成的号码
     */
    public static boolean isPhoneNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String s = str.trim();
        return MOBILE.matcher(s).matches() || PHONE.matcher(s).matches();
    }

    public static boolean isEmail(String str) {
        return !isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isValidEmail(String str) {
        return isEmail(str);
    }

    /**
     * 账号为邮箱或手机号
     */
    public static boolean isValidAccount(String account) {
        return isEmail(account) || isPhoneNumber(account);
    }

    private static boolean typeIn(String type, String[] types) {
        if (isEmpty(type)) {
            return false;
        }
        String t = type.trim().toLowerCase(Locale.US);
        if (t.startsWith(".")) {
            t = t.substring(1);
        }
        for (String item : types) {
            if (item.equals(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件类型（扩展名）是否为图片
     */
    public static boolean isImageType(String type) {
        return typeIn(type, IMAGE_TYPES);
    }

    public static boolean isPictureType(String type) {
        return isImageType(type);
    }

    /**
     * 图片或视频，这类附件不显示文字内容
     */
    public static boolean isSpecialType(String type) {
        return typeIn(type, IMAGE_TYPES) || typeIn(type, VIDEO_TYPES);
    }

    /**
     * 把 text 中与 keyword 相同的部分（不区分大小写）标成 color
     */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        if (isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (isEmpty(keyword)) {
            return span;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = keyword.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            int end = start + lowerKey.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, end);
        }
        return span;
    }

    /**
     * 把 text 中匹配 regex 的部分标成 color；bold 为 true 时同时加粗
     */
    public static SpannableString highlightPattern(String text, String regex, int color, boolean bold) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (isEmpty(text) || isEmpty(regex)) {
            return span;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * HTML 形式的高亮：text 中的 keyword 用 font 标签标成 color
     */
    public static String toHighlightHtml(String text, String keyword, int color) {
        if (isEmpty(text)) {
            return "";
        }
        String escaped = TextUtils.htmlEncode(text);
        if (isEmpty(keyword)) {
            return escaped;
        }
        String key = TextUtils.htmlEncode(keyword);
        String font = String.format("<font color=\"#%06X\">", 0xFFFFFF & color);
        Matcher matcher = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(escaped);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(font + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 计数的显示：一万及以上显示为“x.x万”
     */
    public static String formatCount(String count) {
        if (!isNumeric(count)) {
            return "0";
        }
        long value = Long.parseLong(count);
        if (value < 10000) {
            return String.valueOf(value);
        }
        long tenths = value / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }

    /**
     * 列表已达到 limit 条（limit 大于 0 时）
     */
    public static boolean exceedsLimit(Collection<?> list, int limit) {
        return list != null && limit > 0 && list.size() >= limit;
    }

    /**
     * 结果多于 limit 条（limit 大于 0 时）
     */
    public static boolean hasMore(Collection<?> list, int limit) {
        return list != null && limit > 0 && list.size() > limit;
    }

    /**
     * 消息里 @ 到的名字，@ALL 记为 "ALL"
     */
    public static List<String> parseMentions(String content) {
        List<String> names = new ArrayList<String>();
        if (isEmpty(content)) {
            return names;
        }
        Matcher matcher = MENTION.matcher(content);
        while (matcher.find()) {
            String name = matcher.group(1);
            if ("ALL".equalsIgnoreCase(name) || "所有人".equals(name)) {
                name = "ALL";
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * 拼成 SQL in 子句里的值：'a','b'（单引号转义）
     */
    public static String joinAsSqlList(Collection<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('\'').append(value.replace("'", "''")).append('\'');
        }
        return sb.toString();
    }

    public static String joinForSqlIn(Collection<String> values) {
        return joinAsSqlList(values);
    }
}
