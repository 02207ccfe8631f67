/*
 * Runs a company search when the keyboard's search action or the Enter key is used in the search
 * box.
 */
package com.melvenix.android.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑器动作监听器
 */
class FindCompanySearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final FindCompanySearchActivity activity;

    FindCompanySearchEditorActionListener(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean flag = false;
        // event is null for IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            // For a key event only the down press searches, but the up press is still consumed by
            // returning true, so one Enter press gives one search.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // Leading and trailing spaces are trimmed, and false is passed to doSearch, unlike
                // the scroll listener, which passes true.
                String s = activity.searchEdit.getText().toString().trim();
                activity.doSearch(s, false);
            }
            flag = true;
        }
        return flag;
    }
}
