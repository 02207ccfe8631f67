/*
 * Helpers for T9 input. They map keypad digits to letters, map characters to the integer codes
 * used as trie child keys, build HTML that highlights the matched prefix of each syllable, count
 * positive positions and capitalize strings. matchCount and scanCount are public static counters
 * that no code in this class updates.
 */
package com.dornemex.eas.eclite.t9;

public class T9Utils {

    /**
     * Row index is the digit minus '2', and each row lists that key's letters followed by the
     * digit itself. The digits 0 and 1 have no row.
     */
    private static char[][] keyPad = { { 'a', 'b', 'c', '2' },
            { 'd', 'e', 'f', '3' }, { 'g', 'h', 'i', '4', }, { 'j', 'k', 'l', '5' },
            { 'm', 'n', 'o', '6' }, { 'p', 'q', 'r', 's', '7' }, { 't', 'u', 'v', '8' },
            { 'w', 'x', 'y', 'z', '9' } };

    public static int matchCount = 0;
    public static int scanCount = 0;

    /**
     * Letters map to 11 to 36 without regard to case, so 'a' and 'A' both give 11. Digits map to 1
     * to 10, and any other character maps to 0. The 37 possible codes match getIndexCount.
     */
    public static int letterCode(char c) {
        if (c >= 'A' && c <= 'Z')
            return c - 'A' + 11;
        if (c >= 'a' && c <= 'z')
            return c - 'a' + 11;
        if (c >= '0' && c <= '9')
            return c - '0' + 1;
        return 0;
    }

    /**
     * For example '5' gives {'j','k','l','5'}, and a letter gives only itself; '0', '1' and any
     * other character give an empty array. Keypad rows are returned as the shared table array
     * itself, so changing one changes later lookups.
     */
    public static char[] keyChars(char c) {
        if (c >= '2' && c <= '9') {
            return keyPad[c - '2'];
        } else if (c >= 'a' && c <= 'z') {
            return new char[] { c };
        } else if (c >= 'A' && c <= 'Z') {
            return new char[] { c };
        }
        return new char[] {};
    }

    public static int getIndexCount() {
        return 9 + 28;
    }

    /**
     * For each syllable with a positive position, the first pos characters (limited to the
     * syllable's length) are capitalized and wrapped in a coloured font tag, and the rest follows
     * unchanged. For example ["zhang","san"] with [2,1] becomes the tagged "Zh" plus "ang", a
     * space, then the tagged "S" plus "an".
     */
    public static String highlight(String[] strs, int[] positions) {
        StringBuffer buf = new StringBuffer();
        int i = 0;
        if (positions != null) {
            for (i = 0; i < strs.length && i < positions.length; i++) {
                int pos = positions[i];
                if (i > 0)
                    buf.append(" ");
                if (pos > 0) {
                    if (pos > strs[i].length())
                        pos = strs[i].length();
                    buf.append("<font color=\"#06A3EC\">")
                            .append(capitalize(strs[i].substring(0, pos))).append("</font>");
                    buf.append(strs[i].substring(pos));
                } else {
                    buf.append(capitalize(strs[i]));
                }
            }
        }
        // Continues from where the first loop stopped, or from 0 when positions is null. Any
        // syllables left without a position are appended capitalized and without highlighting.
        for (; i < strs.length; i++) {
            if (i > 0)
                buf.append(" ");
            buf.append(capitalize(strs[i]));
        }
        return buf.toString();
    }

    public static int countPositive(Integer[] positions) {
        int count = 0;
        if (positions != null) {
            for (int i = 0; i < positions.length; i++) {
                // Null entries are skipped, and a null array counts as zero.
                if (positions[i] != null && positions[i] > 0)
                    ++count;
            }
        }
        return count;
    }

    /**
     * Only a lowercase ASCII first letter is changed; empty strings and any other first character
     * are returned as they are.
     */
    public static String capitalize(String s) {
        if (s.length() == 0 || s.charAt(0) < 'a' || s.charAt(0) > 'z')
            return s;
        char c = s.charAt(0);
        c += 'A' - 'a';
        return c + s.substring(1);
    }
}
