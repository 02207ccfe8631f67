/*
 * Loads recent search keywords and shows them as tappable chips in the search fragment. onRun
 * calls loadHistory, which stores the list in fragment.commonResults. onSuccess then calls
 * showHistory, which reads that same field, so the load must come before the display. Each chip
 * gets a HistoryItemClickListener that carries its keyword.
 */
package com.melvenix.android.ui.fragment;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.sysadex.enterprise.R;

class HistoryCallback extends TaskRunner.Callback {

    final SearchBaseFragment fragment;

    HistoryCallback(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object tag) {
        this.showHistory((String) tag);
    }

    @Override
    public void onError(Object tag, AbsException exception) {
       this.handleError((String) tag, exception);
    }
    public void handleError(String tag, AbsException exception){

    }
    @Override
    public void onRun(Object tag) throws AbsException {
        this.loadHistory((String) tag);
    }
    public void showHistory(String tag){
        if (fragment.commonResults != null && !fragment.commonResults.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(fragment.mActivity);

            // Clearing first means a repeated load replaces the chips instead of appending
            // duplicates.
            fragment.commonFlowLayout.removeAllViews();
            for (int i = 0; i < fragment.commonResults.size(); i++) {
                TextView textView = (TextView) inflater.inflate(R.layout.fag_search_common_history_item,
                        fragment.commonFlowLayout, false);

                // The keyword is captured per chip so each listener fills in its own text.
                final String keyword = fragment.commonResults.get(i).keyWord;
                textView.setText(keyword);
                textView.setOnClickListener(new HistoryItemClickListener(this, keyword));

                fragment.commonFlowLayout.addView(textView);
            }
        } else {
            // A null or empty history hides the whole panel rather than showing an empty layout.
            fragment.showHistoryPanel(false);
        }

    }

    public void loadHistory(String tag) throws AbsException {
        fragment.commonResults = fragment.searchHistoryDao.getRecentKeyWords(10);
    }
}
