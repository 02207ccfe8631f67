/*
 * Handles the first-page topic response for GetTopicsTimelineActivity, setting the footer to
 * TheEnd first in every case. A non-null array is parsed into topics, which also becomes
 * topicList; then the adapter is notified and loadTopics runs. A parse exception shows a
 * network-error toast and leaves the lists unchanged. A null array changes only the footer, and a
 * failed request shows a fetch-failed toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.domain.Topic;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONArray;

class TopicTimelineFirstPageCallback implements NetworkCallback<JsonRequest> {
    final GetTopicsTimelineActivity topicActivity;

    TopicTimelineFirstPageCallback(GetTopicsTimelineActivity topicActivity) {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onSuccess(int taskId, JsonRequest request) {
        JSONArray jsonArray = request.jsonArray;
        topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        if (null != jsonArray) {
            try {
                topicActivity.topics = Topic.constructTopicList(jsonArray);
                // After this line, topicList and topics refer to the same list, so a change made
                // through either name shows in both.
                topicActivity.topicList = topicActivity.topics;
                topicActivity.notifyDataSetChanged();
                topicActivity.loadTopics();
            } catch (WeiboException e) {
                ToastUtil.showToastWithDuration(topicActivity, "网络异常", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int taskId, JsonRequest request, AbsException error) {
        topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        ToastUtil.showToastWithDuration(topicActivity, "获取请求失败", Toast.LENGTH_LONG);
    }
}
