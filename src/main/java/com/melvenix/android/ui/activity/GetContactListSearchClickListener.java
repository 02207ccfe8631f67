/*
 * Starts a fresh network contact search when the search button is clicked with non-empty text;
 * empty text does nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;

/**
 * 搜索点击事件
 */
class GetContactListSearchClickListener
    implements android.view.View.OnClickListener
{
    final GetContactListActivity activity;

    GetContactListSearchClickListener(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (StringUtils.isNotEmpty(activity.searchEdit.getText().toString()))
        {
            // Paging restarts at page 1 and the shown list is emptied before searchContacts runs,
            // so results of an earlier search are not mixed in.
            activity.page = 1;
            activity.contacts.clear();
            activity.notifyDataSetChanged();
            activity.loadingLayout.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(activity);
            activity.localTextView.setText("\u7f51\u7edc\u8054\u7cfb\u4eba");
            activity.searchContacts();
        }
    }
}
