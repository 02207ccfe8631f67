// Stands in for ActionBar-PullToRefresh's setup options.
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {
    /** Share of the layout's height to pull before a refresh starts. */
    float refreshScrollDistance = 0.5f;
    /** Start the refresh when the finger lifts instead of as soon as the distance is reached. */
    boolean refreshOnUp = false;
    /** Layout of the header view, or 0 for the default bar. */
    int headerLayout = 0;
    HeaderTransformer headerTransformer;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder refreshOnUp(boolean refreshOnUp) {
            options.refreshOnUp = refreshOnUp;
            return this;
        }

        public Builder headerLayout(int layoutId) {
            options.headerLayout = layoutId;
            return this;
        }

        public Builder scrollDistance(float distance) {
            options.refreshScrollDistance = distance;
            return this;
        }

        public Builder headerTransformer(HeaderTransformer transformer) {
            options.headerTransformer = transformer;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
