package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout under the name the search screens use: children in rows that wrap, as laid out
 * by MyFlowLayout.
 */
public class FlowLayout extends MyFlowLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public FlowLayout(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
	}
}
