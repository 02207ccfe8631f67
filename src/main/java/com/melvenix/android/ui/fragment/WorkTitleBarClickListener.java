/*
 * Click handler that forwards the click to the right-hand button in the activity's title bar by
 * calling performClick on it.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.sysadex.enterprise.R;

class WorkTitleBarClickListener implements View.OnClickListener {
	final WorkFragment fragment;

	WorkTitleBarClickListener(WorkFragment workFragment) {
		this.fragment = workFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().findViewById(R.id.titlebar_ly)
				.findViewById(R.id.btn_right).performClick();
	}
}
