/*
 * Extends ListView with an optional IndexScroller overlay. The overlay exists only while fast
 * scrolling is enabled, and every hook checks it for null. Drawing, size changes, adapters and
 * touches are forwarded to the overlay when it is present. A touch the overlay consumes never
 * reaches the list or its lazily created gesture detector.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {

	private GestureDetector mGestureDetector = null;

	private boolean fastScrollEnabled = false;
	/**
	 * This is null whenever fast scrolling is disabled. setFastScrollEnabled is the only place
	 * that creates or drops it.
	 */
	IndexScroller fastScrollOverlay = null;

	/* ---------- CONSTRUCTORS ---------------------------------------------------------------------------------------------------- */
	public IndexableListView(Context context) {
		super(context);

	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* ---------- VIEW METHODS ---------------------------------------------------------------------------------------------------- */
	@Override
	public void draw(Canvas canvas) {
		// The overlay is painted after the list, so it appears on top of the rows.
		super.draw(canvas);
		if (fastScrollOverlay != null)
			fastScrollOverlay.draw(canvas);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (fastScrollOverlay != null)
			fastScrollOverlay.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The overlay gets the first look at every event. Returning true here keeps the list from
		// scrolling under an index drag.
		if (fastScrollOverlay != null && fastScrollOverlay.onTouchEvent(ev)) {
			return true;
		}

		// The detector is created on the first touch the overlay did not consume, and then reused.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getContext(),
					new IndexableListViewGestureListener(this));
		}
		mGestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// This only forwards to an overlay that already exists. Enabling fast scrolling after
		// setting the adapter does not pass the adapter through this method.
		if (fastScrollOverlay != null)
			fastScrollOverlay.setAdapter(adapter);
	}

	@Override
	public void setFastScrollEnabled(boolean enable) {
		// Enabling twice keeps the same overlay. Disabling hides it before dropping the reference,
		// so it is no longer drawn.
		this.fastScrollEnabled = enable;
		if (this.fastScrollEnabled) {
			if (this.fastScrollOverlay == null) {
				this.fastScrollOverlay = new IndexScroller(getContext(), this);
			}
		} else {
			if (this.fastScrollOverlay != null) {
				this.fastScrollOverlay.hide();
				this.fastScrollOverlay = null;
			}
		}
	}
}
