/*
 * Looks up framework-owned views and the status bar height at run time by resolving each platform
 * resource name with Resources.getIdentifier in the "android" package.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

public class ActionBarViewUtil {

    public static View getActionBarContainer(Activity mActivity) {
        Resources res = mActivity.getResources();
        // getIdentifier yields 0 when the platform defines no id of that name, and that 0 is
        // passed on to findViewById unchecked.
        int id = res.getIdentifier("action_bar_container", "id",
                "android");
        return mActivity.findViewById(id);
    }

    public static View getSplitActionBar(Activity mActivity) {
        Resources res = mActivity.getResources();
        int id = res.getIdentifier("split_action_bar", "id",
                "android");
        return mActivity.findViewById(id);
    }

    public static float getStatusBarHeight(Activity mActivity) {
        Resources resources = mActivity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimension(resourceId);
    }
}
