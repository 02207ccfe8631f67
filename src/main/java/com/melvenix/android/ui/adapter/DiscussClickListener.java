package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;

class DiscussClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    final TodoItem item;

    DiscussClickListener(WorkAdapter adapter, TodoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Unlike TaskDetailClickListener, this path has no source-type check and passes no comment
        // count.
        Intent disussIntent = new Intent(adapter.mActivity, DiscussTaskFragment.class);
        disussIntent.putExtra("category", adapter.category);
        disussIntent.putExtra("todo_id", item.getTodoId());
        disussIntent.putExtra("task_id", item.getFromId());
        adapter.mActivity.startActivity(disussIntent);
    }
}
