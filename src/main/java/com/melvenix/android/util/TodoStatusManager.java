package com.melvenix.android.util;

import android.content.Intent;
import android.net.Uri;

import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.ChangeOtherMsgRequest;
import com.dornemex.app.api.ChangePubMsgRequest;
import com.dornemex.app.api.MessageListRequest;
import com.dornemex.app.api.TodoStatusResponse;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 待办消息的状态统一管理类
 */
public class TodoStatusManager {
    /**
     * Holds its own copy of the last non-empty synced list; null until the first such list
     * arrives, and again after clear.
     */
    private List<TodoStatusItem>    mMsgStatusList;            // 待办消息的状态列表
    private static TodoStatusManager instance;
    static AtomicBoolean             syncInFlight = new AtomicBoolean(false);

    /**
     * 
     * 向服务器更新待办消息的读取和完成状态
     * 
     * @param item
     *            当前单条消息item
     * @param readStatus
     *            已读
     * @param todoStatus
     *            已办
     */
    public static void updateTodoStatus(MessageItem item, Boolean readStatus,
            Boolean todoStatus) {
        String chatMsgId = null;
        // Only the first attachment is read; its value is parsed as a URI whose host marks invite
        // or chat messages.
        MsgAttach attach = (item.param == null || item.param.isEmpty()) ? null
                : item.param.get(0);
        Uri uri = null;
        String host = null;
        if (attach != null && attach.value != null) {
            uri = Uri.parse(attach.value);
            if (uri != null) {
                host = uri.getHost();
            }
        }

        boolean isInviteMsg = false;
        // Invite messages skip the no-change check below, so their request is always sent.
        if (host != null && "invite".equals(host)) {
            isInviteMsg = true;
        }

        if (todoStatus != null || readStatus != null) {
            if (!isInviteMsg) {
                if ((todoStatus == null && readStatus
                        .equals(item.mTodoStatusItem.readStatus == 1))
                        || (readStatus == null && todoStatus
                                .equals(item.mTodoStatusItem.todoStatus == 1))) {
                    return;
                }
            }

            // A message with a source id goes through the public-message request; any other
            // message goes through the other-message request.
            if (!StringUtils.isNullString(item.sourceMsgId)) {
                ChangePubMsgRequest msgRequest = new ChangePubMsgRequest();
                msgRequest.readStatus = readStatus;
                msgRequest.todoStatus = todoStatus;
                msgRequest.userId = CurrentUser.get().id;
                msgRequest.sourceMsgId = item.sourceMsgId;
                RequestHelper.executeInBackground(msgRequest,
                        new EmptyOpenAccessResponse(),
                        new TodoStatusCallback());
            } else {
                // For a chat link, the msgId query parameter becomes the source id; for example,
                // host chat with msgId=42 sends "42". Otherwise item.msgId is used.
                if (uri != null && host != null && "chat".equals(host)) {
                    chatMsgId = uri.getQueryParameter("msgId");
                }

                ChangeOtherMsgRequest msgRequest = new ChangeOtherMsgRequest();
                msgRequest.readStatus = readStatus;
                msgRequest.todoStatus = todoStatus;
                msgRequest.userId = CurrentUser.get().id;
                msgRequest.sourceMsgId = chatMsgId == null ? item.msgId
                        : chatMsgId;
                RequestHelper.executeInBackground(msgRequest,
                        new EmptyOpenAccessResponse(),
                        new TodoStatusUpdateCallback());
            }

            // Local state changes without waiting for the server reply. A null flag leaves its
            // field unchanged; true maps to 1 and false to 0.
            TodoStatusItem statusItem = item.mTodoStatusItem;
            if (readStatus != null && true == readStatus) {
                statusItem.readStatus = 1;
            } else if (readStatus != null) {
                statusItem.readStatus = 0;
            }

            if (todoStatus != null && true == todoStatus) {
                statusItem.todoStatus = 1;
            } else if (todoStatus != null) {
                statusItem.todoStatus = 0;
            }

            // 直接更新本地缓存内容
            TodoMsgStatusCacheItem.updateTodoState(item.msgId, statusItem);

            item.mTodoStatusItem = statusItem;

            // 通知状态改变
            Intent i = new Intent(
                    "dfine_todomsg_status_changed");
            // The broadcast goes out whether or not the server request later succeeds.
            DeviceUtils.getContext().sendBroadcast(i);
        }
    }

    /**
     * Created lazily on first call; synchronized so that concurrent callers get the same instance.
     */
    public synchronized static TodoStatusManager getInstance() {
        if (instance == null) {

            instance = new TodoStatusManager();
        }
        return instance;
    }

    /**
     * 本地记录的更新时间早于 due 时，向服务器同步待办消息状态
     */
    public static void syncIfOutdated(long due) {
        long lastUpdateTime = UserPrefs.getInstance()
                .getTodoMsgLastUpdateTime();
        // For example, due 2000 with a stored time of 1000 syncs from 1000, and on success the
        // stored time becomes 2000. An equal or earlier due does nothing.
        if (due > lastUpdateTime) {
            requestSync(lastUpdateTime, due);
        }
    }

    public static void requestSync(long lastUpdateTime, long syncTime) {
        // The flag is read and then set in two separate steps, so the check and the set are not
        // one atomic operation.
        if (!syncInFlight.get()) {
            syncInFlight.set(true);
            MessageListRequest mMessageListRequest = new MessageListRequest();
            mMessageListRequest.setUserId(CurrentUser.get().id);
            // Asks for changes since the last stored time; syncTime goes to the callback, which
            // saves it only on success.
            mMessageListRequest.time = lastUpdateTime;
            RequestHelper
                    .executeInBackground(mMessageListRequest,
                            new TodoStatusResponse(),
                            new TodoSyncCallback(syncTime));
        }
    }

    /**
     * A null or empty list leaves the current list as it is. Otherwise the old content is replaced
     * by the new elements.
     */
    public void setMsgStatusList(List<TodoStatusItem> statusList) {
        if (statusList != null && !statusList.isEmpty()) {
            if (mMsgStatusList == null) {
                mMsgStatusList = new ArrayList<TodoStatusItem>();
            } else {
                mMsgStatusList.clear();
            }
            mMsgStatusList.addAll(statusList);
        }
    }

    public List<TodoStatusItem> getMsgStatusList() {

        // Returns the internal list itself, which may be null.
        return mMsgStatusList;
    }

    /**
     * Resets the list to null, so the next non-empty set creates a new list.
     */
    public void clear() {
        if (mMsgStatusList != null) {
            mMsgStatusList.clear();
            mMsgStatusList = null;
        }
    }

    /**
     * Parses the first attachment the same way updateTodoStatus does. It returns the msgId query
     * parameter only for a chat host, and null in every other case.
     */
    public static String getChatMsgId(MessageItem item) {
        if (item == null || item.param == null || item.param.isEmpty()) {
            return null;
        }
        String chatMsgId = null;
        MsgAttach attach = item.param.get(0);
        Uri uri = null;
        String host = null;
        if (attach != null && attach.value != null) {
            uri = Uri.parse(attach.value);
            if (uri != null) {
                host = uri.getHost();
            }
        }

        if (uri != null && host != null && "chat".equals(host)) {
            chatMsgId = uri.getQueryParameter("msgId");
        }

        return chatMsgId;
    }

}
