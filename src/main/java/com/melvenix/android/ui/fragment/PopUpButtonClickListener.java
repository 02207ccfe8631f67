/*
 * Opens the title bar's plus popup: marks the button selected, builds the popup menu, switches to
 * the pressed icon, shows the popup below the button, clears flag and reports the open event.
 * PopUpDismissListener sets flag back and restores the icon.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

class PopUpButtonClickListener implements View.OnClickListener {

	final NewMsgFragment newMsgFragment;
	PopUpButtonClickListener(NewMsgFragment newMsgFragment){
		this.newMsgFragment = newMsgFragment;
	}
	@Override
	public void onClick(View v) {
		newMsgFragment.flag = true;
		if (newMsgFragment.flag) {
			newMsgFragment.titleBar.getPopUpBtn().setSelected(true);
			newMsgFragment.showPopupMenu(newMsgFragment.mActivity);
			newMsgFragment.titleBar.setPopUpBtnIcon(R.drawable.common_btn_add_press);
			newMsgFragment.titleBar.getPopUpWindow().showBelow(
					newMsgFragment.titleBar.getPopUpBtn());
			newMsgFragment.flag = false;
			EventReporter.reportEvent(newMsgFragment.mActivity, "shortcut_open");
		}
	}

}
