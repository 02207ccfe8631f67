package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.task.TaskManager;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.adapter.CommonItemHolder;
import com.melvenix.android.ui.adapter.GroupListAdapter2;
import com.melvenix.android.ui.adapter.ListScrollUtils;
import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.log.LogUtil;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.config.ChatUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.request.GroupListResponse;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.widget.DoubleClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chat group list fed by a cursor loader over GroupCacheDao. showType decides both the DAO query
 * and the polling: type 0 polls the group list, type 3 polls public groups, and other types only
 * read the local cache.
 */
public class NewMsgFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks {
    public static final String KEY_PUBLIC_ID = "PublicId";
    public static final String KEY_SHOW_TYPE = "ShowType";
    public static final String KEY_CURRENT_GROUP = "CurrentGroup";
    public static final String KEY_GROUP_NAME = "GroupName";
    TitleBar titleBar;
    String publicId = null;
    ChatGroup currentGroup = null;
    public int showType = SHOW_TYPE_0;
    private ImageView topAvatar;
    private TextView topTitle;
    private View topBarView;
    private View bottomBarView;
    private ImageView arrowIcon;
    private ImageView badgeIcon;
    private int publicGroupTaskId = -1;
    private int fetchTaskId = -1;
    boolean flag = false;
    ListView groupListView;
    GroupListAdapter2 listAdapter;
    LoadingFooter footerView;
    private CountdownHelper publicGroupLoader;
    View networkFailedView;
    private boolean autoRefresh = true;
    LinkedHashMap<String, Long> groupUpdateTimes;
    public static final int SHOW_TYPE_0 = 0;
    public static final int SHOW_TYPE_1 = 1;
    public static final int SHOW_TYPE_2 = 2;
    public static final int SHOW_TYPE_3 = 3;
    public static final int SHOW_TYPE_4 = 4;
    private final int initialType = SHOW_TYPE_0;
    int pos = 0;
    GroupCacheDao messageDao = null;
    private View leftView = null;
    private View rightView = null;
    private CommonItemHolder headerHolder = null;
    private ChatGroup selectedGroup = null;
    MessageFetcher fetcher = new MessageFetcher();
    private int groupListTaskId = -1;

    /**
     * Reuses one CountdownHelper, so stopPublicGroupFetch can cancel whatever countdown is
     * pending. Each call starts a new countdown of initialDelay ms.
     */
    final void loadPublicGroupList(long initialDelay) {
        DebugLog.logInfoTagged("NewMsgFragment", "startLoadPublicGroupList");
        if(publicGroupLoader == null) {
            publicGroupLoader = new CountdownHelper();
        }
        publicGroupLoader.startCountdown(initialDelay, new NewMsgSyncListener(this));
    }

    /**
     * Posted to the list view's message queue, so it runs on the UI thread after the current work
     * even when called from a response callback.
     */
    private void postListRefresh() {
        groupListView.post(new NewMsgEndRunnable(this));
    }

    /**
     * Even without user info, the local list is still loaded and polling is started.
     */
    final void onUserLoadFailed() {
        ToastUtils.showShortToastAppContext("获取消息用户失败！");
        initLoaderAndFetch();
    }

    /**
     * CacheService must be initialised before fetching starts, because the fetcher registers its
     * listeners with CacheService. initLoader with id 0 reuses an existing loader instead of
     * creating a second one.
     */
    final void initLoaderAndFetch() {
        CacheService.init();
        getLoaderManager().initLoader(0, null, NewMsgFragment.this);

        startFetchByType(showType);
        GetUnreadService.start(getActivity());
    }

    private void clearPending() {

    }

    /**
     * The task id is kept so onDetach can cancel the task. Only type 0 sends this task.
     */
    private void fetchPublicGroupList() {
        if(showType == SHOW_TYPE_0) {
            fetchTaskId = TaskRunner.sendForResult(pos, new SyncConfigCallback(this));
        }
    }

    /**
     * A non-positive count is stored as 0, so 5 stays 5 and -3 becomes 0. The badge receives the
     * value cast to int.
     */
    final void gotoStartActivity() {
        AccountSession.setGroupTime(messageDao.getUnreadCount());
        NotificationBadgeHelper.setBadgeCount(mActivity, StartActivity.class, (int) AccountSession.getGroupTime());
        if(AccountSession.getGroupTime() <= 0) {
            AppSettings.setUnreadCount(0L);
        } else {
            AppSettings.setUnreadCount(AccountSession.getGroupTime());
        }
    }

    final void sendRecentContactsBroadcast() {
        if(showType == SHOW_TYPE_0) {
            Intent intent = new Intent("com.dornemex.xt.recent_contacts");
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * A null item is ignored. Public accounts report their group name as the label, and groupType
     * 8 also reports a separate event.
     */
    private void recordGroupDisplay(Context context, ChatGroup item) {
        if(item != null) {
            if(item.isPublicAccount()) {
                EventReporter.reportEventLabel(mActivity, "msg_pubacc", item.groupName);
                if(item.groupType == 8) {
                    EventReporter.reportEvent(mActivity, "msg_public_todo");
                }
            } else {
                EventReporter.reportEvent(mActivity, "msg_display");
            }
        }
    }

    /**
     * LinkedHashMap keeps insertion order, which becomes the menu order. The voice meeting entry
     * needs the switch to be "1" and SDK support. The invite entry is left out when
     * ActivityNavigator.isAdminMaintained() is true.
     */
    final void showPopupMenu(final Context context) {
        LinkedHashMap<Integer, Integer> items = new LinkedHashMap<>();
        items.put(R.string.titlebar_popupwinodw_item_moretalk, R.drawable.menu_tip_session);
        if(com.dornemex.config.prefs.UserPrefs.getInstance().getGroupTalk().equals("1") && AgoraCallManager.isSdkSupported()) {
            items.put(R.string.titlebar_popupwinodw_item_voicemeeting,
                    R.drawable.menu_tip_voicemeeting);
        }
        if(!ActivityNavigator.isAdminMaintained()) {
            items.put(R.string.titlebar_popupwinodw_item_invente, R.drawable.menu_tip_invite);
        }
        items.put(R.string.titlebar_popupwinodw_item_mycomputer, R.drawable.menu_tip_send);
        items.put(R.string.titlebar_popupwinodw_item_saoyisao, R.drawable.menu_tip_scan);
        items.put(R.string.titlebar_popupwinodw_item_moretalk_ext, R.drawable.menu_tip_wai);
        titleBar.getPopUpWindow().setItemsWithIcons(context, items, new NewMsgPopupItemClickListener(this));
    }

    private BroadcastReceiver refreshReceiver = new NewMsgNetStateReceiver(this);

    /**
     * Returns early once the activity is finishing, so nothing touches a dying activity. A failure
     * or an empty group list reschedules polling after 15 * 1000 = 15000 ms. A non-empty list goes
     * to a background task whose id is kept for cancelling.
     */
    final void onPublicGroupListResponse(ApiResponse response) {
        DebugLog.logInfoTagged("NewMsgFragment", "doPublicGroupListResponse");
        if(AppUtils.isActivityFinishing(mActivity)) {
            return;
        }

        // This runs before the success check, so the list refreshes on both outcomes.
        postListRefresh();
        PublicGroupListResponse groupListResponse = (PublicGroupListResponse) response;
        if(!groupListResponse.isSuccessful()) {
            Logger.logDebug("NewMsgFragment", "轮询消息PublicGroupLis失败，原因：" + groupListResponse.getError());
            loadPublicGroupList(15 * 1000);
        } else {
            // The recovery broadcast is sent only while the failure banner is showing, so
            // successful polls don't repeat it.
            if(networkFailedView != null) {
                if (networkFailedView.getVisibility() != View.GONE) {
                    mActivity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));// 网络恢复监听广播
                }
            }

            List list = groupListResponse.getGroups();
            if(list != null && list.size() > 0) {
                groupListTaskId = TaskRunner.sendForResult(list, new PublicGroupListCallback(this, groupListResponse));
            } else {
                loadPublicGroupList(15 * 1000);
            }
        }

    }

    /**
     * A failure is only logged and nothing is rescheduled here. If filtering leaves no groups,
     * nothing is saved and the list is not refreshed.
     */
    final void onGroupListResponse(ApiResponse response) {
        if(AppUtils.isActivityFinishing(mActivity)) {
            return;
        }

        GroupListResponse groupListResponse = (GroupListResponse) response;
        if(!groupListResponse.isSuccessful()) {
            Logger.logDebug("NewMsgFragment", "轮询消息GroupLis失败，原因：" + groupListResponse.getError());
        } else {
            if(networkFailedView != null) {
                if (networkFailedView.getVisibility() != View.GONE) {
                    mActivity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));// 网络恢复监听广播
                }
            }

            List<ChatGroup> groupList = groupListResponse.getGroups();
            if(groupList.size() < 1) {
                postListRefresh();
            } else {
                List<ChatGroup> filteredList = ChatUtils.filterGroupList(groupList);
                if(filteredList != null && filteredList.size() > 0) {
                    postListRefresh();
                    DebugLog.logInfoTagged("NewMsgFragment", "doGroupListResponse开始bulkUpdate");
                    // saveGroupList runs before saveGroups, both with the same filtered list.
                    messageDao.saveGroupList(filteredList, true);
                    DebugLog.logInfoTagged("NewMsgFragment", "doGroupListResponse完成bulkUpdate");
                    DebugLog.logInfoTagged("NewMsgFragment", "doGroupListResponse开始bulkDealWithGroups");
                    messageDao.saveGroups(filteredList, true);
                    DebugLog.logInfoTagged("NewMsgFragment", "doGroupListResponse完成bulkDealWithGroups");
                    // folded public accounts show as one summary row, built once their last messages are stored
                    messageDao.saveFoldedGroup();
                    if(!StrUtils.isBlankString(groupListResponse.getUpdateTime())) {
                        // The fetch time is stored only when no page is left, so a paged fetch
                        // that stops midway is never marked as complete.
                        if(!groupListResponse.isHasMore()) {
                            Logger.logDebug("remoteGetGroupList", "saveGroupLastFetchTime = " + groupListResponse.getUpdateTime());
                            Cache.setGroupLastFetchTimeForCurrent(groupListResponse.getUpdateTime());
                        }
                    }
                }
            }


        }
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public NewMsgFragment() {
    }
    /**
     * showType is set on the field directly. It must be set before onCreateView, because the DAO,
     * the long-click listener and the fetch mode all read it there.
     */
    public static NewMsgFragment newInstance(int messageType) {
        NewMsgFragment fragment = new NewMsgFragment();
        fragment.showType = messageType;
        return fragment;
    }

    /**
     * Positions count header views, so with one header, position 3 reads adapter item 2. Returns
     * 0, the top, when no later row has unread messages.
     */
    final int findNextUnreadPosition(int currentPosition) {
        for (int i = currentPosition + 1; i < listAdapter.getCount(); i++) {
            ChatGroup item = (ChatGroup) listAdapter.getItem(i - groupListView.getHeaderViewsCount());
            if(item != null && item.unreadCount > 0) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Types other than 0 and 3 start no polling. Type 3 begins after 100 ms.
     */
    private void startFetchByType(int messageType) {
        switch (messageType) {
            case SHOW_TYPE_0:
                fetcher.startGroupFetch(15 * 1000);
                break;
            case SHOW_TYPE_3:
                fetcher.startFetchPublicGroupList(100);
                break;
        }
    }

    /**
     * A null group hides the header info instead of leaving stale content.
     */
    private void bindHeader(ChatGroup group) {
        if(group == null) {
            headerHolder.hideInfo();
        } else {
            headerHolder.showInfo();
            headerHolder.showPublicAccount();
            headerHolder.setUnreadCount(group);
            headerHolder.departmentText.setText(CommonItemHolder.getDepartmentText(group, true));
            headerHolder.timeText.setText(CommonItemHolder.getTimeText(group));
        }
    }

    /**
     * The popup icon is set even though the button starts hidden, so showing it later needs no
     * extra setup. A double click on the title bar goes to NewMsgScrollToTopListener.
     */
    private void initTitleBar() {
        titleBar.setTopCenterStatus(View.GONE);
        titleBar.setIconDownListStatus(View.GONE);
        titleBar.setPopUpBtnStatus(View.GONE);
        titleBar.setLeftBtnStatus(View.GONE);
        titleBar.setTopTitle("消息");
        titleBar.setTopTextColor(Color.WHITE);
        titleBar.setRightBtnStatus(View.GONE);
        titleBar.setPopUpBtnStatus(View.GONE);
        titleBar.setPopUpBtnIcon(R.drawable.selector_common_btn_add);
        titleBar.setTopPopClickListener(new PopUpButtonClickListener(this));
        titleBar.setPopUpDismissListener(new PopUpDismissListener(this));
        DoubleClickListener clickListener = new DoubleClickListener();
        clickListener.setListener(new NewMsgScrollToTopListener(this));
        titleBar.setOnTouchListener(clickListener);
    }

    @Override
    public void onTabClicked(Activity activity) {
        super.onTabClicked(activity);
        EventReporter.reportEvent(activity, "bottombar_msg");
    }

    /**
     * Returning to this tab always resets to the top row; on the first selection the list's view
     * is not built yet and already starts there.
     */
    @Override
    public void onTabSelected(Activity activity) {
        super.onTabSelected(activity);
        pos = 0;
        if (groupListView != null) {
            ListScrollUtils.selectPosition(groupListView, pos);
        }
    }

    @Override
    public void onTabRefresh(Activity activity) {
        super.onTabRefresh(activity);
        TaskRunner.sendForResult(pos, new NewMsgPositionCallback(this));
    }

    public void setCurrentGroup(ChatGroup currentGroup) {
        this.currentGroup = currentGroup;
    }

    /**
     * Marks the group whose chat the activity opens, so the public list updates leave it out while
     * it is open.
     */
    final void setMark(Activity activity, ChatGroup group) {
        setCurrentGroup(group);
    }

    /**
     * A null cursor ends the footer and leaves the adapter unchanged. The list built from the
     * cursor is used only for the debug log, and the adapter receives the cursor itself. An empty
     * cursor leaves the footer as it was, except for type 2.
     */
    public void bindCursor(Loader<Cursor> loader, Cursor data) {
        Log.i("devuser", "onLoadFinished");
        if(data == null) {
            footerView.setState(LoadingFooter.FooterState.TheEnd);
        } else {
            int count;
            if(data.getCount() > 0) {
                List<ChatGroup> list = new ArrayList<>();
                data.moveToFirst();
                ChatGroup group;
                count = data.getCount();
                if(count > 0) {
                    for (int i = 0; i < count; i++) {
                        group = ChatGroup.fromCursor(data);
                        list.add(group);
                        data.moveToNext();
                    }
                }
                LogUtil.debug("NewMsgFragment", "需要显示的消息列表=" + list);
                footerView.setState(LoadingFooter.FooterState.TheEnd);
            }


            // Runs on every load finish, so each reload sends one more public group task for type
            // 0.
            fetchPublicGroupList();
            if(showType == SHOW_TYPE_2) {
                footerView.setState(LoadingFooter.FooterState.TheEnd);
            }

            listAdapter.changeCursor(data);
        }
    }

    /**
     * The footer shows Loading until the cursor arrives. All six stored OAuth fields must be
     * non-empty to start directly. Otherwise user info is requested first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        footerView.setState(LoadingFooter.FooterState.Loading);
        UserAttach user = LoginStorage.loadOAuthInfo();
        if(user != null && !TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getOauth_token())
                && !TextUtils.isEmpty(user.getOauth_token_secret()) && !TextUtils.isEmpty(user.getToken())
                && !TextUtils.isEmpty(user.getoId()) && !TextUtils.isEmpty(user.getOpenId())) {
            initLoaderAndFetch();
        } else {
            UserApi.getMcloudInfo(new NewMsgLoadListener(this), new NewMsgLoadErrorListener(this));
        }
    }

    /**
     * id and args are ignored. messageDao is created in onCreateView, which runs before
     * onActivityCreated starts the loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return messageDao.createLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fag_xtmessage, container, false);
        topAvatar = (ImageView) view.findViewById(R.id.ad_top_avatar);
        topTitle = (TextView) view.findViewById(R.id.ad_top_title);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        initTitleBar();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.tab_group_list_ref");
        filter.addAction("com.dornemex.xt.net_state");
        filter.addAction("com.dornemex.network.connect.success");
        // Registered here and unregistered in onDetach.
        mActivity.registerReceiver(refreshReceiver, filter);
        messageDao = new GroupCacheDao(mActivity, showType, publicId);
        messageDao.setPublicId(publicId);
        listAdapter = new GroupListAdapter2(mActivity);
        groupListView = (ListView) view.findViewById(R.id.list_group);
        footerView = new LoadingFooter(mActivity);
        // The footer is added before setAdapter, which older Android versions require. It is not
        // selectable.
        groupListView.addFooterView(footerView.getView(), null, false);
        groupListView.setAdapter(listAdapter);
        if (showType == SHOW_TYPE_0 || SHOW_TYPE_1 == showType) {
            groupListView.setOnItemLongClickListener(new GroupLongClickListener(this));
        }
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        networkFailedView = view.findViewById(R.id.quick_network_failed);
        networkFailedView.setVisibility(NetworkStateReceiver.isNetworkAvailable() ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Stops the pending tasks and the polling, so no callback reaches a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(groupListTaskId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(publicGroupTaskId, true);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(fetchTaskId, true);
        fetcher.stopFetch();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when onCreateView never ran.
        try {
            mActivity.unregisterReceiver(refreshReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        bindCursor(loader, (Cursor) data);
    }

    /**
     * Drops the cursor so the adapter never reads one the loader has released.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        listAdapter.changeCursor(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus events are delivered only while the fragment is resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }
    /**
     * Polling state for this fragment. isFetching keeps a second start from registering a listener
     * twice.
     */
    class MessageFetcher {
        AtomicBoolean isFetching = new AtomicBoolean(false);
        private AtomicBoolean paused = new AtomicBoolean(false);
        private AtomicBoolean ready = new AtomicBoolean(false);
        private MessageListener groupListCallback = new NewMsgSyncListener2(this);
        private MessageListener publicGroupCallback = new NewMsgChangeListener(this);

        final NewMsgFragment fragment = NewMsgFragment.this;

        final boolean isReady() {
            return this.ready.get();
        }

        /**
         * True while a fetched group list is still being saved in the background, so list
         * positions may still change.
         */
        final boolean isLoading() {
            TaskManager queue = TaskRunner.getInstance().getPrimaryQueue();
            return queue.findTaskById(groupListTaskId) != null || queue.findTaskById(publicGroupTaskId) != null;
        }

        /**
         * Runs only for type 3, with the network up and no fetch running. isFetching is set before
         * the listener is registered.
         */
        public void startFetchPublicGroupList(long initialDelay) {
            if(SHOW_TYPE_3 == NewMsgFragment.this.showType) {
                DebugLog.logInfoTagged("NewMsgFragment", "startFetcherPublicGroupList");

                try {
                    if(NetworkStateReceiver.isNetworkAvailable() && !this.isFetching.get()) {
                        this.isFetching.set(true);

                        CacheService.registerListener(this.publicGroupCallback);

                        NewMsgFragment.this.loadPublicGroupList(initialDelay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Unregisters the listener matching showType and clears isFetching, so a later start can
         * run again.
         */
        public void stopFetch() {
            if(NewMsgFragment.this.showType == SHOW_TYPE_0) {
                CacheService.unregisterListener(this.groupListCallback);
            }

            this.isFetching.set(false);
            if(SHOW_TYPE_3 == NewMsgFragment.this.showType) {
                this.stopPublicGroupFetch();
            }

        }

        public void pauseFetch() {
            this.paused.set(true);
        }

        public void resumeFetch() {
            this.paused.set(false);
        }

        /**
         * The countdown is cancelled only if loadPublicGroupList has created it.
         */
        public void stopPublicGroupFetch() {
            CacheService.unregisterListener(this.publicGroupCallback);
            if(NewMsgFragment.this.publicGroupLoader != null) {
                NewMsgFragment.this.publicGroupLoader.cancel();
            }
        }

        /**
         * Runs only for type 0, with the network up and no fetch running. It registers the group
         * list listener, fetches the list and starts the poll that fetches it again on a change.
         */
        public void startGroupFetch(final int maxWaitingTime) {
            if (NewMsgFragment.this.showType == SHOW_TYPE_0) {

                try {
                    if (NetworkStateReceiver.isNetworkAvailable() && !this.isFetching.get()) {
                        this.isFetching.set(true);
                        if (SHOW_TYPE_3 == NewMsgFragment.this.showType) {
                            String lastFetchTime = Cache.getGroupLastFetchTime(NewMsgFragment.this.publicId);
                            CacheService.requestPublicInfo(NewMsgFragment.this.publicId, lastFetchTime, 10000);
                        } else {
                            CacheService.registerListener(this.groupListCallback);
                            // the list syncs now, then the poll asks again whenever the server flags a change
                            CacheService.requestGroupList(Cache.getGroupLastFetchTime(AppConfig.getInstance().getCust3gNo2()), 0);
                            CacheService.requestCompanySwitch(maxWaitingTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
