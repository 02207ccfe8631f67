package com.dornemex.eas.eclite.cacheservice;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.request.GroupListRequest;
import com.dornemex.eas.eclite.request.GroupListResponse;
import com.dornemex.eas.eclite.request.MessageListResponse;
import com.dornemex.eas.eclite.request.TimelineRequest;
import com.dornemex.eas.eclite.request.UnreadCountRequest;
import com.dornemex.eas.eclite.request.UnreadCountResponse3;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListRequest;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse;
import com.dornemex.eas.eclite.conversation.net.PublicRecordTimelineRequest;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the network syncs for each request type one at a time on its own thread. It passes results
 * to the cache worker and the matching listeners.
 */
public class SyncWorker extends MessageWorker {

    public static final String TAG              = SyncWorker.class.getSimpleName();

    /**
     * 10 * 1000 = 10,000 ms between company-switch polls.
     */
    public static final int    POLL_INTERVAL_MS = 10 * 1000;

    private String             currentCompanyId = "";
    private long             lastActiveTime = System.currentTimeMillis();
    private String          selectedGroupId = "";
    private AtomicBoolean    isBusy      = new AtomicBoolean(false);

    SyncWorker() {
        // The company id is read once, at creation. Every poll uses it to look up the group
        // last-fetch time.
        currentCompanyId = AppConfig.getInstance().getCust3gNo2();
    }
        
    /**
     * While an activity is visible, this call also refreshes lastActiveTime. Idle means more than
     * 10 seconds since the last call that saw a visible activity. For example, last seen at
     * 100,000 ms and checked at 111,000 ms gives 11 s, which counts as idle.
     */
    public boolean isIdleTimeout() {
        boolean idleTimeout = false;
        if (EContactApplication.isActivityVisible()) {
            lastActiveTime = System.currentTimeMillis();
        } else {
            // Integer division truncates, so 10,999 ms counts as 10 s and is not yet idle.
            long deltaSeconds = (System.currentTimeMillis() - lastActiveTime)
                    / 1000;
            idleTimeout = deltaSeconds > 10;
        }
        return idleTimeout;
    }
    
    public void setBusy(boolean isBusy) {
        this.isBusy.set(isBusy);
    }
    
    public void setSelectedGroupId(String selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }
    
    private void syncGroupMember(Message2 msg) {
        String groupId = msg.getString("groupId");
        String userId = msg.getString("userId");
        String lastUpdateTime = msg.getString("lastUpdateTime");
        
        // A fetch for the selected group is put off while a send is in progress, retrying every
        // 100 ms until SendWorker clears the busy flag. Other groups go ahead.
        if(selectedGroupId != null && selectedGroupId.equals(groupId)){
            if(isBusy.get()) {
                // a dequeued message still carries its old delivery time
                msg.when = 0;
                enqueueMessage(msg, 100);
                return;
            }
        }
        
        TimelineRequest request = new TimelineRequest();
        request.setGroupId(groupId);
        request.setUserId(userId);
        request.setLastUpdateTime(lastUpdateTime);
        MessageListResponse response = new MessageListResponse();
        HttpRemoter.send(request, response);
        // The cache is keyed by the response's group id and update time, not the requested ones.
        CacheService.cacheGroupMessages(response.getGroupId(), response.getUpdateTime(), response.getMessages());
        notifyListeners(MessageType.TYPE_GROUP_MEMBER, response);
    }
    
    private void syncGroupList(Message2 msg) {
        String lastUpdateTime = msg.getString("lastUpdateTime");
        GroupListRequest request = new GroupListRequest();
        request.setLastUpdateTime(lastUpdateTime);
        GroupListResponse response = new GroupListResponse();
        HttpRemoter.send(request, response);
        // Listeners are notified before the follow-up. If the selected group is in the list, its
        // messages are refetched 1 ms later from the cached update time, and only the first match
        // counts.
        notifyListeners(MessageType.TYPE_GROUP_LIST, response);
        
        if(selectedGroupId != null){
            for (ChatGroup chatGroup : response.getGroups()) {
                if(selectedGroupId.equals(chatGroup.groupId)){
                    String memberUpdateTime = Cache.getUpdateLastUpdateTime(chatGroup.groupId);
                    CacheService.requestGroupMember(chatGroup.groupId, "", memberUpdateTime, 1);
                    return;
                }
            }
        }
    }
    
    private void syncCompanyList(Message2 msg) {
        UnreadCountResponse3 unreadResponse = null;
        
        // The server is contacted only when the app is not idle. The next poll is queued either
        // way, so the loop keeps running in the background without network calls.
        boolean isAppForeground = !isIdleTimeout();
        String lastUpdateTime = Cache.getGroupLastFetchTime(currentCompanyId);
        if (isAppForeground) {
            try {
                // The company list comes from a saved JSON preference. Only user ids from
                // getStatusOnePersons() are sent.
                String switchJson = ShellPreferences.getInstance().getString3("switch_company_list");
                List<NetworkModel> networkModels = null;
                if (!StrUtils.isBlankString(switchJson)) {
                    PersonListResponse2 companyList = PersonListResponse2.parse(new JSONObject(switchJson));
                    if(companyList != null){
                        networkModels = companyList.getStatusOnePersons();
                    }
                }
                JSONArray userIds = new JSONArray();
                for (NetworkModel networkModel : networkModels) {
                    userIds.put(networkModel.userId);
                }
                UnreadCountRequest request = new UnreadCountRequest();
                request.setUserIds(userIds);
                request.setUpdateTime(lastUpdateTime);
                unreadResponse = new UnreadCountResponse3();
                HttpRemoter.send(request, unreadResponse);
                
                // The group list is refetched only when the current user's entry has flag set. The
                // admin notice goes out whenever that entry exists.
                if (!StrUtils.isEmptyOrNullString(CurrentUser.get().id) && unreadResponse.getUnreadInfos() != null && unreadResponse.getUnreadInfos().containsKey(CurrentUser.get().id)) {
                    if (unreadResponse.getUnreadInfos().get(CurrentUser.get().id).flag) {
                        CacheService.requestGroupList(lastUpdateTime, 0);
                    }
                    ActivityNavigator.sendNotifyAdmin(DeviceUtils.getContext(), unreadResponse.getUnreadInfos().get(CurrentUser.get().id).addressBookLastUpdateTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (unreadResponse != null) {
                notifyListeners(MessageType.TYPE_SWITCH_COMPANY, unreadResponse);
            }
        }
        // Each poll schedules the next, and requestCompanySwitch first removes any pending one.
        CacheService.requestCompanySwitch(SyncWorker.POLL_INTERVAL_MS);
    }

    private void syncPublicGroup(Message2 msg) {
        String groupId = msg.getString("groupId");
        String publicId = msg.getString("publicId");
        String lastUpdateTime = msg.getString("lastUpdateTime");
        
        if(selectedGroupId != null && selectedGroupId.equals(groupId)){
            if(isBusy.get()) {
                // a dequeued message still carries its old delivery time
                msg.when = 0;
                enqueueMessage(msg, 100);
                return;
            }
        }

        PublicRecordTimelineRequest request = new PublicRecordTimelineRequest();
        request.setGroupId(groupId);
        request.setPublicId(publicId);
        request.setLastUpdateTime(lastUpdateTime);
        MessageListResponse response = new MessageListResponse();
        HttpRemoter.send(request, response);
        CacheService.cacheMessageList(publicId, groupId, response.getUpdateTime(), response.getMessages());
        notifyListeners(MessageType.TYPE_PUBLIC_GROUP, response);
    }
    
    /**
     公开号请求
     */
    private void syncPublicInfo(Message2 msg) {
        String publicId = msg.getString("publicId");
        String lastUpdateTime = msg.getString("lastUpdateTime");
        PublicGroupListRequest publicGroupListRequest = new PublicGroupListRequest();
        publicGroupListRequest.setPublicId(publicId);
        publicGroupListRequest.setLastUpdateTime(lastUpdateTime);
        PublicGroupListResponse publicGroupListResponse = new PublicGroupListResponse();
        publicGroupListResponse.setPublicId(publicId);
        HttpRemoter.send(publicGroupListRequest, publicGroupListResponse);
        CacheService.cachePublicGroups(publicId, publicGroupListResponse.getGroups());
        // A blank update time is not written, so the time from an earlier fetch for this public id
        // stays in place.
        if (!StrUtils.isBlankString(publicGroupListResponse.getUpdateTime())) {
            Cache.setGroupLastFetchTime(publicId, publicGroupListResponse.getUpdateTime());
        }
        
        // Here listeners are notified after the selected group's follow-up fetch is queued, the
        // reverse of syncGroupList.
        if(selectedGroupId != null){
            for (ChatGroup chatGroup : publicGroupListResponse.getGroups()) {
                if(selectedGroupId.equals(chatGroup.groupId)){
                    String memberUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(chatGroup.groupId);
                    CacheService.requestPublicGroup(chatGroup.groupId, publicId, memberUpdateTime, 1);
                    break;
                }
            }
        }
        notifyListeners(MessageType.TYPE_PUBLIC_INFO, publicGroupListResponse);
    }

    /**
     * CacheService registers the sync listeners with RemoteSyncManager, so results go out through
     * it.
     */
    @Override
    protected void notifyListeners(int messageType, ApiResponse response) {
        com.melvenix.android.service.RemoteSyncManager.getInstance().notifyListeners(messageType, response);
    }

    @Override
    void handleMessage(Message2 msg) {
        // Unknown codes are ignored.
        switch (msg.what) {
        case MessageType.TYPE_SWITCH_COMPANY:
            syncCompanyList(msg);
            break;
        case MessageType.TYPE_GROUP_LIST:
            syncGroupList(msg);
            break;
        case MessageType.TYPE_GROUP_MEMBER:
            syncGroupMember(msg);
            break;
        case MessageType.TYPE_PUBLIC_INFO:
            syncPublicInfo(msg);
            break;
        case MessageType.TYPE_PUBLIC_GROUP:
            syncPublicGroup(msg);
            break;
        default:
            break;
        }
    }

}
