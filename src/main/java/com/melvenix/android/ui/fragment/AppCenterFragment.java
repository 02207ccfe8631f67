/*
 * Fragment that lists apps in one of three modes: recommended, a single category, or search. The
 * mode is chosen by showType before the view is created. onCreateView maps the mode to a DAO key
 * and builds AppCenterDao and the views. onActivityCreated starts loader 0, whose cursors go to
 * onCursorLoaded, and it launches loadCategoryApps for the two browse modes. Search mode shows the
 * search box and fetches results only through searchApps. Browse and search tasks keep separate
 * request ids, so starting one never cancels the other, and onDetach cancels both.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.AppCenterAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactManager;
import com.sysadex.enterprise.R;

public class AppCenterFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks {
    public final static String SHOW_TYPE_KEY = "BUNDLE_SHOW_TYPE";
    public final static String APP_CATEGORY_KEY = "BUNDLE_APP_CATEGORY";

    public final static int TYPE_RECOMMEND = 0;
    public final static int TYPE_CATEGORY = 1;
    public final static int TYPE_SEARCH = 2;

    ListView listView;
    LoadingFooter footerView;
    AppCenterAdapter adapter;
    // 适配类型 【0 推荐应用列表 1 分类内应用列表 2 搜索内应用列表】
    private int showType = TYPE_RECOMMEND;
    AppCategory category = null;
    String mCategory = null;
    AppCenterDao dataSource = null;
    protected View searchBox;
    EditText searchEdit;
    ImageView searchClearButton;
    private TextView searchButton;
    View noDataView;

    int currentPage = 1;
    /**
     * Expected number of apps, compared with the adapter's row count in onCursorLoaded; a value of
     * 0 makes the footer show TheEnd.
     */
    int totalCount = 0;

    private int requestId = -1;
    /**
     * Kept apart from requestId, so a new search cancels only the previous search.
     */
    private int searchRequestId = -1;

    private TextView subDeptText;

    /**
     * Must be called before onCreateView, because showType decides the DAO key, the header and the
     * search box there.
     */
    public void setTypeAndCategory(int showType, AppCategory category) {
        this.showType = showType;
        this.category = category;
    }

    @Override
    public void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
    }

    @Override
    public void onAttachAndLoad(Activity activity) {
        super.onAttachAndLoad(activity);

        // Search mode loads nothing up front; results come only from searchApps. On the first
        // selection the view is not built yet, and onActivityCreated loads the list.
        if (showType != TYPE_SEARCH && footerView != null) {
            loadCategoryApps(category);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);

        // Matches onAttachAndLoad: search mode waits for keywords instead of loading on start.
        if (showType != TYPE_SEARCH) {
            loadCategoryApps(category);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return dataSource.createLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor c) {
        adapter.changeCursor(c);
        // The footer stays Idle while more rows are expected. With totalCount 45, a cursor of 20
        // rows leaves it Idle and a cursor of 45 rows sets TheEnd; a totalCount of 0 always gives
        // TheEnd.
        footerView.setState(totalCount > 0 && adapter.getCount() < totalCount ? LoadingFooter.FooterState.Idle : LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.changeCursor(null);
    }

    private void initViews(View rootView) {
        initSearchViews(rootView);
        noDataView = rootView.findViewById(R.id.app_center_nodata);
        listView = (ListView) rootView.findViewById(R.id.app_center_listview);
        // Only the recommended list gets the divider header, so only in that mode are item-click
        // positions shifted by one.
        if (showType == TYPE_RECOMMEND) {
            View headView = LayoutInflater.from(mActivity).inflate(R.layout.fag_common_item_header_diver, null);
            subDeptText = (TextView) headView.findViewById(R.id.tv_show_sondept_text);
            subDeptText.setVisibility(View.GONE);
            listView.addHeaderView(headView, null, false);
        }
        footerView = new LoadingFooter(mActivity);
        listView.addFooterView(footerView.getView());
        adapter = new AppCenterAdapter(mActivity, dataSource);
        listView.setAdapter(adapter);
    }

    private void initSearchViews(View rootView) {
        searchBox = rootView.findViewById(R.id.app_center_searchbox);
        // The box is hidden outside search mode, but its listeners below are attached in every
        // mode.
        searchBox.setVisibility(showType == TYPE_SEARCH ? View.VISIBLE : View.GONE);
        searchEdit = (EditText) rootView.findViewById(R.id.txtSearchedit);
        searchEdit.setHint("搜索应用名称");
        searchButton = (TextView) rootView.findViewById(R.id.searchBtn);
        // The button beside the field shows the cancel label, and tapping it runs
        // HideKeyboardClickListener2.
        searchButton.setText(R.string.btn_cancel);
        searchButton.setVisibility(View.VISIBLE);
        searchClearButton = (ImageView) rootView.findViewById(R.id.search_header_clear);
        searchEdit.addTextChangedListener(new SearchTextWatcher4(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchClearButton.setOnClickListener(new ClearSearchClickListener3(this));
        searchButton.setOnClickListener(new HideKeyboardClickListener2(this));
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AppCenterItemClickListener(this));
        listView.setOnScrollListener(new AppCenterScrollListener(this));
    }

    final void loadCategoryApps(AppCategory category) {
        TaskRunner.getInstance().getTaskManager().cancelTask(requestId, true);
        footerView.setState(LoadingFooter.FooterState.Loading);
        requestId = TaskRunner.sendForResult(category, new AppCenterLoadCallback(this));
    }

    final void searchApps(String keywords) {
        // TextUtils.isEmpty is true for both null and an empty string, so blank input starts
        // nothing and leaves the current results in place.
        if (!TextUtils.isEmpty(keywords)) {
            // Only the previous search is cancelled; a running category load continues under
            // requestId.
            TaskRunner.getInstance().getTaskManager().cancelTask(searchRequestId, true);
            footerView.setState(LoadingFooter.FooterState.Loading);
            // The empty view is hidden while the search runs.
            noDataView.setVisibility(View.GONE);
            searchRequestId = TaskRunner.sendForResult(keywords, new AppCenterSearchCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fag_app_center, container, false);
        // Default key; it stays in place for TYPE_CATEGORY with a null category and for any
        // showType the switch does not list.
        mCategory = "app_recommend";
        switch (showType) {
            case TYPE_RECOMMEND:
                mCategory = "app_recommend";
                break;
            case TYPE_CATEGORY:
                if (category != null) {
                    mCategory = category.categoryId;
                }
                break;
            case TYPE_SEARCH:
                mCategory = "app_searchbox";
                break;
        }
        // The DAO is built before initViews because the adapter takes it, and onCreateLoader later
        // asks it for the loader.
        dataSource = new AppCenterDao(mActivity, mCategory);
        if (showType == TYPE_SEARCH) {
            // In search mode the app data behind this DAO is refreshed asynchronously on entry,
            // and again in onDetach.
            ContactManager.getInstance();
            ContactManager.refreshAppsAsync(dataSource);
        }
        initViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TaskRunner.getInstance().getTaskManager().cancelTask(requestId, true);
        TaskRunner.getInstance().getTaskManager().cancelTask(searchRequestId, true);

        if (showType == TYPE_SEARCH) {
            ContactManager.getInstance();
            ContactManager.refreshAppsAsync(dataSource);
        }
    }

    public void setCategory(AppCategory category) {
        this.category = category;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
