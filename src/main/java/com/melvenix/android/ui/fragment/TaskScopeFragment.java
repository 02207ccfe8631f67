/*
 * Lets the user choose a sharing scope: private, the whole network, or one group. It returns that
 * choice to the calling activity as "visibility", "groupId" and "groupName" extras. onCreate binds
 * views, reads the starting scope from the intent, requests joined groups and attaches listeners.
 * The listener and callback classes take this activity and act through its package-visible fields
 * and final methods. scopeMode holds the current choice, and pendingGroupId holds the group picked
 * in group mode. The list shows either allGroups or a name-filtered copy.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.Group;
import com.melvenix.android.domain.PageParams;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ScopeAdapter;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class TaskScopeFragment extends SwipeBackActivity implements
        TextView.OnEditorActionListener {
    

    /**
     * 0 means private, 1 means the whole network, and 2 means one group. Because it starts at 0,
     * an intent that matches none of the visibility cases leaves the private scope in effect.
     */
    int scopeMode = 0;
    private String groupId;
    String groupName;
    private String visibility;

    List<Group> allGroups = new ArrayList<Group>();
    private List<Group> results = new ArrayList<Group>();
    /**
     * Handed to the adapter by reference. It is never changed in this class.
     */
    List<String> selectedIds = new ArrayList<String>();

    EditText searchEdit;
    ListView groupListView;

    ScopeAdapter groupAdapter;

    private PageParams groupRequest = new PageParams();
    private TextWatcher mTextWatcher = new TaskScopeSearchWatcher(this);

    ProgressDialog mProgressDialog;

    /**
     * Defaults to true. When it is false, the private row is hidden and nothing is preselected, so
     * scopeMode starts in group mode with no group chosen.
     */
    static private String showPrivateExtra = "SHOWPRIVATE";
    private boolean allowPrivate = true;

    RelativeLayout privateScopeLayout;
    RelativeLayout networkScopeLayout;

    ImageView privateScopeIcon;
    ImageView networkScopeIcon;
    TextView groupScopeText;

    /**
     * The group id confirmScope returns in mode 2. It is seeded from the intent or set from
     * outside this class.
     */
    String pendingGroupId;

    private void initViews() {

        privateScopeLayout = (RelativeLayout) findViewById(R.id.ll_scope_private);
        networkScopeLayout = (RelativeLayout) findViewById(R.id.ll_scope_network);

        privateScopeIcon = (ImageView) findViewById(R.id.iv_scope_private);
        networkScopeIcon = (ImageView) findViewById(R.id.iv_scope_network);

        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        groupListView = (ListView) findViewById(R.id.lv_group);
        groupScopeText = (TextView) findViewById(R.id.tv_scope_group);

        searchEdit.setHint("");
    }

    private void setClickListeners() {
        privateScopeLayout.setOnClickListener(new TaskScopeResetClickListener(this));
        networkScopeLayout.setOnClickListener(new TaskScopeSelectClickListener(this));
        groupListView.setOnItemClickListener(new TaskGroupItemClickListener(this));
        searchEdit.addTextChangedListener(this.mTextWatcher);
        searchEdit.setOnEditorActionListener(this);
    }

    /**
     * Runs after initViews, because the select methods change the tick icons.
     */
    private void initFromIntent() {
        visibility = getIntent().getStringExtra("visibility");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");

        allowPrivate = getIntent().getBooleanExtra(showPrivateExtra, true);
        if (allowPrivate) {
            // These checks go by the helpers' bodies, not their names. A "network" visibility with
            // an empty groupId selects the whole network, and one with a non-empty groupId
            // preselects that group.
            if (isPrivateScope())
                selectPrivate();
            else if (isNetworkWithGroup())
                selectNetworkAll();
            else if (isNetworkWithoutGroup()) {
                pendingGroupId = groupId;
                selectSpecificGroup();
            }
        } else {
            // Hiding the private row and switching to group mode without a pendingGroupId means
            // confirming just closes the screen, until a group is set.
            privateScopeLayout.setVisibility(View.GONE);
            scopeMode = 2;
        }
        loadGroups();
    }

    private void loadGroups() {

        // With no connection, only a toast is shown. allGroups stays empty and no adapter is
        // created here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastWithDuration(this,
                    getString(R.string.no_connection),Toast.LENGTH_SHORT);
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在获取，请稍候...");
            mProgressDialog.show();

            // Asks for the first page of at most 100 joined groups. TaskGroupsCallback receives
            // the response.
            groupRequest.setPage(1);
            groupRequest.setCount(100);
            JsonRequest request = StatusRequests.getJoinedGroups(groupRequest);
            NetworkHub.getInstance().getPrimaryEngine()
                    .execute(request, this, new TaskGroupsCallback(this));

        }
    }

    /**
     * Clears both ticks but leaves pendingGroupId untouched, so callers must set it separately.
     */
    final void selectSpecificGroup() {
        privateScopeIcon.setImageResource(R.drawable.common_btn_tick_normal);
        networkScopeIcon.setImageResource(R.drawable.common_btn_tick_normal);
        scopeMode = 2;
    }

    final void selectNetworkAll() {
        privateScopeIcon.setImageResource(R.drawable.common_btn_tick_normal);
        networkScopeIcon.setImageResource(R.drawable.common_btn_tick_down);
        // Clearing groupName means returnResult sends an empty group name for the whole-network
        // scope.
        groupName = "";
        scopeMode = 1;
    }

    final void selectPrivate() {
        privateScopeIcon.setImageResource(R.drawable.common_btn_tick_down);
        networkScopeIcon.setImageResource(R.drawable.common_btn_tick_normal);
        scopeMode = 0;
    }

    private boolean isNetworkWithGroup() {
        return "network".equals(visibility)
                && !StringUtils.isNotEmpty(groupId);
    }

    private boolean isNetworkWithoutGroup() {
        return "network".equals(visibility)
                && StringUtils.isNotEmpty(groupId);
    }

    private boolean isPrivateScope() {
        return "private".equals(visibility);
    }

    /**
     * The visibility parameter shadows the field. groupName always comes from the field, whichever
     * scope is returned.
     */
    private void returnResult(String visibility, String groupId) {
        Intent mIntent = new Intent();
        mIntent.putExtra("visibility", visibility);
        mIntent.putExtra("groupId", groupId);
        mIntent.putExtra("groupName", groupName);
        setResult(RESULT_OK, mIntent);
        this.finish();
    }

    /**
     * Matching uses case-sensitive indexOf, so "abc" matches "xabcx" but not "ABC". An empty
     * search restores allGroups.
     */
    final void filterGroups(String search) {

        if (allGroups == null) {
            return;
        }
        if (StringUtils.isNotEmpty(search)) {
            results = new ArrayList<Group>();
            for (Group loc : allGroups) {
                if (loc.getName().indexOf(search) > -1) {
                    results.add(loc);
                }
            }
            if (groupAdapter != null) {
                groupAdapter.groups = results;
                groupAdapter.selectedIds = selectedIds;
            }
        } else {
            if (groupAdapter != null) {
                groupAdapter.groups = allGroups;
                groupAdapter.selectedIds = selectedIds;
            }
        }
        // If no adapter exists yet, notifyDataSetChanged creates one over allGroups, not over
        // results.
        notifyDataSetChanged();
    }

    final void notifyDataSetChanged() {

        if (groupAdapter == null) {
            groupAdapter = new ScopeAdapter(this, allGroups, selectedIds);
            groupListView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_scope);
        initTitleBar(this);

        initViews();
        initFromIntent();
        setClickListeners();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String mText = searchEdit.getText().toString();
        switch (actionId) {
            case EditorInfo.IME_NULL:
                // IME_NULL covers a hardware Enter key. Filtering runs only on key-up, so the down
                // and up events do not both filter. Blank text does nothing here.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP
                        && !CommonUtils.isBlankOrNull(mText)) {
                    AppUtils.hideKeyboard(this);
                    filterGroups(mText);
                }
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                if (!CommonUtils.isBlankOrNull(mText)) {
                    AppUtils.hideKeyboard(this);
                    filterGroups(mText);
                }
                break;
            default:
                break;

        }
        // Returns true for every action, including those the switch ignores, so the framework's
        // default handling never runs.
        return true;
    }

    public void confirmScope() {
        if (scopeMode == 0) {
            returnResult("private", null);
        } else if (scopeMode == 1) {
            returnResult("network", null);
        } else if (scopeMode == 2) {
            if (StringUtils.isNotEmpty(pendingGroupId)) {
                returnResult("network", pendingGroupId);
            } else {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                this.finish();
            }
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("共享范围");
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText("确定");
        // The right button is the confirm action. Its listener receives this activity.
        titleBar.setTopRightClickListener(new TaskScopeActionClickListener(this));
    }
}
