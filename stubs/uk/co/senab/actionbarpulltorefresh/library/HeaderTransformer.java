// Stands in for ActionBar-PullToRefresh's header transformer (the view shown above the content while pulling).
package uk.co.senab.actionbarpulltorefresh.library;

import android.view.View;

public abstract class HeaderTransformer {
    /** Called once with the header view that the layout shows. */
    public abstract void onViewCreated(View headerView);

    /** Back to the idle state: header hidden, progress cleared. */
    public abstract void reset();

    /** The pull has gone percent (0..1) of the way to a refresh. */
    public abstract void onPulled(float percent);

    public abstract void onRefreshStarted();

    public abstract void onRefreshMinimized();
}
