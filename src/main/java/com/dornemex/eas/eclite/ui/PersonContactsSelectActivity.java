/*
 * Lets the user pick people from an alphabetised contact list or a keyword search, then, depending
 * on how it was launched, returns them to the caller, opens a single or group chat, passes them to
 * a share-choice dialog, or submits them in an add-person request. onCreate reads intent extras,
 * builds views and adapters, wires listeners and starts background loaders, and onResume checks
 * every time for send or send-multiple share intents. SearchThread debounces the keywords it is
 * given and runs the T9 engine, posting filtered hits to mHandler for PersonContactsAdapter. The
 * current picks live in the parallel lists selectedIds and selectedPersons, and other pickers
 * report back through onActivityResult.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ColleagueSelectAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.ui.view.InviteSearchBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.model.UrlBundleUtils;
import com.dornemex.eas.eclite.request.CreateGroupRequest;
import com.dornemex.eas.eclite.request.FileListResponse;
import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.openaccess.AddPersonRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.openaccess.UserListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.t9.Hit;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.dornemex.eas.eclite.t9.T9Utils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonContactsSelectActivity extends SwipeBackActivity {

    public static final String FROM_WHERE = "fromwhere";
    public static final String IS_FROM_LIGHTAPP = "is_from_lightapp";
    public static final String INTENT_IS_FROM_TYPE_KEY = "intent_is_from_type_key";//来自哪个页面

    public static final int REQUEST_SHARE_CHOICE = 1;//分享选择
    public static final int REQUEST_SELECT_PERSON = 0x123;// activity request code 选择联系人
    public static final int REQUEST_RELOAD = 2;
    public static final String INTENT_SELECTED_FROM = "intent_selected_from";

    public static final String INTENT_IS_FROM_PERSON_SELECT = "intent_is_from_person_select";
    public static final String INTENT_SELECTED_PERSON = "intent_selected_person";
    public static final String INTENT_ORIGINAL_DATAS = "intent_original_datas";
    public static final String INTENT_IS_CONFIRM_TO_END = "intent_is_confirm_to_end";
    public static final String INTENT_IS_CONFIRM_TO_SHARE = "intent_is_confirm_to_share";
    public static final String INTENT_SENDLOCALFILE = "intent_sendlocalfile";
    public static final String INTENT_SENDLOCALFILE_OBJECT = "intent_sendlocalfile_object";
    public static final String INTENT_SENDLOCALFILE_SHAREMSG = "intent_sendlocalfile_sharemsg";

    public static final String IS_FROM_CREATE_TASK = "is_from_create_task";
    public static final String IS_FROM_SELECT_MAJOR = "is_from_select_major";
    public static final String IS_FROM_SHAREOBJECTS = "is_from_shareobjects";
    public static final String INTENT_EXTRA_EXTFRIEND = "intent_extra_extfriend";//是否是外部人员
    public static final String INTENT_EXTRA_GROUPID = "intent_extra_groupid";
    public static final String INTENT_EXTRA_FROM_CHATTING = "intent_extra_from_chatting";

    public static final String IS_FROM_DEPT_ADD_MANAGER = "IS_FROM_DEPT_ADD_MANAGER";
    public static final String IS_FROM_DEPT_ADD_MOBILE = "IS_FROM_DEPT_ADD_MOBILE";
    public static final String IS_FROM_DEPT_ADD_PEOPLE = "IS_FROM_DEPT_ADD_PEOPLE";
    // 黑名单过滤
    public static ArrayList<String> blacklistLightApp;
    public static final String SHARE_MSG = "ShareMsg";
    public static final String ACTION_TYPE = "ActionType";
    public static final int ACTION_TYPE_DEFAULT = 0;
    public static final int ACTION_TYPE_SHARE = 1;
    public static final int ACTION_TYPE_FORWARD = 2;
    /**
     * Request code whose result either carries a "Finish" flag, which ends the activity with a
     * result, or carries a replacement list for selectedPersons.
     */
    private static final int REQUEST_EDIT_SELECTION = 4;
    static AppConfig configManager = AppConfig.getInstance();
    Dialog confirmDialog;
    ImageView alphabetButton;
    InviteSearchBar searchHelper;
    private HorizontalListView selectedPersonList;
    private TextView confirmButton;
    TextView searchButton;
    String intentFromType;
    private View outsideFriendsView;
    /**
     * Flat list behind contactAdapter. refreshSortedList rebuilds it from alphabetGroups, and
     * findSortedPosition scans it for the side index.
     */
    List<Person> sortedList;
    /**
     * A TreeMap orders its keys by natural String order, so "!" (33) and "*" (42) come before the
     * capitals (65 to 90) and lowercase "b" (98) comes after "Z". Walking values() therefore
     * yields people bucket by bucket in display order.
     */
    TreeMap<String, List<Person>> alphabetGroups;
    /**
     * Sort key of the last person walked by refreshSortedList. It is a field that nothing shown
     * resets, so its value carries over into the next rebuild.
     */
    String currentStort;
    List<Person> recentContacts;
    List<Person> cachedContacts;
    ListView searchResultList;
    ArrayList<Object> shareObjects;
    int pendingCount;
    private SelectedPersonAdapter selectedAdapter;
    LinearLayout headerLayout;
    private Bundle extras; //传进来的数据
    boolean sendLocalFile;
    FileListResponse contactRequest;
    ListView contactList;
    ColleagueSelectAdapter contactAdapter;
    private TextView searchHint;
    private View bottomLine;    //外部分享lineView
    private String groupListType = "";
    // 是否是直接选择的人
    private boolean initSelectOnCreate;
    ArrayList<String> whitelistLightApp;
    EditText searchInput;
    /**
     * True once ShowListRunnable has been scheduled. searchKeyword only schedules another when
     * this is false, and hideSearchResults clears it.
     */
    private boolean searchPending;
    PersonContactsAdapter searchAdapter;
    FrameLayout personListFrame;
    LinearLayout searchBar;
    List<Person> favoriteList;
    ArrayList<String> outContactIds;
    ArrayList<Person> outContacts;
    private LinearLayout mobileContactsLayout;
    SearchThread searchThread;
    ChatGroup group;
    private Intent intent;
    private Context mContext;
    private Uri mUri;
    private String themeName;
    // 发送到另外的应用 相关
    private String appid = "";
    private String sharedObject = "";
    /**
     * selectedIds and selectedPersons are kept in step, so the same index names the same person in
     * both. toggleSelection removes a person by the index of their id and relies on this.
     */
    List<String> selectedIds = new ArrayList<>();
    List<Person> selectedPersons = new ArrayList<>();
    /**
     * When false, toggleSelection empties both selection lists before adding, so at most one
     * person stays selected.
     */
    boolean multipleChoice = true;              //是否是多选
    private int lastIndex = 0;
    /**
     * Last keyword handed to searchKeyword. SearchThread skips a search when the pending keyword
     * equals it.
     */
    private String lastKeyword = "";
    /**
     * Saved per user under the "sreach_select_keyboard" key, both in finish and when handleBack
     * closes the search view.
     */
    boolean keyboardShown = true;
    boolean lastKeyboardShown = true;
    private UserPrefs configSingleton = UserPrefs.getInstance();
    int mIndex = 1;
    String pinyinSortKeys = "!*ABCDEFGHJKLMNOQRSTVWXYZb";
    /**
     * Overwritten in initAdapters with the value from AppConfig.getGatewayUrl(). "A" builds 29
     * buckets ("!", "*", A to Z, "b"), "B" builds two ("*", "a"), and any other value leaves
     * alphabetGroups empty.
     */
    String alphabetMode = "A";
    // the 26 bands of the side index, top to bottom
    final String alphabetIndexes = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    SendMessageItem shareMessage = null;
    // 按Action区分Flag
    int actionType = ACTION_TYPE_DEFAULT;//分享的ActionType
    /**
     * A send-multiple share with more streams than this ends the activity. For example, 10 streams
     * gives 10 > 9 and the activity finishes.
     */
    private int maxShareFiles = 9;   //最多分享文件的数量
    private boolean isExtFriend = false;
    String groupId = "";//群ID
    boolean fromChatting = false;
    /**
     * Filled from Cache only when the activity is launched from a chat. refreshSortedList uses
     * List.contains, and so Person.equals, to flag these people.
     */
    private List<Person> chatMembers = new ArrayList<>();
    boolean fromDeptAddPeople = false; // 组织通信录中添加人
    String orgId = "";
    boolean fromDeptAddManager = false;// 从通讯录添加管理者
    /**
     * Created during field initialisation, so it belongs to the thread building the activity.
     * SearchThread posts its results and runnables through it so that list updates happen on that
     * thread.
     */
    Handler mHandler = new ProgressHandler(this);
    private View.OnTouchListener touchListener = new TouchHideKeyboardListener(this);
    /**
     * Read at the very start of onCreate, before super.onCreate, so that the title bar setup and
     * applyAdminResult see the correct mode.
     */
    boolean fromQuit = false;
    /**
     * Registered in onCreate for "light_app_share" and "light_app_share_cancel", and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver shareReceiver = new ShareFinishReceiver2(this);
    View.OnClickListener clickListener = new ConfirmClickListener(this);

    //启动群聊界面
    private void startGroupChatActivity(ChatGroup chatGroup) {
        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        intent.putExtra("isCreate", true);
        intent.putExtra("groupId", chatGroup.groupId);
        intent.putExtra("header", chatGroup);
        intent.putExtra("title", chatGroup.groupName);
        if (chatGroup.paticipant.size() == 1) {
            intent.putExtra("userId", chatGroup.paticipant.get(0).id);
        }
        intent.putExtra("shareObject", shareObjects);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        super.finish();
    }

    /**
     * Reads the launch intent into fields. If the data uri's host is "createvoicemeeting", the
     * method writes a "createVoice" flag back into the intent and sets create mode. Later chat
     * launches and openGroupSelect read that flag. In that case the share message, action type,
     * multiple-choice and initial-select flags keep their default values.
     */
    private void readIntentExtras() {
        intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
            mUri = intent.getData();
            if (mUri != null && "createvoicemeeting".equals(mUri.getHost())) {
                intent.putExtra("createVoice", true);
                groupListType = "create";
            } else {
                shareMessage = (SendMessageItem) intent.getSerializableExtra(SHARE_MSG);
                actionType = intent.getIntExtra(ACTION_TYPE, ACTION_TYPE_DEFAULT);
                multipleChoice = intent.getBooleanExtra("is_multiple_choice", true);
                initSelectOnCreate = intent.getBooleanExtra("is_initselectpersononcreate_choice", false);
            }

            isExtFriend = intent.getBooleanExtra(INTENT_EXTRA_EXTFRIEND, false);
            groupId = intent.getStringExtra(INTENT_EXTRA_GROUPID);
            fromChatting = intent.getBooleanExtra(INTENT_EXTRA_FROM_CHATTING, false);
            // 从通讯录中添加人
            fromDeptAddPeople = intent.getBooleanExtra(IS_FROM_DEPT_ADD_PEOPLE, false);
            fromDeptAddManager = intent.getBooleanExtra(IS_FROM_DEPT_ADD_MANAGER, false);
            if (fromChatting) {
                chatMembers = Cache.getGroupParticipants(groupId);
            }

            // orgId is sent later in submitSelection's AddPersonRequest.
            orgId = intent.getStringExtra("OrgId");
        }
    }

    /**
     * Must run after readIntentExtras, because the header entries shown depend on
     * fromDeptAddPeople, fromDeptAddManager and isExtFriend.
     */
    private void initViews() {
        alphabetButton = (ImageView) findViewById(R.id.alphabetButton);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        personListFrame = (FrameLayout) findViewById(R.id.person_list_frame);
        searchBar = (LinearLayout) findViewById(com.melvenix.lib.R.id.search_bar);
        searchBar.setVisibility(View.GONE);
        contactList = (ListView) findViewById(R.id.person_list_view);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) inflater.inflate(
                R.layout.person_contacts_select_header_xt, null);
        // With no organisation id for the current user, the department entry and its divider are
        // hidden.
        if (StrUtils.isEmptyOrNullString(CurrentUser.get().orgId)) {
            headerLayout.findViewById(R.id.message_lxr_apartment_layout).setVisibility(
                    View.GONE);
            headerLayout.findViewById(R.id.item_org_dept_diver).setVisibility(
                    View.GONE);
        }
        // When adding people to a department, the session and outside-friends entries are hidden.
        // The mobile-contacts entry is shown and opens InviteClickListener2.
        if (fromDeptAddPeople) {
            headerLayout.findViewById(R.id.message_lxr_huihua_layout).setVisibility(View.GONE);
            headerLayout.findViewById(R.id.ll_outside_friends).setVisibility(View.GONE);
            // 更多联系人
            mobileContactsLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_to_mobile_contacts);
            mobileContactsLayout.setVisibility(View.VISIBLE);
            mobileContactsLayout.setOnClickListener(new InviteClickListener2(this));
        }
        // 从部门中添加管理者
        if (fromDeptAddManager) {
            headerLayout.findViewById(R.id.message_lxr_huihua_layout).setVisibility(View.GONE);
            headerLayout.findViewById(R.id.ll_outside_friends).setVisibility(View.GONE);
            // 更多联系人
            mobileContactsLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_to_mobile_contacts);
            mobileContactsLayout.setVisibility(View.GONE);
        }

        // Passing false makes the header row not selectable. The header still takes adapter
        // position 0, so the positions of contact rows are shifted by one.
        contactList.addHeaderView(headerLayout, null, false);
        searchHint = (TextView) headerLayout.findViewById(R.id.txtSearchedit);
        searchResultList = (ListView) findViewById(R.id.person_select_list_view);
        searchInput = (EditText) findViewById(R.id.txtSearchedit);
        searchHelper = new InviteSearchBar(this, null, searchInput, "发起会话搜索");

        outsideFriendsView = headerLayout.findViewById(R.id.ll_outside_friends);
        bottomLine = headerLayout.findViewById(R.id.item_public_down_line_1);
        // The outside-friends entry and its line are shown only when INTENT_EXTRA_EXTFRIEND was
        // set.
        outsideFriendsView.setVisibility(isExtFriend ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(isExtFriend ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the current selection as an AddPersonRequest, using the current user's open_eid and
     * orgId, and AddPersonCallback handles the reply. buildUserIdArray returns null for an empty
     * selection, so in that case the request goes out with a null personList.
     */
    final void submitSelection() {
        JSONArray jsonArray = buildUserIdArray(selectedPersons);
        AddPersonRequest request = new AddPersonRequest();
        UserListResponse response = new UserListResponse();

        request.eid = CurrentUser.get().open_eid;
        request.orgId = orgId;
        request.personList = jsonArray;
        RequestHelper.execute(this, request, new EmptyOpenAccessResponse(),
                new AddPersonCallback(this));
    }

    /**
     * Must run after initViews and initAdapters, because every view and list it touches is looked
     * up or created there.
     */
    private void bindListeners() {
        searchResultList.setOnTouchListener(this.touchListener);
        contactList.setOnItemClickListener(new HeaderAwareItemClickListener(this));

        findViewById(R.id.search_header).setOnClickListener(new SearchOpenListener(this));
        findViewById(R.id.search_header_clear).setOnClickListener(new SearchClearListener(this));

        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setText(R.string.btn_cancel);
        searchButton.setOnClickListener(new SearchCloseListener(this));

        headerLayout.findViewById(R.id.message_lxr_organization_layout).setOnClickListener(
                new OrgSelectClickListener(this));
        headerLayout.findViewById(R.id.message_lxr_apartment_layout).setOnClickListener(
                new MyOrgClickListener(this));
        headerLayout.findViewById(R.id.message_lxr_huihua_layout).setOnClickListener(
                new FirstActionClickListener(this));
        // 外部联系人
        headerLayout.findViewById(R.id.ll_outside_friends).setOnClickListener(
                new SecondActionClickListener(this)
        );
        alphabetButton.setOnTouchListener(new SideIndexTouchListener(this));

        // Attaches touch, focus and text-change listeners to the search box. The text watcher is
        // what drives the search.
        bindSearchListeners();
    }

    /**
     * Turns a person list into a JSON array like [{"userId":"u1"},{"userId":"u2"}], using each
     * person's wbUserId in list order. It returns null, not an empty array, for null or empty
     * input. A person whose put throws is logged and left out.
     */
    private JSONArray buildUserIdArray(List<Person> list) {
        JSONArray jsonArray = null;
        if (list == null || list.size() == 0) {
            return null;
        }
        jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            Person person = list.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("userId", person.wbUserId);
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }


    /**
     * Rebuilds sortedList by walking the buckets in key order. It sets isFirstAlphabet on the
     * first person whose sort key differs from the one before. For example, with currentStort
     * empty and buckets A=[Ann, Amy] and B=[Bob], Ann only sets currentStort to "A", Amy matches
     * it, and Bob is flagged. Flags are only ever set here, never cleared. Blacklisted people are
     * left out, and when the activity was opened from a chat, existing members get
     * isShowInSelectViewBottm set to false.
     */
    final void refreshSortedList() {
        sortedList.clear();
        List<Person> personList = new ArrayList<>();
        for (List<Person> list : alphabetGroups.values()) {
            for (Person p : list) {
                if (!StringUtils.isNotEmpty(currentStort)) {
                    currentStort = p.stort;

                } else {
                    if (!currentStort.equals(p.stort)) {
                        currentStort = p.stort;
                        p.isFirstAlphabet = true;
                    }
                }
                if (!isBlacklisted(p)) {
                    personList.add(p);
                }
            }
        }
        // sortedList stays empty when every person is filtered out or the buckets are empty.
        if (personList.size() > 0) {
            sortedList.addAll(personList);
            if (fromChatting && chatMembers != null && chatMembers.size() > 0) {
                for (int i = 0; i < sortedList.size(); i++) {
                    if (chatMembers.contains(sortedList.get(i))) {
                        sortedList.get(i).isShowInSelectViewBottm = false;
                    }
                }
            }
        }
    }

    /**
     * Creates a fresh, empty bucket map on every call. This means loadContacts always starts from
     * empty buckets, so reloading does not duplicate people.
     */
    private void initAlphabetGroups() {
        alphabetGroups = new TreeMap<>();
        if ("A".equals(this.alphabetMode)) {
            alphabetGroups.put("!", new ArrayList<Person>());
            alphabetGroups.put("*", new ArrayList<Person>());
            alphabetGroups.put("A", new ArrayList<Person>());
            alphabetGroups.put("B", new ArrayList<Person>());
            alphabetGroups.put("C", new ArrayList<Person>());
            alphabetGroups.put("D", new ArrayList<Person>());
            alphabetGroups.put("E", new ArrayList<Person>());
            alphabetGroups.put("F", new ArrayList<Person>());
            alphabetGroups.put("G", new ArrayList<Person>());
            alphabetGroups.put("H", new ArrayList<Person>());
            alphabetGroups.put("I", new ArrayList<Person>());
            alphabetGroups.put("J", new ArrayList<Person>());
            alphabetGroups.put("K", new ArrayList<Person>());
            alphabetGroups.put("L", new ArrayList<Person>());
            alphabetGroups.put("M", new ArrayList<Person>());
            alphabetGroups.put("N", new ArrayList<Person>());
            alphabetGroups.put("O", new ArrayList<Person>());
            alphabetGroups.put("P", new ArrayList<Person>());
            alphabetGroups.put("Q", new ArrayList<Person>());
            alphabetGroups.put("R", new ArrayList<Person>());
            alphabetGroups.put("S", new ArrayList<Person>());
            alphabetGroups.put("T", new ArrayList<Person>());
            alphabetGroups.put("U", new ArrayList<Person>());
            alphabetGroups.put("V", new ArrayList<Person>());
            alphabetGroups.put("W", new ArrayList<Person>());
            alphabetGroups.put("X", new ArrayList<Person>());
            alphabetGroups.put("Y", new ArrayList<Person>());
            alphabetGroups.put("Z", new ArrayList<Person>());
            alphabetGroups.put("b", new ArrayList<Person>());
        } else if ("B".equals(this.alphabetMode)) {
            alphabetGroups.put("*", new ArrayList<Person>());
            alphabetGroups.put("a", new ArrayList<Person>());
        }
    }

    /**
     * Resets the buckets, then fills the list through LoadContactsTask on TaskRunner.
     * onActivityResult calls this again for REQUEST_RELOAD.
     */
    private void loadContacts() {
        initAlphabetGroups();
        TaskRunner.sendForResult(null, new LoadContactsTask(this));
    }

    /**
     * The label is chosen in order: search when fromSearch is set, then favorites, then recent
     * contacts in mode "B", then plain list. position is compared inclusively with
     * favoriteList.size(), so with 3 favorites, positions up to 3 count as favorites.
     */
    private void recordSelectionAnalytics(Person person, boolean fromSearch, int position) {
        if (person != null) {
            EventReporter.reportKpiSource(this, "发起会话选人");
            if (fromSearch) {
                EventReporter.reportEventLabel(this, "session_adduser", "搜索");
                return;
            } else if (favoriteList != null && !favoriteList.isEmpty() && position <= favoriteList.size()) {
                EventReporter.reportEventLabel(this, "session_adduser", "收藏");
                return;
            } else if ("B".equals(alphabetMode) && recentContacts != null && !recentContacts.isEmpty()) {
                EventReporter.reportEventLabel(this, "session_adduser", "最近联系人");
                return;
            } else {
                EventReporter.reportEventLabel(this, "session_adduser", "列表选择");
                return;
            }
        }
    }

    /**
     * Adds the person if their id is not selected, or removes them if it is. Removal looks up the
     * id's index first, then removes the person at that index before removing the id, so both
     * lists stay in step. For example, with ids [b, a], tapping a gives index 1 and removes
     * persons[1]. An add is done only when person is non-null, puts the person at the front of
     * both lists, and is the only case that records analytics. The confirm label then shows the
     * count.
     */
    final void toggleSelection(String personId, Person person, int listType, boolean fromSearch, int position) {
        if (selectedIds.contains(personId)) {
            int index = selectedIds.indexOf(personId);
            selectedPersons.remove(index);
            selectedIds.remove(personId);//再删除
        } else if (person != null) {
            //添加
            if (multipleChoice == false) {
                //单选，清空原有的
                selectedIds.clear();
                selectedPersons.clear();
            }
            selectedIds.add(0, personId);//告知用户选择的通讯录列表
            selectedPersons.add(0, person);
            recordSelectionAnalytics(person, fromSearch, position);
        }
        selectedAdapter.notifyDataSetChanged();
        if (selectedIds.size() > 0) {
            // 适配按钮的布局
            if ("bottom_right".equals("bottom_right")) {
                confirmButton.setText("开始(" + selectedIds.size()
                        + ")");
                confirmButton.setEnabled(true);
            } else if ("bottom_right".equals("top_right")) {
                titleBar.setRightBtnText("开始("
                        + selectedIds.size() + ")");
                titleBar.setRightBtnEnable(true);
            }
        } else {
            // 适配按钮的布局
            if ("bottom_right".equals("bottom_right")) {
                confirmButton.setText("开始");
                confirmButton.setEnabled(false);
            } else if ("bottom_right".equals("top_right")) {
                titleBar.setRightBtnText("开始");
                titleBar.setRightBtnEnable(false);
            }
        }

        // In the department add modes the confirm button stays visible and enabled even with
        // nothing selected.
        if (fromDeptAddManager || fromDeptAddPeople) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("确定");
            confirmButton.setEnabled(true);
        }

        // listType picks which list to refresh: 1 for the contact list, 2 for the search results,
        // and any other value neither.
        if (listType == 1) {
            contactAdapter.notifyDataSetChanged();
        } else if (listType == 2) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null hit counts as not blacklisted. Otherwise the hit's id is looked up in Cache and the
     * person found is checked against the blacklist.
     */
    private boolean isInBlacklist(Hit hit) {
        return hit != null ? isBlacklisted(Cache.getPersonById(hit.getId())) : false;
    }

    private void showKeyboard() {
        ((InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
    }

    /**
     * Clearing searchPending here means the next search result will schedule ShowListRunnable
     * again.
     */
    final void hideSearchResults() {
        searchPending = false;
        findViewById(R.id.person_select_list_view).setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
    }

    /**
     * The flag is set before posting, so results that arrive within the 100 ms delay do not queue
     * a second show.
     */
    private void resumeSearchDelayed() {
        searchPending = true;
        mHandler.postDelayed(new ShowListRunnable(this), 100);
    }

    private void bindSearchListeners() {
        searchInput.setOnTouchListener(new SearchBoxTouchListener(this));
        searchInput.setOnFocusChangeListener(new SearchBoxFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * When the search bar is visible, back closes the search view instead of leaving. It hides the
     * keyboard, saves the keyboard flag for the current user, and posts SearchResetRunnable to
     * contactList so that it runs after the visibility changes. Otherwise the activity finishes.
     * For a share uri it first broadcasts "light_app_share", which shareReceiver is also
     * registered for, and closes the main activity.
     */
    final void handleBack() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            mIndex = 1;
            //do back
            personListFrame.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            hideKeyboard();
            UserPrefs.getInstance().saveBoolean(
                    configManager.getCust3gNo2(),
                    "sreach_select_keyboard",
                    this.keyboardShown);
            this.lastKeyboardShown = this.keyboardShown;
            contactList.post(new SearchResetRunnable(this));
        } else {
            if (mUri != null && mUri.toString().startsWith("cloudhub://share")) {
                sendBroadcast(new Intent("light_app_share"));
                HomeMainFragmentActivity.finishMainActivity();
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Runs last in onCreate. A non-empty "selectedGroupId" extra sends the user straight to the
     * group share choice, and the activity finishes at once.
     */
    private void handleSelectedGroupExtra() {
        if (extras != null) {
            String groupId = extras.getString("selectedGroupId");
            if (!TextUtils.isEmpty(groupId)) {
                openGroupShareChoice(groupId);
                finish();
            }
        }
    }

    /**
     * alphabetMode is read first because loadContacts at the end of this method builds its buckets
     * from it. With extras present, any preselected people are applied (unless opened from a chat)
     * and create mode is checked. A uri without extras only supplies appId. Both the contact
     * adapter and the selected-person strip are given selectedPersons. A ReloadRunnable is posted
     * for 250 ms later, and then loading starts.
     */
    private void initAdapters() {
        this.alphabetMode = AppConfig.getInstance().getGatewayUrl();
        if ("bottom_right".equals("top_right")) {
            confirmButton.setVisibility(View.GONE);
            titleBar.setRightBtnStatus(View.VISIBLE);
            titleBar.setRightBtnText("开始");
            titleBar.setRightBtnEnable(false);
            titleBar.setTopRightClickListener(clickListener);
        } else if ("bottom_right".equals("bottom_right")) {
            titleBar.setRightBtnStatus(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
            confirmButton.setOnClickListener(clickListener);
        }

        if (fromDeptAddManager || fromDeptAddPeople) {
            confirmButton.setText("确定");
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(clickListener);
        }
        //因为传递 过来的数据不是空，可以查看传递的数据
        if (extras != null) {
            // intentFromType is set here, so finishWithResult and onActivityResult can route by
            // the calling page only after this method has run.
            intentFromType = extras.getString(INTENT_IS_FROM_TYPE_KEY);
            //填充已经选中的人员数据
            List<Person> persons = (List<Person>) extras.getSerializable("selected_person_key");
            if (!fromChatting) {
                addSelectedContacts(persons, true);
            }
            sharedObject = extras.getString("sharedObject");
            groupListType = extras.getString("grouplist");
            appid = extras.getString("appId");
            themeName = extras.getString("theme");
            enterCreateMode();
        } else if (mUri != null) {
            appid = mUri.getQueryParameter("appId");//另外的接口带的参数
            enterCreateMode();
        }
        searchHint.setHint("搜索全公司联系人");

        // 做点准备工作
        if (selectedPersons == null) {
            selectedPersons = new ArrayList<>();
        }
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        sortedList = new ArrayList<>();
        contactAdapter = new ColleagueSelectAdapter(this.mContext, sortedList,
                selectedPersons, true, true);
        contactList.setAdapter(contactAdapter);

        selectedPersonList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectedAdapter = new SelectedPersonAdapter(this,
                selectedPersons);
        selectedPersonList.setAdapter(selectedAdapter);
        selectedPersonList.setOnItemClickListener(new ContactItemClickListener(this));

        favoriteList = new ArrayList<>();

        recentContacts = new ArrayList<>();
        cachedContacts = new ArrayList<>();
        searchAdapter = new PersonContactsAdapter(this);
        searchResultList.setAdapter(searchAdapter);
        searchThread = new SearchThread();
        mHandler.postDelayed(new ReloadRunnable(this), 250);
        loadContacts();
    }

    //确定中的分享
    private void confirmSelectionShare() {
        List<String> eventPersonIdListsv = selectedIds;
        int i = eventPersonIdListsv.size();
        if (i == 1) {
            //只选择了个人
            //灵活版本判断
            if (!StrUtils.isBlankString(appid)) {
                if (UrlBundleUtils.ShareTarget.GROUP.value().equals(sharedObject)) {
                    ToastUtils.showShort(PersonContactsSelectActivity.this, "请先创建一个组，再分享");
                    return;
                }
                //分享至其他应用
                String[] strings = eventPersonIdListsv.toArray(new String[eventPersonIdListsv.size()]);
                this.openShareChoice(strings[0]);
                return;
            }
            //单独打开与个人的聊天界面
            String[] eventPersonIdStrs = eventPersonIdListsv.toArray(new String[eventPersonIdListsv.size()]);
            this.openSingleChat(eventPersonIdStrs[0]);
        } else if (i > 0) {
            //选择了多个人
            //灵活应用判断
            if (UrlBundleUtils.ShareTarget.PERSON.value().equals(sharedObject)) {
                ToastUtils.showShort(PersonContactsSelectActivity.this, "请选择个人分享");
                return;
            }

            if (!StrUtils.isBlankString(appid)) {
                //分享至其他应用
                String[] array = eventPersonIdListsv.toArray(new String[eventPersonIdListsv.size()]);
                this.openShareChoiceForIds(array);
            } else {
                //单独打开与多个人的聊天界面
                String[] array = eventPersonIdListsv.toArray(new String[eventPersonIdListsv.size()]);
                this.createSessionWithIds(array);
            }
        }
    }

    //视图关闭按钮
    final void closeActivity() {
        finish();
    }

    //打开组选择的界面
    final void openGroupSelect() {
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("intent_is_from_person_select", getIntent().getBooleanExtra("createVoice", false) ? false : true);
        intent.putExtra("intent_selected_person", (Serializable) selectedPersons);
        intent.putExtra("appId", appid);
        intent.putExtra("intent_sendlocalfile", sendLocalFile);
        intent.putExtra("intent_sendlocalfile_object", shareObjects);
        if (fromChatting) {
            intent.putExtra(INTENT_EXTRA_FROM_CHATTING, fromChatting);
            intent.putExtra(INTENT_EXTRA_GROUPID, groupId);
        }
        intent.setClass(this, GroupSelectListActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PERSON);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 打开外部联系人
     */
    final void openOutsideFriends() {
        intent.putExtra("isEditModle", true);
        intent.setClass(this, OutSideFriendsActivity.class);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("intent_is_from_person_select", true);
        intent.putExtra("intent_is_confirm_to_share", 1 == actionType);
        intent.putExtra("intent_selected_person", (Serializable) selectedPersons);
        if (fromChatting) {
            intent.putExtra(INTENT_EXTRA_FROM_CHATTING, fromChatting);
            intent.putExtra(INTENT_EXTRA_GROUPID, groupId);
        }
        startActivityForResult(intent, REQUEST_SELECT_PERSON);
    }

    /**
     * Only applies when the caller asked for an initial selection and this is not the department
     * add-people mode. restoreSelection also records outside contacts. addSelectedContacts then
     * clears and re-adds the same people, so that the confirm button and adapters are refreshed.
     */
    private void restoreInitialSelection() {
        // 初始人员赋值
        if (initSelectOnCreate && !fromDeptAddPeople) {
            //获取原始人员
            List<Person> persons = (List<Person>) intent.getSerializableExtra(INTENT_SELECTED_FROM);
            restoreSelection(persons);
            addSelectedContacts(persons, true);
        }
    }

    /**
     * Chooses the result by mode, checked in this order. Create mode goes to
     * confirmSelectionShare, which does not finish the activity itself. Create-task, light-app and
     * select-major callers get selectedPersons under "get_excutor_result_key". Department manager
     * callers get it under "IS_FROM_DEPT_MANAGER_ADD". Department add-people callers get the
     * intent field back. Any other caller gets an array of the selected ids, plus the
     * outside-contact ids when there are any.
     */
    final void finishWithResult() {
        if (!StrUtils.isBlankString(groupListType) && "create".equals(groupListType)) {
            confirmSelectionShare();
        } else if (IS_FROM_CREATE_TASK.equals(intentFromType)) {
            Intent intent = new Intent();
            intent.putExtra("get_excutor_result_key", (Serializable) selectedPersons);
            setResult(RESULT_OK, intent);
            finish();
        } else if (IS_FROM_LIGHTAPP.equals(intentFromType)) {
            Intent intent = new Intent();
            intent.putExtra("get_excutor_result_key", (Serializable) selectedPersons);
            setResult(RESULT_OK, intent);
            finish();
        } else if (IS_FROM_SELECT_MAJOR.equals(intentFromType)) {
            Intent intent = new Intent();
            intent.putExtra("get_excutor_result_key", (Serializable) selectedPersons);
            setResult(RESULT_OK, intent);
            finish();
        } else if (IS_FROM_DEPT_ADD_MANAGER.equals(intentFromType)) {
            Intent intent = new Intent();
            intent.putExtra("IS_FROM_DEPT_MANAGER_ADD", (Serializable) selectedPersons);
            setResult(RESULT_OK, intent);
            EventReporter.reportEvent(this, "contact_owner_mod_confirm");
            finish();
        } else if (IS_FROM_DEPT_ADD_PEOPLE.equals(intentFromType)) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("personId", selectedIds.toArray(new String[selectedIds.size()]));
            if (this.outContactIds != null && !this.outContactIds.isEmpty()) {
                i.putExtra("personIdOutContact", this.outContactIds);
            }
            this.setResult(RESULT_OK, i);
            this.finish();
        }
    }

    /**
     * Create mode is entered only when appid is non-blank. It makes finishWithResult route through
     * confirmSelectionShare.
     */
    private void enterCreateMode() {
        if (!StrUtils.isBlankString(appid)) {
            groupListType = "create";
            DeepLinkRouter.handleDeepLink(this);
        }
    }

    //分享的类型
    private void handleIncomingShare() {
        if (intent != null && intent.getAction() != null && intent.getType() != null) {
            if (!ContactManager.isLoggedIn()) {
                ToastUtil.showToast(this, "请先登录");
                super.finish();
            } else {
                //可以分享则清空之前的选择记录
                if (shareObjects != null) {
                    shareObjects.clear();
                } else {
                    shareObjects = new ArrayList<Object>();
                }
                // Send-multiple: more than maxShareFiles streams ends the activity. Otherwise
                // every stream is collected and must pass checkAttachmentsSupported, or the
                // activity closes with an unsupported-format toast.
                if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                    ArrayList<Parcelable> list = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (list != null && !list.isEmpty()) {
                        if (list.size() > maxShareFiles) {
                            ToastUtil.showToast(this, "一次最多只能分享9个文件");
                            super.finish();
                            return;
                        }
                        for (int x = 0; x < list.size(); x++) {
                            shareObjects.add(list.get(x));
                        }
                    }

                    if (!checkAttachmentsSupported()) {
                        ToastUtil.showToast(this, "不支持的附件格式");
                        super.finish();
                    } else {
                        prepareShareIntent();
                    }
                } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                    Object shareObj = intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
                    if (shareObj == null) {
                        shareObj = intent.getExtras().getString(Intent.EXTRA_TEXT);
                    }
                    shareObjects.add(shareObj);
                    handleSingleShare();
                }
            }
        }
    }

    /**
     * Fails on an empty or null list. Only Uri items are checked: each must resolve to a file path
     * ending in png, jpg or gif, compared in lower case, so "a.JPG" passes and "a.pdf" fails.
     * Items that are not Uris, such as text, pass.
     */
    private boolean checkAttachmentsSupported() {
        List<Object> list = shareObjects;
        if (list != null && !list.isEmpty()) {
            for (int x = 0; x < shareObjects.size(); x++) {
                Object obj = shareObjects.get(x);

                if (obj instanceof Uri) {
                    String st = ImageCompressor.getFilePath(this, obj.toString());
                    if (st.toLowerCase().endsWith("png") || st.toLowerCase().endsWith("jpg") || st.toLowerCase().endsWith("gif")) {
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Replaces the intent field with a new Intent that carries ACTION_TYPE_FORWARD. The
     * share-choice and picker launches later build on this intent. It also switches to create mode
     * so that confirmation goes through confirmSelectionShare.
     */
    private void prepareShareIntent() {
        if (shareObjects != null && !shareObjects.isEmpty()) {
            groupListType = "create";
            intent = new Intent();
            intent.putExtra(ACTION_TYPE, ACTION_TYPE_FORWARD);
        }
    }

    //单独的分享
    private void handleSingleShare() {
        prepareShareIntent();
        Object shareObj = shareObjects.get(0);
        if (shareObj instanceof Uri) {
            String fileString = ImageCompressor.getFilePath(this, shareObj.toString());
            if (fileString.toLowerCase().endsWith("png") || fileString.toLowerCase().endsWith("jpg") || fileString.toLowerCase().endsWith("gif")) {
            } else {
                sendLocalFile = true;
                actionType = ACTION_TYPE_SHARE;
            }
        }
    }

    /**
     * 开启新的群聊
     *
     * @param chatGroup 群组
     */
    void openNewGroupChat(ChatGroup chatGroup) {
        if (ACTION_TYPE_SHARE == actionType) {
            ActivityNavigator.forwardMessage(this, shareMessage, chatGroup);
        } else {
            if (this.outContactIds != null && !this.outContactIds.isEmpty()) {
                ContactManager.submitRequest(this, null, this.outContactIds, chatGroup.groupId, null);
            }
            Intent i = new Intent();
            i.setClass(this, ChatActivity.class);
            i.putExtra("isCreate", true);
            i.putExtra("groupId", chatGroup.groupId);
            i.putExtra("header", chatGroup);
            i.putExtra("title", chatGroup.groupName);
            if (chatGroup.paticipant.size() == 1) {
                i.putExtra("userId", chatGroup.paticipant.get(0).id);
            }
            i.putExtra("shareObject", shareObjects);
            i.putExtra("createVoice",
                    getIntent().getBooleanExtra("createVoice", false));
            startActivity(i);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            super.finish();
        }
    }

    /**
     * Empties both selection lists even when list is null. For non-null input it refills them in
     * list order. A person whose pinyin equals EnvironmentConfig.suffix is also recorded as an
     * outside contact, and the outside-contact lists are created or emptied first.
     */
    private void restoreSelection(List<Person> list) {
        selectedIds.clear();
        selectedPersons.clear();
        if (list != null) {
            if (this.outContactIds == null) {
                this.outContactIds = new ArrayList<>();
            } else {
                this.outContactIds.clear();
            }
            if (this.outContacts == null) {
                this.outContacts = new ArrayList<>();
            } else {
                this.outContacts.clear();
            }
            for (Person person : list) {
                selectedIds.add(person.id);
                selectedPersons.add(person);
                if (EnvironmentConfig.suffix.equals(person.pinyin)) {
                    this.outContacts.add(person);
                    this.outContactIds.add(person.id);
                }
            }
        }
    }

    /**
     * 设置管理员
     *
     * @param personList
     */
    final void applyAdminResult(List<Person> personList) {
        if (fromQuit) {
            StringBuilder userIds = new StringBuilder();
            StringBuilder userNames = new StringBuilder();
            for (Person per : personList) {
                userIds.append(per.wbUserId).append(",");
                userNames.append(per.name).append(",");
            }
            Intent intent = new Intent();
            intent.putExtra("key_set_admins", userIds.toString());
            intent.putExtra("key_set_adminsnames", userNames.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 过滤黑名单对象
     */
    public static List<Person> filterBlacklist(List<Person> l) {
        List<Person> result = null;
        if (l == null || l.isEmpty() || blacklistLightApp == null || blacklistLightApp.isEmpty()) {
            return l;
        }
        result = new ArrayList<>();
        for (Person t : l) {
            if (!isBlacklisted(t)) {
                result.add(t);
            }
        }

        return result;
    }

    /**
     * 确定用户选择
     *
     * @param confirmContent 提示内容
     * @param title          标题
     */
    final void showConfirmDialog(final String confirmContent, final String title) {
        confirmDialog = DialogUtils.showContactListDialogWithFlag(
                this,
                confirmContent,
                "",
                selectedPersons,
                title,
                "取消",
                null,
                "确定",
                new UploadClickListener2(this),
                true, false, false);

        confirmDialog.setOnDismissListener(new DismissListener(this));
    }

    /**
     * 响应列表点击和择
     *
     * @param list
     * @param ignoreAdded 是否先清空已选人员
     */
    final void addSelectedContacts(List<Person> list, boolean ignoreAdded) {
        if (ignoreAdded) {
            selectedIds.clear();
            selectedPersons.clear();
        }
        if (null != list) {
            for (Person person : list) {
                if (!selectedIds.contains(person.id)) {
                    selectedIds.add(person.id);
                    selectedPersons.add(person);
                }
            }

            selectedAdapter.notifyDataSetChanged();
            if (selectedIds.size() > 0) {
                // 适配按钮的布局
                if ("bottom_right".equals("bottom_right")) {
                    confirmButton.setText("开始(" + selectedIds.size() + ")");
                    confirmButton.setEnabled(true);
                } else if ("bottom_right".equals("top_right")) {
                    titleBar.setRightBtnText("开始(" + selectedIds.size() + ")");
                    titleBar.setRightBtnEnable(true);
                }
            } else {
                // 适配按钮的布局
                if ("bottom_right".equals("bottom_right")) {
                    confirmButton.setText("开始");
                    confirmButton.setEnabled(false);
                } else if ("bottom_right".equals("top_right")) {
                    titleBar.setRightBtnText("开始");
                    titleBar.setRightBtnEnable(false);
                }
            }

            if (fromDeptAddManager || fromDeptAddPeople) {
                titleBar.setRightBtnText("确定");
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("确定");
                confirmButton.setEnabled(true);
            }

            contactAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 进入组织导航
     *
     * @param status
     */
    final void openOrgNavigation(String status) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("orgId", status);
        i.putExtras(b);
        i.putExtra("is_multiple_choice", multipleChoice);
        i.putExtra("intent_is_from_person_select", true);
        i.putExtra("intent_selected_person", (Serializable) selectedPersons);
        i.putExtra("intent_is_confirm_to_share", 1 == actionType);
        i.putExtra("fromwhere", "department");//是否来自部门
        i.setClass(this, NavOrgActivity.class);
        startActivityForResult(i, REQUEST_SELECT_PERSON);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    //打开单个聊天界面
    private void openSingleChat(String personId) {

        if (ACTION_TYPE_SHARE == actionType) {
            ActivityNavigator.forwardMessageToTarget(this, shareMessage, personId);
        } else {
            if (outContacts != null && !outContacts.isEmpty()) {
                Person p = outContacts.get(0);
                Map<String, String> userInfoMap = new HashMap<>(1);
                userInfoMap.put(p.defaultPhone, p.name);
                ContactManager.submitRequest(this, userInfoMap, outContactIds, null, null);
            }
            Intent i = new Intent();
            Person p = Cache.getPersonDetail(personId);
            i.putExtra("userId", personId);
            i.putExtra("header", p);
            i.putExtra("extra_group_type", 1);//群聊方式，个人
            i.putExtra("title", p.name);
            i.putExtra("hasOpened", p.hasOpened);
            i.putExtra("defaultPhone", p.defaultPhone);//外部默认的电话号码
            i.putExtra("shareObject", shareObjects);
            i.putExtra("createVoice",
                    getIntent().getBooleanExtra("createVoice", false));
            i.setClass(this, ChatActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            super.finish();
        }
    }

    /**
     * Compares only Person.oid. It returns false for a null person or when no blacklist is set.
     */
    public static boolean isBlacklisted(Person p) {
        if (blacklistLightApp != null && !blacklistLightApp.isEmpty() && p != null) {
            String oid = p.oid;
            if (blacklistLightApp.contains(oid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * For a department, it shows a progress dialog and requests the current user's person info in
     * the background, and OrgInfoCallback2 takes over from there. Otherwise it opens org
     * navigation directly with eid.
     */
    final void handleOrgSelection(String eid, boolean isdept) {
        if (isdept) {
            ProgressDialogHelper.getInstance().showProgress(this, "正在操作...");
            PersonInfoByIdRequest request = new PersonInfoByIdRequest();
            List<String> personIds = new ArrayList<String>();
            personIds.add(CurrentUser.get().id);
            JSONArray jsonArray = new JSONArray(personIds);
            if (jsonArray != null) {
                request.personIds = jsonArray.toString();
                RequestHelper.executeInBackground(request,
                        new ExtPersonListResponse(), new OrgInfoCallback2(
                                this));
            }
        } else {
            openOrgNavigation(eid);
        }
    }

    /**
     * Each id is added to both the request and the response object before the call.
     * GroupCreateCallback handles the created group.
     */
    private void createSessionWithIds(String[] userIds) {
        CreateGroupRequest cReq = new CreateGroupRequest();
        GroupInfoResponse2 cResp = new GroupInfoResponse2();
        for (int i = 0; i < userIds.length; i++) {
            cReq.addUserId(userIds[i]);
            cResp.addUserId(userIds[i]);
        }
        //请求参数；返回参数；回调函数
        RequestHelper.execute(this, cReq, cResp,
                new GroupCreateCallback(this));
    }

    /**
     * Runs on SearchThread. lastKeyword is recorded before searching, so a keyword that fails is
     * not searched again until it changes. Blacklisted hits are dropped, and the rest are posted
     * to mHandler as ShowResultRunnable. The list is scheduled to appear only if no show is
     * already pending. Any exception is logged and not rethrown.
     */
    private void searchKeyword(String keyword) {
        if (keyword != null) {
            this.lastKeyword = keyword;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                List<Hit> searchResult = T9SearchEngine.getInstance().searchContacts(keyword);
                DebugLog.i("T9", "search " + keyword + " use: " + (System.currentTimeMillis() - currentTimeMillis));
                if (searchResult != null) {
                    List<Hit> arrayList = new LinkedList<>();
                    for (Hit k : searchResult) {
                        if (!isInBlacklist(k)) {
                            arrayList.add(k);
                        }
                    }
                    this.mHandler.post(new ShowResultRunnable(this, arrayList, keyword));
                    DebugLog.e("T9", "Search Error==" + this.searchPending);
                    if (!this.searchPending) {
                        resumeSearchDelayed();
                    }
                }
            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("T9", "Search Error!", e);
            }
        }
    }

    /**
     * Reuses the intent field and adds "userId". A RESULT_OK from the dialog finishes this
     * activity through onActivityResult.
     */
    private void openShareChoice(String userId) {
        intent.putExtra("userId", userId);
        intent.setClass(this, DialogShareChoiceActivity.class);
        startActivityForResult(intent, REQUEST_SHARE_CHOICE);
        overridePendingTransition(com.melvenix.lib.R.anim.fade_in, com.melvenix.lib.R.anim.fade_out);
    }

    /**
     * Uses getIntent(), not the intent field, so a replacement intent made by prepareShareIntent
     * is not used here.
     */
    private void openGroupShareChoice(String s) {
        Intent i = getIntent();
        i.putExtra("groupId", s);
        i.setClass(this, DialogShareChoiceActivity.class);
        startActivityForResult(i, REQUEST_SHARE_CHOICE);
        overridePendingTransition(com.melvenix.lib.R.anim.fade_in, com.melvenix.lib.R.anim.fade_out);
    }

    private void openShareChoiceForIds(String[] userIds) {
        intent.putExtra("personIdArray", userIds);
        intent.setClass(this, DialogShareChoiceActivity.class);
        startActivityForResult(intent, REQUEST_SHARE_CHOICE);
        overridePendingTransition(com.melvenix.lib.R.anim.fade_in, com.melvenix.lib.R.anim.fade_out);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Every call that reaches this override saves the keyboard flag and plays the reverse slide
     * animation. Paths that call super.finish skip both.
     */
    @Override
    public void finish() {
        UserPrefs.getInstance().saveBoolean(configManager.getCust3gNo2(), "sreach_select_keyboard", keyboardShown);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        super.finish();
    }

    // 返回首个该字母的位置，"!" 返回 -2，未找到返回 -1
    public int findSortedPosition(String letter) {
        if (!"!".equals(letter)) {
            for (int i = 0; i < sortedList.size(); i++) {
                if (sortedList.get(i).stort.toString().equals(letter)) {
                    return i;
                }
            }
            return -1;
        }
        return -2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SHARE_CHOICE:
                if (RESULT_OK == resultCode) {
                    finish();
                }
                break;
            case REQUEST_RELOAD:
                loadContacts();
                break;
            // Here data is dereferenced without a null check. Without "Finish", only
            // selectedPersons is replaced and selectedIds keeps its entries.
            case REQUEST_EDIT_SELECTION: {
                if (data.getBooleanExtra("Finish", false)) {
                    finishWithResult();
                    finish();
                    break;
                }
                List<Person> persons = (List<Person>) data.getSerializableExtra(INTENT_SELECTED_FROM);
                selectedPersons.clear();
                selectedPersons.addAll(persons);
                contactAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
                break;
            }
            // A returned group takes priority: its shared message is forwarded if present,
            // otherwise the group chat opens. Otherwise the returned people go first to
            // applyAdminResult, which acts only in fromQuit mode. With confirm-to-end they become
            // the selection and either go to submitSelection (department add-people) or end
            // through finishWithResult. Without it they replace the current selection.
            case REQUEST_SELECT_PERSON:
                if (data != null && RESULT_OK == resultCode) {
                    ChatGroup sharedGroup = (ChatGroup) data.getSerializableExtra(IS_FROM_SHAREOBJECTS);
                    SendMessageItem sharedMessage = (SendMessageItem) data.getSerializableExtra(INTENT_SENDLOCALFILE_SHAREMSG);
                    if (sharedGroup != null) {
                        if (sharedMessage != null) {
                            ActivityNavigator.forwardMessage(this, sharedMessage, sharedGroup);
                            break;
                        }
                        startGroupChatActivity(sharedGroup);
                        break;
                    }
                    List<Person> persons = (List<Person>) data.getSerializableExtra(INTENT_SELECTED_FROM);
                    applyAdminResult(persons);
                    if (data.getBooleanExtra(INTENT_IS_CONFIRM_TO_END, false)) {
                        restoreSelection(persons);
                        if (IS_FROM_DEPT_ADD_PEOPLE.equals(intentFromType)) {
                            selectedPersons.clear();
                            selectedPersons.addAll(persons);
                            submitSelection();
                            break;
                        }
                        finishWithResult();
                        break;
                    }
                    addSelectedContacts(persons, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters. readIntentExtras fills the flags that initViews reads. initAdapters creates
     * the adapters that bindListeners, restoreInitialSelection and addSelectedContacts refresh.
     * The receiver registered here is removed in onDestroy. The white and black lists are read
     * only after initAdapters has started loading contacts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        fromQuit = getIntent().getBooleanExtra("key_from_quit", false);
        super.onCreate(bundle);
        setContentView(R.layout.fag_xtperson_contacts_select);
        initTitleBar(this);
        mContext = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("light_app_share");
        filter.addAction("light_app_share_cancel");
        registerReceiver(shareReceiver, filter);
        readIntentExtras();
        initViews();
        initAdapters();
        bindListeners();
        whitelistLightApp = getIntent().getStringArrayListExtra("extra_whitelist_lightapp");
        blacklistLightApp = getIntent().getStringArrayListExtra("extra_blacklist_lightapp");
        TaskRunner.sendForResult(null, new PersonsLoader(this));
        restoreInitialSelection();
        handleSelectedGroupExtra();
    }

    /**
     * Clearing the static blacklist keeps a later instance of this activity from inheriting this
     * one's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
        searchThread.stopThread();
        if (blacklistLightApp != null) {
            blacklistLightApp.clear();
            blacklistLightApp = null;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Back is always consumed and sent to handleBack, so a visible search view is closed before
     * the activity can be left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    /**
     * Share intents are checked here, so the check runs on every return to the screen, not only on
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
        handleIncomingShare();
    }

    /**
     * fromQuit is checked before intentFromType, so the admin-setting title wins over the
     * select-major title.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (fromQuit) {
            titleBar.setTopTitle("设置管理员");
        } else if (IS_FROM_SELECT_MAJOR.equals(intentFromType)) {
            titleBar.setTopTitle("选择主管");
        } else {
            titleBar.setTopTitle("选择联系人");
        }
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopLeftClickListener(new PersonSelectClickListener(this));
    }


    /**
     * Items are T9 Hit objects. getItem is overridden to return the cached Person for the hit's
     * id, while super.getItem still gives the Hit. bindItemView uses both: the Person for display
     * fields and the Hit for highlight positions and the keyword.
     */
    class PersonContactsAdapter extends BaseObjectAdapter<Object> {
        final PersonContactsSelectActivity activity = PersonContactsSelectActivity.this;

        public PersonContactsAdapter(Context context) {
            super(context, R.layout.fag_xtperson_contacts_select_item);
        }

        @Override
        protected void bindItemView(Object obj, View view, int position) {
            Person p = (Person) obj;
            ViewHolder h = (ViewHolder) view.getTag();
            // The holder is built once per row view and stored in its tag, so recycled rows skip
            // the lookups.
            if (h == null) {
                h = new ViewHolder();
                h.photoView = (ImageView) view.findViewById(R.id.photo);
                h.nameView = (TextView) view.findViewById(R.id.TextName);
                h.orgNameView = (TextView) view.findViewById(R.id.TextOrgName);
                h.checkView = (ImageView) view.findViewById(R.id.check_btn);
                h.positionView = (TextView) view.findViewById(R.id.TextPositionName);
                h.availableView = view.findViewById(R.id.person_available);
                h.deletedView = view.findViewById(R.id.person_deleted);
                h.itemLayout = (LinearLayout) view.findViewById(R.id.widget41);
                view.setTag(h);
            }
            Hit hit = (Hit) super.getItem(position);
            String photoUrl = p.photoUrl;
            // The photo url gets a size of 180 added, and the image is drawn rounded with radius
            // 10, with a default people image as placeholder.
            String newUrl = ImageLoaderUtils.appendSpecParam(photoUrl, 180);
            ImageLoaderUtils.displayRoundedImage(newUrl, h.photoView,
                    R.drawable.common_img_people, false, 10);
            h.itemLayout.setOnClickListener(new ContactItemClickListener2(this, p));


            h.orgNameView.setText(p.department);
            // The pinyin is split on spaces, and T9Utils.highlight marks the syllables at the
            // hit's positions. The result is rendered as HTML.
            h.positionView.setText(Html.fromHtml(T9Utils.highlight(p.pinyin.split(" "), hit.getPositions())));
            // replaceFirst matches the keyword as literal text and marks only its first
            // match in the name.
            h.nameView.setText(Html.fromHtml(p.name.replaceFirst(Pattern.quote(hit.getKeyword()), Matcher.quoteReplacement("<font color=\"red\">" + hit.getKeyword() + "</font>"))));

            if (!StrUtils.isEmptyOrNullString(p.defaultPhone)) {
                String defaultPhone = String.valueOf(p.defaultPhone);
            }
            // The not-yet-opened marker depends on hasOpened(). A hasOpened value of -1 then hides
            // it again and shows the deleted marker instead.
            h.availableView.setVisibility(p.hasOpened() ? View.GONE : View.VISIBLE);
            //选择点击框
            h.checkView.setVisibility(View.VISIBLE);
            // The check icon follows selectedIds, so toggleSelection must notify this adapter
            // (list type 2) for the icon to change.
            if (selectedIds.contains(p.id)) {
                h.checkView.setImageResource(R.drawable.common_select_check);
            } else {
                h.checkView.setImageResource(R.drawable.common_select_uncheck);
            }

            if (p.hasOpened == -1) {
                h.availableView.setVisibility(View.GONE);
                h.deletedView.setVisibility(View.VISIBLE);
            } else {
                h.deletedView.setVisibility(View.GONE);
            }
        }

        class ViewHolder {
            ImageView photoView;
            TextView nameView;
            ImageView checkView;
            TextView orgNameView;
            TextView positionView;
            View availableView;
            View deletedView;
            LinearLayout itemLayout;
        }

        @Override
        public Object getItem(int position) {
            return Cache.getPersonById(((Hit) super.getItem(position)).getId());
        }
    }

    /**
     * Background searcher fed by onKeywordChanged. It sleeps until a keyword arrives, then waits
     * in 10 ms steps until two steps pass with no new keyword, so the search starts about 20 ms
     * after the last change. For example, changes at 0 ms and 15 ms reset the count at 15 ms, and
     * the search runs near 35 ms. It then searches only if the keyword differs from lastKeyword.
     */
    class SearchThread extends Thread {
        private AtomicBoolean keywordChanged = new AtomicBoolean(false);
        private AtomicInteger waitCount = new AtomicInteger(0);
        private String pendingKeyword;
        private boolean running;

        public SearchThread() {
            super.setName("searcher controll thread");
            running = true;
        }

        /**
         * Wakes the thread if it is waiting. Because running is checked only at the top of the
         * loop, the current pass finishes before the thread exits.
         */
        public void stopThread() {
            synchronized (this) {
                this.notifyAll();
            }
            running = false;
        }

        public void startThread() {
            super.start();
        }

        /**
         * The flag and keyword are set before the notify, so the waiting loop sees them when it
         * wakes. Stopping the engine ends a search still running for the old keyword.
         */
        public void onKeywordChanged(String keyword) {
            this.keywordChanged.set(true);
            this.pendingKeyword = keyword;
            T9SearchEngine.getInstance().stop();
            synchronized (this) {
                this.notifyAll();
            }
        }

        @Override
        public void run() {
            while (running) {
                waitCount.set(0);
                synchronized (this) {
                    try {
                        // Waiting only when no change is flagged means a keyword that arrived
                        // before the wait is not missed.
                        if (!keywordChanged.get()) {
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // A change seen during the quiet window resets the count to 0, which restarts the
                // 20 ms window.
                while (waitCount.intValue() < 2) {
                    try {
                        sleep(10);
                        waitCount.incrementAndGet();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!running) {
                    }
                    if (keywordChanged.get()) {
                        DebugLog.i("Searcher", "keyword changed ：" + pendingKeyword + " count " + waitCount);
                        waitCount.set(0);
                        keywordChanged.set(false);
                    }
                }
                if (!running) {
                }
                DebugLog.i("Searcher", "searching ：" + pendingKeyword);
                // A null keyword, or one equal to the last keyword searched, causes no new search.
                if (pendingKeyword != null && !pendingKeyword.equals(lastKeyword)) {
                    searchKeyword(pendingKeyword);
                }
            }
        }


    }

}
