/*
 * Passes the GestureDetector double-tap callbacks on to the owner's TapListener, checking it for
 * null on each event. Every method returns false, which reports the event as not consumed, and
 * onDoubleTapEvent() forwards nothing.
 */
package com.melvenix.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureTapAdapter implements GestureDetector.OnDoubleTapListener {
    
    final DoubleTapGestureDetector owner;

	GestureTapAdapter(DoubleTapGestureDetector owner) {
	    this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (owner.tapListener != null) {
			owner.tapListener.onDoubleTap();
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (owner.tapListener != null) {
			owner.tapListener.onSingleTap();
		}
		return false;
	}
    
}
