package com.melvenix.android.ui;

/**
 * Base of the full screens that have no swipe-back gesture (splash, sign-in, wizard, photo
 * filter); title bar and gesture lock handling come from MelveNixFragmentActivity.
 */
public class KDBaseActivity extends MelveNixFragmentActivity {
}
