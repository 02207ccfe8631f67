/*
 * Opens DiscussTaskFragment when an item's content area is clicked, but only for items whose
 * source type is "task"; any other item gets a short notice toast instead.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;

class TaskDetailClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    final TodoItem item;

    TaskDetailClickListener(WorkAdapter adapter, TodoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // getFromType() is dereferenced, so it must not be null for a non-null item. Besides the
        // ids and category, this path also passes the task's comment count.
        if (item != null && item.getFromType().equals("task")) {
            Intent disussIntent = new Intent(adapter.mActivity, DiscussTaskFragment.class);
            disussIntent.putExtra("category", adapter.category);
            disussIntent.putExtra("task_id", item.getFromId());
            disussIntent.putExtra("todo_id", item.getTodoId());
            disussIntent.putExtra("comment_count", item.getTaskCommentCount());
            adapter.mActivity.startActivity(disussIntent);
        } else {
            ToastUtil.showToast(adapter.mActivity, "暂无详情");
        }
    }
}
