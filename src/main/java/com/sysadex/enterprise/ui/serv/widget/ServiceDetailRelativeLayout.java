/*
 * RelativeLayout that traces touch handling. Each of the three touch stages logs its own name
 * through Logger.error under the class-name tag, then returns exactly what RelativeLayout would.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sysadex.enterprise.common.logging.Logger;

public class ServiceDetailRelativeLayout extends RelativeLayout {

	private static String TAG = ServiceDetailRelativeLayout.class.getSimpleName();

	public ServiceDetailRelativeLayout(Context context) {
		super(context);

	}

	public ServiceDetailRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ServiceDetailRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public float touchStartY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Dispatch logs on every event, including each ACTION_MOVE, so a single drag produces many
		// entries at error level.
		Logger.error(TAG, "dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.error(TAG, "onInterceptTouchEvent");

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.error(TAG, "onTouchEvent");

		return super.onTouchEvent(event);
	}

}
