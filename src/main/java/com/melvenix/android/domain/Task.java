/*
 * Parses a server response describing a task into public fields, including dates, source
 * references, creator, executors and attachments. Both constructors first check the response's
 * success flag and throw WeiboException carrying its errormsg when that flag is false or missing.
 * They then read the payload from "task", or from "detail" when there is no "task" object.
 * constructJson does the field mapping, Executor parses each executor entry, and the task derives
 * finishUser and leader from the executors' flags.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.JsonUtils;
import com.melvenix.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Task implements Serializable
{

    /**
     * 
     * 个人任务详情
     */
    private static final long serialVersionUID = 5254440125474428243L;
    public String groupId;
    public String groupName;

    public String id;

    // 计划完成时间
    public Date needFinishDate;

    // 实际完成时间
    public Date finishDate;

    public int status;

    public String visibility;

    public String statusId;

    // 来源，null：默认
    public Integer sourceType;

    // 微博,评论，私信ID
    public String microblogId;
    public String commentId;
    public String messageId;

    // 任务内容
    public String content;

    // 任务创建人id
    public String createUserId;

    // 任务最终执行人id
    public String finishUserId;
    public String directorId;
    public String directorName;

    // 任务创建时间
    public Date createDate;

    // 任务创建者
    public User createUser;

    /**
     * Set by constructJson to the user of the last executor whose isFinish flag is true; stays
     * null if no executor has it.
     */
    public User finishUser;

    /**
     * Same rule as finishUser but using the isDirector flag; one executor can fill both.
     */
    public User leader;

    /**
     * Like executors, created non-null with the object; constructJson appends to it rather than
     * replacing it.
     */
    public List<Attachment> attachemts = new ArrayList<Attachment>();

    // 任务多人执行
    public List<Executor> executors = new ArrayList<Executor>();

    // 团队任务提醒

    public boolean notifyBySMS = false;

    public String origUserName;

    public String origContent;

    public String origThreadId;

    public boolean hasViewDetailPermission = false;

    public Task()
    {
    }

    /**
     * Parse errors in the text are rethrown as WeiboException with the raw text appended to the
     * message; a response with neither "task" nor "detail" yields a Task whose fields keep their
     * defaults.
     */
    public Task(String json) throws WeiboException
    {
        try
        {
            JSONObject jsobj = new JSONObject(json);
            boolean success = jsobj.optBoolean("success");
            if (!success)
            {
                String errormsg = jsobj.optString("errormsg");
                throw new WeiboException(errormsg);
            }

            if (jsobj.optJSONObject("task") != null)
            {
                constructJson(jsobj.optJSONObject("task"));
            }
            else if (jsobj.optJSONObject("detail") != null)
            {
                constructJson(jsobj.optJSONObject("detail"));
            }
        }
        catch (JSONException e)
        {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    /**
     * Same checks as the String constructor, but the input is already parsed, so no JSONException
     * can arise here.
     */
    public Task(JSONObject json) throws WeiboException
    {
        boolean success = json.optBoolean("success");
        if (!success)
        {
            String errormsg = json.optString("errormsg");
            throw new WeiboException(errormsg);
        }

        if (json.optJSONObject("task") != null)
        {
            constructJson(json.optJSONObject("task"));
        }
        else if (json.optJSONObject("detail") != null)
        {
            constructJson(json.optJSONObject("detail"));
        }
    }

    /**
     * Fields are read with opt* calls, so missing keys become "", 0 or false instead of throwing;
     * all dates use the pattern "EEE MMM dd HH:mm:ss.SSS z yyyy".
     */
    private void constructJson(JSONObject json) throws WeiboException
    {
        this.id = json.optString("taskNewId");
        this.status = json.optInt("status");
        this.content = json.optString("content");
        this.statusId = json.optString("statusId");
        this.needFinishDate = JsonUtils.parseDateWithFormat(
                json.optString("needFinishDate"),
                "EEE MMM dd HH:mm:ss.SSS z yyyy");
        this.finishDate = JsonUtils.parseDateWithFormat(
                json.optString("finishDate"), "EEE MMM dd HH:mm:ss.SSS z yyyy");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves sourceType null rather than 0.
        if (json.isNull("sourceType"))
        {
            this.sourceType = null;
        }
        else
        {
            this.sourceType = json.optInt("sourceType");
        }
        this.microblogId = json.optString("microblogId");
        this.commentId = json.optString("commentId");
        this.messageId = json.optString("messageId");
        this.visibility = json.optString("visibility");
        this.groupId = json.optString("groupId");
        this.groupName = json.optString("groupName");
        this.createUser = new User(json.optJSONObject("createUser"));
        this.createDate = JsonUtils.parseDateWithFormat(
                json.optString("createDate"), "EEE MMM dd HH:mm:ss.SSS z yyyy");
        // Must run after createDate is parsed because it copies that value; optString returns ""
        // for a missing key, so a missing or empty needFinishDate falls back to the creation date.
        if (!StringUtils.isNotEmpty(json.optString("needFinishDate")))
        {// 如果任务那天都为空，默认任务完成时间为创建时间
            this.needFinishDate = this.createDate;
        }
        this.notifyBySMS = json.optBoolean("notifyBySMS");
        this.directorId = json.optString("directorId");
        this.directorName = json.optString("directorName");
        this.origThreadId = json.optString("orig_thread_id");
        this.origUserName = json.optString("orig_userName");
        this.origContent = json.optString("orig_content");
        this.hasViewDetailPermission = json.optBoolean("hasViewDetailPermission");
        // Executors are added in array order, and a later flagged executor overwrites a finishUser
        // or leader set by an earlier one.
        if (!json.isNull("executors"))
        {
            JSONArray jsons = json.optJSONArray("executors");
            if (jsons != null && jsons.length() > 0)
            {
                for (int i = 0; i < jsons.length(); i++)
                {
                    Executor executor = new Executor(jsons.optJSONObject(i));
                    if (executor.isFinish)
                    {
                        this.finishUser = executor.user;
                    }
                    if (executor.isDirector)
                    {
                        this.leader = executor.user;
                    }
                    this.executors.add(executor);
                }
            }
        }

        // One Attachment is appended per element in array order; a missing, null or empty array
        // leaves the list empty.
        if (!json.isNull("attachment"))
        {
            JSONArray jsons = json.optJSONArray("attachment");
            if (jsons != null && jsons.length() > 0)
            {
                for (int i = 0; i < jsons.length(); i++)
                {
                    this.attachemts
                            .add(new Attachment(jsons.optJSONObject(i)));
                }
            }
        }
    }

    /**
     * One executor entry: the user, whether that user finished the task, and whether they are the
     * director.
     */
    public static class Executor implements Serializable
    {
        /**
         * 任务 执行人
         */
        private static final long serialVersionUID = -8948436290288676166L;
        public User user;
        public boolean isFinish = false;
        public boolean isDirector = false;

        public Executor()
        {

        }

        /**
         * A null object leaves user null and both flags false.
         */
        public Executor(JSONObject json) throws WeiboException
        {
            if (json != null)
            {
                parseJson(json);
            }
        }

        private void parseJson(JSONObject json) throws WeiboException
        {
            user = new User(json.optJSONObject("user"));
            isFinish = json.optBoolean("isFinish");
            isDirector = json.optBoolean("isDirector");
        }

    }
}
