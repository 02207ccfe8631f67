/*
 * Dismisses the company popup it was built with when the popup's mask layer is clicked, so tapping
 * outside the list closes it.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupMaskClickListener implements View.OnClickListener{
	final EDocumentActivity activity;
	final PopupWindow popupWindow;
	PopupMaskClickListener(EDocumentActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
