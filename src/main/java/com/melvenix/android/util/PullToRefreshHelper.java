package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.sysadex.enterprise.R;

import uk.co.senab.actionbarpulltorefresh.library.c_2;

/**
 * Attaches pull-to-refresh to a layout and applies the shared common_refresh_color.
 */
public class PullToRefreshHelper {

    public static void setupRefresh(Activity activity, uk.co.senab.actionbarpulltorefresh.library.a.b_2 ViewDelegate, PullToRefreshLayout pullToRefreshLayout, boolean refreshOnUp) {
        uk.co.senab.actionbarpulltorefresh.library.a_2.an(activity).aLU()
                .a(ViewDelegate)
                .a(uk.co.senab.actionbarpulltorefresh.library.g.aLZ()
                        .hv(refreshOnUp)
                        .aMc()).a(pullToRefreshLayout);
        // The cast assumes the setup chain installed a c_2 transformer; any other type throws
        // ClassCastException.
        c_2 headerTransformer = ((c_2) pullToRefreshLayout.getHeaderTransformer());
        // 0: default header view
        headerTransformer.pm(0);
        headerTransformer.pl(activity.getResources().getColor(R.color.common_refresh_color));
    }

    /**
     * Same setup as setupRefresh, with the null default header layout added and a different value
     * passed to pm.
     */
    public static void setupRefreshWithNullHeader(Activity activity, uk.co.senab.actionbarpulltorefresh.library.a.b_2 ViewDelegate, PullToRefreshLayout pullToRefreshLayout, boolean refreshOnUp) {
        uk.co.senab.actionbarpulltorefresh.library.a_2.an(activity).aLU()
                .a(ViewDelegate)
                .a(uk.co.senab.actionbarpulltorefresh.library.g.aLZ()
                        .hv(refreshOnUp)
                        .po(R.layout.pulltorefresh_null_default_header)
                        .aMc()).a(pullToRefreshLayout);
        c_2 headerTransformer = ((c_2) pullToRefreshLayout.getHeaderTransformer());
        // 1: no header view
        headerTransformer.pm(1);
        headerTransformer.pl(activity.getResources().getColor(R.color.common_refresh_color));
    }

}
