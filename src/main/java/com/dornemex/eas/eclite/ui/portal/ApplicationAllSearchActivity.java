/*
 * Searches apps by name on the server and shows the matches in a list whose rows offer an add
 * button. initData starts SearchAppLoadTask, which loads the added IDs in the background and only
 * then creates and attaches the adapter, so the adapter can still be null when results arrive. A
 * button tap or an editor action calls searchApps, and SearchResultCallback fills the shared apps
 * list and switches between the list and the empty view.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AppListAdapter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.AppEntryListResponse;
import com.dornemex.app.api.AppListRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAllSearchActivity extends SwipeBackActivity {


    EditText searchEditText;

    TextView searchButton;

    ListView resultListView;

    /**
     * Filled in place by SearchResultCallback; the adapter holds this same list object.
     */
    List<AppInfo> apps;

    /**
     * Replaced by SearchAppLoadTask before the adapter is created, so the adapter gets the loaded
     * IDs.
     */
    List<String> appIds;

    AppListAdapter appAdapter;

    /**
     * True here, unlike AddAppActivity, so the adapter shows its add button.
     */
    boolean showAddButton = true;

    View emptyView;
    PortalAppDao appDao;

    private void initData() {
        apps = new ArrayList<AppInfo>();
        appIds = new ArrayList<String>();
        loadAppIds();
    }

    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    private void bindListeners() {
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchEditText.addTextChangedListener(mTextWatcher);
        searchEditText
                .setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void loadAppIds() {
        TaskRunner.sendForResult(null, new SearchAppLoadTask(this));
    }

    /**
     * Null or empty input sends nothing; the key is trimmed, so "  mail " is sent as "mail". The
     * request runs with this activity passed as context.
     */
    final void searchApps(String searchStr) {
        if (StringUtils.isNotEmpty(searchStr)) {
            AppListRequest appListRequest = new AppListRequest();
            appListRequest.setMID(CurrentUser.get().open_eid);
            appListRequest.setKey(searchStr.trim());
            appListRequest.setUserName(UserPrefs.getLoginAccount());
            RequestHelper.execute(this, appListRequest,
                    new AppEntryListResponse(), new SearchResultCallback(this));
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.txtSearchedit);
        searchEditText.setHint("搜索应用名称");
        searchButton = (TextView) findViewById(R.id.searchBtn);
        resultListView = (ListView) findViewById(R.id.search_application_list);
        emptyView = findViewById(R.id.ly_list_null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_application);
        initTitleBar(this);

        appDao = new PortalAppDao("");
        initViews();
        // initViews must run first, because SearchAppLoadTask.onSuccess sets the adapter on
        // resultListView.
        initData();
        bindListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("搜索应用");
        titleBar.setRightBtnStatus(View.INVISIBLE);

    }

}
