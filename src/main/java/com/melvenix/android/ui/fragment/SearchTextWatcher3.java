/*
 * Drives the search fragment from its search box. After each edit the trimmed text becomes
 * searchKeyword and the adapter's keyword. Non-empty text starts a search unless selectMode was
 * set; in that case this one change is consumed and the flag cleared. Empty text hides the empty
 * view, shows the history panel, stops the T9 engine and resets the adapter.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.util.KeyboardUtils;
import com.dornemex.eas.eclite.t9.T9SearchEngine;

class SearchTextWatcher3 implements TextWatcher {

    final SearchBaseFragment fragment;

    SearchTextWatcher3(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        fragment.searchKeyword = key;
        // 同步显示文本
        fragment.resultAdapter.setKeyword(key);

        if (key.length() > 0) {
            fragment.showHistoryPanel(false);
            if(fragment.selectMode){
                fragment.selectMode = false;
            }else{
                fragment.startSearch(key);
            }
        } else {
            fragment.mEmptyView.setVisibility(View.GONE);
            fragment.showHistoryPanel(true);
            T9SearchEngine.getInstance().stop();
            fragment.resultAdapter.reset();
        }
        KeyboardUtils.showKeyboard(fragment.searchEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This check uses the untrimmed text, so "  " shows the clear button while
        // afterTextChanged treats it as empty and shows history.
        String text = fragment.searchEditText.getText().toString();
        if (text != null && text.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }
    }
}
