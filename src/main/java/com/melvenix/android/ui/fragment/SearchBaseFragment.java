/*
 * Runs a search screen that answers typed keywords from a local SearchThread and from paged
 * per-type requests (types 4, 5 and 6) sent through PagedListLoader, and merges both into one
 * SearchResultAdapter list. onCreateView builds the views and configures the thread from the allow
 * flags. After 250 ms it loads ten recent keywords and calls requestInitialSearch. bindListeners
 * routes each text change to requestSuggestions and onKeywordChanged. Paged replies reach
 * onSearchResult, which keeps the blocks in the order 4, 5, 6, then topResults, and shows the
 * empty view only when no typed load is pending. The setters must be called before onCreateView,
 * because the flags are read there.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.SearchHistoryDao;
import com.melvenix.android.domain.SearchHistory;
import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.SearchResultAdapter;
import com.melvenix.android.ui.view.FlowLayout;
import com.melvenix.android.ui.view.InviteSearchBar;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.PagedListFetchedHandler;
import com.melvenix.android.util.PagedListLoader;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.search.NotifyListener;
import com.dornemex.eas.eclite.t9.SearchThread;

import java.util.ArrayList;
import java.util.List;

public class SearchBaseFragment extends KDBaseFragment {
    /**
     * These start at -1. The typed ids are passed to PagedListLoader as the request id and are
     * cancelled in onDestroy.
     */
    protected int initialRequestId = -1;
    protected int type4RequestId = -1;
    protected int type5RequestId = -1;
    protected int type6RequestId = -1;
    /**
     * Each is the page to fetch next for its type, starting at 1. requestSearchResults reads them
     * and a subclass advances them while paging.
     */
    protected int page4 = 1;
    protected int page5 = 1;
    protected int page6 = 1;
    /**
     * True while a paged load of type 4 or 5 is outstanding. The empty view is shown only when all
     * three flags are false.
     */
    protected boolean loading4 = false;
    protected boolean loading5 = false;
    protected boolean loadingOther = false;

    protected View rootView;
    protected View mEmptyView;
    protected ListView mListView;
    protected EditText searchEditText;
    protected View searchBoxView;
    protected TextView cancelButton;
    protected ImageView clearButton;
    protected ImageView searchTipBg;
    protected InviteSearchBar titleBarHelper;

    /**
     * Filled 250 ms after the view is created. Until then showHistoryPanel treats it as having no
     * history.
     */
    protected List<SearchHistory> commonResults;
    protected FlowLayout commonFlowLayout;
    protected SearchHistoryDao searchHistoryDao;
    protected SearchResultAdapter resultAdapter;

    /**
     * Moves every item with searchType 2 out of results into a new list, keeping their relative
     * order, and returns null for null or empty input. The loop walks backwards and inserts at
     * index 0, so removals don't shift items not yet visited. Example: [a(2), b(1), c(2)] leaves
     * results as [b] and returns [a, c].
     */
    final List<SearchParams> extractPinned(final List<SearchParams> results) {
        List<SearchParams> pinned = null;
        if (results != null && !results.isEmpty()) {
            pinned = new ArrayList();
            for (int i = results.size() - 1; i >= 0; i--) {
                SearchParams item = results.get(i);
                if (item != null && item.searchType == 2) {
                    pinned.add(0, item);
                    results.remove(item);
                }
            }
        }
        return pinned;
    }


    /**
     * Hook called last in onCreateView, once every view field is assigned.
     */
    protected void onViewReady() {

    }

    protected SearchThread searchRequester;
    protected boolean selectMode;
    /**
     * topResults always sits at the end of the list. Each typeNResults holds the full reply for
     * its type, and typeNLimited holds the part cut to resultLimit that the adapter holds.
     */
    protected List<SearchParams> topResults = null;
    protected List<SearchParams> type4Results = null;
    protected List<SearchParams> type5Results = null;
    protected List<SearchParams> type6Results = null;
    protected List<SearchParams> type4Limited = null;
    protected List<SearchParams> type5Limited = null;
    protected List<SearchParams> type6Limited = null;
    protected List<SearchParams> cachedResults = null;

    protected boolean searchBoxHidden = false;
    protected String searchKeyword = null;
    protected boolean searchEnabled = true;
    protected boolean allowCreate = false;
    protected boolean allowSelect = false;
    protected boolean allowMulti = false;
    protected boolean allowEmpty = false;
    /**
     * A value of 0 means no cut in limitResults. The same value is passed to the search thread and
     * to every paged request.
     */
    protected int resultLimit = 0;

    /**
     * Called from onCreateView before setAdapter, because older ListView versions accept footers
     * only before an adapter is set.
     */
    protected void addFooterViews() {
    }

    protected void bindListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimmed, so a box holding only spaces counts as empty.
                final String keyword = s.toString().trim();
                // In select mode the buttons also stay hidden while the search box is hidden, and
                // no suggestions are requested.
                if (selectMode) {
                    if (searchBoxHidden || TextUtils.isEmpty(keyword)) {
                        cancelButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(keyword)) {
                        cancelButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    requestSuggestions(keyword);
                }
                // Runs on every change in both modes, so a subclass sees cleared text as an empty
                // keyword.
                onKeywordChanged(keyword);
            }
        });
        mListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Shows the recent keywords, and starts the local search thread so it answers keywords.
     */
    protected void requestInitialSearch() {
        // Must run after onCreateView has created searchRequester. The isAlive check keeps a
        // second call from starting the thread again.
        initialRequestId = TaskRunner.sendForResult(null, new HistoryCallback(this));
        if (!searchRequester.isAlive()) {
            searchRequester.startSearching();
        }
        // A keyword preset through setSearchKeyword is applied by posting to the list, so it runs
        // once the list is attached.
        if (!TextUtils.isEmpty(searchKeyword)) {
            mListView.post(new SetKeywordRunnable(this));
        }
    }

    /**
     * The recent keywords show while the search box is empty, when there are any.
     */
    void showHistoryPanel(boolean show) {
        boolean hasHistory = commonResults != null && !commonResults.isEmpty();
        commonFlowLayout.setVisibility(show && hasHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the keyword in the search history and searches it.
     */
    void startSearch(String keyword) {
        TaskRunner.sendForResult(keyword, new SearchBaseRequestCallback(this));
        onSearchRequested(keyword);
    }


    /**
     * Merges one type's paged reply into the adapter. The blocks that must come after it are
     * removed and then re-added behind it. Example: with the type 5 block, the type 6 block and
     * topResults showing, a type 4 reply removes top, 6 and 5, then adds 4, 5, 6 and top, so the
     * order 4, 5, 6, top holds whatever order the replies arrive in.
     */
    protected void onSearchResult(final String keyword, int type, List<SearchParams> results, boolean hasMore) {
        // The flag is cleared before the keyword check, so a reply for an old keyword still ends
        // its load.
        switch (type) {
            case 4:
                loading4 = false;
                break;
            case 5:
                loading5 = false;
                break;
            case 6:
                break;
        }
        // Replies for a keyword other than the current searchKeyword, or arriving before the
        // adapter exists, change nothing.
        if (searchKeyword == null || !searchKeyword.equals(keyword) || resultAdapter == null) {
            return;
        }
        // Null results skip the merge but still reach the empty-view check below.
        if (results != null) {
            switch (type) {
                case 4:
                    type4Results = results;
                    type4Limited = limitResults(results, resultLimit);
                    if ((topResults != null) && !topResults.isEmpty()) {
                        resultAdapter.removeItems(topResults);
                        if ((type6Limited != null) && !type6Limited.isEmpty()) {
                            resultAdapter.removeItems(type6Limited);
                            if ((type5Limited != null) && !type5Limited.isEmpty()) {
                                resultAdapter.removeItems(type5Limited);
                                resultAdapter.addItems(type4Limited);
                                resultAdapter.addItems(type5Limited);
                            } else {
                                resultAdapter.addItems(type4Limited);
                            }
                            resultAdapter.addItems(type6Limited);
                        } else if ((type5Limited != null) && !type5Limited.isEmpty()) {
                            resultAdapter.removeItems(type5Limited);
                            resultAdapter.addItems(type4Limited);
                            resultAdapter.addItems(type5Limited);
                        } else {
                            resultAdapter.addItems(type4Limited);
                        }
                        resultAdapter.addItems(topResults);
                    } else if ((type6Limited != null) && !type6Limited.isEmpty()) {
                        resultAdapter.removeItems(type6Limited);
                        if ((type5Limited != null) && !type5Limited.isEmpty()) {
                            resultAdapter.removeItems(type5Limited);
                            resultAdapter.addItems(type4Limited);
                            resultAdapter.addItems(type5Limited);
                        } else {
                            resultAdapter.addItems(type4Limited);
                        }
                        resultAdapter.addItems(type6Limited);
                    } else if ((type5Limited != null) && !type5Limited.isEmpty()) {
                        resultAdapter.removeItems(type5Limited);
                        resultAdapter.addItems(type4Limited);
                        resultAdapter.addItems(type5Limited);
                    } else {
                        resultAdapter.addItems(type4Limited);
                    }
                    break;
                case 5:
                    type5Results = results;
                    type5Limited = limitResults(results, resultLimit);
                    if ((topResults != null) && !topResults.isEmpty()) {
                        resultAdapter.removeItems(topResults);
                        if ((type6Limited != null) && !type6Limited.isEmpty()) {
                            resultAdapter.removeItems(type6Limited);
                            resultAdapter.addItems(type5Limited);
                            resultAdapter.addItems(type6Limited);
                        } else {
                            resultAdapter.addItems(type5Limited);
                        }
                        resultAdapter.addItems(topResults);
                    } else if ((type6Limited != null) && !type6Limited.isEmpty()) {
                        resultAdapter.removeItems(type6Limited);
                        resultAdapter.addItems(type5Limited);
                        resultAdapter.addItems(type6Limited);
                    } else {
                        resultAdapter.addItems(type5Limited);
                    }
                    break;
                case 6:
                    type6Results = results;
                    type6Limited = limitResults(results, resultLimit);
                    if ((topResults != null) && !topResults.isEmpty()) {
                        resultAdapter.removeItems(topResults);
                        resultAdapter.addItems(type6Limited);
                        resultAdapter.addItems(topResults);
                    } else {
                        resultAdapter.addItems(type6Limited);
                    }
                    break;
            }
        }
        // An empty list shows the empty view only when no load is pending, so an early empty reply
        // for one type doesn't hide rows that another type is still fetching.
        if (resultAdapter.getCount() <= 0 && !loading4 && !loading5 && !loadingOther) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Applied in onActivityCreated, so this must be called before that point.
     */
    public void setCachedResults(List<SearchParams> results) {
        cachedResults = results;
    }

    public List<SearchParams> getType4Results() {
        return type4Results;
    }

    public List<SearchParams> getType5Results() {
        return type5Results;
    }

    public List<SearchParams> getType6Results() {
        return type6Results;
    }

    /**
     * These flags are read in onCreateView and by the text watcher. Set them before the view is
     * created for them to affect the thread and the layout.
     */
    public void setSelectMode(boolean isSelect) {
        selectMode = isSelect;
    }

    public void setSearchBoxHidden(boolean hidden) {
        searchBoxHidden = hidden;
    }

    public void setSearchEnabled(boolean enable) {
        searchEnabled = enable;
    }

    public void setAllowCreate(boolean allow) {
        allowCreate = allow;
    }

    public void setAllowSelect(boolean allow) {
        allowSelect = allow;
    }

    public void setAllowMulti(boolean allow) {
        allowMulti = allow;
    }

    public void setAllowEmpty(boolean allow) {
        allowEmpty = allow;
    }

    /**
     * With search disabled, the list shows only when the adapter has rows and the tip image stays
     * hidden. With search enabled, the tip image takes the list's place while fetching is true.
     */
    protected void updateListVisibility(boolean fetching) {
        if (!searchEnabled) {
            if (titleBarHelper != null) {
                titleBarHelper.hideEmptyView();
            }
            if (resultAdapter != null && resultAdapter.getCount() > 0) {
                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.GONE);
            }
            searchTipBg.setVisibility(View.GONE);
        } else {
            if (fetching) {
                mListView.setVisibility(View.GONE);
                searchTipBg.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                searchTipBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A limit of 0, or a list no longer than the limit, returns results unchanged. Otherwise the
     * first limit items are returned as a subList view backed by results. Example: 12 results with
     * limit 10 return items 0 to 9. If StringUtils2.hasMore reports more, item 9 also gets
     * ifNextUpToLimit set.
     */
    protected List<SearchParams> limitResults(List<SearchParams> results, int limit) {
        if (results != null && results.size() > limit && limit != 0) {
            if (StringUtils2.hasMore(results, limit)) {
                List<SearchParams> cropResults = results.subList(0, limit);
                SearchParams tempParams = results.get(limit - 1);
                tempParams.ifNextUpToLimit = true;
                cropResults.set(limit - 1, tempParams);
                return cropResults;
            } else {
                return results.subList(0, limit);
            }
        } else {
            return results;
        }
    }

    /**
     * A value of -1 requests types 4 and 5 together. A value of 4, 5 or 6 requests only that type.
     */
    protected int currentSearchType = -1;

    public void setCurrentSearchType(int type) {
        currentSearchType = type;
    }

    public void setResultLimit(int limit) {
        resultLimit = limit;
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    /**
     * Hook that receives the trimmed keyword from the text watcher on every change.
     */
    protected void onKeywordChanged(final String keyword) {

    }

    /**
     * Hook called from startSearch, and 250 ms after onActivityCreated when a keyword was preset.
     */
    protected void onSearchRequested(final String keyword) {

    }

    /**
     * Mirrors the flag handling and empty check in onSearchResult. On failure the list is hidden
     * only when it is empty and nothing is pending, and otherwise it is left as it was.
     */
    protected void onSearchFailed(int type, String error) {
        switch (type) {
            case 4:
                loading4 = false;
                break;
            case 5:
                loading5 = false;
                break;
            case 6:
                break;
        }
        if (resultAdapter.getCount() <= 0 && !loading4 && !loading5 && !loadingOther) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text is not sent to the thread, so clearing the box leaves the previous local results
     * in the adapter.
     */
    protected void requestSuggestions(final String text) {
        if (!TextUtils.isEmpty(text)) {
            searchRequester.search(text);
        }
    }

    /**
     * Picks the request id and page for the current type and marks that type as loading. Type 6
     * leaves every loading flag as it is. With no type selected, one page-1 request each goes out
     * for types 4 and 5.
     */
    protected void requestSearchResults(final String keyword) {
        int requestId;
        int page;
        switch (currentSearchType) {
            case 4:
                requestId = type4RequestId;
                page = page4;
                loading4 = true;
                break;
            case 5:
                requestId = type5RequestId;
                page = page5;
                loading5 = true;
                break;
            case 6:
                requestId = type6RequestId;
                page = page6;
                break;
            default:
                requestId = -1;
                page = 1;
        }
        if (currentSearchType != -1) {
            PagedListLoader.fetchPagedList(requestId, keyword, page, currentSearchType, resultLimit, new PagedListFetchedHandler() {
                @Override
                public void onSuccess(String keyword, int type, List<SearchParams> listParams, boolean hasMore) {
                    // Replies for a keyword other than searchKeyword are dropped here, before
                    // onSearchResult checks the keyword again.
                    if (TextUtils.equals(keyword, searchKeyword))
                        onSearchResult(keyword, type, listParams, hasMore);
                }

                @Override
                public void onFailure(int requestId, String error) {
                    onSearchFailed(requestId, error);
                }
            });
        } else {
            // Both flags are set before either request goes out, so the first reply can't show the
            // empty view while the other request is pending.
            loading4 = true;
            loading5 = true;

            PagedListLoader.fetchPagedList(requestId, keyword, page, 4, resultLimit, new PagedListFetchedHandler() {
                @Override
                public void onSuccess(String keyword, int type, List<SearchParams> listParams, boolean hasMore) {
                    if (TextUtils.equals(keyword, searchKeyword))
                        onSearchResult(keyword, type, listParams, hasMore);
                }

                @Override
                public void onFailure(int requestId, String error) {
                    onSearchFailed(requestId, error);
                }
            });
            PagedListLoader.fetchPagedList(requestId, keyword, page, 5, resultLimit, new PagedListFetchedHandler() {
                @Override
                public void onSuccess(String keyword, int type, List<SearchParams> listParams, boolean hasMore) {
                    if (TextUtils.equals(keyword, searchKeyword))
                        onSearchResult(keyword, type, listParams, hasMore);
                }

                @Override
                public void onFailure(int requestId, String error) {
                    onSearchFailed(requestId, error);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!StringUtils2.isEmpty(searchKeyword)) {
            // A preset keyword is searched 250 ms after the activity exists, through the list's
            // message queue.
            mListView.postDelayed(new Runnable() {
                public void run() {
                    onSearchRequested(searchKeyword);
                }
            }, 250);
        }
        // Cached results replace whatever the adapter holds, without a search.
        if (cachedResults != null) {
            resultAdapter.replaceItems(cachedResults);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fag_search_common, container, false);
        commonFlowLayout = (FlowLayout) v.findViewById(R.id.search_common_flowlayout);
        commonFlowLayout.setVisibility(View.GONE);
        searchHistoryDao = new SearchHistoryDao();
        rootView = v.findViewById(R.id.search_common_root);

        mEmptyView = v.findViewById(R.id.search_common_noresult);
        mEmptyView.setVisibility(View.GONE);
        mListView = (ListView) v.findViewById(R.id.search_listview);
        mListView.setVisibility(View.GONE);

        // Footers are added here, before setAdapter below.
        addFooterViews();
        searchEditText = (EditText) v.findViewById(R.id.txtSearchedit);

        resultAdapter = new SearchResultAdapter(mActivity);
        // With search disabled the adapter shows its search hint and dividers. With search enabled
        // it shows neither.
        resultAdapter.setShowSearchHint(!searchEnabled);
        resultAdapter.setShowDivider(searchEnabled ? false : true);
        mListView.setAdapter(resultAdapter);

        searchBoxView = v.findViewById(R.id.search_common_searchbox);
        searchBoxView.setVisibility(searchBoxHidden ? View.GONE : View.VISIBLE);
        // With the box hidden there is nothing to type into, so the soft keyboard is kept hidden
        // for this window.
        if (searchBoxHidden) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        cancelButton = (TextView) v.findViewById(R.id.searchBtn);
        cancelButton.setText(R.string.btn_cancel);
        // Starts visible. The first text change then sets it from the keyword.
        cancelButton.setVisibility(View.VISIBLE);
        clearButton = (ImageView) v.findViewById(R.id.search_header_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // Local thread replies replace the whole adapter content. Each reply is moved to the UI
        // thread, and it is dropped once the activity is finishing.
        searchRequester = new SearchThread(new NotifyListener() {
            public void onNotify(final String keyword, final List<SearchParams> results, int type) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            resultAdapter.setKeyword(keyword);
                            resultAdapter.replaceItems(results);
                            if (resultAdapter.getCount() > 0) {
                                mEmptyView.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                            if (titleBarHelper != null) {
                                titleBarHelper.hideEmptyView();
                            }
                            updateListVisibility(false);
                        }
                    });
                }
            }
        });
        // The allow flags and the limit are passed once, with their current values. Setter calls
        // made after onCreateView don't reach this thread.
        searchRequester.setExactMatch(allowCreate);
        searchRequester.setPrefixMatch(allowSelect);
        searchRequester.setIncludeNames(allowMulti);
        searchRequester.setSortByWeight(allowEmpty);
        searchRequester.setLimit(resultLimit);

        // Runs after 250 ms. By then searchRequester exists, which requestInitialSearch relies on.
        mListView.postDelayed(new Runnable() {
            public void run() {
                commonResults = searchHistoryDao.getRecentKeyWords(10);
                requestInitialSearch();
            }
        }, 250);
        // titleBarHelper exists only when search is disabled. Every use checks it for null.
        if (!searchEnabled) {
            titleBarHelper = new InviteSearchBar(mActivity, v, null, "通讯录搜索");
        }
        bindListeners();
        // The empty listener makes the content area clickable, so taps on it stop here instead of
        // reaching views beneath it.
        v.findViewById(R.id.search_common_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchTipBg = (ImageView) v.findViewById(R.id.img_search_tip_bg);
        // The tip image is shown at start only when search is enabled. updateListVisibility
        // toggles it after that.
        searchTipBg.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        onViewReady();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the text left in the box, stops the local thread, and cancels the three typed
        // requests by their ids.
        EventReporter.reportSearch(mActivity, searchEditText.getText().toString());
        if (searchRequester != null) {
            searchRequester.requestStop();
        }
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(type4RequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(type5RequestId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(type6RequestId, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
