/*
 * Runs a topic search when the search button is clicked, using the search box's text.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;

/**
 * 搜索
 */
class GetTopicsTimelineSearchClickListener
    implements android.view.View.OnClickListener
{
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineSearchClickListener(GetTopicsTimelineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // On every click, even with empty text, the keyboard is hidden and content is overwritten,
        // so empty text clears the keyword the scroll listener passes to searchTopics. Only
        // non-empty text calls doSearch.
        AppUtils.hideKeyboard(activity);
        String text = activity.searchEdit.getText().toString();
        activity.content = text;
        text = activity.content;
        if (StringUtils.isNotEmpty(text))
        {
            activity.doSearch(activity.content);
        }
    }
}
