package com.melvenix.android.domain;

import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.TodoStatusItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoStatusList implements Serializable{

    private static final long serialVersionUID = -3123056183948168265L;

    /**
     * Filled in JSON order: pubacc read, unread, done and undone, then the same four for other.
     * Done and undone ids are appended only when no existing item matches.
     */
    public List<TodoStatusItem> mMsgStatusList = new ArrayList<TodoStatusItem>();

    /**
     * Copied from the response's queryTime; it is 0 when the key is missing or not a number.
     */
    public long queryTime;

    /**
     * Returns null for a null response. Otherwise it always returns a list object, which is empty
     * when neither group is present.
     */
    public static TodoStatusList getTodoStatusList(JSONObject responseJson) {

        TodoStatusList result = null;

        if (null != responseJson) {

            result = new TodoStatusList();

            result.queryTime = responseJson.optLong("queryTime");

            JSONObject pubAccJson = responseJson.optJSONObject("pubacc");
            if (null != pubAccJson) {

                JSONArray readArr = pubAccJson.optJSONArray("read");
                if (null != readArr && readArr.length() > 0) {
                    for (int i = 0; i < readArr.length(); i++) {
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = readArr.optString(i);
                        item.readStatus = 1;
                        item.msgFrom = "pubacc";
                        result.mMsgStatusList.add(item);
                    }
                }

                JSONArray unReadArr = pubAccJson.optJSONArray("unRead");
                if (null != unReadArr && unReadArr.length() > 0) {
                    for (int i = 0; i < unReadArr.length(); i++) {
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = unReadArr.optString(i);
                        item.readStatus = 0;
                        item.msgFrom = "pubacc";
                        result.mMsgStatusList.add(item);
                    }
                }

                JSONArray doneArr = pubAccJson.optJSONArray("done");
                if (null != doneArr && doneArr.length() > 0) {
                    int size = doneArr.length();
                    for (int i = 0; i < size; i++) {
                        boolean isSameMsg = false;
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = doneArr.optString(i);
                        item.todoStatus = 1;
                        item.msgFrom = "pubacc";
                        for (TodoStatusItem t : result.mMsgStatusList) {
                            if (t.equals(item)) {
                                t.todoStatus = item.todoStatus;
                                isSameMsg = true;
                                break;
                            }
                        }
                        if (!isSameMsg) {
                            result.mMsgStatusList.add(item);
                        }
                    }
                }

                JSONArray unDoneArr = pubAccJson.optJSONArray("unDone");
                if (null != unDoneArr && unDoneArr.length() > 0) {
                    int size = unDoneArr.length();
                    for (int i = 0; i < size; i++) {
                        boolean isSameMsg = false;
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = unDoneArr.optString(i);
                        item.todoStatus = 0;
                        item.msgFrom = "pubacc";
                        for (TodoStatusItem t : result.mMsgStatusList) {
                            if (t.equals(item)) {
                                t.todoStatus = item.todoStatus;
                                isSameMsg = true;
                                break;
                            }
                        }
                        if (!isSameMsg) {
                            result.mMsgStatusList.add(item);
                        }
                    }
                }
            }

            JSONObject otherJson = responseJson.optJSONObject("other");
            if (null != otherJson) {

                JSONArray readArr = otherJson.optJSONArray("read");
                if (null != readArr && readArr.length() > 0) {
                    for (int i = 0; i < readArr.length(); i++) {
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = readArr.optString(i);
                        item.readStatus = 1;
                        item.msgFrom = "other";
                        result.mMsgStatusList.add(item);
                    }
                }

                JSONArray unReadArr = otherJson.optJSONArray("unRead");
                if (null != unReadArr && unReadArr.length() > 0) {
                    for (int i = 0; i < unReadArr.length(); i++) {
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = unReadArr.optString(i);
                        item.readStatus = 0;
                        item.msgFrom = "other";
                        result.mMsgStatusList.add(item);
                    }
                }

                // Update-or-append as in the pubacc done step, tagged "other".
                JSONArray doneArr = otherJson.optJSONArray("done");
                if (null != doneArr && doneArr.length() > 0) {
                    int size = doneArr.length();
                    for (int i = 0; i < size; i++) {
                        boolean isSameMsg = false;
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = doneArr.optString(i);
                        item.todoStatus = 1;
                        item.msgFrom = "other";
                        for (TodoStatusItem t : result.mMsgStatusList) {
                            if (t.equals(item)) {
                                t.todoStatus = item.todoStatus;
                                isSameMsg = true;
                                break;
                            }
                        }
                        if (!isSameMsg) {
                            result.mMsgStatusList.add(item);
                        }
                    }
                }

                JSONArray unDoneArr = otherJson.optJSONArray("unDone");
                if (null != unDoneArr && unDoneArr.length() > 0) {
                    int size = unDoneArr.length();
                    for (int i = 0; i < size; i++) {
                        boolean isSameMsg = false;
                        TodoStatusItem item = new TodoStatusItem();
                        item.msgId = unDoneArr.optString(i);
                        item.todoStatus = 0;
                        item.msgFrom = "other";
                        for (TodoStatusItem t : result.mMsgStatusList) {
                            if (t.equals(item)) {
                                t.todoStatus = item.todoStatus;
                                isSameMsg = true;
                                break;
                            }
                        }
                        if (!isSameMsg) {
                            result.mMsgStatusList.add(item);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Does nothing when the list is null or empty. mMsgStatusList is public and can be reassigned,
     * so the null check covers that case.
     */
    public void saveInDb() {
        if (null == mMsgStatusList || mMsgStatusList.isEmpty()) {
            return;
        }
        // Makes one insertOrUpdate call per item in list order, so an id that appears twice in the
        // list is written twice, the later item after the earlier one.
        for (TodoStatusItem item : mMsgStatusList) {
            TodoMsgStatusCacheItem.insertOrUpdate(item);
        }
    }
}
