// Stands in for ActionBar-PullToRefresh's refresh listener.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /** Called when the user has pulled far enough to start a refresh; view is the pulled layout. */
    void onRefreshStarted(View view);
}
