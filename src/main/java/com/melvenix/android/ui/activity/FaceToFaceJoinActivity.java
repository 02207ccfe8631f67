/*
 * Shows the face-to-face join screen, with its sweep button handled by FaceToFaceScanClickListener
 * and a title bar that shows the join title and hides the right button.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class FaceToFaceJoinActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_facetoface_join);
		initTitleBar(this);
		
		findViewById(R.id.facetoface_join_btn_sweep).setOnClickListener(new FaceToFaceScanClickListener(this));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.facetoface_join_title);
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
