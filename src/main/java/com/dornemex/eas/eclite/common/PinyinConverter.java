package com.dornemex.eas.eclite.common;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音。输入按字符切分为片段：每个汉字一个拼音片段（target为大写无声调的拼音），
 * 连续的拉丁字符合为一个片段，其余连续字符合为一个未知片段（target同source）。
 */
public class PinyinConverter {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** 原文 */
        public String source;
        /** 拼音或原文 */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static PinyinConverter instance;

    private final Transliterator transliterator;

    private PinyinConverter() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static boolean isLatin(char c) {
        return c < 0x80 && c > 0x20;
    }

    public ArrayList<Token> convert(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.UNKNOWN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ' ') {
                flush(tokens, run, runType);
                continue;
            }
            if (isHan(c)) {
                flush(tokens, run, runType);
                String source = String.valueOf(c);
                String pinyin;
                synchronized (transliterator) {
                    pinyin = transliterator.transliterate(source).trim();
                }
                if (pinyin.length() == 0 || pinyin.equals(source)) {
                    tokens.add(new Token(Token.UNKNOWN, source, source));
                } else {
                    tokens.add(new Token(Token.PINYIN, source, pinyin.toUpperCase(Locale.US)));
                }
                continue;
            }
            int type = isLatin(c) ? Token.LATIN : Token.UNKNOWN;
            if (run.length() > 0 && type != runType) {
                flush(tokens, run, runType);
            }
            runType = type;
            run.append(c);
        }
        flush(tokens, run, runType);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            String text = run.toString();
            tokens.add(new Token(type, text, text));
            run.setLength(0);
        }
    }
}
