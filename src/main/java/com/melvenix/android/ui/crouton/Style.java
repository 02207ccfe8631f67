/*
 * Immutable set of visual settings for a Crouton, created only through StyleBuilder. The private
 * constructor copies every builder field into a final field, so a Style does not change after
 * build. To vary a style, StyleBuilder(Style) copies all fields back, and the setters return the
 * builder for chaining. The three presets differ from the builder defaults only in background
 * color value.
 */
package com.melvenix.android.ui.crouton;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

/**
 * The Style for this Crouton.
 */
public class Style {

    /**
     * Sentinel for an unset color value field; a fresh builder uses it for both
     * backgroundColorValue and textColorValue.
     */
    public static final int NO_COLOR = -1;

    /**
     * Opaque ARGB ints, with alpha 0xFF, used as background color values: red by ALERT, the next
     * by INFO and the last by CONFIRM.
     */
    public static final int COLOR_RED = 0xFFFF4444;
    public static final int COLOR_INFO = 0xFF99CC00;
    public static final int COLOR_CONFIRM = 0xFF33B5E5;

    /**
     * Built once at class load from fresh builders, so the presets share every default, including
     * CroutonConfig.DEFAULT and padding 10.
     */
    public static final Style ALERT = new StyleBuilder().setBackgroundColorValue(COLOR_RED)
            .build();
    public static final Style INFO = new StyleBuilder().setBackgroundColorValue(COLOR_INFO)
            .build();
    public static final Style CONFIRM = new StyleBuilder().setBackgroundColorValue(COLOR_CONFIRM)
            .build();

    /**
     * Configuration carried by the style; a fresh builder sets CroutonConfig.DEFAULT, and
     * StyleBuilder(Style) keeps the source style's value.
     */
    final CroutonConfig configuration;

    /**
     * The background color of the Crouton.
     */
    final int backgroundColorResourceId;
    /**
     * Resource id of a background drawable; a fresh builder leaves it 0, which is not a valid
     * resource id.
     */
    final int backgroundDrawableResourceId;
    /**
     * Background as a color int itself, next to the resource id above; NO_COLOR unless set, as the
     * presets do.
     */
    final int backgroundColorValue;
    final boolean isTileEnabled;

    /**
     * The text color of the Crouton.
     */
    final int textColorResourceId;
    /**
     * Text color as an int, next to textColorResourceId; it defaults to NO_COLOR while the
     * resource id defaults to the platform white.
     */
    final int textColorValue;

    /**
     * The height of the Crouton.
     */
    final int heightInPixels;
    /**
     * Height as a dimension resource id, an alternative form to heightInPixels; a fresh builder
     * leaves it 0.
     */
    final int heightDimensionResId;

    /**
     * The width of the Crouton.
     */
    final int widthInPixels;
    /**
     * Width as a dimension resource id beside widthInPixels; a fresh builder leaves it 0.
     */
    final int widthDimensionResId;

    /**
     * The gravity.
     */
    final int gravity;

    /**
     * The image displayed in the Crouton.
     */
    final Drawable imageDrawable;
    /**
     * Image as a resource id beside imageDrawable; the defaults are 0 and null.
     */
    final int imageResId;

    /**
     * The scale type of the image.
     */
    final ImageView.ScaleType imageScaleType;

    /**
     * The size of the text.
     */
    final int textSize;

    /**
     * The shadow color of the text.
     */
    final int textShadowColorResId;

    /**
     * The shadow radius and offsets of the text.
     */
    final float textShadowRadius;
    final float textShadowDx;
    final float textShadowDy;

    /**
     * The text appearance.
     */
    final int textAppearanceResId;

    /**
     * The padding of the Crouton.
     */
    final int paddingInPixels;
    /**
     * Padding as a dimension resource id beside paddingInPixels; it stays 0 while the pixel value
     * defaults to 10.
     */
    final int paddingDimensionResId;

    /**
     * Override for default typeface.
     */
    final String fontName;
    /**
     * Font name as a resource id beside fontName; the defaults are 0 and null.
     */
    final int fontNameResId;

    /**
     * Private, so instances come only from StyleBuilder.build. Reassigning builder fields
     * afterwards does not change a built Style, but the Drawable and configuration objects are
     * shared by reference.
     */
    private Style(StyleBuilder builder) {
        this.configuration = builder.configuration;

        this.backgroundColorResourceId = builder.backgroundColorResourceId;
        this.backgroundDrawableResourceId = builder.backgroundDrawableResourceId;
        this.isTileEnabled = builder.isTileEnabled;
        this.textColorResourceId = builder.textColorResourceId;
        this.textColorValue = builder.textColorValue;

        this.heightInPixels = builder.heightInPixels;
        this.heightDimensionResId = builder.heightDimensionResId;

        this.widthInPixels = builder.widthInPixels;
        this.widthDimensionResId = builder.widthDimensionResId;
        this.gravity = builder.gravity;
        this.imageDrawable = builder.imageDrawable;
        this.textSize = builder.textSize;
        this.textShadowColorResId = builder.textShadowColorResId;
        this.textShadowRadius = builder.textShadowRadius;
        this.textShadowDx = builder.textShadowDx;
        this.textShadowDy = builder.textShadowDy;
        this.textAppearanceResId = builder.textAppearanceResId;
        this.imageResId = builder.imageResId;
        this.imageScaleType = builder.imageScaleType;
        this.paddingInPixels = builder.paddingInPixels;
        this.paddingDimensionResId = builder.paddingDimensionResId;
        this.backgroundColorValue = builder.backgroundColorValue;
        this.fontName = builder.fontName;
        this.fontNameResId = builder.fontNameResId;

    }

    /**
     * Lists every field for debugging; imageDrawable and configuration are printed through their
     * own toString.
     */
    @Override
    public String toString() {
        return "Style{" + "configuration=" + configuration + ", backgroundColorResourceId="
                + backgroundColorResourceId + ", backgroundDrawableResourceId="
                + backgroundDrawableResourceId + ", backgroundColorValue=" + backgroundColorValue
                + ", isTileEnabled=" + isTileEnabled + ", textColorResourceId="
                + textColorResourceId + ", textColorValue=" + textColorValue + ", heightInPixels="
                + heightInPixels + ", heightDimensionResId=" + heightDimensionResId
                + ", widthInPixels=" + widthInPixels + ", widthDimensionResId=" +
                widthDimensionResId + ", gravity=" + gravity + ", imageDrawable=" + imageDrawable +
                ", imageResId=" +
                imageResId + ", imageScaleType=" + imageScaleType + ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId + ", textShadowRadius=" +
                textShadowRadius + ", textShadowDy=" + textShadowDy + ", textShadowDx=" +
                textShadowDx + ", textAppearanceResId=" + textAppearanceResId + ", paddingInPixels="
                + paddingInPixels + ", paddingDimensionResId=" + paddingDimensionResId +
                ", fontName=" + fontName + ", fontNameResId=" + fontNameResId + '}';
    }

    /**
     * Builder class used to build the Style.
     */
    public static class StyleBuilder {

        /**
         * Mirrors the fields of Style one to one; each stays mutable until build copies it.
         */
        private CroutonConfig configuration;

        private int backgroundColorResourceId;
        private int backgroundDrawableResourceId;
        private int backgroundColorValue;
        private boolean isTileEnabled;

        private int textColorResourceId;
        private int textColorValue;

        private int heightInPixels;
        private int heightDimensionResId;

        private int widthInPixels;
        private int widthDimensionResId;

        private int gravity;

        private Drawable imageDrawable;
        private int imageResId;

        private ImageView.ScaleType imageScaleType;

        private int textSize;

        private int textShadowColorResId;

        private float textShadowRadius;
        private float textShadowDx;
        private float textShadowDy;

        private int textAppearanceResId;

        private int paddingInPixels;
        private int paddingDimensionResId;

        private String fontName;
        private int fontNameResId;

        /**
         * Initialize StyleBuilder with default values.
         */
        public StyleBuilder() {
            configuration = CroutonConfig.DEFAULT;
            // Fields not assigned in this constructor, such as textSize, the shadow color, radius
            // and offsets, textAppearanceResId and the three dimension resource ids, keep Java's
            // default of 0.
            paddingInPixels = 10;
            // The background defaults to the platform's holo light blue resource while the value
            // field stays NO_COLOR, so a preset that sets only the value carries both.
            backgroundColorResourceId = android.R.color.holo_blue_light;
            backgroundDrawableResourceId = 0;
            backgroundColorValue = Style.NO_COLOR;
            isTileEnabled = false;
            textColorResourceId = android.R.color.white;
            textColorValue = Style.NO_COLOR;
            // Height uses WRAP_CONTENT (-2) and width MATCH_PARENT (-1) from
            // ViewGroup.LayoutParams, so these fields can hold either those constants or pixel
            // sizes.
            heightInPixels = LayoutParams.WRAP_CONTENT;
            widthInPixels = LayoutParams.MATCH_PARENT;
            // Combines both Gravity flags to center in both directions.
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            imageDrawable = null;
            imageResId = 0;
            // The image is stretched to fill its bounds unless a scale type is set.
            imageScaleType = ImageView.ScaleType.FIT_XY;
            fontName = null;
            fontNameResId = 0;
        }

        /**
         * Initialize StyleBuilder with the values of a Style instance.
         *
         * @param style Style instance
         */
        public StyleBuilder(Style style) {
            // Copies every field, so an immediate build() yields a Style equal field for field to
            // the source, and later setters change only the copy.
            configuration = style.configuration;
            backgroundColorValue = style.backgroundColorValue;
            backgroundColorResourceId = style.backgroundColorResourceId;
            backgroundDrawableResourceId = style.backgroundDrawableResourceId;
            isTileEnabled = style.isTileEnabled;
            textColorResourceId = style.textColorResourceId;
            textColorValue = style.textColorValue;
            heightInPixels = style.heightInPixels;
            heightDimensionResId = style.heightDimensionResId;
            widthInPixels = style.widthInPixels;
            widthDimensionResId = style.widthDimensionResId;
            gravity = style.gravity;
            imageDrawable = style.imageDrawable;
            textSize = style.textSize;
            textShadowColorResId = style.textShadowColorResId;
            textShadowRadius = style.textShadowRadius;
            textShadowDx = style.textShadowDx;
            textShadowDy = style.textShadowDy;
            textAppearanceResId = style.textAppearanceResId;
            imageResId = style.imageResId;
            imageScaleType = style.imageScaleType;
            paddingInPixels = style.paddingInPixels;
            paddingDimensionResId = style.paddingDimensionResId;
            fontName = style.fontName;
            fontNameResId = style.fontNameResId;
        }

        /**
         * Each call makes a new Style from the current values, so one builder can produce several
         * styles in turn.
         */
        public Style build() {
            return new Style(this);
        }

        /**
         * Setters store the value without checks and return this so calls chain, as the presets
         * do.
         */
        public StyleBuilder setImageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public StyleBuilder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public StyleBuilder setTextShadowDx(float textShadowDx) {
            this.textShadowDx = textShadowDx;
            return this;
        }

        public StyleBuilder setTextShadowDy(float textShadowDy) {
            this.textShadowDy = textShadowDy;
            return this;
        }

        public StyleBuilder setConfiguration(CroutonConfig configuration) {
            this.configuration = configuration;
            return this;
        }

        public StyleBuilder setTileEnabled(boolean isTileEnabled) {
            this.isTileEnabled = isTileEnabled;
            return this;
        }

        /**
         * Takes a resource id, unlike setBackgroundColorValue, which takes the color int itself.
         */
        public StyleBuilder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId = backgroundColorResourceId;
            return this;
        }

        public StyleBuilder setBackgroundColorValue(int backgroundColorValue) {
            this.backgroundColorValue = backgroundColorValue;
            return this;
        }

        public StyleBuilder setBackgroundDrawableResourceId(int backgroundDrawableResourceId) {
            this.backgroundDrawableResourceId = backgroundDrawableResourceId;
            return this;
        }

        /**
         * Accepts a pixel size or a LayoutParams constant, as the WRAP_CONTENT default shows.
         */
        public StyleBuilder setHeightInPixels(int heightInPixels) {
            this.heightInPixels = heightInPixels;
            return this;
        }

        public StyleBuilder setHeightDimensionResId(int heightDimensionResId) {
            this.heightDimensionResId = heightDimensionResId;
            return this;
        }

        public StyleBuilder setWidthInPixels(int widthInPixels) {
            this.widthInPixels = widthInPixels;
            return this;
        }

        public StyleBuilder setWidthDimensionResId(int widthDimensionResId) {
            this.widthDimensionResId = widthDimensionResId;
            return this;
        }

        public StyleBuilder setTextColorResourceId(int textColorResourceId) {
            this.textColorResourceId = textColorResourceId;
            return this;
        }

        public StyleBuilder setTextColorValue(int textColorValue) {
            this.textColorValue = textColorValue;
            return this;
        }

        public StyleBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public StyleBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * Stored without checks; a fresh builder leaves it 0.
         */
        public StyleBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public StyleBuilder setTextShadowColorResId(int textShadowColorResId) {
            this.textShadowColorResId = textShadowColorResId;
            return this;
        }

        public StyleBuilder setTextAppearanceResId(int textAppearanceResId) {
            this.textAppearanceResId = textAppearanceResId;
            return this;
        }

        public StyleBuilder setPaddingInPixels(int paddingInPixels) {
            this.paddingInPixels = paddingInPixels;
            return this;
        }

        public StyleBuilder setPaddingDimensionResId(int paddingDimensionResId) {
            this.paddingDimensionResId = paddingDimensionResId;
            return this;
        }

        public StyleBuilder setFontNameResId(int fontNameResId) {
            this.fontNameResId = fontNameResId;
            return this;
        }

        public StyleBuilder setFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        /**
         * Keeps the given Drawable reference, which every Style built afterwards shares.
         */
        public StyleBuilder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

    }

}
