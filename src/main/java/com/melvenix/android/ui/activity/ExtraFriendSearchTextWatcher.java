/*
 * Drives the contact search from the search field. Every edit passes the keyword to the adapter,
 * shows or hides the clear button, and either restores the full contact list or calls
 * searchByKeyword.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class ExtraFriendSearchTextWatcher implements TextWatcher {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendSearchTextWatcher(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获得关键字，按关键字进行匹配搜索
        final String keyword = s.toString().trim();
        // 更新关键字
        this.outerActivity.adapter.setKeyword(keyword);
        // Whitespace-only input counts as empty; nothing is restored while searchResultList is
        // still null, before contacts have loaded.
        if (StrUtils.isBlankString(keyword)) {
            // 如果关键字为空，显示所有联系人
            if (this.outerActivity.searchResultList != null) {
                this.outerActivity.contactList.clear();
                this.outerActivity.contactList.addAll(this.outerActivity.searchResultList);
                this.outerActivity.adapter.notifyDataSetChanged();
                this.outerActivity.listView.setSelection(0);
            }
        } else {
            // 匹配搜索联系人
            this.outerActivity.searchByKeyword(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; empty text hides the clear button and the empty
        // view, and afterTextChanged refills the list.
        final String str = this.outerActivity.searchEdit.getText().toString();
        if (str != null && str.length() > 0) {
            this.outerActivity.searchClear.setVisibility(View.VISIBLE);
        } else {
            this.outerActivity.searchClear.setVisibility(View.GONE);
            this.outerActivity.searchHelper.hideEmptyView();
        }
    }
}
