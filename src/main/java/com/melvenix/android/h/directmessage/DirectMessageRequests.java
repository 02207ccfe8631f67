/*
 * Static factory methods build one network request object per direct-message operation, each
 * filling urlParams with the server's parameter names and setting mInterfaceUrl to the endpoint
 * path. Reads return a JsonRequest and state-changing calls return a FormRequest; nothing is sent
 * here, and the caller passes the returned object on. Several methods share an endpoint and differ
 * only in their parameters: threads.json serves newer, older and plain thread lists, and
 * thread/{id}/messages.json serves both paging directions. isMultiThreadRequest recognizes
 * requests from createMultiThread or createGroupMessage by their endpoint path, so it depends on
 * those paths staying identical.
 */
package com.melvenix.android.h.directmessage;

import com.melvenix.android.domain.PageParams;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.QueryParamUtils;
import com.melvenix.android.util.UrlCodec;

/**
 * 与私信相关的网络请求
 */
public class DirectMessageRequests {
    /**
     * Private and empty so the class cannot be instantiated; every member is a static factory.
     */
    private DirectMessageRequests() {

    }

    /**
     * 获取私信列表
     */
    public static JsonRequest getInbox() {
        JsonRequest request = new JsonRequest();
        // No query parameters are set; for paging use getInboxWithParams, which targets the same
        // path.
        request.mInterfaceUrl = "/direct_messages.json";

        return request;
    }

    /**
     * 按分页参数获取私信列表
     *
     * @see #getInbox()
     */
    public static JsonRequest getInboxWithParams(PageParams pageParams) {
        JsonRequest request = new JsonRequest();
        // putMaxIdParams copies the paging values from pageParams into the query map; apart from
        // that the request matches getInbox.
        QueryParamUtils.putMaxIdParams(pageParams, request.urlParams);

        request.mInterfaceUrl = "/direct_messages.json";

        return request;
    }

    /**
     * 获取最新私信列表
     *
     * @param groupContain 是否包含群信息
     * @param sinceTime    最小时间
     * @param count        获取数量
     */
    public static JsonRequest getThreads(boolean groupContain, Long sinceTime,
                                         int count) {
        JsonRequest request = new JsonRequest();
        // Booleans and numbers go out as their String.valueOf text, e.g. "true" and "20".
        request.urlParams.put("contain_p_list", String.valueOf(groupContain));
        // sinceTime is a boxed Long, so String.valueOf takes the Object overload and a null value
        // is sent as the text "null"; the key is always present.
        request.urlParams.put("since_time", String.valueOf(sinceTime));
        request.urlParams.put("count", String.valueOf(count));
        // The unread-total flag is fixed to true; getTopThreads and getOlderThreads send the same
        // key, getThreadList does not.
        request.urlParams.put("inclued_total_unread",String.valueOf (true));
        request.mInterfaceUrl = "/direct_messages/threads.json";
        return request;
    }

    /**
     * 创建多人对话
     *
     * @param participants 参与人id串
     * @param text         私信内容
     * @param fileids      文件id串
     * @param send_email   是否发送邮件
     * @param lat          纬度，-1 表示不带位置
     * @param lng          经度，-1 表示不带位置
     * @param address      位置信息
     */
    public static FormRequest createMultiThread(String participants,
                                                String text, String fileids, boolean send_email, double lat,
                                                double lng, String address) {
        FormRequest request = new FormRequest(true);
        // A null participants string becomes an empty value, so this key is always present, while
        // fileids and text are left out when empty.
        request.urlParams.put("participants", participants == null ? ""
                : participants);
        if (!StringUtils2.isEmpty(fileids)) {
            request.urlParams.put("fileids", fileids);
        }
        if (!StringUtils2.isEmpty(text)) {
            request.urlParams.put("text", text);
        }
        request.urlParams.put("send_email", String.valueOf(send_email));
        // -1 in either coordinate means no location, and then lat, long and address are all
        // omitted, e.g. lat=-1, lng=116.4 sends none of them. Here the address is sent only
        // together with coordinates, unlike replyToThread.
        if (lat != -1 && lng != -1) {
            request.urlParams.put("lat", String.valueOf(lat));
            request.urlParams.put("long", String.valueOf(lng));
            if (!StringUtils2.isEmpty(address)) {
                request.urlParams.put("address", address);
            }
        }
        // isMultiThreadRequest compares against this exact path, so changing it here also changes
        // what that check accepts.
        request.mInterfaceUrl = "/direct_messages/new_multi.json";
        return request;
    }

    /**
     * 上传图片并发送私信
     *
     * @param text 私信内容
     * @param pic  图片
     * @param uid  type 大于 0 时为参与人id，否则为会话id
     * @param type 大于 0 按参与人发送，否则按会话发送
     * @param sendMail 是否发送邮件
     */
    public static FormRequest uploadPicture(String text,
                                            oauth.signpost.http.RequestParams.FileParameter pic, String uid, int type,
                                            boolean sendMail) {
        FormRequest request = new FormRequest(true, true);

        // The text is UTF-8 encoded when UrlCodec reports it as not URL-safe, and also whenever it
        // contains a '%', so an input such as "50%" is encoded even if it passes isUrlSafe.
        // Otherwise it is sent unchanged.
        if (!UrlCodec.isUrlSafe(text)
                || text.indexOf("%") > -1) {
            text = UrlCodec.encodeUtf8(text);
        }

        // type picks the key under which uid is sent: any positive value, e.g. 1, sends it as
        // participants; 0 or a negative value sends it as thread.
        String key = type > 0 ? "participants" : "thread";

        request.urlParams.put("text", text);
        request.urlParams.put(key, uid);
        request.urlParams.put("send_email", String.valueOf(sendMail));

        // The picture is added as a file part named pic, next to the text fields.
        request.urlParams.putFile("pic", pic);
        request.mInterfaceUrl = "/direct_messages/upload.json";
        return request;

    }

    /**
     * 判断一个私信请求是否是创建多人对话的请求
     *
     * @param request 用来创建私信的 {@link FormRequest 表单请求}
     * @return true-是创建多人对话的请求；false-不是
     * @see #createMultiThread(String, String, String, boolean, double, double, String)
     */
    public static boolean isMultiThreadRequest(FormRequest request) {
        // Matches by endpoint path alone, so a request from createGroupMessage also returns true,
        // since it uses the same path. mInterfaceUrl must already be set on the request.
        return request.mInterfaceUrl.equals("/direct_messages/new_multi.json");
    }

    /**
     * 置顶会话
     *
     * @param threadId 会话id
     * @param user_id  当前用户id
     */
    public static FormRequest setThreadTop(String threadId, String user_id) {
        FormRequest request = new FormRequest(true);
        // threadId is sent twice, as a form field and inside the path via String.format;
        // cancelThreadTop, kickParticipant and quitThread follow the same pattern.
        request.urlParams.put("threadId", threadId);
        request.urlParams.put("userId", user_id);
        request.mInterfaceUrl = String.format("/direct_messages/top_thread/%s.json", threadId);

        return request;
    }

    /**
     * 取消置顶会话
     *
     * @param threadId 会话id
     * @param user_id  当前用户id
     */
    public static FormRequest cancelThreadTop(String threadId, String user_id) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("threadId", threadId);
        request.urlParams.put("userId", user_id);
        request.mInterfaceUrl = String.format("/direct_messages/cancel_top_thread/%s.json", threadId);

        return request;
    }

    /**
     * 为群添加人
     */
    public static FormRequest addParticipant(String threadId, String userId) {
        FormRequest request = new FormRequest(true);
        // Here the thread id goes under the key id rather than threadId, and the added user under
        // participants.
        request.urlParams.put("id", threadId);
        request.urlParams.put("participants", userId);
        request.mInterfaceUrl=String.format("/direct_messages/thread/%s/add_participant.json", threadId  );
        return  request;
    }
    /*
    提交改变群名称的要求
     */
    public static FormRequest updateSubject(String threadId, String subject) {
    FormRequest request = new FormRequest(true);

         request.urlParams.put("threadId", threadId);
         request.urlParams.put("subject", subject);

         // Unlike the other thread operations, this path carries no id; the thread is named only
         // by the threadId field.
         request.mInterfaceUrl="/direct_messages/update_subject.json";
         return  request;
    }
    /**
     * 给用户发私信
     *
     * @param user_id 用户的id
     * @param text    私信内容
     */
    public static FormRequest sendMessageByUserId(String user_id, String text) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("user_id", user_id);
        request.urlParams.put("text", text);

        request.mInterfaceUrl = "/direct_messages/new.json";

        return request;
    }

    /**
     * @param name 用户名称
     * @param text 私信内容
     * @see #sendMessageByUserId(String, String)
     */
    public static FormRequest sendMessageByScreenName(String name, String text) {
        FormRequest request = new FormRequest(true);
        // Posts to the same new.json endpoint as sendMessageByUserId, naming the recipient by
        // screen_name instead of user_id.
        request.urlParams.put("screen_name", name);
        request.urlParams.put("text", text);

        request.mInterfaceUrl = "/direct_messages/new.json";
        return request;
    }

    /**
     * 删除指定的参与人
     *
     * @param threadId 会话id
     * @param toId     参与人id
     */
    public static FormRequest kickParticipant(String threadId, String toId) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("threadId", threadId);
        request.urlParams.put("userId", toId);

        request.mInterfaceUrl = String.format("/direct_messages/kick_participant/%s.json", threadId);
        return request;
    }

    /**
     * 获得当前用户发出去的私信
     *
     * @param pageParams 参数
     * @see #getThreads(boolean, Long, int)
     */
    public static JsonRequest getSentMessages(PageParams pageParams) {
        JsonRequest request = new JsonRequest();
        // Same paging as getInboxWithParams, applied to the sent-messages endpoint.
        QueryParamUtils.putMaxIdParams(pageParams, request.urlParams);

        request.mInterfaceUrl = "/direct_messages/sent.json";

        return request;
    }

    /**
     * 获取置顶私信列表
     */
    public static JsonRequest getTopThreads(boolean groupContain, Long sinceTime,
                                            int count) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("contain_p_list", String.valueOf(groupContain));
        request.urlParams.put("since_time", String.valueOf(sinceTime));
        request.urlParams.put("count", String.valueOf(count));
        request.urlParams.put("inclued_total_unread",String.valueOf(true));

        // Same parameters as getThreads; only the endpoint differs.
        request.mInterfaceUrl = "/direct_messages/threads_top.json";
        return request;
    }

    /**
     * 对话消息回复
     *
     * @param threadId   会话id
     * @param text       要回复的内容
     * @param fileIds    转发消息的id串
     * @param sendEmail  是否发送邮件
     * @param lat        纬度
     * @param lng        经度
     * @param reportName 位置信息
     */
    public static FormRequest replyToThread(String threadId, String text,
                                            String fileIds, boolean sendEmail, double lat, double lng,
                                            String reportName) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("text", text);
        if (!StringUtils2.isEmpty(fileIds)) {
            request.urlParams.put("fileids", fileIds);
        }
        request.urlParams.put("send_email", String.valueOf(sendEmail));
        // As in createMultiThread, a value of -1 in either coordinate means no location. The
        // address is sent whenever it is non-empty, with or without coordinates.
        if (lat != -1 && lng != -1) {
            request.urlParams.put("lat", String.valueOf(lat));
            request.urlParams.put("long", String.valueOf(lng));
        }
        if (!StringUtils2.isEmpty(reportName)) {
            request.urlParams.put("address", reportName);
        }

        // threadId appears only in the path here; no thread field is added to the form.
        request.mInterfaceUrl = String.format("/direct_messages/thread/%s/new_msg.json", threadId);
        return request;
    }

    /**
     * 获取某一私信会话指定消息ID（sinceId）之后的消息
     *
     * @param threadId 私信会话Id
     * @param sinceId  指定消息的id
     * @param count    数量
     */
    public static JsonRequest getThreadMessagesSince(String threadId,
                                                     String sinceId, int count) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("id", threadId);
        // since_id asks for messages after sinceId; getThreadMessagesBefore uses the same path
        // with max_id for the opposite direction.
        request.urlParams.put("since_id", sinceId);
        request.urlParams.put("count", String.valueOf(count));
        request.mInterfaceUrl = String.format("/direct_messages/thread/%s/messages.json", threadId);
        return request;
    }

    /**
     * 获取当前用户${count}条比${maxTime}这个时间更旧的私信列表
     *
     * @param groupContain 是否包含群信息
     * @param maxTime      最大时间
     * @param count        获取数量
     */
    public static JsonRequest getOlderThreads(boolean groupContain,
                                              Long maxTime, int count) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("contain_p_list", String.valueOf(groupContain));
        // max_time takes the place of since_time, turning the threads.json call of getThreads into
        // a fetch of older threads.
        request.urlParams.put("max_time", String.valueOf(maxTime));
        request.urlParams.put("count", String.valueOf(count));
        request.urlParams.put("inclued_total_unread",String.valueOf(true));
        request.mInterfaceUrl = "/direct_messages/threads.json";

        return request;
    }

    /**
     * 获取某一私信会话指定消息ID（messageId）之前的消息
     */
    public static JsonRequest getThreadMessagesBefore(String threadId,
                                                      String messageId, int count) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("id", threadId);
        request.urlParams.put("max_id", messageId);
        request.urlParams.put("count", String.valueOf(count));
        request.mInterfaceUrl = String.format("/direct_messages/thread/%s/messages.json", threadId);
        return request;
    }

    /**
     * 获取私信会话列表
     *
     * @param isGroup 是否包含群聊信息
     * @param count   获取的数量
     */
    public static JsonRequest getThreadList(boolean isGroup, int count) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("contain_p_list", String.valueOf(isGroup));
        request.urlParams.put("count", String.valueOf(count));
        // The third variant of the threads.json call: no time bound and no unread-total flag.
        request.mInterfaceUrl = "/direct_messages/threads.json";
        return request;
    }

    /**
     * 创建群
     *
     * @param participants 参与人id串,以逗号分隔
     * @param text         要发送的内容
     * @param email        是否发送邮件
     * @see #createMultiThread(String, String, String, boolean, double, double, String)
     */
    public static FormRequest createGroupMessage(String participants,
                                                 String text, boolean email) {
        FormRequest request = new FormRequest(true);
        // Unlike createMultiThread, participants and text are put without checks and no file ids
        // or location are sent; the endpoint is the same, so isMultiThreadRequest returns true for
        // this request too.
        request.urlParams.put("participants", participants);
        request.urlParams.put("text", text);
        request.urlParams.put("send_email", String.valueOf(email));
        request.mInterfaceUrl = "/direct_messages/new_multi.json";
        return request;
    }

    /**
     * 获取单一私信会话
     *
     * @param threadId 消息会话编号
     * @see #getThreadMessagesSince(String, String, int)
     * @see #getThreadList(boolean, int)
     */
    public static JsonRequest getThread(String threadId) {
        JsonRequest request = new JsonRequest();
        request.urlParams.put("id", threadId);
        request.mInterfaceUrl = String.format("/direct_messages/thread/%s.json", threadId);
        return request;
    }

    /**
     * Deletes a whole thread; the id is sent both as the id field and in the path.
     */
    public static FormRequest deleteThread(String threadId) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("id", threadId);
        request.mInterfaceUrl = String.format("/direct_messages/delete_thread/%s.json", threadId);
        return request;
    }

    /**
     * 批量删除私信<br>
     *
     * @param id 私信的id串 逗号分隔
     */
    public static FormRequest destroyMessagesBatch(String id) {
        FormRequest request = new FormRequest(true);
        // The caller joins the ids with commas beforehand; the string is passed on unchanged.
        request.urlParams.put("ids", id);
        request.mInterfaceUrl = "/direct_messages/destroy_batch.json";
        return request;
    }

    /**
     * 删除某条私信<br>
     *
     * @param directId 私信的id
     */
    public static FormRequest destroyMessage(long directId) {
        FormRequest request = new FormRequest(true);
        // The long id is formatted with %s, giving its decimal text, e.g. 123 yields
        // /direct_messages/destroy/123.json; no form fields are added.
        request.mInterfaceUrl = String.format("/direct_messages/destroy/%s.json", directId);

        return request;

    }
    /**
     * 退出群
     *
     * @param threadId 会话id
     */
    public static FormRequest quitThread(String threadId) {
        FormRequest request = new FormRequest(true);
        // As with the top and kick requests, threadId goes into both the form and the path.
        request.urlParams.put("threadId", threadId);
        request.mInterfaceUrl = String.format("/direct_messages/quit_thread/%s.json", threadId);
        return request;
    }

}
