package com.melvenix.android.ui.crouton;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the paint's typeface for both measuring and drawing, so line metrics match the rendered
 * font.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    /** An <code>LruCache</code> for previously loaded typefaces. */
    private static LruCache<String, Typeface> TYPEFACE_CACHE = new LruCache<String, Typeface>(5);

    private Typeface mTypeface;

    /**
     * Loads the {@link Typeface} from the assets, reusing a cached one when present.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        // The static cache is shared by all spans. It is keyed by asset name and keeps at most
        // five typefaces.
        mTypeface = TYPEFACE_CACHE.get(typefaceName);

        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                    String.format("%s", typefaceName));

            // Cache the loaded Typeface
            TYPEFACE_CACHE.put(typefaceName, mTypeface);
        }
    }

    /**
     * Both overrides set the same typeface, so measurement and drawing agree.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
