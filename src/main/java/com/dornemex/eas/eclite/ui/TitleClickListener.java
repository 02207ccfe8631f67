/*
 * Click listener for one title in the filter's app list. Tapping the title that is already
 * selected only closes the filter. A different title becomes selectedAppTitle, and LoadByTitleTask
 * starts if that title is non-null, before the filter is closed.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.dornemex.eas.eclite.model.MsgAttach;

class TitleClickListener implements android.view.View.OnClickListener {
    final MsgAttach attach;
    final ChatMsgTodoActivity.TodoAppAdapter adapter;

    TitleClickListener(ChatMsgTodoActivity.TodoAppAdapter adapter, MsgAttach msgAttach) {
        this.adapter = adapter;
        this.attach = msgAttach;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.activity.selectedAppTitle == null || !this.adapter.activity.selectedAppTitle.equals(this.attach.title)) {
            this.adapter.activity.selectedAppTitle = this.attach.title;
            // No load task runs for a null title, so no new list is loaded for it.
            if (this.adapter.activity.selectedAppTitle == null) {
                this.adapter.activity.hideFilter();
            } else {
                // The task argument is null, because LoadByTitleTask reads the title and groupId
                // from the activity.
                TaskRunner.sendForResult(null, new LoadByTitleTask(this));
                this.adapter.activity.hideFilter();
            }
        } else {
            this.adapter.activity.hideFilter();
        }
    }
}
