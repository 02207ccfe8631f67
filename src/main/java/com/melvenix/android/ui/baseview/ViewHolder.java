/*
 * Common base type for holders; its constructor takes the view but keeps nothing.
 */
package com.melvenix.android.ui.baseview;

import android.view.View;

public abstract class ViewHolder {

	public ViewHolder(View view) {
	}

}
