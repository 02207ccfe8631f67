/*
 * Multi-pointer wrapper that forwards pointer count, ids and per-pointer coordinates to the
 * MotionEvent; the action and the index-free getX and getY are inherited.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class MultiTouchEvent extends MotionEventWrapper {	
	protected MultiTouchEvent(MotionEvent event) {
		super(event);
	}
	
	@Override
	public int getPointerCount() {
		return event.getPointerCount();
	}
	
	@Override
	public int getPointerId(int pointer_index) {
		return event.getPointerId(pointer_index);
	}
	
	
	@Override
	public float getX(int pointer_index) {
		return event.getX(pointer_index);
	}
	
	@Override
	public float getY(int pointer_index) {
		return event.getY(pointer_index);
	}
}
