package com.melvenix.android.service;

import android.content.Context;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.app.api.AppParamsRequest;
import com.dornemex.app.api.AppParamsResponse;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.cacheservice.MessageType;
import com.dornemex.eas.eclite.conversation.net.PublicAccountSyncResponse;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListRequest;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse;
import com.dornemex.eas.eclite.conversation.net.PublicRecordTimelineRequest;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.request.GroupListResponse;
import com.dornemex.eas.eclite.request.MessageListRequest;
import com.dornemex.eas.eclite.request.MessageListResponse;
import com.dornemex.eas.eclite.request.PublicAccountListRequest;
import com.dornemex.eas.eclite.request.TimelineRequest;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 前台直接发起的同步：群组消息、公众号、联系人和参数。每个方法在调用线程上同步请求（在TaskRunner的
 * 工作线程里调用），结果写入缓存后交给登记的同类监听者。
 */
public class RemoteSyncManager {

    private static RemoteSyncManager instance;

    private final List<MessageListener> listeners = new ArrayList<MessageListener>();

    /**
     * 当前打开的会话，消息到达时监听者据此刷新界面
     */
    private volatile String currentGroupId = "";

    private RemoteSyncManager() {
    }

    public static synchronized RemoteSyncManager getInstance() {
        if (instance == null) {
            instance = new RemoteSyncManager();
        }
        return instance;
    }

    /**
     * 同一监听者只登记一次。
     */
    public void addListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void setCurrentGroupId(String groupId) {
        this.currentGroupId = groupId;
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    /**
     * 只通知类型相同的监听者；一个监听者出错不影响其他。CacheService把同步类的监听者登记在这里，
     * 后台同步的结果也由此交给它们。
     */
    public void notifyListeners(int type, ApiResponse response) {
        List<MessageListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<MessageListener>(listeners);
        }
        for (MessageListener listener : targets) {
            if (listener.getType() == type) {
                try {
                    listener.onResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拉取群组lastUpdateTime之后的消息。
     */
    public void syncGroupDetail(String groupId, String userId, String lastUpdateTime, ChatGroup group) {
        TimelineRequest request = new TimelineRequest();
        request.setGroupId(groupId);
        request.setUserId(userId);
        request.setLastUpdateTime(lastUpdateTime);
        MessageListResponse response = new MessageListResponse();
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            CacheService.cacheGroupMessages(groupId, response.getUpdateTime(), response.getMessages());
        }
        notifyListeners(MessageType.TYPE_GROUP_MEMBER, response);
    }

    /**
     * 以msgId为界按方向（"new" 更新的，"old" 更早的）分页拉取群组消息；msgId为null时从最新开始。
     * 公众号会话（publicIdOrTime为公众号id）缓存到公众号下，其他会话缓存到群组下。
     */
    public void updateGroupSetting(String groupId, String userId, String msgId, String msgType, int count,
            String publicIdOrTime, ChatGroup group) {
        MessageListRequest request = new MessageListRequest();
        request.setGroupId(groupId);
        request.setUserId(userId);
        request.setMsgId(msgId);
        request.setMsgType(msgType);
        request.setCount(count);
        MessageListResponse response = new MessageListResponse();
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            boolean publicGroup = group != null && !StrUtils.isBlankString(group.publicId)
                    && group.publicId.equals(publicIdOrTime);
            if (publicGroup) {
                CacheService.cacheMessageList(publicIdOrTime, groupId, response.getUpdateTime(), response.getMessages());
            } else {
                CacheService.cacheGroupMessages(groupId, response.getUpdateTime(), response.getMessages());
            }
        }
        notifyListeners(MessageType.TYPE_GROUP_MEMBER, response);
    }

    /**
     * 拉取公众号会话lastUpdateTime之后的消息。
     */
    public void fetchPublicAccountMessages(String groupId, String publicId, String lastUpdateTime) {
        PublicRecordTimelineRequest request = new PublicRecordTimelineRequest();
        request.setGroupId(groupId);
        request.setPublicId(publicId);
        request.setLastUpdateTime(lastUpdateTime);
        MessageListResponse response = new MessageListResponse();
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            CacheService.cacheMessageList(publicId, groupId, response.getUpdateTime(), response.getMessages());
        }
        notifyListeners(MessageType.TYPE_PUBLIC_GROUP, response);
    }

    /**
     * 拉取公众号下的会话列表；当前打开的会话在列表里时随后拉取它的新消息。
     */
    public void loadPublicAccountGroupList(String publicId, String lastFetchTime) {
        PublicGroupListRequest request = new PublicGroupListRequest();
        request.setPublicId(publicId);
        request.setLastUpdateTime(lastFetchTime);
        PublicGroupListResponse response = new PublicGroupListResponse();
        response.setPublicId(publicId);
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            CacheService.cachePublicGroups(publicId, response.getGroups());
            if (!StrUtils.isBlankString(response.getUpdateTime())) {
                Cache.setGroupLastFetchTime(publicId, response.getUpdateTime());
            }
            String selected = currentGroupId;
            if (selected != null && response.getGroups() != null) {
                for (ChatGroup chatGroup : response.getGroups()) {
                    if (selected.equals(chatGroup.groupId)) {
                        CacheService.requestPublicGroup(chatGroup.groupId, publicId,
                                PublicGroupCacheItem.getUpdateLastUpdateTime(chatGroup.groupId), 1);
                        break;
                    }
                }
            }
        }
        notifyListeners(MessageType.TYPE_PUBLIC_INFO, response);
    }

    /**
     * 用本地缓存的会话列表通知会话列表的监听者，不访问网络。
     */
    public void refreshGroupsFromDb() {
        GroupListResponse response = new GroupListResponse();
        response.success = true;
        response.setGroups(Cache.getGroups(false));
        notifyListeners(MessageType.TYPE_GROUP_LIST, response);
    }

    /**
     * 同步关注的公众号；成功后记下版本和同步时间（key为保存同步时间的键）。
     */
    public void syncFavoritePublicAccounts(Context context, String version, String key) {
        PublicAccountListRequest request = new PublicAccountListRequest();
        PublicAccountSyncResponse response = new PublicAccountSyncResponse();
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            UserPrefs.setPublicAccountLastUpdateTime(version);
            if (!StrUtils.isBlankString(key)) {
                com.dornemex.config.prefs.UserPrefs.getInstance().saveLong(
                        AppConfig.getInstance().getCust3gNo2(), key, System.currentTimeMillis());
            }
        }
    }

    /**
     * 拉取应用参数，保存后记下参数的版本；失败时版本不变，下次再同步。
     */
    public void syncSettings(final String version) {
        AppParamsResponse response = new AppParamsResponse();
        HttpRemoter.send(new AppParamsRequest(), response);
        UserPrefs.setMCloudParamLastUpdateTime(response.isSuccessful() ? version : "");
    }

    /**
     * 重新拉取当前用户的资料，成功后保存为登录用户。
     */
    public void syncProfile() {
        UserApi.getUserInfo(new HttpUtils.SuccessListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    return;
                }
                com.sysadex.enterprise.model.ApiResponse<UserInfo> response =
                        com.sysadex.enterprise.model.ApiResponse.fromJson(json.toString(), UserInfo.class);
                if (response != null && response.getData() != null) {
                    LoginStorage.saveUser(response.getData());
                }
            }
        }, new HttpUtils.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * 增量同步通讯录。
     */
    public void syncPersonInfo() {
        ContactDataUpdater.update();
    }
}
