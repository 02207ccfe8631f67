/*
 * Every constructor installs a GestureTapAdapter as the double-tap listener. That adapter reads
 * tapListener on each event, so a TapListener can be set or replaced at any time after
 * construction; taps that arrive while none is set are dropped.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

/** 
  * GestureDetector that reports confirmed single taps and double taps to a TapListener.
  */
public class DoubleTapGestureDetector extends GestureDetector {

	public DoubleTapGestureDetector(Context context, OnGestureListener listener) {
		super(context, listener);
		initDoubleTapListener();
	}

	public DoubleTapGestureDetector(Context context, OnGestureListener listener, Handler handler) {
		super(context, listener, handler);
		initDoubleTapListener();
	}

	public DoubleTapGestureDetector(Context context, OnGestureListener listener, Handler handler, boolean unused) {
		super(context, listener, handler, unused);
		initDoubleTapListener();
	}

	private void initDoubleTapListener() {
		// Calling setOnDoubleTapListener() again from outside would replace this adapter and stop
		// the TapListener callbacks.
		setOnDoubleTapListener(new GestureTapAdapter(this));
	}

	public interface TapListener {

		public void onSingleTap();

		public void onDoubleTap();
	};

	TapListener tapListener = null;

	public void setTapListener(TapListener tapListener) {
		this.tapListener = tapListener;
	}

}
