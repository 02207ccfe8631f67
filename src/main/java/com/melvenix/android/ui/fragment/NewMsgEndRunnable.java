/*
 * Runnable that puts NewMsgFragment's loading footer into the TheEnd state; the footer is read
 * when the runnable runs, not when it is built.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.LoadingFooter;

class NewMsgEndRunnable implements Runnable{
	final NewMsgFragment newMsgFragment;
	
	NewMsgEndRunnable(NewMsgFragment newMsgFragment){
		this.newMsgFragment = newMsgFragment;
	}
	
	@Override
	public void run() {
		// 到达底部
		newMsgFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
	}
}
