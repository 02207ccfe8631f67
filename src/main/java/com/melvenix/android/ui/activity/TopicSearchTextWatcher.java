/*
 * Reacts to edits in the topic search box of GetTopicsTimelineActivity. After each change it
 * stores the text in content and sets the loading footer to TheEnd. An empty box sets filtering,
 * reloads topics from the server and hides the header layout. Otherwise it shows the search
 * button, filters the local list, and titles the header with the text between hash marks.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

/**
 * 话题搜索文本变化监听器
 */
class TopicSearchTextWatcher implements TextWatcher {
    final GetTopicsTimelineActivity topicActivity;

    TopicSearchTextWatcher(final GetTopicsTimelineActivity topicActivity) {
        this.topicActivity = topicActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        topicActivity.content = editable.toString();
        // show_topic is true only when content is empty. Typing "abc" therefore filters the list
        // and sets the header to "#abc#", while clearing the box triggers the server reload.
        boolean show_topic = !(StringUtils.isNotEmpty(topicActivity.content));
        topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        if (show_topic) {
            topicActivity.filtering = true;
            topicActivity.loadTopicsFromServer(false);
            topicActivity.topicHeaderView.findViewById(R.id.layout).setVisibility(View.GONE);
        } else {
            /**
             * 根据内容过滤话题列表
             */
            topicActivity.searchButton.setVisibility(View.VISIBLE);
            topicActivity.filterTopics(topicActivity.content);
            topicActivity.headerNameText.setText("#" + topicActivity.content + "#");
            topicActivity.topicHeaderView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        }
    }
}
