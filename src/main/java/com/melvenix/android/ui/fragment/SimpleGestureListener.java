package com.melvenix.android.ui.fragment;

import android.view.GestureDetector;

/**
 * Gesture listener of the footer's tap detector. Single taps fall through to the footer grid's
 * item click; the detector reports double taps to its tap listener.
 */
class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HomeMainFragmentActivity activity;

	SimpleGestureListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}
}
