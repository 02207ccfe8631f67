/*
 * Shows the list of apps a user can add to the portal, with a search field that opens
 * ApplicationAllSearchActivity. When the network is up, onCreate starts two asynchronous jobs.
 * AddAppLoadTask reads the IDs of added apps off the main thread and then fills the list from a
 * JSON array cached in UserPrefs. An AppRecommendRequest also runs in the background, and on
 * success AddAppResultCallback repeats the ID load, so the cached list is read again. The task and
 * callback classes reach directly into the ID list, the app list and the adapter, so initViews
 * must run before either job finishes.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AppListAdapter;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.AppRecommendRequest;
import com.dornemex.app.api.PortalAppListResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 添加常用应用
 * 
 */
public class AddAppActivity extends SwipeBackActivity implements
        View.OnClickListener {
    private static AppConfig cacheManager = AppConfig.getInstance();

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<AppInfo> apps = new ArrayList<AppInfo>();

    private AppListAdapter appAdapter;

    private ListView appListView;

    private LinearLayout emptyLayout;

    /**
     * Created in onCreate before initViews, because the adapter is built with this reference.
     */
    PortalAppDao appDao;

    /**
     * IDs of apps already added; AddAppLoadTask swaps in a new list object, so the adapter has to
     * be given the new reference again in loadCachedAppList.
     */
    List<String> appIds = new ArrayList<String>();

    /**
     * Passed to the adapter as false here, while the search screen passes true.
     */
    private boolean showAddButton = false;
    public static final String portalModelsKey = "portalmodels";

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.ly_list_null);
        emptyLayout.setVisibility(View.GONE);
        appListView = (ListView) findViewById(R.id.application_list);
        TextView search = (TextView) findViewById(R.id.txtSearchedit);
        search.setHint("搜索应用名称");
        search.setOnClickListener(this);
        appAdapter = new AppListAdapter(this, apps, appIds, appDao, showAddButton);
        appListView.setAdapter(appAdapter);
    }

    /**
     * Package-visible so AddAppResultCallback can rerun it; the ID read happens in
     * AddAppLoadTask.onRun and the list refresh in its onSuccess.
     */
    final void loadAppIds() {
        TaskRunner.sendForResult(null, new AddAppLoadTask(this));
    }

    /// fetch from server
    private void fetchAppsFromServer() {
        // Asks for apps of type 0 for the current user's open_eid and login account; the reply
        // goes to AddAppResultCallback.
        AppRecommendRequest request = new AppRecommendRequest();
        request.setAppType(0);
        request.setMID(CurrentUser.get().open_eid);
        request.setUserName(com.melvenix.android.config2.UserPrefs.getLoginAccount());
        PortalAppListResponse response = new PortalAppListResponse();
        response.setPageNumber(0);
        RequestHelper.executeInBackground(request, new PortalAppListResponse(),
                new AddAppResultCallback(this));
    }

    // 从本地缓存读取可添加的应用列表
    final void loadCachedAppList() {
        apps.clear();
        List<AppInfo> list = new ArrayList<AppInfo>();
        // The cached JSON is read under the current user's open_eid and the key app_can_added_key;
        // an empty value leaves the views as they are.
        String response = UserPrefs.getInstance().getString(CurrentUser.get().open_eid, "app_can_added_key");
        boolean isNotEmpty = StringUtils.isNotEmpty(response);

        try {
            if (isNotEmpty) {
                // parseList may return null, which is checked before adding.
                list = PortalAppListResponse.parseList(new JSONArray(response));
                if (list != null) {
                    apps.addAll(list);
                }
                // Switches between the list and the empty placeholder: three parsed apps show the
                // list, zero show ly_list_null.
                if (apps != null && apps.size() > 0) {
                    appListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    appListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Needed because AddAppLoadTask replaced appIds after the adapter was built;
                // without this the adapter would still compare against the old, empty list.
                appAdapter.setInstalledAppIds(appIds);
                appAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A malformed JSON string ends up here and is only printed, so the views are not
            // switched.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the search screen started in onClick; a RESULT_OK from it is passed on
        // to this screen's caller with the same data, and this screen closes.
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSearchedit:
                Intent intentSearch = new Intent(AddAppActivity.this,
                        ApplicationAllSearchActivity.class);
                startActivityForResult(intentSearch, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_center_portal_main);

        initTitleBar(this);

        appDao = new PortalAppDao("");

        initViews();

        // Without a connection only a toast is shown and nothing is loaded.
        if (!NetworkStateReceiver.isNetworkConnected()) {
            ToastUtils.showShort(this, "网络连接不可用，请稍候重试");
        } else {
            // Both calls return at once and either may finish first; each path ends in
            // loadCachedAppList.
            loadAppIds();
            fetchAppsFromServer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with markActivityVisible in onResume.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle("应用中心");
        // The right title-bar button is hidden on this screen.
        getTitleBar().setRightBtnStatus(View.INVISIBLE);

    }

}
