package com.melvenix.android.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

import com.sysadex.enterprise.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that keeps the spans of the text it is given (emoji images), colours a search
 * keyword and the matches of a pattern, and makes web addresses clickable.
 */
public class HighLightTextView extends TextView {

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows text with every case-insensitive literal hit of keyword and every match of the regex
     * pattern in the highlight colour; a null or empty keyword or pattern colours nothing.
     * Web addresses in the text open when tapped.
     */
    public void setText(CharSequence text, String keyword, String pattern) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int color = getContext().getResources().getColor(R.color.high_text_color);
        if (!TextUtils.isEmpty(keyword)) {
            colorMatches(builder, Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE), color);
        }
        if (!TextUtils.isEmpty(pattern)) {
            colorMatches(builder, Pattern.compile(pattern), color);
        }
        setText(builder);
        Linkify.addLinks(this, Patterns.WEB_URL, null, null, new HighLightUrlFilter(this));
    }

    private static void colorMatches(SpannableStringBuilder builder, Pattern pattern, int color) {
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
