/*
 * Search button listener that shows a prompt toast when the search field is blank or whitespace
 * and otherwise passes the field's text to onSearchAction.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;

class SearchCheckPointClickListener implements View.OnClickListener {
    final SearchCheckPointActivity activity;

    SearchCheckPointClickListener(SearchCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 搜索
        if (StringUtils.isBlank(activity.searchEdit.getText().toString())) {
            ToastUtil.showToast(activity, "请输入所搜地址");
        } else {
            // The untrimmed text is passed on, so leading or trailing spaces reach the search.
            activity.onSearchAction(activity.searchEdit.getText().toString());
        }
    }
}
