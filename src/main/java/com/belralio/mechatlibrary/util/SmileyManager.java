/*
 * Replaces bracketed smiley codes such as "[smile]" in text with inline images. One shared
 * instance is built on first request. It fills parallel arrays of codes and lists of drawable IDs
 * matched by index, builds a code-to-ID map and one regex that matches any code, and sizes images
 * to 20dp in pixels. replaceSmileys scans text with that regex and lays an ImageSpan over each
 * match. A shorter pair of code and ID lists is kept for callers to read, but it takes no part in
 * the map or the regex.
 */
package com.belralio.mechatlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {


    private final Context context;
    /**
     * Static, so every instance and every call of initSmileyTexts share one array; the map and
     * regex use whatever it holds when the constructor runs.
     */
    private static String[] smileyTexts = null;
    private static String[] shortSmileyTexts = null;
    /**
     * Parallel to smileyTexts: the ID at index i is the image for the code at index i.
     */
    private List<Integer> smileyResIds;
    private List<Integer> shortSmileyResIds;
    private final HashMap<String, Integer> smileyMap;
    private final Pattern pattern;
    private int smileySize;

    private static SmileyManager instance;

    /**
     * Steps run in a fixed order: codes and IDs must both be filled before buildSmileyMap and
     * buildPattern read them, or those calls hit null. The context is kept for the drawable
     * lookups in replaceSmileys.
     */
    private SmileyManager(Context context) {
        SmileyManager.initSmileyTexts(context);
        loadResourceIds(context);// order of load matter !
        this.context = context;
        smileyMap = buildSmileyMap();// order of build matter !!
        pattern = buildPattern();

        // 20dp in pixels, e.g. 60 at density 3.0; it is both the width and the height of every
        // smiley image.
        smileySize = dpToPx(context, 20);
    }

    /**
     * Pairs codes with IDs by index and throws if the lengths differ, which catches a code added
     * to one list without the other. Two codes may share a drawable, as "[laughing]" and
     * "[satisfied]" do here.
     */
    private HashMap<String, Integer> buildSmileyMap() {
        if (smileyResIds.size() != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> smileyMap = new HashMap<String, Integer>();
        for (int i = 0; i < smileyTexts.length; i++) {
            smileyMap.put(smileyTexts[i], smileyResIds.get(i));
        }
        return smileyMap;
    }

    /**
     * Builds one alternation of all codes, each passed through Pattern.quote so brackets match
     * literally, e.g. (\Q[scream]\E|\Q[sunglasses]\E|...). The trailing '|' is swapped for ')',
     * which needs at least one code. Every code ends in ']', so "[smile]" cannot match inside
     * "[smiley]" and the order of alternatives does not matter.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (String s : smileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(),
                ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 20dp at density 1.5 gives
     * 30.5, stored as 30.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Creates the shared instance on first call; the context passed first is the one kept, and
     * later context arguments are ignored.
     */
    public static SmileyManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmileyManager(context);
        }
        return instance;
    }

    /**
     * Looks up each drawable by name through ResourceIds; a name missing from the app gives 0,
     * which only matters when replaceSmileys draws it. Both lists must stay in the same order as
     * their code arrays in initSmileyTexts: 42 entries in the full list and 28 in the short one.
     */
    private void loadResourceIds(Context context) {
        smileyResIds = new ArrayList<Integer>();
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f631"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60e"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f604"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f603"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f606"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60a"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60d"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60f"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f633"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f606"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f601"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f609"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61c"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61b"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f634"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61f"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f611"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f605"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f630"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f602"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f62d"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f620"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f637"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f48b"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f645"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2764"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f494"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2b50"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f4a2"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2757"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2753"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f4a4"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44d"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44e"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44c"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44a"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_270c"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44f"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f4aa"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f64f"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f47d"));
        smileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61d_bz"));

        // The short list is never checked against its codes, so whoever edits it must keep these
        // 28 entries aligned with shortSmileyTexts.
        shortSmileyResIds = new ArrayList<Integer>();
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f604"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f603"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f606"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60a"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60d"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60f"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f633"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61c"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f601"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f634"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61f"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f611"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f605"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f630"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f62d"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f637"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f631"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f60e"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2764"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2757"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_2753"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44d"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44c"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_270c"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f44f"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f4aa"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f64f"));
        shortSmileyResIds.add(ResourceIds.getResourceId(context, "drawable", "emoji_1f61d_bz"));
    }

    /**
     * Public and static, so it runs without an instance. Calling it again replaces both arrays,
     * but an already-built map and regex keep the codes they were made from.
     */
    public static void initSmileyTexts(Context context) {
        //all emoji
        smileyTexts = new String[]{
                "[scream]",
                "[sunglasses]",
                "[smile]",
                "[smiley]",
                "[laughing]",
                "[blush]",
                "[heart_eyes]",
                "[smirk]",
                "[flushed]",
                "[satisfied]",
                "[grin]",
                "[wink]",
                "[stuck_out_tongue_winking_eye]",
                "[stuck_out_tongue]",
                "[sleeping]",
                "[worried]",
                "[expressionless]",
                "[sweat_smile]",
                "[cold_sweat]",
                "[joy]",
                "[sob]",
                "[angry]",
                "[mask]",
                "[kiss]",
                "[no_good]",
                "[heart]",
                "[broken_heart]",
                "[star]",
                "[anger]",
                "[exclamation]",
                "[question]",
                "[zzz]",
                "[thumbsup]",
                "[thumbsdown]",
                "[ok_hand]",
                "[punch]",
                "[v]",
                "[clap]",
                "[muscle]",
                "[pray]",
                "[skull]",
                "[trollface]"};

        shortSmileyTexts = new String[]{
                "[smile]",
                "[smiley]",
                "[laughing]",
                "[blush]",
                "[heart_eyes]",
                "[smirk]",
                "[flushed]",
                "[stuck_out_tongue_winking_eye]",
                "[grin]",
                "[sleeping]",
                "[worried]",
                "[expressionless]",
                "[sweat_smile]",
                "[cold_sweat]",
                "[sob]",
                "[mask]",
                "[scream]",
                "[sunglasses]",
                "[heart]",
                "[exclamation]",
                "[question]",
                "[thumbsup]",
                "[ok_hand]",
                "[v]",
                "[clap]",
                "[muscle]",
                "[pray]",
                "[trollface]"};
    }

    //定义工具方法 ， sp转px
    public static int spToPx(Context context, float sp) {
        // Same rounding as dpToPx but with scaledDensity, which also follows the user's font size
        // setting, e.g. 14sp at 2.0 gives 28.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获取表情的字符串
     */
    public String[] getSmileyTexts() {
        return smileyTexts;
    }

    /**
     * 获得表情对应图片的资源ID
     */
    public List<Integer> getSmileyResIds() {
        return smileyResIds;
    }

    public String[] getShortSmileyTexts() {
        return shortSmileyTexts;
    }

    /**
     * Index-matched with getShortSmileyTexts, the same way the full lists match.
     */
    public List<Integer> getShortSmileyResIds() {
        return shortSmileyResIds;
    }

    /**
     * Keeps the original text and marks each match with an image span, so the code characters
     * remain and only their display changes; for example "hi [smile]" gets a span over positions 3
     * to 10.
     */
    public CharSequence replaceSmileys(CharSequence input) {
        SpannableStringBuilder builder = new SpannableStringBuilder(input);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            // Map and regex come from the same array, so every match is a key and the lookup finds
            // an ID for each one.
            int resId = smileyMap.get(matcher.group());
            Drawable image = context.getResources().getDrawable(resId);
            // A span draws its drawable at the drawable's bounds, so each image is given a
            // smileySize square here.
            image.setBounds(0, 0, smileySize, smileySize);
            ImageSpan imageSpan = new ImageSpan(image,
                    ImageSpan.ALIGN_BOTTOM);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
            builder.setSpan(imageSpan, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}
