/*
 * Handles the keyboard Go action in the tag input. The trimmed text becomes the selected tag, is
 * added to the shown tag list and is returned to the caller under "extra_contact_tag" with
 * RESULT_OK before the screen finishes. A blank entry shows the input dialog instead and keeps the
 * screen open.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;

class SettingTagEditorActionListener implements TextView.OnEditorActionListener {

	final SettingContactTagsActivity activity;

	SettingTagEditorActionListener(SettingContactTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 跳转按钮
		switch (actionId) {
		case EditorInfo.IME_ACTION_GO:

			// 获取用户输入数据
			activity.selectedTag = v.getText().toString().trim();
			// 隐藏键盘
			AppUtils.hideKeyboard(activity);

			if (CommonUtils.isBlankOrNull(activity.selectedTag)) {
				activity.showInputDialog();
				return false;
			}

			// 将数据更新到显示列表中
			activity.tags.add(activity.selectedTag);

			// 数据源更改后，需要通知更新，否则不会展示
			activity.tagAdapter.notifyDataSetChanged();

			// 带回编辑好的用户标签数据
			Intent intent = new Intent();
			intent.putExtra("extra_contact_tag", activity.selectedTag);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return false;
		default:
			break;
		}
		// Every path returns false, so the action is never reported as consumed.
		return false;
	}

}
