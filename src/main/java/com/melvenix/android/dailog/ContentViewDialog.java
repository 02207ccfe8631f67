/*
 * Dialog whose whole layout is a view supplied by the caller. setCustomView only stores it, and
 * onCreate installs it, so it must be called before the dialog is first created, usually by the
 * first show(); later calls do not change an already created dialog.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class ContentViewDialog extends BaseDialog2 {

	private View contentView;
	
	public ContentViewDialog(Context context) {
		super(context);
	}

	public ContentViewDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public ContentViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void setCustomView(View view){
		contentView = view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
