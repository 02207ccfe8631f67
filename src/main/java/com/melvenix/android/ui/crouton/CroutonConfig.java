package com.melvenix.android.ui.crouton;

/**
 * How long a Crouton stays, which animations bring it in and out, and an optional background
 * colour that overrides the one of its Style.
 */
public class CroutonConfig {

    /**
     * The Crouton stays until it is hidden.
     */
    public static final int DURATION_INFINITE = -1;
    public static final int DURATION_SHORT = 3000;
    public static final int DURATION_LONG = 5000;

    public static final CroutonConfig DEFAULT = new Builder().setDuration(DURATION_SHORT).build();

    /**
     * Milliseconds the Crouton shows once its in animation has run, or DURATION_INFINITE.
     */
    final int durationInMilliseconds;
    /**
     * Animation resources; 0 takes the default slide from and to the top.
     */
    final int inAnimationResId;
    final int outAnimationResId;
    /**
     * ARGB colour value, or Style.NO_COLOR to keep the Style's background.
     */
    final int backgroundColor;

    private CroutonConfig(Builder builder) {
        this.durationInMilliseconds = builder.durationInMilliseconds;
        this.inAnimationResId = builder.inAnimationResId;
        this.outAnimationResId = builder.outAnimationResId;
        this.backgroundColor = builder.backgroundColor;
    }

    @Override
    public String toString() {
        return "CroutonConfig{" + "durationInMilliseconds=" + durationInMilliseconds + ", inAnimationResId="
                + inAnimationResId + ", outAnimationResId=" + outAnimationResId + ", backgroundColor="
                + backgroundColor + '}';
    }

    public static class Builder {
        private int durationInMilliseconds = DURATION_SHORT;
        private int inAnimationResId = 0;
        private int outAnimationResId = 0;
        private int backgroundColor = Style.NO_COLOR;

        public Builder setDuration(int duration) {
            this.durationInMilliseconds = duration;
            return this;
        }

        public Builder setInAnimation(int inAnimationResId) {
            this.inAnimationResId = inAnimationResId;
            return this;
        }

        public Builder setOutAnimation(int outAnimationResId) {
            this.outAnimationResId = outAnimationResId;
            return this;
        }

        /**
         * Expects an ARGB int, not a color resource id.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public CroutonConfig build() {
            return new CroutonConfig(this);
        }
    }
}
