/*
 * Writes batches handed over by CacheService into the local cache on this worker's own queue
 * thread. It saves message lists for a group or a public account, and public-account groups
 * together with their participants. Both branches do nothing unless PushConstants.enabledFlag is
 * set, and each logs how many milliseconds it took. The group branch puts every group write and
 * the single person write inside one StoreManager transaction. That transaction is marked
 * successful only after all of those writes have returned.
 */
package com.dornemex.eas.eclite.cacheservice;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CacheMessageWorker extends MessageWorker {
    
    /**
     * Runs on the worker thread for each due message, and unknown types are ignored. The casts are
     * unchecked because Message2 stores values as Object, so the caller must put a List of the
     * right element type under "msg" or "groups".
     */
    @SuppressWarnings("unchecked")
    @Override
    void handleMessage(Message2 msg) {
        switch (msg.what) {
        case MessageType.TYPE_MESSAGE_LIST:
            if (PushConstants.enabledFlag) {
                long time = System.currentTimeMillis();
                List<MessageItem> messageList = (List<MessageItem>) msg.get("msg");
                String publicId = msg.getString("publicId");
                String groupId = msg.getString("groupId");
                String lastUpdateTime = msg.getString("lastUpdateTime");
                // A blank publicId, such as the "" that cacheGroupMessages passes, selects the
                // group-only save; any other value selects the variant that also takes publicId.
                if (StrUtils.isBlankString(publicId)) {
                    Cache.saveMessages(groupId, lastUpdateTime, messageList);
                } else {
                    Cache.saveMessagesAndUpdateTime(publicId, groupId, lastUpdateTime, messageList);
                }
                time = System.currentTimeMillis() - time;
                DebugLog.logInfoTagged("EcLiteCache", "CACHE_MESSAGE_LIST use:" + time);
            }

            break;
        case MessageType.TYPE_PUBLIC_GROUP_LIST:
            /**
             * 保存到数据库的公开号和群信息
             */
            if (PushConstants.enabledFlag) {
                long time = System.currentTimeMillis();
                String publicId = msg.getString("publicId");
                List<ChatGroup> groups = (List<ChatGroup>) msg.get("groups");
                // One transaction covers all groups and the merged person list, and endTransaction
                // in the finally block runs even when a write throws.
                StoreManager.getInstance().getWritable().beginTransaction();
                try {
                Map<String, Person> tmpUsers = new HashMap<String, Person>();
                for (ChatGroup group : groups) {
                    // The flag is checked again for each group so that disabling it stops the
                    // batch early. That return skips setTransactionSuccessful and the timing log,
                    // but the finally block still ends the transaction.
                    if (PushConstants.enabledFlag) {
                        PublicGroupCacheItem.insertOrUpdate(publicId, group, false);
                    } else {
                        return;
                    }
                    // Participants are merged by id across all groups and the first occurrence is
                    // kept, so a person who is in three groups is written once in the bulk insert
                    // below.
                    for (Person person : group.paticipant) {
                        if (!tmpUsers.containsKey(person.id)) {
                            tmpUsers.put(person.id, person);
                        }
                    }
                }
                PersonCacheItem.insertOrUpdate(new LinkedList<Person>(tmpUsers.values()));
                StoreManager.getInstance().getWritable().setTransactionSuccessful();
                } finally {
                StoreManager.getInstance().getWritable().endTransaction();
                }
                time = System.currentTimeMillis() - time;
                DebugLog.logInfoTagged("EcLiteCache", "CACHE_PUBLIC_ACCOUNT_GROUP_LIST" + " use:" + time);
            }
            break;
        default:
            break;
        }
    }

}
