/*
 * Loads stored topics into GetTopicsTimelineActivity on a background task and then notifies the
 * adapter. With needWait set, success goes on to refresh. Otherwise, and on failure, the loading
 * footer is set to TheEnd.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.ui.view.LoadingFooter;

class TopicTimelineRequestTask extends AsyncCallbackTask<Object> {
    final GetTopicsTimelineActivity getTopicsTimelineActivity;
    final boolean needWait;

    TopicTimelineRequestTask(GetTopicsTimelineActivity topicActivity, Object data, boolean needWait) {
        super(data);
        this.getTopicsTimelineActivity = topicActivity;
        this.needWait = needWait;
    }

    @Override
    public void run(Object data, Context context) throws AbsException {
        // topics and topicList both end up holding the one list returned by dao.getAll, so items
        // later appended to topicList also appear in topics.
        getTopicsTimelineActivity.topics = getTopicsTimelineActivity.dao.getAll();
        getTopicsTimelineActivity.topicList = getTopicsTimelineActivity.topics;
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        getTopicsTimelineActivity.notifyDataSetChanged();
        if (needWait) {
            getTopicsTimelineActivity.refresh();
        } else {
            getTopicsTimelineActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void onFail(int taskId, Object data, AbsException error) {
        getTopicsTimelineActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

}
