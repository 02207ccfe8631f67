/*
 * Handles each further page of topics for GetTopicsTimelineActivity. A parsed page is stored in
 * topics and page goes up by one. The page is then appended to topicList, which is created first
 * if null, and the adapter is notified. A parse exception or a failed request sets the footer to
 * TheEnd and shows a toast.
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

import java.util.ArrayList;

import org.json.JSONArray;

class TopicTimelineLoadListener implements NetworkCallback<JsonRequest> {
    final GetTopicsTimelineActivity topicActivity;

    TopicTimelineLoadListener(GetTopicsTimelineActivity topicActivity) {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onSuccess(int taskId, JsonRequest request) {
        JSONArray jsonArray = request.jsonArray;
        try {
            topicActivity.topics = Topic.constructTopicList(jsonArray);
            // page is incremented before the size check, so it counts every received page,
            // including the last. For example, with pageSize 20, a page of 20 returns the footer
            // to Idle after 3000 ms, while a page of 7 sets TheEnd.
            topicActivity.page++;
            if (null != topicActivity.topics && topicActivity.topics.size() < topicActivity.pageSize) {
                topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            } else {
                topicActivity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000);
            }
            if (null == topicActivity.topicList) {
                topicActivity.topicList = new ArrayList<>();
            }
            topicActivity.topicList.addAll(topicActivity.topics);
            topicActivity.notifyDataSetChanged();
        } catch (WeiboException e) {
            topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            ToastUtil.showToastWithDuration(topicActivity, "网络异常", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int taskId, JsonRequest request, AbsException error) {
        topicActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        ToastUtil.showToastWithDuration(topicActivity, "获取请求失败", Toast.LENGTH_LONG);

    }
}
