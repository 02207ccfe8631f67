/*
 * Switches the contact screen's mode after each edit of the search text. When the text becomes
 * empty it reloads the list with loadContactList(false) and hides the search button. Otherwise it
 * shows the button.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.util.StringUtils;

/**
 * 文字监听
 */
class GetContactListTextWatcher
    implements TextWatcher
{
    final GetContactListActivity activity;

    GetContactListTextWatcher(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // 1 when the text is empty, 0 otherwise.
        int i;
        if (!StringUtils.isNotEmpty(editable.toString()))
        {
            i = 1;
        } else
        {
            i = 0;
        }
        // The label for non-empty text is the same text GetContactListSearchClickListener sets
        // before searching.
        activity.localTextView.setText(i != 0 ? "\u672c\u5730\u8054\u7cfb\u4eba" : "\u7f51\u7edc\u8054\u7cfb\u4eba");
        if (i != 0)
        {
            activity.loadContactList(false);
            activity.searchButton.setVisibility(View.GONE);
        } else
        {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k)
    {
    }
}
