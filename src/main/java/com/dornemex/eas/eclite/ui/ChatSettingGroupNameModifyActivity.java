/*
 * Runs the group name editor: the "groupname" extra pre-fills the text field,
 * GroupNameFocusRunnable is posted on it after 200 ms, and the title bar's "保存" button is wired to
 * GroupNameSaveListener. finish adds the slide-back animation.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class ChatSettingGroupNameModifyActivity extends SwipeBackActivity {
	EditText groupNameEditor;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_setting_groupname_editor_activity);
		initTitleBar(ChatSettingGroupNameModifyActivity.this);

		// Extras must hold "groupname"; a null name leaves the field empty.
		String groupName = this.getIntent().getExtras().getString("groupname");

		groupNameEditor = (EditText) findViewById(R.id.group_name_editor);
		groupNameEditor.setText(groupName);
		groupNameEditor.postDelayed(new GroupNameFocusRunnable(this), 200);

	}

	@Override
	protected void onPause() {
		super.onPause();
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("群聊名称");
		titleBar.setRightBtnText("保存");
		titleBar.setTopRightClickListener(new GroupNameSaveListener(this));
	}

}
