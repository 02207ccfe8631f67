/*
 * Static entry point for the background workers: each request method packs its arguments into a
 * new Message2 and enqueues it on one of three lazily created worker threads. A SyncWorker takes
 * company, group and public-account requests, a CacheMessageWorker takes cache writes, and a
 * SendWorker takes outgoing messages. Listeners for sync types are handed to RemoteSyncManager,
 * while send listeners are kept on the SendWorker. destroy stops all workers and sets a flag that
 * turns listener registration and removePendingRequests into no-ops until init clears it. The
 * request methods do not check that flag, so calling one after destroy creates a new worker.
 */
package com.dornemex.eas.eclite.cacheservice;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheService {

    /**
     * Each stays null until its getter first runs and is set back to null by destroy, so the next
     * getter call builds and starts a fresh thread.
     */
    private static SyncWorker              worker  = null;
    private static CacheMessageWorker      worker2 = null;
    private static SendWorker              worker3 = null;

    /**
     * Set by destroy and cleared by init; the null checks in those methods and in isDestroyed
     * recreate it if it is ever missing.
     */
    private static AtomicBoolean           destroyed = new AtomicBoolean(false);

    static final String            TAG  = "EcLiteService";

    
    /**
     * The listener's own getType decides where it is stored. Types not listed here, including
     * TYPE_MESSAGE_LIST, are dropped without notice.
     */
    public static void registerListener(MessageListener listener) {
        if(isDestroyed()) {
            return;
        }
        switch (listener.getType()) {
        case MessageType.TYPE_SWITCH_COMPANY:
        case MessageType.TYPE_GROUP_LIST:
        case MessageType.TYPE_GROUP_MEMBER:
        case MessageType.TYPE_PUBLIC_INFO:
        case MessageType.TYPE_PUBLIC_GROUP:
            com.melvenix.android.service.RemoteSyncManager.getInstance().addListener(listener);
            break;
        case MessageType.TYPE_SEND_MESSAGE:
            // Clearing first means only the most recently registered send listener receives send
            // results.
            getSendWorker().clearListeners();
            getSendWorker().addListener(listener);
            break;
        default:
            break;
        }
    }

    public static void unregisterListener(MessageListener listener) {
        if(isDestroyed()) {
            return;
        }
        switch (listener.getType()) {
        case MessageType.TYPE_SWITCH_COMPANY:
        case MessageType.TYPE_GROUP_LIST:
        case MessageType.TYPE_GROUP_MEMBER:
        case MessageType.TYPE_PUBLIC_INFO:
        case MessageType.TYPE_PUBLIC_GROUP:
            com.melvenix.android.service.RemoteSyncManager.getInstance().removeListener(listener);
            break;
        case MessageType.TYPE_SEND_MESSAGE:
            getSendWorker().removeListener(listener);
            break;
        default:
            break;
        }
    }

    /**
     * The flag is set before the workers are stopped, so registration calls that arrive meanwhile
     * are ignored. Each worker loses its listeners, is sent a stop message, and has its reference
     * dropped.
     */
    public static void destroy() {
        if(destroyed == null) {
            destroyed = new AtomicBoolean(true);
        } else {
            destroyed.set(true);
        }
        if (worker != null) {
            worker.clearListeners();
            worker.shutdown();
            worker = null;
        }

        if (worker2 != null) {
            worker2.clearListeners();
            worker2.shutdown();
            worker2 = null;
        }

        if (worker3 != null) {
            worker3.clearListeners();
            worker3.shutdown();
            worker3 = null;
        }
        com.melvenix.android.service.RemoteSyncManager.getInstance().clearListeners();
    }

    /**
     * Also initialises the flag to not destroyed if it is missing.
     */
    private static boolean isDestroyed() {
        if (destroyed == null) {
            destroyed = new AtomicBoolean(false);
        }
        return destroyed.get();
    }

    /**
     * Constructing the worker also starts its thread, because MessageWorker calls start in its
     * constructor.
     */
    private static SyncWorker getSyncWorker() {
        if (worker == null) {
            worker = new SyncWorker();
        }
        return worker;
    }

    private static CacheMessageWorker getCacheWorker() {
        if (worker2 == null) {
            worker2 = new CacheMessageWorker();
        }
        return worker2;
    }

    private static SendWorker getSendWorker() {
        if (worker3 == null) {
            worker3 = new SendWorker();
        }
        return worker3;
    }

    public static boolean isIdleTimeout() {
        // Reports false rather than creating a worker when none exists.
        return worker == null ? false : worker.isIdleTimeout();
    }

    public static void requestCompanySwitch(int delayInMillis) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_SWITCH_COMPANY;
        // Any pending switch is removed first, so three calls in quick succession leave one
        // message, due delayInMillis after the last call.
        getSyncWorker().removeMessages(MessageType.TYPE_SWITCH_COMPANY);
        getSyncWorker().enqueueMessage(msg, delayInMillis);
    }

    public static void resetCompanySwitch() {
        AgoraCallManager.leaveGroupIfCurrent("");
        // Only drops a queued switch; nothing new is enqueued.
        getSyncWorker().removeMessages(MessageType.TYPE_SWITCH_COMPANY);
    }

    public static void requestGroupList(String lastUpdateTime, int delayInMillis) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_GROUP_LIST;
        msg.putString("lastUpdateTime", lastUpdateTime);
        // As with company switches, a newer group-list request replaces any pending one.
        getSyncWorker().removeMessages(MessageType.TYPE_GROUP_LIST);
        getSyncWorker().enqueueMessage(msg, delayInMillis);
    }

    public static void setCurrentGroupId(String id) {
        com.melvenix.android.service.RemoteSyncManager.getInstance().setCurrentGroupId(id);
        getSyncWorker().setSelectedGroupId(id);
    }

    public static void requestGroupMember(String groupId, String userId, String lastUpdateTime, int delayInMillis) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_GROUP_MEMBER;
        msg.putString("groupId", groupId);
        msg.putString("userId", userId);
        msg.putString("lastUpdateTime", lastUpdateTime);
        // Member requests are not deduplicated, so every call adds another queued message;
        // removePendingRequests clears them.
        getSyncWorker().enqueueMessage(msg, delayInMillis);
    }

    public static void requestPublicInfo(String publicId, String lastUpdateTime, int delayInMillis) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_PUBLIC_INFO;
        msg.putString("publicId", publicId);
        msg.putString("lastUpdateTime", lastUpdateTime);
        getSyncWorker().enqueueMessage(msg, delayInMillis);
    }

    public static void sendMessage(SendMessageItem msgItem) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_SEND_MESSAGE;
        msg.put("SendMsg", msgItem);
        // Sends have no delay, so they are handled in call order, after any messages that are
        // already due.
        getSendWorker().enqueueMessage(msg, 0);
    }

    public static void requestPublicGroup(String groupId, String publicId, String lastUpdateTime, int delayInMillis) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_PUBLIC_GROUP;
        msg.putString("groupId", groupId);
        msg.putString("publicId", publicId);
        msg.putString("lastUpdateTime", lastUpdateTime);
        getSyncWorker().enqueueMessage(msg, delayInMillis);
    }

    public static void removePendingRequests() {
        if(isDestroyed()) {
            return;
        }
        // Only member and public-group requests are cleared; pending company switches and group
        // lists stay queued.
        getSyncWorker().removeMessages(MessageType.TYPE_GROUP_MEMBER);
        getSyncWorker().removeMessages(MessageType.TYPE_PUBLIC_GROUP);
    }

    public static void cacheMessageList(String publicId, String groupId, String lastUpdateTime, List<MessageItem> messageList) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_MESSAGE_LIST;
        msg.putString("publicId", publicId);
        msg.putString("groupId", groupId);
        msg.putString("lastUpdateTime", lastUpdateTime);
        msg.put("msg", messageList);
        getCacheWorker().enqueueMessage(msg, 0);
    }

    public static void cacheGroupMessages(String groupId, String lastUpdateTime, List<MessageItem> messageList) {
        // The empty publicId makes CacheMessageWorker take the group-only save path.
        cacheMessageList("", groupId, lastUpdateTime, messageList);
    }

    public static void cachePublicGroups(String publicId, List<ChatGroup> mGroups) {
        Message2 msg = new Message2();
        msg.what = MessageType.TYPE_PUBLIC_GROUP_LIST;
        msg.putString("publicId", publicId);
        msg.put("groups", mGroups);
        getCacheWorker().enqueueMessage(msg, 0);
    }

    public static void setBusy(boolean isBusy) {
        getSyncWorker().setBusy(isBusy);
    }

    /**
     * Only clears the destroyed flag; workers are created on the next request, not here.
     */
    public static void init() {
        if(destroyed == null) {
            destroyed = new AtomicBoolean(false);
        } else {
            destroyed.set(false);
        }
    }

}
