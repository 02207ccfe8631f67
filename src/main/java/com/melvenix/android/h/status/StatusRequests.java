/*
 * Static factory methods build one request object per status, comment, trend, vote, favorite, like
 * and group operation, each setting mInterfaceUrl and filling urlParams. Reads return a
 * JsonRequest and writes a FormRequest, with getTaskComments the one read built as a FormRequest.
 * Most list reads hand their PageParams to QueryParamUtils.putMaxIdParams, while getGroupTimeline
 * uses putTimeParams and the search, recent-trend, favorites and member reads take page, cursor or
 * count as plain ints. Ids placed in a path go in through String.format; only getTrendTimeline and
 * getVoteResult URL-encode a value, the former a query value and the latter a path segment.
 */
package com.melvenix.android.h.status;

import com.melvenix.android.domain.PageParams;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.QueryParamUtils;
import com.melvenix.android.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 所有动态相关的请求都在这里实现。<br>
 * 所有和动态有关的请求都应该在这里构造实例。
 */
public class StatusRequests {

    /**
     * Private and empty so the class cannot be instantiated; every member is a static factory.
     */
    private StatusRequests() {
    }

    /**
     * 获取系统推荐的-话题列表（热门话题）
     */
    public static JsonRequest getDefaultTrends() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/default.json";
        return request;
    }

    /**
     * 构造一个{@link JsonRequest get请求}<br>
     * 并没有对 {@link PageParams} 有进一步的约束
     *
     * @param url 接口地址
     * @return 返回一个解析结果为JSONObject的请求
     */
    public static JsonRequest buildRequest(String url, PageParams params) {
        // The caller chooses the endpoint; the request then carries only the paging values that
        // putMaxIdParams writes from params.
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = url;
        QueryParamUtils.putMaxIdParams(params, request.urlParams);
        return request;
    }

    /**
     * 根据话题名称获取相关时间线
     *
     * @param trend_name 话题名称
     * @param groupId    小组id，用于查询小组某话题下的动态
     * @param param      分页参数
     */
    public static JsonRequest getTrendTimeline(String trend_name,
                                               String groupId, PageParams param) {
        JsonRequest request = new JsonRequest();
        // Both the null check and isNotEmpty must pass; an empty name leaves trend_name out
        // entirely.
        if (trend_name != null && StringUtils.isNotEmpty(trend_name)) {
            try {
                // The name is URL-encoded as UTF-8 before being stored, e.g. "a b" becomes "a+b".
                // Every Java platform must support UTF-8, so the catch branch is not reached in
                // practice; if it were, trend_name would simply be omitted.
                request.urlParams.put("trend_name",
                        URLEncoder.encode(trend_name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // group_id is added only when non-empty, restricting the trend timeline to that group.
        if (groupId != null && StringUtils.isNotEmpty(groupId)) {// 群信息
            request.urlParams.put("group_id", groupId);
        }
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        request.mInterfaceUrl = "/trends/statuses.json";
        return request;
    }

    /**
     * 获得@我的微博、回复我的微博
     *
     * @param includeGroupStatus 是否展现群信息
     * @param param              分页参数
     */
    public static JsonRequest getCommentsToMe(boolean includeGroupStatus,
                                              PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/comments_to_me.json";
        // includ_group is the key as the server expects it; getUnreadCount and getMentions send
        // the same key.
        request.urlParams.put("includ_group",
                String.valueOf(includeGroupStatus));
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    /**
     * 获取未读数
     *
     * @param includeGroupStatus 是否包含群信息
     * @param includeDirectMsg   是否包含私信信息
     * @param reqTime            请求时间
     */
    public static JsonRequest getUnreadCount(boolean includeGroupStatus,
                                             boolean includeDirectMsg, String reqTime) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/v4/unread.json";
        request.urlParams.put("includ_group",
                String.valueOf(includeGroupStatus));
        request.urlParams.put("include_dm", String.valueOf(includeDirectMsg));
        // reqTime is put as given, with no formatting or check.
        request.urlParams.put("req_time", reqTime);
        return request;
    }

    /**
     * 发布一条动态。内容将只由文字组成
     *
     * @param status                要发布的动态的内容
     * @param lat                   纬度
     * @param lng                   经度
     * @param address               经纬度位置的文字描述
     * @param fileids               文件id串
     * @param attendance_share_sign 是否为签到分享
     * @see #uploadStatus(String, double, double, String, oauth.signpost.http.RequestParams.FileParameter)
     */
    public static FormRequest updateStatus(String status, double lat,
                                           double lng, String address, String fileids , boolean attendance_share_sign) {
        FormRequest request = new FormRequest(true, false);
        // The flag selects the endpoint: true posts to attendance/share_sign.json, false to
        // statuses/update.json; every other field is built the same way either way.
        if(attendance_share_sign ) {
            request.mInterfaceUrl = "/attendance/share_sign.json";
        } else {

        request.mInterfaceUrl = "/statuses/update.json";

        }
        request.urlParams.put("status", status);
        // Location is sent only when both coordinates are non-zero, e.g. lat=0, lng=116.4 sends
        // neither value.
        if (lat != 0 && lng != 0) {
            request.urlParams.put("lat", String.valueOf(lat));
            request.urlParams.put("long", String.valueOf(lng));
        }

        // address and fileids are each dropped when null or empty, and address is sent even
        // without coordinates.
        if (StringUtils.isNotEmpty(address)) {
            request.urlParams.put("address", address);
        }
        if (StringUtils.isNotEmpty(fileids)) {
            request.urlParams.put("fileids", fileids);
        }

        return request;
    }

    /**
     * 发布一条带图片或文字的动态
     *
     * @param text    动态文字内容
     * @param lat     纬度
     * @param lng     经度
     * @param address 用文字描述经纬度的地址或地点
     * @param img     要上传的图片
     */
    public static FormRequest uploadStatus(String text, double lat, double lng,
                                           String address, oauth.signpost.http.RequestParams.FileParameter img) {
        FormRequest request = new FormRequest(false, true);

        request.urlParams.put("status", text);
        // Same zero rule for location as updateStatus.
        if (lat != 0 && lng != 0) {
            request.urlParams.put("lat", String.valueOf(lat));
            request.urlParams.put("long", String.valueOf(lng));
        }
        // Only null is tested here, so an empty address is still sent, whereas updateStatus drops
        // it.
        if (address != null) {
            request.urlParams.put("address", address);
        }
        if (img != null) {
            // The file part is named by img.key rather than a fixed name; with no image the
            // request carries text only but still goes to upload.json.
            request.urlParams.putFile(img.key, img);
        }

        request.mInterfaceUrl = "/statuses/upload.json";

        return request;

    }

    /**
     * 获取可见范围内的一条指定的微博的内容
     *
     * @param statusId 微博id
     * @param inboxId  消息id
     */
    public static JsonRequest getStatusShow(String statusId, String inboxId) {
        JsonRequest request = new JsonRequest();
        // The status id goes into the path; inboxid is added only when non-null.
        request.mInterfaceUrl = String.format("/statuses/show/%s.json", statusId);

        if (inboxId != null) {
            request.urlParams.put("inboxid", inboxId);
        }
        return request;
    }

    /**
     * 进行投票
     *
     * @param voteId 投票ID
     * @param optIds 选项id串
     */
    public static FormRequest voteOption(String voteId, String optIds) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/vote/vote.json";
        // optIds is passed through as one string under optionIds.
        request.urlParams.put("id", voteId);
        request.urlParams.put("optionIds", optIds);

        return request;
    }

    /**
     * @param id      投票ID
     * @param content 分享的内容
     */
    public static FormRequest shareVote(String id, String content) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/vote/share.json";
        request.urlParams.put("id", id);
        request.urlParams.put("content", content);
        return request;
    }

    /**
     * 获取最近发布的话题列表
     *
     * @param count 数量
     * @param page  页码
     */
    public static JsonRequest getRecentTrends(int count, int page) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/recently.json";
        // Paging here is an explicit count and page, not PageParams.
        request.urlParams.put("count", String.valueOf(count));
        request.urlParams.put("page", String.valueOf(page));
        return request;
    }

    /**
     * 获取指定小组或企业动态
     *
     * @param groupId 小组id或企业id
     * @param pp      分页参数
     */
    public static JsonRequest getGroupTimeline(String groupId, PageParams pp) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/group/statuses/period_timeline.json";
        request.urlParams.put("group_id", groupId);
        // Group timelines use the period paging helper, rather than the putMaxIdParams used by
        // every other timeline here.
        QueryParamUtils.putTimeParams(pp, request.urlParams);
        return request;
    }

    /**
     * 获取@我的动态
     *
     * @param containGroup 是否包含小组动态消息
     * @param param        分页参数
     */
    public static JsonRequest getMentions(boolean containGroup,
                                          PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/mentions.json";
        request.urlParams.put("includ_group", String.valueOf(containGroup));
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获取关注人的动态
     */
    public static JsonRequest getFriendsTimeline(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/friends_timeline.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    // 动态搜索
    public static JsonRequest searchStatuses(String key, int sort, int page,
                                             int count) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/search.json";
        // q is put as given, and sort is an integer code passed through as its decimal text.
        request.urlParams.put("q", key);
        request.urlParams.put("sort", String.valueOf(sort));
        request.urlParams.put("page", String.valueOf(page));
        request.urlParams.put("count", String.valueOf(count));

        return request;
    }

    /**
     * 指定用户关注的话题
     *
     * @param userId 用户的id
     * @param param  分页参数
     */
    public static JsonRequest getTrendsByUser(String userId, PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends.json";
        request.urlParams.put("user_id", userId);
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获取公用动态(广场动态)
     *
     * @param param 分页参数
     */
    public static JsonRequest getPublicTimeline(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/public_timeline.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 搜索话题
     *
     * @param q     搜索关键字
     * @param sort  排序方式
     * @param page  页码
     * @param count 数量
     */
    public static JsonRequest searchTrends(String q, int sort, int page,
                                           int count) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/search.json";
        request.urlParams.put("q", q);
        request.urlParams.put("sort", String.valueOf(sort));
        request.urlParams.put("page", String.valueOf(page));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

    /**
     * 获取个人动态
     *
     * @param userId 用户id
     * @param param  分页参数
     */
    public static JsonRequest getUserTimeline(String userId, PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/user_timeline.json";
        request.urlParams.put("user_id", userId);
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获取热门评论
     *
     * @param param 分页参数
     */
    public static JsonRequest getHotComments(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/hotcmt.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获取指定任务的评论
     *
     * @param taskId 任务id
     * @param param  分页参数
     */
    public static FormRequest getTaskComments(String taskId, PageParams param) {
        // A read built as a FormRequest that still pages with putMaxIdParams; taskNewId names the
        // task.
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/taskNew/gettaskcomment.json";
        request.urlParams.put("taskNewId", taskId);
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    /**
     * 转发动态，添加一条评论信息
     *
     * @param statusId 要转发的动态id
     * @param content  转发的内容
     * @param isComment 是否对原微博发表评论（1:是，0:否）
     */
    public static FormRequest repostStatus(String statusId, String content,int isComment) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/statuses/repost.json";
        request.urlParams.put("id", statusId);
        request.urlParams.put("status", content);
        // isComment is sent as its decimal text, e.g. 1 becomes "1".
        request.urlParams.put("is_comment", String.valueOf(isComment));
        return request;
    }

    /**
     * 获取系统通知动态
     *
     * @param param 分页参数
     */
    public static JsonRequest getNoticeTimeline(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/notice_timeline.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    /**
     * 获取指定动态的转发列表。
     *
     * @param statusId 动态id
     * @param param    分页参数
     */
    public static JsonRequest getForwards(String statusId, PageParams param) {
        JsonRequest request = new JsonRequest();
        // statusId is placed both in the path and in the id field.
        request.mInterfaceUrl = String.format("/statuses/forwards/%s.json", statusId);
        request.urlParams.put("id", statusId);
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获得关注动态
     *
     * @param page 第几页
     */
    public static JsonRequest getFavorites(int page) {
        JsonRequest request = new JsonRequest();
        // Only a page of 1 or more is sent; 0 or a negative value leaves page out, so
        // getFavorites(0) sends no parameters.
        if (page >= 1) {
            request.urlParams.put("page", String.valueOf(page));
        }
        request.mInterfaceUrl = "/favorites.json";
        return request;
    }

    /**
     * 获取已加入工作项列表
     *
     * @param param 请求参数
     */
    public static JsonRequest getJoinedGroups(PageParams param) {
        JsonRequest request = new JsonRequest();
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        request.mInterfaceUrl = "/group/joined.json";

        return request;
    }

    /**
     * 对指定动态进行评论
     *
     * @param text     评论内容
     * @param statusId 动态id
     * @param cid      评论id
     * @param fileids  文件id串
     */
    public static FormRequest commentStatus(String text, String statusId,
                                            String cid, String fileids) {
        FormRequest request;
        request = new FormRequest(true);
        request.mInterfaceUrl = "/statuses/comment.json";
        request.urlParams.put("id", statusId);
        request.urlParams.put("comment", text);
        // cid and fileids are each added only when non-empty; id and comment are always put.
        if (StringUtils.isNotEmpty(cid)) {
            request.urlParams.put("cid", cid);
        }
        if (StringUtils.isNotEmpty(fileids)) {
            request.urlParams.put("fileids", fileids);
        }

        return request;
    }

    /**
     * Pages through all trends with putMaxIdParams; getWeeklyTrends and getFreshTrends build the
     * same shape for their own endpoints.
     */
    public static JsonRequest getAllTrends(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/all.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    public static JsonRequest getWeeklyTrends(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/weekly.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);

        return request;
    }

    /**
     * A plain lookup keyed by user_id, with no paging.
     */
    public static JsonRequest getFollowedTopicNum(String userId) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/users/followed_topic_num.json";
        request.urlParams.put("user_id", userId);
        return request;
    }

    /**
     * 关注某条动态
     *
     * @param statusId 动态id
     */
    public static FormRequest createFavorite(String statusId) {
        FormRequest request;
        request = new FormRequest(true);
        request.mInterfaceUrl = "/favorites/create.json";
        // The status id is sent only as a field here, while destroyFavorite also puts it in the
        // path.
        request.urlParams.put("id", statusId);
        return request;
    }

    /**
     * 取关关注的动态
     *
     * @param statusId 动态id
     */
    public static FormRequest destroyFavorite(String statusId) {
        FormRequest request;
        request = new FormRequest(true);
        // destroyFavorite sends the id both in the path and as the id field.
        request.mInterfaceUrl = String.format("/favorites/destroy/%s.json", statusId);
        request.urlParams.put("id", statusId);
        return request;
    }

    /**
     * 对动态进行点赞
     *
     * @param statusId 动态id
     */
    public static FormRequest createLike(String statusId) {
        FormRequest request;
        request = new FormRequest(true);
        request.mInterfaceUrl = "/like/create.json";
        request.urlParams.put("id", statusId);
        return request;
    }

    /**
     * 取消点赞
     *
     * @param statusId 动态id
     */
    public static FormRequest destroyLike(String statusId) {
        FormRequest request;
        request = new FormRequest(true);
        // Only the path carries the status id; no id field is added, unlike createLike.
        request.mInterfaceUrl = String.format("/like/destory/%s.json", statusId);
        return request;
    }

    /**
     * 关注话题
     *
     * @param trendName 话题名称
     */
    public static FormRequest followTrend(String trendName) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/trends/follow.json";
        // Following is keyed by trend name, while unfollowTrend takes the trend id.
        request.urlParams.put("trend_name", trendName);
        return request;
    }

    /**
     * 取关话题
     *
     * @param trendId 话题id
     */
    public static FormRequest unfollowTrend(String trendId) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/trends/destroy.json";
        request.urlParams.put("trend_id", trendId);
        return request;
    }

    /**
     * 获取动态计数
     *
     * @param ids 动态的id,多个id用","分割
     */
    public static JsonRequest getStatusCounts(String ids) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/counts.json";
        // ids is passed through unchanged, so the caller joins several ids with commas first.
        request.urlParams.put("ids", ids);
        return request;
    }

    /**
     * 删除指定的动态
     *
     * @param statusId 动态id
     */
    public static FormRequest destroyStatus(String statusId) {
        FormRequest request = new FormRequest(true);

        // No form fields; the status is named only by the path.
        request.mInterfaceUrl = String.format("/statuses/destroy/%s.json", statusId);

        return request;
    }

    /**
     * 删除指定的评论
     *
     * @param commentId 评论id
     */
    public static FormRequest destroyComment(String commentId) {
        FormRequest request = new FormRequest(true);
        // Like destroyStatus, the comment id travels only in the path.
        request.mInterfaceUrl = String.format("/statuses/comments/destory/%s.json", commentId);
        return request;
    }

    /**
     * 获取指定投票的结果
     *
     * @param voteId 投票id
     */
    public static JsonRequest getVoteResult(String voteId) {
        JsonRequest request = new JsonRequest();
        try {
            // voteId is URL-encoded as UTF-8 before it is placed in the path, e.g. "a b" becomes
            // "a+b", so its characters cannot alter the path.
            request.mInterfaceUrl = String.format("/vote/result/%s.json",
                    URLEncoder.encode(voteId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 获得活动频繁的话题列表。
     *
     * @param param 分页参数
     */
    public static JsonRequest getFreshTrends(PageParams param) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/trends/fresh.json";
        QueryParamUtils.putMaxIdParams(param, request.urlParams);
        return request;
    }

    /**
     * 获得小组/工作项圈成员
     *
     * @param groupId 小组id
     * @param cursor  请求的起始位置
     * @param count   数量
     */
    public static JsonRequest getGroupMembers(String groupId, int cursor,
                                              int count) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/group/members.json";
        request.urlParams.put("group_id", groupId);
        // cursor is the start position in the member list, sent with count as decimal text.
        request.urlParams.put("cursor", String.valueOf(cursor));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

}
