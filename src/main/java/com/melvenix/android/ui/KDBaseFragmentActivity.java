package com.melvenix.android.ui;

/**
 * Base of the screens that host KDBaseFragment tabs and switch them with switchFragment; it
 * has no swipe-back gesture, since it is the bottom of the task.
 */
public class KDBaseFragmentActivity extends MelveNixFragmentActivity {
}
