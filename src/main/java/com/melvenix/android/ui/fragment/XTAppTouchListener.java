package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A down event on empty grid space is not passed to the view, and if the grid is in edit mode it
 * calls exitEditMode.
 */
class XTAppTouchListener implements View.OnTouchListener {
	final XTApplicationFragment fragment;

	XTAppTouchListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean handled = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// 找到所点的position
			int touchPosition = fragment.gridView.pointToPosition(x, y);
			if (touchPosition == GridView.INVALID_POSITION) {
				// 未点中任何子项
				if (fragment.gridView.isEditMode()) {
					fragment.exitEditMode();
				}
			} else {
				// 交给默认处理
				handled = v.onTouchEvent(ev);
			}
			break;
		}
		default: {
			// Every other action falls through to the view's own handling.
			handled = v.onTouchEvent(ev);
		}
		}
		return handled;
	}
}
