/*
 * Touch listener that reports a double press. It counts ACTION_DOWN events and calls the callback
 * when two presses come less than 500 ms apart. It always returns false, so the touch still
 * reaches the view's own handling.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class DoubleClickListener implements OnTouchListener {
	private DoubleClickCallback listener;
	private long firstClickTime;
	private long secondClickTime;
	private int clickCount = 0;

	public void setListener(DoubleClickCallback listener) {
		this.listener = listener;
	}

	public DoubleClickCallback getListener() {
		return listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Odd counts mark a first press and even counts a second. Example: presses at 0
				// and 300 ms fire the callback, while presses at 0 and 800 ms make the second one
				// a new first.
				clickCount++;
				if (clickCount % 2 == 1) {
					firstClickTime = System.currentTimeMillis();
				} else if (clickCount % 2 == 0) {
					secondClickTime = System.currentTimeMillis();
					if (secondClickTime - firstClickTime < 500) {
						if (listener != null) {
							listener.onDoubleClick();
						}
					} else {
						// A slow second press starts the next pair.
						clickCount = 1;
						firstClickTime = secondClickTime;
						secondClickTime = 0;
						break;
					}
					// Resets after every fast second press.
					clickCount = 0;
					firstClickTime = 0;
					secondClickTime = 0;
				}
				break;
			default:
				break;
		}
		return false;
	}

	public static interface DoubleClickCallback {
		public void onDoubleClick();
	}

}
