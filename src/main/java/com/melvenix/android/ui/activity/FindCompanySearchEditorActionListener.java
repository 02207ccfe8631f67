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

    FindCompanySearchEditorActionListener(FindCompanySearchActivity findcompanysearchactivity)
    {
        activity = findcompanysearchactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER. keyevent is null for
        // IME actions, hence the null check.
        if (i == EditorInfo.IME_ACTION_SEARCH || keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            if (keyevent == null || keyevent.getAction() == KeyEvent.ACTION_DOWN)
            {
                String s = activity.searchEdit.getText().toString().trim();
                activity.doSearch(s, false);
            }
            flag = true;
        }
        // Returning true consumes the action so it is not handled again.
        return flag;
    }
}
