/*
 * Attaches pull-to-refresh to a layout through the library's builder, making every child pullable,
 * registering the given listener and passing refreshOnUp into the options. It then styles the
 * header's progress bar with the app's refresh color. setupRefresh keeps the library's default
 * header, while setupRefreshWithNullHeader installs the app's empty-header layout and a different
 * progress bar style value.
 */
package com.melvenix.android.util;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import com.sysadex.enterprise.R;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;

public class PullToRefreshHelper {

    public static void setupRefresh(Activity activity, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener ViewDelegate, PullToRefreshLayout pullToRefreshLayout, boolean refreshOnUp) {
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(activity).allChildrenArePullable()
                .listener(ViewDelegate)
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create()
                        .refreshOnUp(refreshOnUp)
                        .build()).setup(pullToRefreshLayout);
        // The cast assumes the setup chain installed a DefaultHeaderTransformer; any other type throws
        // ClassCastException.
        DefaultHeaderTransformer headerTransformer = ((DefaultHeaderTransformer) pullToRefreshLayout.getHeaderTransformer());
        // 0: default header view
        headerTransformer.setProgressBarStyle(0);
        headerTransformer.setProgressBarColor(activity.getResources().getColor(R.color.common_refresh_color));
    }

    /**
     * Differs from setupRefresh only in the header layout option and the progress bar style value.
     */
    public static void setupRefreshWithNullHeader(Activity activity, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener ViewDelegate, PullToRefreshLayout pullToRefreshLayout, boolean refreshOnUp) {
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(activity).allChildrenArePullable()
                .listener(ViewDelegate)
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create()
                        .refreshOnUp(refreshOnUp)
                        .headerLayout(R.layout.pulltorefresh_null_default_header)
                        .build()).setup(pullToRefreshLayout);
        // This is the same cast as above: the transformer installed with the custom header layout
        // must still be a DefaultHeaderTransformer.
        DefaultHeaderTransformer headerTransformer = ((DefaultHeaderTransformer) pullToRefreshLayout.getHeaderTransformer());
        // 1: no header view
        headerTransformer.setProgressBarStyle(1);
        headerTransformer.setProgressBarColor(activity.getResources().getColor(R.color.common_refresh_color));
    }

}
