package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

class TaskOpenClickListener implements View.OnClickListener {
    final DiscussTaskFragment fragment;

    TaskOpenClickListener(final DiscussTaskFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v) {
        // canEdit picks the screen to open, and both paths share request code 110.
        if (fragment.canEdit) {
            final Intent intent = new Intent(fragment, CreateTaskFragment.class);
            intent.putExtra("todo_id", fragment.todoId);
            intent.putExtra("category", fragment.taskCategory);
            intent.putExtra("task", fragment.task);
            fragment.startActivityForResult(intent, 110);
        } else {
            final Intent data = new Intent(fragment, DetailTaskFragment.class);
            data.putExtra("task", fragment.task);
            fragment.startActivityForResult(data, 110);
        }
    }
}
