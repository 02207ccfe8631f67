/*
 * Shows the search box's clear button while the box holds text and hides it when the box is empty;
 * only onTextChanged does any work.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 编辑文字变化监听器
 */
class FindCompanySearchTextWatcher
    implements TextWatcher
{
    final FindCompanySearchActivity activity;

    FindCompanySearchTextWatcher(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int j, int k)
    {
        String s = activity.searchEdit.getText().toString();
        // The clear button shows while the box holds any text, whitespace included.
        if (s == null || s.length() <= 0)
        {
            // GONE rather than INVISIBLE, so the button takes no space in the layout while the box
            // is empty.
            activity.clearButton.setVisibility(View.GONE);
            return;
        } else
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
    }
}
