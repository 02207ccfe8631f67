/*
 * Lets the user pick colleagues from a list and returns them to the caller. The intent's type
 * decides the list kind, the filter given to UserDao and the recent-contacts request that
 * fetchNextPage sends. Chosen users are kept in selectedContacts, which both adapters share and
 * which ends with a null placeholder for the header grid. New picks go to the front, so finishing
 * drops the placeholder and reverses the list before putting it in the result intent. onCreate
 * finds the views before initParams, because initParams updates the finish button and starts the
 * first load. refreshSelectedView runs last to add the placeholder and lay out the grid.
 */
package com.melvenix.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.UserDao;
import com.melvenix.android.domain.TypedUser;
import com.melvenix.android.domain.User;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.MemberAdapter;
import com.melvenix.android.ui.adapter.PrivateContactChooseHeaderAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.ui.utils.StringHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人选择界面
 *
 */
public class GetContactListActivity extends SwipeBackActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Extra naming the list kind. MENTION_TYPE or no value gives the mention list, while
     * PRIVATE_TYPE and TASK_NEW_TYPE give the DM list.
     */
    public static final String TYPE_KEY = "type";

    public static final String MENTION_TYPE = "mention";
    public static final String PRIVATE_TYPE = "private";
    public static final String TASK_NEW_TYPE = "tasknew";

    /**
     * Extra with an ArrayList of User already chosen. It is read only for TASK_NEW_TYPE.
     */
    public static final String SELECTED_KEY = "selected";
    /**
     * Extra with TypedUser entries. It is read only for PRIVATE_TYPE, into dmSelectedList.
     */
    public static final String DM_SELECTED_KEY = "dm_selected";
    public static final String TEMP_LOCAL_KEY = "tempLocal";
    public static final String THREAD_ID_KEY = "thread_id";

    /**
     * onClick puts the chosen users under the literal "result", the same string as this key.
     */
    public static final String RESULT_KEY = "result";
    /**
     * Added to the result only for PRIVATE_TYPE, and only when a thread id came in with the
     * intent.
     */
    public static final String RESULT_THREAD_ID_KEY = "result_thread_id";

    //--------------------------UI
    View searchHeaderView;
    ListView mListView;
    View footerView;
    // 加载
    LoadingFooter loadingFooter;
    LinearLayout loadingLayout;

    TextView localTextView;

    Button finishButton;
    TextView searchButton;

    // 搜索输入栏控件
    EditText searchEdit;

    GridView selectedGridView;

    MemberAdapter listAdapter;

    PrivateContactChooseHeaderAdapter selectedAdapter;

    //--------------------------数据
    List<User> contacts;

    /**
     * Once initSelectedAdapter has run, the list ends with the null placeholder. Real picks sit
     * before it, newest first.
     */
    ArrayList<User> selectedContacts;
    /**
     * 私聊情况下已选择的联系人
     */
    ArrayList<TypedUser> dmSelectedList;

    HorizontalScrollView horizontalScrollView;

    boolean tempLocal;
    UserDao contactDao;

    /**
     * Chosen in initParams by type. It stays null when type is non-empty but matches none of the
     * three known values.
     */
    private JsonRequest requestApi;

    //--------------
    // 类型
    String type = "";

    // 联系人列表类型
    private String listType = "";

    // 页面title
    private String title = "";

    private String threadId = "";
    private int count = 0;

    // 分页参数
    int pageSize = 20;
    /**
     * Reset to 1 on every new keyword search. searchContacts sends it together with pageSize.
     */
    int page = 1;
    private String TAG = "ACT_GetContactList";
    private ProgressDialog mProgressDialog;
    /**
     * Set in initParams: "contacts" for the private list, "results" for the others.
     */
    String resultKey = "results";
    //-----------------

    // 监听输入框事件
    private TextWatcher mTextWatcher = new GetContactListTextWatcher(this);

    //--------------------------
    List<User> pendingContacts = new ArrayList<User>();

    // 按关键字搜索同事
    final void searchContacts() {
        // The keyword is read from the box when the request is built, so the box text must still
        // be there. GetContactListCallback receives the reply from NetworkHub's primary engine.
        loadingLayout.setVisibility(View.GONE);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        String s = searchEdit.getText().toString();
        JsonRequest request = ApiRequests.buildSearchUsers(s, 0, page, pageSize);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, MelvenixApplication.getContext(), new GetContactListCallback(this));
    }


    private void initListAdapter() {
        // The adapter shares contacts and selectedContacts, so calling notifyDataSetChanged after
        // changing either list redraws the rows.
        listAdapter = new MemberAdapter(this, contacts, selectedContacts);
        mListView.setAdapter(listAdapter);
    }

    private void initSelectedAdapter() {
        // 末尾的占位项
        selectedContacts.add(null);
        selectedAdapter = new PrivateContactChooseHeaderAdapter(this,
                selectedContacts);

        selectedGridView.setAdapter(selectedAdapter);
    }

    final void addContacts(List<User> users) {
        // Saving is handed to TaskRunner's primary queue as a GetContactListSaveTask built around
        // this activity.
        final GetContactListSaveTask saveTask = new GetContactListSaveTask(this, null, users);
        TaskRunner.getInstance().getPrimaryQueue().submit(saveTask, getApplicationContext());
    }

    final void loadContactList(boolean force) {
        // The footer shows loading as soon as the task is queued. force is passed to the task
        // unchanged.
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        final GetContactListLoadTask loadTask = new GetContactListLoadTask(this, null, force);
        TaskRunner.getInstance().getPrimaryQueue().submit(loadTask, getApplicationContext());
    }

    final void fetchNextPage() {
        // Sends the type-specific request chosen in initParams, so it relies on initParams having
        // run.
        NetworkHub.getInstance().getPrimaryEngine().execute(requestApi, MelvenixApplication.getContext(), new GetContactListLoadCallback(this));
    }

    public void initViews() {
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        finishButton = (Button) findViewById(com.sysadex.enterprise.R.id.finish);
        selectedGridView = (GridView) findViewById(com.sysadex.enterprise.R.id.gridView_header);
        mListView = (ListView) findViewById(com.sysadex.enterprise.R.id.nearest_listview);

        // The search box lives in a list header, which shifts every list position in onItemClick
        // by one.
        searchHeaderView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.sysadex.enterprise.R.layout.search_header_common, null);
        mListView.addHeaderView(searchHeaderView);
        searchEdit = (EditText) searchHeaderView
                .findViewById(com.sysadex.enterprise.R.id.txtSearchedit);
        searchButton = (TextView) searchHeaderView.findViewById(com.sysadex.enterprise.R.id.searchBtn);
        searchEdit.setHint("在所有同事中搜索");
        localTextView = (TextView) searchHeaderView.findViewById(com.sysadex.enterprise.R.id.txt_local);
        loadingLayout = (LinearLayout) searchHeaderView.findViewById(com.sysadex.enterprise.R.id.loadingLayout);

        loadingFooter = new LoadingFooter(this);
        // The header and the footer are both added before any adapter is set on mListView.
        mListView.addFooterView(loadingFooter.getView());
    }

    public void bindListeners() {
        finishButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        mListView.setOnItemClickListener(this);
        selectedGridView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(mTextWatcher);
        searchEdit.setOnClickListener(new GetContactListClickListener(this));
        mListView.setOnScrollListener(new GetContactListScrollListener(this));
        searchButton.setOnClickListener(new GetContactListSearchClickListener(this));
    }


    public void initParams() {
        type = getIntent().getStringExtra(TYPE_KEY);
        threadId = getIntent().getStringExtra(THREAD_ID_KEY);
        // A null, empty or mention type takes the else branch. Private and tasknew each have their
        // own branch, and any other non-empty type changes nothing here.
        if (StringUtils.isNotEmpty(type) && !type.equals(MENTION_TYPE)) {
            if (type.equals(PRIVATE_TYPE)) {
                title = "";
                resultKey = "contacts";
                listType = FeedType.MentionFilter.DM.name();
                // getSerializableExtra gives null when the extra is absent.
                dmSelectedList = (ArrayList<TypedUser>) getIntent().getSerializableExtra(DM_SELECTED_KEY);
                requestApi = ApiRequests.buildRecentContacts();
            } else if (type.equals(TASK_NEW_TYPE)) {
                title = "";
                resultKey = "results";
                // Preselected users arrive only for tasknew. The null checks below give every
                // other type empty lists.
                selectedContacts = (ArrayList<User>) getIntent()
                        .getSerializableExtra(SELECTED_KEY);
                listType = FeedType.MentionFilter.DM.name();
                requestApi = ApiRequests.buildRecentMentionContacts();
            }

        } else {
            title = "";
            listType = FeedType.MentionFilter.METION.name();
            resultKey = "results";
            requestApi = ApiRequests.buildRecentMentionContacts();
        }

        // Runs after title is chosen, because the override below copies title into the title bar.
        setupTitleBar();
        // The DAO is built from listType, so it must come after the branch that sets it.
        contactDao = new UserDao(listType);
        if (contacts == null) {
            contacts = new ArrayList<User>();
        }

        if (selectedContacts == null) {
            selectedContacts = new ArrayList<User>();
        }

        updateCount();

        tempLocal = getIntent().getBooleanExtra(TEMP_LOCAL_KEY, false);

        // 加载联系人数据
        loadContactList(true);
    }

    public void refreshSelectedView() {
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<User>();
        }
        ViewGroup.LayoutParams params = selectedGridView.getLayoutParams();

        // The grid width grows with the item count: 51 dp per item plus 10 dp. Two contacts and
        // the placeholder give 3 × 51 + 10 = 163 dp.
        params.width = selectedContacts.size()
                * DeviceUtils.ScreenUtils.dpToPx(51.0f)
                + DeviceUtils.ScreenUtils.dpToPx(10.0f);

        selectedGridView.setLayoutParams(params);
        // One column per item keeps every item on a single row.
        selectedGridView.setNumColumns(selectedContacts.size());
        selectedGridView.setColumnWidth(DeviceUtils.ScreenUtils.dpToPx(47.0f));
        selectedGridView.setHorizontalSpacing(DeviceUtils.ScreenUtils
                .dpToPx(3.0f));
        selectedGridView.setStretchMode(GridView.NO_STRETCH);
        // A GetContactListFocusRunnable is posted on a new Handler to run 50 ms later.
        new Handler().postDelayed(new GetContactListFocusRunnable(this), 50);

        // Only the first call builds the adapter and adds the placeholder. Later calls hand the
        // same list back and refresh it.
        if (selectedAdapter == null) {
            initSelectedAdapter();
        } else {
            selectedAdapter.setUsers(selectedContacts);
            selectedAdapter.notifyDataSetChanged();
        }
        searchEdit.requestFocus();

    }

    public void updateCount() {
        // The trailing placeholder is not counted. [A, B, null] gives 2, and a null or empty list
        // gives 0.
        if (selectedContacts == null || selectedContacts.size() == 0) {
            count = 0;
        } else {
            count = selectedContacts.size() - 1;
        }

        finishButton.setText("" + count + ")");
        // Finish is enabled only when there is at least one real pick.
        if (count > 0) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
    }

    public void notifyDataSetChanged() {
        if (listAdapter == null) {
            initListAdapter();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case com.sysadex.enterprise.R.id.finish:
            // A size above one means there is at least one real pick besides the placeholder.
            if (selectedContacts.size() > 1) {
                // Drops the placeholder, then reverses the front-inserted picks so they come back
                // in the order chosen. Picking A and then B stores [B, A, null] and returns [A,
                // B].
                selectedContacts.remove(selectedContacts.size() - 1);
                Collections.reverse(selectedContacts);

                // Only the private list adds the thread id, and only when one was passed in. Every
                // other path sends the same result intent.
                if (PRIVATE_TYPE.equals(type)) {
                    if (StringHelper.isEmpty(threadId)) {
                        Intent it = new Intent();
                        it.putExtra("result", selectedContacts);
                        setResult(RESULT_OK, it);
                        finish();
                    } else {
                        Intent it = new Intent();
                        it.putExtra("result", selectedContacts);
                        it.putExtra(RESULT_THREAD_ID_KEY, threadId);
                        setResult(RESULT_OK, it);
                        finish();
                    }
                } else {
                    Intent it = new Intent();
                    it.putExtra("result", selectedContacts);
                    setResult(RESULT_OK, it);
                    finish();
                }

            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysadex.enterprise.R.layout.all_contact_timeline);
        initTitleBar(this);
        initViews();
        initParams();
        bindListeners();
        refreshSelectedView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:

            // A search starts only for the search action with a non-empty box. Every action,
            // search or not, is reported as handled by returning true.
            if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
                // A new keyword restarts paging at 1 and empties the list before the request is
                // sent.
                page = 1;
                contacts.clear();
                notifyDataSetChanged();
                loadingLayout.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(GetContactListActivity.this);
                localTextView.setText("");
                searchContacts();
            }

            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
        case com.sysadex.enterprise.R.id.gridView_header:
            // Taps on the null placeholder cell are ignored. Tapping a real contact removes it
            // from the picks, and both lists are redrawn.
            if (selectedContacts.get(position) != null) {
                selectedContacts.remove(position);
                updateCount();
                listAdapter.notifyDataSetChanged();
                refreshSelectedView();
            }
            break;
        case com.sysadex.enterprise.R.id.nearest_listview:
            // Position 0 is the search header and positions past contacts.size() are the footer,
            // so a row maps to contacts[position - 1]. Tapping position 1 picks contacts[0].
            if (position >= 1 && position <= contacts.size()) {
                if (selectedContacts == null) {
                    selectedContacts = new ArrayList<User>();
                }
                User selectedContact = contacts.get(position - 1);
                if (selectedContact != null) {
                    // Tapping a row toggles that contact, and contains and remove use User's
                    // equals. New picks go to index 0, ahead of the placeholder.
                    if (selectedContacts.contains(selectedContact)) {
                        selectedContacts.remove(selectedContact);
                    } else {
                        selectedContacts.add(0, selectedContact);
                    }
                }
                updateCount();
                listAdapter.notifyDataSetChanged();
                refreshSelectedView();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // The right button is hidden, so finishButton is the only way to confirm the picks.
        titleBar.setTopTitle(title);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

}
