package com.melvenix.android.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the screens that host KDBaseFragment tabs and switch them with switchFragment; it
 * has no swipe-back gesture, since it is the bottom of the task.
 */
public class KDBaseFragmentActivity extends MelveNixFragmentActivity {

    /**
     * Adds the fragment to the container without showing it; switchFragment shows it later.
     */
    public void addHiddenFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .hide(fragment)
                .commitAllowingStateLoss();
    }
}
