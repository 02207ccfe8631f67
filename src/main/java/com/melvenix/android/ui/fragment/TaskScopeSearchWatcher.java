/*
 * Reacts to edits in the search field of TaskScopeFragment after each change is applied; the
 * before-change and on-change hooks do nothing.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.CommonUtils;

/**
 * 输入框搜索事件监听
 * 
 * 
 */
class TaskScopeSearchWatcher implements TextWatcher {
    final TaskScopeFragment fragment;

    TaskScopeSearchWatcher(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        String nameSuffix = s.toString();
        // Blank or null text puts the full allGroups list back into the adapter and refreshes; any
        // other text is passed whole to filterGroups. The adapter's groups list is the one
        // TaskGroupItemClickListener indexes, so tap positions refer to the list as this step
        // leaves it.
        if (CommonUtils.isBlankOrNull(nameSuffix)) {
            if (this.fragment.groupAdapter != null) {
                this.fragment.groupAdapter.groups = this.fragment.allGroups;
            }
            this.fragment.notifyDataSetChanged();
        } else {
        	this.fragment.filterGroups(nameSuffix);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
