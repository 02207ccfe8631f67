package com.melvenix.android.util;

import android.content.Intent;

import com.melvenix.android.domain.TodoStatusList;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.TodoStatusResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class TodoSyncCallback extends TaskCallback {
    /**
     * The time this sync covers up to; it becomes the stored last update time once the sync
     * succeeds.
     */
    final long syncTime;

    TodoSyncCallback(long syncTime) {
        super();
        this.syncTime = syncTime;
    }

    public void handleSyncResponse(ApiResponse response) {
        // Cleared before the success check, so a failed response still allows a later sync.
        TodoStatusManager.syncInFlight.set(false);
        if (response.isSuccessful()) {
            TodoStatusResponse todoResponse = (TodoStatusResponse) response;
            TodoStatusList todoList = todoResponse.todoStatus;
            if (todoList != null) {
                TodoStatusManager.getInstance().setMsgStatusList(
                        todoList.mMsgStatusList);
            }
            // The time is saved even when the response has no list, so the next sync starts from
            // this point.
            UserPrefs.getInstance().setTodoMsgLastUpdateTime(syncTime);
            // 通知状态改变
            Intent i = new Intent(
                    "dfine_todomsg_status_changed");
            DeviceUtils.getContext().sendBroadcast(i);
        }
    }

    @Override
    public void onResult(Object response) {
        this.handleSyncResponse((ApiResponse) response);
    }
}
