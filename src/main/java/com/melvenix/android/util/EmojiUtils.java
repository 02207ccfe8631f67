package com.melvenix.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.sysadex.enterprise.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的表情。表情在文字里写作 "[名称]"，显示时换成对应的图标。
 * emojis（即 emojiCodes）与 emojiIcons 下标一一对应，表情面板每页 20 个。
 */
public class EmojiUtils {

    public static final String[] emojis = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]",
            "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
            "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]",
            "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]"
    };

    public static final String[] emojiCodes = emojis;

    public static final int[] emojiIcons = {
            R.drawable.emoji_00, R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08, R.drawable.emoji_09,
            R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14,
            R.drawable.emoji_15, R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19
    };

    /**
     * 表情图标的显示大小（dp）
     */
    private static final int ICON_SIZE_DP = 20;

    /**
     * 表情名称对应的图标，不是表情时返回 0
     */
    public static int getIconRes(String code) {
        for (int i = 0; i < emojis.length && i < emojiIcons.length; i++) {
            if (emojis[i].equals(code)) {
                return emojiIcons[i];
            }
        }
        return 0;
    }

    /**
     * 把 text 中匹配 regex 的表情名称换成图标
     */
    public static SpannableString toEmojiSpannable(Context context, String text, String regex) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (context == null || text == null || text.length() == 0) {
            return spannable;
        }
        int size = (int) (ICON_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            int resId = getIconRes(matcher.group());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString buildEmojiSpannable(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString buildSpannable(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString formatEmotionText(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString formatEmojiText(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString getExpressionString(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString parseEmoji(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }

    public static SpannableString replaceEmoji(Context context, String text, String regex) {
        return toEmojiSpannable(context, text, regex);
    }
}
