/*
 * Rewrites the stored topics from GetTopicsTimelineActivity's current topics list on a background
 * task. Nothing happens after success or failure.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

class TopicAdapterRefreshTask extends AsyncCallbackTask<Object> {
    final GetTopicsTimelineActivity getTopicsTimelineActivity;

    TopicAdapterRefreshTask(final GetTopicsTimelineActivity getTopicsTimelineActivity, Object data) {
        super(data);
        this.getTopicsTimelineActivity = getTopicsTimelineActivity;
    }

    @Override
    public void run(Object data, Context context) throws AbsException {
        // deleteAll runs before replaceAll so the store holds only the current topics, never a
        // merge with older rows.
        getTopicsTimelineActivity.dao.deleteAll();
        // The topics field is read when run executes, not when the task is built, so the list held
        // at that moment is the one saved.
        getTopicsTimelineActivity.dao.replaceAll(getTopicsTimelineActivity.topics);
    }

    @Override
    public void onSuccess(int taskId, Object data) {

    }

    @Override
    public void onFail(int taskId, Object data, AbsException error) {

    }
}
