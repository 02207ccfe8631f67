package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.MelveNixDialog;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.TodoStatusManager;
import com.melvenix.lib.R;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.request.DeleteMessageRequest;
import com.dornemex.eas.eclite.request.EmptyFavoriteResponse;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.widget.LoadingPopupWindow;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息处理：独立查看公共号里传入的代办消息的相关内容
 */
public class ChatMsgTodoActivity extends SwipeBackActivity {

    /**
     * App id of the synthetic first grid entry built by createAllItem; getView compares each
     * attach's appid with it to show a bundled icon instead of loading picUrl.
     */
    private static final String LOCAL_AT_APP_ID;
    /**
     * Title given to that synthetic entry, so it is also the value selectedAppTitle takes when
     * that cell is chosen.
     */
    private static final String AT_MENTION_TITLE;
    /**
     * Title shown in the title bar. It comes from the extras, or else the group name, or else the
     * person's name, and finish returns it as groupName.
     */
    String title;
    String groupId;
    /**
     * A blank value is stored as "" in onCreate. A non-empty value marks a public-account group,
     * which selects PublicGroupCacheItem, groupListener and groupType 3 in finish.
     */
    String publicId;
    String tag;
    public String pubId;
    public String pubTitle;
    /**
     * Shared across instances; openAppWithMessage reads its storage root as the device id for
     * token requests.
     */
    private static AppConfig appConfig = AppConfig.getInstance();
    /**
     * Becomes true only on the last lines of onCreate, so finish, onPause and onDestroy skip work
     * that needs the adapter, dialogs or listeners when onCreate returned early.
     */
    private boolean isInitialized = false;
    /**
     * Id of item 0 of the first cached page loaded in onCreate; it stays null when that page is
     * empty.
     */
    String lastMsgId;
    String userId;
    String msgId;
    ListView listView;
    View networkFailedView;
    ChatMsgAdapter messageAdapter;
    LoadingFooter footerHelper;
    public List<MessageItem> pubList;
    public int pageIndex, pageSize;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Backing list of the filter grid; initViews and toggleFilter keep allItem at index 0.
     */
    List<MessageItem> todoList;
    TodoAppAdapter todoAdapter;
    MessageItem allItem;
    View filterLayout;
    View filterAnimLayout;
    private Animation slideInAnim, slideOutAnim, fadeOutAnim, unusedFadeIn; // 筛选框动画
    String selectedAppTitle; // 筛选选中的应用标题
    /**
     * Replaced by the unread count of each accepted MessageListResponse.
     */
    int unreadCount = 0;

    ChatGroup group;
    /**
     * Loaded from the group or public-group cache in onCreate, then replaced by the update time of
     * each accepted server response.
     */
    String lastUpdateTime;
    private ShareHelper bus = null;
    /**
     * Task id that onDestroy cancels when the activity was initialized.
     */
    private int statusRequestId = -1;
    private MessageItem pendingItem = null;
    private MelveNixDialog loadingDialog = null;
    private LoadingPopupWindow progressDialog;
    /**
     * Cleared and set to null in both onCreate and onDestroy, so it never carries data from one
     * screen instance to the next.
     */
    public List<MessageItem> tempList = null;
    /**
     * Id of the task started by loadMessageDetail; -1 means none was started, and onDestroy only
     * cancels it when it is set.
     */
    private int requestId = -1;
    /**
     * Its listeners are active only between onResume and onPause.
     */
    TodoEventHandler eventHandler2 = new TodoEventHandler();
    private Uri mUri;
    /**
     * Carries the delayed title, status-refresh and scroll runnables.
     */
    final Handler handler = new MessageHandler(this);

    static {
        LOCAL_AT_APP_ID = "kingdee_local_at_app";
        AT_MENTION_TITLE = "@提及";
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("");
        titleBar.setTopTextColor(Color.WHITE);
        // The right button opens the app filter; onCreate makes it the multi-person icon for group type 2.
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText("筛选");
        titleBar.getTopRightBtn().setMinimumWidth(MiscUtils.dpToPx(this, 68.0F));
        titleBar.setTopLeftClickListener(new BackClickListener(this));
        titleBar.setTopRightClickListener(new FilterClickListener(this));
    }

    /**
     * 处理外链的 deeplink
     *
     * @return 是否处理了
     */
    final boolean handleShareDeepLink() {
        if (mUri != null && mUri.toString().startsWith("cloudhub://chat")) {
            String token = DeepLinkRouter.getQueryParam(mUri, "token");
            // Without a token the URI is not handled here, so onKeyDown falls through to the
            // default Back behavior.
            if (TextUtils.isEmpty(token)) return false;
            // 跳转至分享外链动态页面
            Intent intent = new Intent();
            intent.setData(mUri);
            intent.setClass(ChatMsgTodoActivity.this, DialogShareSuccessActivity.class);
            startActivity(intent);
            // The share page opens with a fade instead of the default transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return false;
    }


    final void initExtras() {
    }

    /**
     * Plain short toast; it does not change any state of the screen.
     */
    final void showNetworkUnavailable() {
        ToastUtils.showShort(this, "网络连接不可用，请稍候重试");
    }

    /**
     * Registered in onCreate for six actions covering chat close, shares, network state and to-do
     * status changes, and released in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new TodoBroadcastReceiver(this);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * 会话打开日志的上报
     */
    private void reportSessionOpen() {
        // Without a loaded group nothing is reported, for example when a deep link gave no group
        // id.
        if (group == null) {
            return;
        }

        // Type 2 is checked before type 1 and before isPublicAccount, so at most one label is sent
        // per open; groups matching none of the three send nothing.
        if (group.groupType == 2) {
            EventReporter.reportEventLabel(this, "session_open", "多人消息");
        } else if (group.groupType == 1) {
            EventReporter.reportEventLabel(this, "session_open", "单人消息");
        } else if (group.isPublicAccount()) {
            EventReporter.reportEventLabel(this, "session_open", "公共号消息");
        }
    }

    /**
     * With no person detail sharing is allowed; otherwise the person's own flag decides.
     */
    public boolean canShare() {
        return (personDetail == null) ? true : personDetail.isCanShare();
    }

    @Override
    public void finish() {

        // Clears the current group id that onCreate and onResume set, so the cache service stops
        // treating this group as open.
        CacheService.setCurrentGroupId("");
        // Before onCreate has finished, messageAdapter may not exist, so no result intent is
        // built.
        if (!isInitialized) {
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", title);
            // 上报未读数0
            intent.putExtra("unreadCount", 0);
            // With an empty list the two last-message extras are left out and the caller gets only
            // the id, name and zero unread count.
            MessageItem lastMessage = messageAdapter.getLastMessage();
            if (lastMessage != null) {
                intent.putExtra("lastMessageId", lastMessage.msgId);
                intent.putExtra("lastMessageSendTime", lastMessage.sendTime);
            }
            setResult(RESULT_OK, intent);
            AppUtils.hideKeyboard(this);
            super.finish();
            // groupType is 3 for a public-account group and 0 otherwise, and it selects the
            // GroupCacheDao used to sync after the activity is closed; for example, publicId ""
            // gives 0.
            int groupType = 0;
            if (!TextUtils.isEmpty(publicId)) {
                groupType = 3;
            }
            ActivityNavigator.syncGroupData(this, new GroupCacheDao(this, groupType, publicId), groupId);
        }
    }

    /**
     * A null message does nothing. Otherwise the row is removed from the adapter at once, before
     * the server answers, and a DeleteMessageRequest for groupId, msgId and publicId runs in the
     * background; both callbacks receive the message so they can act on that same item.
     */
    void markTodoDone(MessageItem message) {
        if (message != null) {
            TaskRunner.sendForResult(null, new DeleteMsgCallback(this, message));
            messageAdapter.removeMessage(message); // 客户端先删除
            DeleteMessageRequest request = new DeleteMessageRequest();
            request.setGroupId(groupId);
            request.setMsgId(message.msgId);
            request.setPublicId(publicId);
            RequestHelper.executeInBackground(request, new EmptyFavoriteResponse(), new DeleteMsgResultCallback(this, message));
        }
    }

    boolean isScrolling = false;

    /**
     * Count of messages taken from the cache: onCreate sets 20 even when fewer came back, while
     * clearing a filter with Back stores the actual size.
     */
    int loadedCount = 0;
    boolean isNetworkOk = false;
    boolean isSending = false;
    private String publicUserAvatar = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must provide the list view, filter grid, filter layouts and network banner
        // that are looked up later in this method.
        setContentView(com.sysadex.enterprise.R.layout.fag_xtchat_todomsg);
        initTitleBar(this);//加标题栏
        // Stays false through every early return below, so finish and onDestroy skip the full
        // teardown.
        isInitialized = false;

        // The receiver is registered before any early return in onCreate.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.chatactivity_close");
        filter.addAction("light_app_share_chat");
        filter.addAction("com.dornemex.xt.net_state");
        filter.addAction("com.dornemex.network.connect.success");
        filter.addAction("light_app_share");
        filter.addAction("dfine_todomsg_status_changed");
        registerReceiver(networkReceiver, filter);

        // An extras launch supplies every id directly; without extras the launch must carry a data
        // URI, or the screen closes at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            msgId = bundle.getString("msgId");
            CacheService.setCurrentGroupId(groupId);
            publicId = bundle.getString("publicId");
            userId = bundle.getString("userId");
            publicUserAvatar = bundle.getString("publicUserAvatar");
            personDetail = (Person) bundle.getSerializable("personDetail");
            tag = bundle.getString("tag");
            title = bundle.getString("title");

        } else {
            mUri = getIntent().getData();
            if (mUri == null) {
                // super.finish skips the result intent and group sync in this class's finish.
                super.finish();
                return;
            }
            // The deep link supplies only userId, msgId and groupId; publicId stays null and
            // becomes "" below.
            DeepLinkRouter.handleDeepLink(this);
            userId = DeepLinkRouter.getQueryParam(getIntent().getData(), "userId");

            msgId = DeepLinkRouter.getQueryParam(getIntent().getData(), "msgId");
            groupId = DeepLinkRouter.getQueryParam(getIntent().getData(), "groupId");
        }

        // When the extras did not carry a person, the person cache is tried by id first and then
        // the lookup by wb user id; a hit on the second rewrites userId to the person's own id.
        if (personDetail == null && userId != null) {
            personDetail = PersonCacheItem.getPersonDetail(userId);

            if (personDetail == null) {
                personDetail = Cache.getPersonByWbUserId(userId);
                if (personDetail != null)
                    userId = personDetail.id;
            }
        }

        // Both ids become "" instead of null, so later isBlankString checks and the values passed
        // to the adapter are never null.
        if (StrUtils.isBlankString(publicId)) {
            publicId = "";
        }
        if (StrUtils.isBlankString(userId)) {
            userId = "";
        }

        group = null;
        try {
            // group 为空时这里抛出异常，由下方 catch 处理
            if (StrUtils.isBlankString(publicId)) {
                // A one-to-one chat without a group id takes the single group id derived from
                // userId.
                if (StrUtils.isBlankString(groupId))
                    groupId = Cache.getSingleGroupId(userId);
                if (!StrUtils.isBlankString(groupId))
                    group = Cache.loadGroup(groupId);
                String lastUpdateTime = group.lastUpdateTime;
            } else {
                // A public-account group is always read from the public group cache by groupId.
                group = PublicGroupCacheItem.loadGroup(groupId);
                String lastUpdateTime = group.lastUpdateTime;
            }
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("ChatActivity", "取Group抱错", e);
            // A group that fails to load ends the screen only when groupId is known; with no
            // groupId the screen carries on with group null.
            if (groupId != null && group == null) {
                finish();
                return;
            }
        }
        // Extras title first, then the group name, then "" when no group loaded.
        if (title == null) {
            title = (group != null) ? group.groupName : "";
        }

        // Multi-person chats show the participant count plus one, so four participants give
        // "Name(5)".
        if (group != null && group.groupType == 2) {
            titleBar.setTopTitle(title + "(" + (group.paticipant.size() + 1) + ")");
        } else {
            // Other chats fall back to the person's name only when no title was found.
            if (personDetail != null && StrUtils.isBlankString(title)) {
                title = personDetail.name;
            }
            titleBar.setTopTitle(title);
        }


        listView = (ListView) findViewById(com.sysadex.enterprise.R.id.listview);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);

        // An 8 dp empty header adds space above the first message.
        LinearLayout headView = new LinearLayout(this);
        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(8)));
        listView.addHeaderView(headView);

        // The adapter receives the normalized ids, the public avatar as its default photo,
        // oldest-first order and no message sender.
        messageAdapter = new ChatMsgAdapter(this, publicId, groupId, userId);
        messageAdapter.setDefaultPhotoUrl(publicUserAvatar);
        messageAdapter.setNewestFirst(false);
        messageAdapter.setMessageSender(null);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new MessageListScrollListener(this));
        // The first status refresh runs 300 ms later, after the cached page below has been added.
        scheduleStatusRefresh();

        // The filter grid is set up before messages load, so onKeyDown and toggleFilter can rely
        // on filterLayout being non-null.
        initViews();
        if (!StrUtils.isBlankString(groupId)) {
            if (StrUtils.isBlankString(publicId)) {
                // Each group kind reads its update time from its own cache.
                lastUpdateTime = Cache.getUpdateLastUpdateTime(groupId);
                lastUpdateTime = lastUpdateTime;
            } else {
                lastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(groupId);
            }


            // Loads the first 20 cached to-dos; the count is passed as a string, and item 0's id
            // becomes lastMsgId.
            List<MessageItem> messageItems = Cache.loadTodoMessages(groupId, "" + 20);

            if (messageItems.size() > 0) {
                lastMsgId = messageItems.get(0).msgId;
            }
            loadedCount = 20;
            messageAdapter.addMessages(messageItems, false, 0);
        }
        // Group type 2 shows the right button with the multi-person icon. Every other chat keeps
        // the filter that setupTitleBar set.
        if (group != null && group.groupType == 2) {
            titleBar.setRightBtnStatus(View.VISIBLE);
            titleBar.setRightBtnIcon(com.sysadex.enterprise.R.drawable.selector_common_btn_duoren);
        }

        initExtras();
        // The offline banner is visible only when no network is connected at creation time.
        networkFailedView = findViewById(com.sysadex.enterprise.R.id.quick_network_failed);
        networkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected()?View.GONE:View.VISIBLE);

        if (tempList != null) {
            tempList.clear();
            tempList = null;
        }
        reportSessionOpen();

        // Nothing is requested when no msgId was given, and requestId then stays -1.
        loadMessageDetail(msgId);

        isInitialized = true;
        // The footer is added after the adapter, as the last step of setup.
        initFooter(this);
    }


    @Override
    protected void onDestroy() {
        // Cancels the load started in onCreate whether or not initialization finished.
        if (requestId != -1) {
            TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
        }

        if (tempList != null) {
            tempList.clear();
            tempList = null;
        }

        super.onDestroy();

        // The receiver is registered before any early exit in onCreate, so it is always released.
        unregisterReceiver(networkReceiver);
        // Dialogs, listeners, bitmaps and the shared status list are released only when onCreate
        // ran to the end.
        if (isInitialized) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            eventHandler2.unregisterListeners();
            ImageUtils.clearRecycledBitmaps();
            if (bus != null) {
                bus.release();
            }
            TaskRunner.getInstance().getPrimaryQueue().cancelTask(statusRequestId, true);
            MelveNixDialog.dismiss(loadingDialog);
            // Empties the shared to-do status list so later screens start without statuses from
            // this one.
            TodoStatusManager.getInstance().clear();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works in three stages: close an open filter panel, then clear an active filter,
        // then offer the share page for a deep link, and only after that fall through to the
        // default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterLayout.getVisibility() == View.VISIBLE) { // 如果筛选列表已经显示则收起筛选列表
                hideFilter();
                return true;
            } else if (!TextUtils.isEmpty(selectedAppTitle)) {  // 如果有过滤条件，清除过滤条件
                // Clearing a filter restores the first cached page; for example, 12 cached items
                // give loadedCount 12.
                List<MessageItem> items = Cache.loadTodoMessages(groupId, "" + 20);
                if (items != null) {
                    loadedCount = items.size();
                    messageAdapter.replaceMessages(items);
                }
                isFirstLoad = true;
                selectedAppTitle = null;
                return true;
            } else {
                // For a share deep link with a token, Back opens the share success page instead of
                // closing.
                if (handleShareDeepLink()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed only after full initialization, matching their registration in
        // onResume.
        if (isInitialized) {
            EContactApplication.markActivityHidden();
            eventHandler2.unregisterListeners();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CacheService.setCurrentGroupId(groupId);
        EContactApplication.markActivityVisible();
        // Live updates are registered when there is no group, when the group reports itself
        // enabled, or for group type 6; other groups get no listeners.
        if (group == null || group.isEnable() || group.groupType == 6) {
            eventHandler2.registerListeners();
        }
    }


    /**
     * Groups the cache-service listeners: statusListener is always registered, plus publicListener
     * when publicId is blank or groupListener otherwise. isActive records whether they are
     * registered, and isLoading is true from loadMore until a response handler runs. List changes
     * are posted through the list view instead of being applied in the callback.
     */
    class TodoEventHandler {
        final ChatMsgTodoActivity activity = ChatMsgTodoActivity.this;
        AtomicBoolean isActive = new AtomicBoolean(true);
        AtomicBoolean isLoading = new AtomicBoolean(false);
        private com.dornemex.eas.eclite.cacheservice.MessageListener publicListener = new GroupInfoCallback2(this);
        private com.dornemex.eas.eclite.cacheservice.MessageListener groupListener = new GroupListCallback2(this);
        private com.dornemex.eas.eclite.cacheservice.MessageListener statusListener = new MessageListCallback(this);

        /**
         * Clears isLoading first, so a rejected or failed response still ends the loading state.
         */
        void handleMessages(com.dornemex.eas.eclite.request.MessageListResponse response) {
            isLoading.set(false);
            // A response without a group id counts as belonging to this group; any other group id
            // is ignored.
            if (response.isSuccessful() && (response.getGroupId() == null || response.getGroupId().equals(groupId))) {
                List<MessageItem> messages = response.getMessages();
                unreadCount = response.getUnreadCount();
                lastUpdateTime = response.getUpdateTime();
                if (!messages.isEmpty()) {
                    listView.post(new AddMsgsRunnable(this, messages));
                } else {
                    // This branch reads group.groupId when group was loaded in onCreate; without a
                    // group there is no cached list to load.
                    List<MessageItem> messageItems = (group != null) ? MsgCacheItem.loadMsgFromCache(group.groupId, "" + 20) : new ArrayList<MessageItem>();
                    listView.post(new ResetMsgsRunnable(this, messageItems, messages));
                }
            }
        }

        /**
         * Same group check as handleMessages, but only non-empty pages are posted for appending,
         * and the unread count and update time stay as they were.
         */
        void handleGroupMessages(com.dornemex.eas.eclite.request.GroupMessageListResponse response) {
            isLoading.set(false);
            if (response.isSuccessful() && (response.getGroupId() == null || response.getGroupId().equals(groupId))) {
                List<MessageItem> messages = response.getMessages();
                if (!messages.isEmpty()) {
                    listView.post(new AppendMsgsRunnable(this, messages));
                }
            }
        }

        private TodoEventHandler() {
        }

        /** asks the server for the next page after lastMsgId */
        void loadMore() {
            // Marks loading before the task starts; one of the two response handlers sets it back
            // to false.
            isLoading.set(true);
            TaskRunner.sendForResult(null, new LoadMoreTask(this));
        }

        /**
         * Takes the same branch on publicId as registerListeners, so the listener removed is the
         * one that was added.
         */
        public void unregisterListeners() {
            isActive.set(false);
            CacheService.unregisterListener(statusListener);
            if (StrUtils.isBlankString(publicId)) {
                CacheService.unregisterListener(publicListener);
            } else {
                CacheService.unregisterListener(groupListener);
            }
        }

        /**
         * Removes pending cache requests before registering. A blank publicId also starts a
         * LoadMoreTask, which, unlike loadMore, leaves isLoading false; otherwise a MarkReadTask
         * runs.
         */
        public void registerListeners() {
            isActive.set(true);
            CacheService.removePendingRequests();
            CacheService.registerListener(statusListener);
            if (StrUtils.isBlankString(publicId)) {
                CacheService.registerListener(publicListener);
                TaskRunner.sendForResult(null, new LoadMoreTask(this));
            } else {
                CacheService.registerListener(groupListener);
                TaskRunner.sendForResult(null, new MarkReadTask(this));
            }
        }
    }

    /**
     * Goes through finish, so the back button also sets the result intent and syncs the group.
     */
    class BackClickListener implements TextView.OnClickListener {
        private final ChatMsgTodoActivity activity;

        public BackClickListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class FilterClickListener implements TextView.OnClickListener {
        private final ChatMsgTodoActivity activity;

        public FilterClickListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onClick(View v) {
            activity.toggleFilter();
        }
    }

    /**
     * 筛选框动画显示事件监听
     *
     */
    class FilterShowAnimListener implements Animation.AnimationListener {
        public FilterShowAnimListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // do nothing

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.filterLayout.setFocusable(true);
            activity.filterLayout.setFocusableInTouchMode(true);
            activity.filterLayout.requestFocus();
        }

        private final ChatMsgTodoActivity activity;
    }

    /**
     * 筛选框动画隐藏事件监听
     *
     */
    class FilterHideAnimListener implements Animation.AnimationListener {
        public FilterHideAnimListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.fadeOutFilter();
        }

        private final ChatMsgTodoActivity activity;
    }

    /**
     * 过渡层隐藏
     *
     */
    class FadeOutAnimListener implements Animation.AnimationListener {
        public FadeOutAnimListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.filterAnimLayout.setVisibility(View.GONE);
            activity.filterLayout.setVisibility(View.GONE);
        }

        private final ChatMsgTodoActivity activity;
    }

    /**
     * A tap on the panel's own layout closes it through the same animated hide.
     */
    class FilterLayoutClickListener implements TextView.OnClickListener {
        private final ChatMsgTodoActivity activity;

        public FilterLayoutClickListener(ChatMsgTodoActivity chatMsgTodoActivity) {
            activity = chatMsgTodoActivity;
        }

        @Override
        public void onClick(View v) {
            activity.hideFilter();
        }
    }

    class TodoAppAdapter extends BaseAdapter {
        final ChatMsgTodoActivity activity = ChatMsgTodoActivity.this;
        private List<MessageItem> todoItems = new ArrayList<MessageItem>();
        private Context mContext;

        public TodoAppAdapter(Context context, List<MessageItem> items) {
            mContext = context;
            todoItems = items;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            if (todoItems != null) {
                return todoItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            MessageItem item = todoItems.get(position);
            // Each entry needs at least one attach; the first one supplies the title, appid and
            // picUrl shown.
            MsgAttach attach = item.param.get(0);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(com.sysadex.enterprise.R.layout.todo_pub_grid_item, null);
                holder = new ViewHolder();
                holder.appIcon = (ImageView) convertView.findViewById(com.sysadex.enterprise.R.id.ic_app_ico);
                holder.appName = (TextView) convertView.findViewById(com.sysadex.enterprise.R.id.ic_app_name);
                holder.appLayout = (FrameLayout) convertView.findViewById(com.sysadex.enterprise.R.id.iv_app_layout);
                holder.checkIcon = (ImageView) convertView.findViewById(com.sysadex.enterprise.R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 选中的时候显示高亮
            if (selectedAppTitle != null && selectedAppTitle.equals(attach.title)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            holder.appLayout.setTag(item);
            if (item != null) {
                holder.appName.setVisibility(View.VISIBLE);
                // Clears any long-click listener left on a reused view.
                holder.appLayout.setOnLongClickListener(null);
                if (LOCAL_AT_APP_ID.equals(attach.appid)) {
                    ImageLoaderUtils.displayResourceImage(com.sysadex.enterprise.R.drawable.inbox_btn_mention_normal, holder.appIcon, com.sysadex.enterprise.R.drawable.app_img_app_normal);
                } else {
                    ImageLoaderUtils.displayImageResource(attach.picUrl, holder.appIcon, com.sysadex.enterprise.R.drawable.app_img_app_normal);
                }
                holder.appName.setText(attach.title);
                // A new listener is made on each bind so it holds this cell's attach.
                TitleClickListener filterClickListener = new TitleClickListener(this, attach);
                holder.appLayout.setOnClickListener(filterClickListener);
            }

            return convertView;
        }

        public MessageItem getItemAt(int position) {
            if (todoItems != null) {
                return todoItems.get(position);
            }
            return null;
        }

        class ViewHolder {
            ImageView appIcon;
            TextView appName;
            FrameLayout appLayout;
            ImageView checkIcon;
        }
    }

    private void scrollToBottomDelayed() {
        if (listView != null) {
            final int lastItemIndex = listView.getLastVisiblePosition();
            if (lastItemIndex != messageAdapter.getCount() - 1) {
                return;
            }
            handler.postDelayed(new TodoFilterRunnable(this, lastItemIndex), 200);
        }
    }

    /**
     * Back sets it true again when it clears a filter.
     */
    boolean isFirstLoad = true; // 是否是第一次加载
    public boolean isRefreshing = false;
    public com.dornemex.eas.eclite.request.GroupMessageListResponse pendingRequest = null;
    public boolean hasMore = false;


    protected void initFooter(Context context) {
        footerHelper = new LoadingFooter(context);
        // The footer view is added as not selectable.
        listView.addFooterView(footerHelper.getView(), null, false);
    }

    /**
     * Comes from the extras, the person cache or the wb user id lookup; while it is null, canShare
     * allows sharing.
     */
    private Person personDetail;

    /**
     * 初始化筛选应用列表
     */
    private void initViews() {
        gridView = (GridViewWithHeaderAndFooter) findViewById(com.sysadex.enterprise.R.id.user_main_gridview);
        View view = LayoutInflater.from(this).inflate(com.sysadex.enterprise.R.layout.act_public_subscription_gridtop, null);
        // The grid header is added as not selectable.
        gridView.addHeaderView(view, null, false);
        // Builds the grid list from the cache, puts allItem at index 0, then removes the first
        // red-packet entry.
        todoList = TodoMsgStatusCacheItem.loadPubaccMsgs();
        if (allItem == null) {
            allItem = createAllItem();
        }
        todoList.add(0, allItem);
        removeRedPacketItem(todoList);
        filterLayout = findViewById(com.sysadex.enterprise.R.id.ll_filter);
        filterAnimLayout = findViewById(com.sysadex.enterprise.R.id.ll_filter_animation);
        filterLayout.setOnClickListener(new FilterLayoutClickListener(this));
        todoAdapter = new TodoAppAdapter(this, todoList);
        gridView.setAdapter(todoAdapter);
    }


    /**
     * Runs after the group list came back from the server: the title follows the synced group and
     * the to-do states are refreshed for the messages now shown.
     */
    final void onBeforeInit() {
        handler.post(new TodoTitleRunnable(this));
        scheduleStatusRefresh();
    }

    /**
     * Posts the status refresh 300 ms later; onCreate and onBeforeInit both schedule it.
     */
    final void scheduleStatusRefresh() {
        handler.postDelayed(new StatusRefreshRunnable(this), 300L);
    }


    /**
     * Each opening reports an event and rebuilds the grid from the cache, so the panel lists the
     * current apps. The slide-in is built once and moves from -100% of its own height to 0 over
     * 200 ms.
     */
    final void toggleFilter() {
        if (filterLayout.getVisibility() == View.GONE) {
            EventReporter.reportEvent(this, "todo_select");
            List<MessageItem> messages = TodoMsgStatusCacheItem.loadPubaccMsgs();
            if (allItem == null) {
                allItem = createAllItem();
            }
            // Reuses the list object that the adapter holds instead of creating a new one.
            if (todoList == null) {
                todoList = new ArrayList<MessageItem>();
            } else {
                todoList.clear();
            }
            todoList.add(0, allItem);
            if (messages != null) {
                todoList.addAll(messages);
            }
            removeRedPacketItem(todoList);
            todoAdapter.notifyDataSetChanged();
            filterLayout.setVisibility(View.VISIBLE);
            filterAnimLayout.setVisibility(View.VISIBLE);
            if (slideInAnim == null) {
                slideInAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                slideInAnim.setAnimationListener(new FilterShowAnimListener(this));
                slideInAnim.setDuration(200);
            }
            filterAnimLayout.startAnimation(slideInAnim);
        } else {
            hideFilter();
        }

    }


    final void applyTodoStatus() {
        if (messageAdapter.getMessages() != null && !messageAdapter.getMessages().isEmpty()) {
            List<TodoStatusItem> statusList = TodoStatusManager.getInstance().getMsgStatusList();
            if (statusList != null && !statusList.isEmpty()) {
                for (TodoStatusItem item : statusList) {
                    for (MessageItem msg : messageAdapter.getMessages()) {
                        if ("pubacc".equals(item.msgFrom)) { // 公共号的代办消息，对比源消息ID
                            // Calls equals on msg.sourceMsgId, so each message scanned for a
                            // public-account status needs a non-null sourceMsgId.
                            if (msg.sourceMsgId.equals(item.msgId)) {
                                msg.mTodoStatusItem = item;
                                break;
                            }
                        } else {
                            if (msg.msgId.equals(item.msgId)) {
                                msg.mTodoStatusItem = item;
                                break;
                            } else if (item.msgId.equals(TodoStatusManager.getChatMsgId(msg))) {
                                msg.mTodoStatusItem = item;
                                break;
                            }
                        }

                    }
                }
                TodoStatusManager.getInstance().clear();
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the single-attach entry that heads the filter grid; it has no msgId and is not a real
     * message.
     */
    private MessageItem createAllItem() {
        MessageItem allMessage = new MessageItem();
        allMessage.param = new ArrayList<MsgAttach>(1);
        MsgAttach atItem = new MsgAttach();
        atItem.appid = LOCAL_AT_APP_ID;
        atItem.title = AT_MENTION_TITLE;
        allMessage.param.add(atItem);
        return allMessage;
    }

    /**
     * 移除列表中的第一个微信红包项
     *
     * @param mMessages
     */
    private void removeRedPacketItem(List<MessageItem> mMessages) {
        // Entries without params are skipped, and only the first red-packet entry is removed
        // because the loop stops right after removing it.
        if (mMessages == null || mMessages.isEmpty()) {
            return;
        }
        for (int i = 0; i < mMessages.size(); i++) {
            MessageItem item = mMessages.get(i);
            if (item.param != null && !item.param.isEmpty()) {
                if ("微信红包".equals(item.param.get(0).title)) {
                    mMessages.remove(i);
                    break;
                }
            }
        }

    }

    final void hideFilter() {
        // The slide-out is built once and moves from 0 to -100% of its own height over 200 ms.
        if (slideOutAnim == null) {
            slideOutAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            slideOutAnim.setAnimationListener(new FilterHideAnimListener(this));
            slideOutAnim.setDuration(200);
        }
        filterAnimLayout.startAnimation(slideOutAnim);
    }

    /**
     * 隐藏筛选框
     */
    final void fadeOutFilter() {
        if (fadeOutAnim == null) {
            // The fade runs from fully opaque to transparent over 100 ms on the whole panel.
            fadeOutAnim = new AlphaAnimation(1, 0);
            fadeOutAnim.setAnimationListener(new FadeOutAnimListener(this));
            fadeOutAnim.setDuration(100);
        }
        filterLayout.startAnimation(fadeOutAnim);
    }

    private void openPublicInfo(Person header) {
        // A missing header or one with hasOpened below zero opens nothing.
        if (header == null || header.hasOpened < 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PublicInfoActivity.class);
        intent.putExtra("userId", header.id);
        intent.putExtra("header", header);
        intent.putExtra("isFromChat", true);
        // The group id extra is added only when a group is loaded.
        if (group != null)
            intent.putExtra("groupId", group.groupId);
        startActivity(intent);
        this.overridePendingTransition(com.sysadex.enterprise.R.anim.in_from_right, com.sysadex.enterprise.R.anim.out_to_left);
    }

    /**
     * 按 msgId 加载消息
     *
     * @param msgId
     */
    private void loadMessageDetail(String msgId) {
        if (msgId != null) {
            // Stored so onDestroy can cancel the load if the screen closes first.
            requestId = TaskRunner.sendForResult(null, new LoadHistoryCallback(this, msgId));
        }
    }


    final void setGroup(ChatGroup _group) {
        // A null group is ignored and the current group is kept.
        if (_group == null) return;

        group = _group;
        // The title refresh is posted through the handler instead of being done here.
        handler.post(new TodoTitleRunnable(this));
    }

    public void openAppWithMessage(MenuItem menuItem, String appName, MessageItem messageItem, ChatGroup chatGroup) {
        // A menu item with an app id opens the light app directly; otherwise a token request is
        // sent first.
        if (!StrUtils.isEmptyOrNullString(menuItem.getAppid())) {
            LightAppLauncher.openLightAppInChat(this, menuItem, appName, messageItem, chatGroup);
        } else {
            PubAccountTokenRequest tokenRequest = new PubAccountTokenRequest();
            tokenRequest.setDeviceId(appConfig.getStorageRoot());
            // An empty menu id falls back to "pubmessagelink".
            tokenRequest.setMenuId(StrUtils.isEmptyOrNullString(menuItem.getId()) ? "pubmessagelink" : menuItem.getId());
            tokenRequest.setOpenToken(HttpRemoter.openToken);
            tokenRequest.setOpenId(CurrentUser.get().oId);

            // The first participant of the given group is used as the account id, or userId when
            // the group has no participants.
            if (chatGroup != null && chatGroup.paticipant != null && chatGroup.paticipant.size() > 0) {
                tokenRequest.setPubAccId(chatGroup.paticipant.get(0).id);
            } else {
                tokenRequest.setPubAccId(userId);
            }
            // The callback receives the menu item, app name, message, group and request, so the
            // link can be opened once the token arrives.
            RequestHelper.executeInBackground(tokenRequest, new PubAccountTokenResponse(), new OpenLinkCallback(this, menuItem, appName, messageItem, chatGroup, tokenRequest));
        }
    }

}
