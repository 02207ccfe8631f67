/*
 * Returns the tapped tag to the caller under "extra_contact_tag" with RESULT_OK and closes the
 * screen at once.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingTagItemClickListener implements AdapterView.OnItemClickListener {

	final SettingContactTagsActivity activity;

	SettingTagItemClickListener(SettingContactTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header layout maps to no tag and is ignored.
		if (view == activity.headerLayout) {
			return;
		}
		// 获取position位置所对应的标签名称
		int headerCount = activity.tagListView.getHeaderViewsCount();
		// Positions count header views, so the header count is subtracted. For example, with one
		// header, position 2 gives tags index 1.
		String tag = activity.tags.get(position - headerCount);

		// 带回获取的用户标签数据
		Intent intent = new Intent();
		intent.putExtra("extra_contact_tag", tag);
		activity.setResult(Activity.RESULT_OK, intent);
		// 当user选择之后直接finish
		activity.finish();
	}

}
