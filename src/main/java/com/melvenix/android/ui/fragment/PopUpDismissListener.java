/*
 * Dismiss listener for the plus popup that undoes PopUpButtonClickListener's changes: it sets flag
 * back to true, restores the normal add icon and unselects the popup button.
 */
package com.melvenix.android.ui.fragment;

import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

class PopUpDismissListener implements PopupWindow.OnDismissListener {

	final NewMsgFragment newMsgFragment;

	PopUpDismissListener(NewMsgFragment newMsgFragment) {
		this.newMsgFragment = newMsgFragment;
	}

	@Override
	public void onDismiss() {
		newMsgFragment.flag = true;
		newMsgFragment.titleBar.setPopUpBtnIcon(R.drawable.common_btn_add_normal);
		newMsgFragment.titleBar.getPopUpBtn().setSelected(false);

	}

}
