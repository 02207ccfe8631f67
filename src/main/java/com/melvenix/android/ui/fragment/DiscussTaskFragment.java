/*
 * Shows one task with its discussion thread and lets the user post text, image and video comments
 * and mark the task done or not done. onCreate calls initViews and then readIntentArgs, which
 * fetches the task if an id was given. showTask then builds an empty messageMap, which every later
 * message method needs. Outgoing comments are saved as local drafts first and then sent as chains
 * of upload requests that end in a comment packet. rebuildMessages merges server comments and
 * local sessions into messageMap and regroups them by time into the list view's TreeMap. Failed
 * sends can be resent or deleted from the list.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.domain.Comment;
import com.melvenix.android.domain.Draft;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.PageParams;
import com.melvenix.android.domain.Session;
import com.melvenix.android.domain.Task;
import com.melvenix.android.network.BaseRequest;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.RequestEngine;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.auth.task.TaskRequests;
import com.melvenix.android.auth.TaskCommentPacket;
import com.melvenix.android.auth.UploadFileRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.TimelineMoreAttachmentsActivity;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.ui.view.MessageListView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * The three interfaces route view clicks, per-message actions from the adapter, and list events
 * (poll tick, load more, pull refresh) back into this activity.
 */
public class DiscussTaskFragment extends SwipeBackActivity implements View.OnClickListener, SessionMessageAdapter.MessageActionListener, MessageListView.MessageListCallback {

    public static final String EXTRA_TASK_ID = "task_id";
    public static final String EXTRA_TODO_ID = "todo_id";
    public static final String EXTRA_COMMENT_COUNT = "comment_count";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_TODO_TYPE = "todo_type";
    public static final String TODO_TYPE_TASK = "task";

    /**
     * Fallback captions for attachment comments that have no text. uploadAttachments and sendVideo
     * write the same strings as literals.
     */
    public static final String SHARE_IMAGE_TEXT = "分享图片";
    public static final String SHARE_VOICE_TEXT = "分享语音";
    public static final String SHARE_LOCATION_TEXT = "分享位置";
    public static final String SHARE_VIDEO_TEXT = "分享视频";
    public static final String SHARE_FILE_TEXT = "分享文件";

    /**
     * onActivityResult handles code 1 (camera photo), code 2 (picked image list), code 3 (gallery
     * URI), code 4 (recorded video) and REQUEST_TASK_DETAIL (an updated task).
     */
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_5 = 5;
    public static final int REQUEST_CODE_6 = 6;
    public static final int REQUEST_CODE_7 = 7;
    public static final int REQUEST_TASK_DETAIL = 110;

    private String taskId = "";
    String todoId = "";
    /**
     * isDone picks the done icon and decides whether tapping it reopens or completes the task.
     * canEdit is set only by updateEditPermission.
     */
    boolean isDone = false;
    boolean canEdit = false;

    private HighLightTextView workContent;
    private TextView workCreator;
    private TextView workTime;
    private TextView workComments;
    ImageView doneIcon;
    private EditText contentInput;

    ExpressionPanel attachmentPanel;

    // Message
    public MessageListView messageList;
    /**
     * Sessions keyed by service id, or by local id when no service id exists yet. It stays null
     * until showTask runs, so updateCommentCount, getPageCount and rebuildMessages must not run
     * before then. Pending sends are looked up by the draft's creation time as a string.
     */
    public HashMap<String, Session> messageMap;

    /**
     * Loading and comment sends go through the secondary engine. completeTask and reopenTask use
     * the primary engine instead.
     */
    private RequestEngine networkEngine = NetworkHub.getInstance().getSecondaryEngine();
    boolean loading = false;
    public File photoFile;

    /**
     * Holds the most recent finish or cancel-finish request sent by completeTask or reopenTask.
     */
    private FormRequest pendingRequest;

    com.melvenix.android.dao.TodoDao taskDao;
    ProgressDialog mProgressDialog;

    FeedType taskCategory;
    Task task;
    private int commentCount = 0;

    /**
     * Runs from showTask, so the attachment, send and done controls respond only after a task has
     * been displayed. Each call replaces the previous listeners.
     */
    private void bindListeners() {
        attachmentPanel.setClickListener(new ActionClickListener(this));
        findViewById(R.id.discuss_task_attachment).setOnClickListener(this);
        findViewById(R.id.discuss_task_send).setOnClickListener(this);
        findViewById(R.id.iv_is_done).setOnClickListener(this);
    }

    /**
     * Does nothing while task is null. The regex matches bracketed tokens with no whitespace, such
     * as "[smile]", lazily, so EmojiUtils can swap them for expression images. Replacing
     * messageMap discards any sessions held before, so the count shows "0条回复" until messages are
     * merged again.
     */
    final void showTask() {
        if (task != null) {
            bindListeners();
            SpannableString spannableString = EmojiUtils.getExpressionString(this, task.content, "\\[\\S*?\\]");
            workContent.setText(spannableString, null, null);
            workCreator.setText(task.createUser.screenName);
            doneIcon.setImageResource(isDone ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
            workTime.setText(CommonUtils.formatShortDateTime(task.createDate));
            messageMap = new HashMap<String, Session>();
            messageList.notifyRefresh();
            updateCommentCount();
            setupTitleBar();
        }
    }

    /**
     * Counts every entry in messageMap, pending local drafts included. For example, 3 server
     * comments plus 1 unsent draft shows "4条回复".
     */
    final void updateCommentCount() {
        workComments.setText(String.format("%d条回复", messageMap.size()));
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The task reply is handled by
     * DiscussLoadCallback.
     */
    private void loadDiscussion() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage("正在获取任务讨论，请稍候...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        JsonRequest req = TaskRequests.showTask(taskId);
        networkEngine.send(req, this, new DiscussLoadCallback(this));
    }

    /**
     * Page size 20 matches the divisor in getPageCount and the size in pageParams.
     */
    private PageParams firstPageParams() {
        return new PageParams(1, 20);
    }

    /**
     * The request is kept in pendingRequest and its outcome goes to DiscussCheckCallback.
     */
    private void completeTask() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage("正在处理，请稍候...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        this.pendingRequest = TaskRequests.finishTask(taskId);
        NetworkHub.getInstance().getPrimaryEngine().send(pendingRequest, this, new DiscussCheckCallback(this));
    }

    /**
     * Same flow as completeTask, but it sends cancelFinishTask with an empty second argument and
     * reports to DiscussUncheckCallback.
     */
    private void reopenTask() {
        mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
        mProgressDialog.setMessage("正在处理，请稍候...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        this.pendingRequest = TaskRequests.cancelFinishTask(taskId, "");
        NetworkHub.getInstance().getPrimaryEngine().send(pendingRequest, this, new DiscussUncheckCallback(this));
    }

    /**
     * Grants edit rights when the signed-in user is the task's creator or, failing that, its
     * leader. A null task or a null creator and leader leaves canEdit false.
     */
    final void updateEditPermission() {
        String userId = AccountSession.getUser().getId();

        if (task != null) {
            if (task.createUser != null && task.createUser.id.equals(userId)) {
                canEdit = true;
            } else if (task.leader != null && task.leader.id.equals(userId)) {
                canEdit = true;
            } else {
                canEdit = false;
            }
        } else {
            canEdit = false;
        }
    }

    /**
     * Takes isDone from the first executor entry whose user id matches the signed-in user. If no
     * executor matches, isDone keeps its previous value. task and its executors list must be
     * non-null.
     */
    final void updateDoneState() {
        String userId = AccountSession.getUser().getId();
        for (Task.Executor executor : task.executors) {
            if (executor != null && executor.user != null && executor.user.id.equals(userId)) {
                isDone = executor.isFinish;
                break;
            }
        }
    }

    /**
     * Adds the session to messageMap under its local id. The draft is stored in the database and
     * its row id is written back to the tag, cast to int. The session is then passed to
     * rebuildMessages as the only pending message, so the list regroups with it before any network
     * reply arrives.
     */
    void saveLocalMessage(Draft tag, Session msg) {
        messageMap.put(msg.mId, msg);
        ArrayList<Session> pendingMessages = new ArrayList<Session>(1);
        pendingMessages.add(msg);

        StatusDraftDao mStatusDraftDao = new StatusDraftDao();
        int id = (int) mStatusDraftDao.insertDraft(tag);
        tag.setId(id);
        rebuildMessages(null, pendingMessages, true);
        updateCommentCount();
    }

    /**
     * Any fileType other than "image/jpeg" takes the video attachments and the voice caption.
     * Attachments without a service id become upload requests linked in order, while already
     * uploaded ones only add their id to fileIdList. For example, with three files where the
     * second has service id S2, the chain is upload1, upload3, packet, and fileIdList is [S2].
     */
    void uploadAttachments(Draft tag, String fileType) {
        UploadFileRequest requestChain = null;

        if (CommonUtils.isBlankOrNull(tag.getContent())) {
            if (fileType.equals("image/jpeg"))
                tag.setContent("分享图片");
            else
                tag.setContent("分享语音");
        }

        TaskCommentPacket packet;
        ArrayList<String> fileIdList = new ArrayList<String>();

        UploadFileRequest uploadFileRequest;
        MediaFile mediaFile;

        ArrayList<MediaFile> attachments;
        if (fileType.equals("image/jpeg")) {
            attachments = new ArrayList<MediaFile>(tag.getPhotoAttachments());
        } else {
            attachments = tag.getVideoAttachments();
        }

        for (int i = 0; i < attachments.size(); i++) {
            mediaFile = attachments.get(i);
            if (CommonUtils.isBlankOrNull(mediaFile.getServiceID())) {
                oauth.signpost.http.RequestParams.FileParameter fileParameter = new oauth.signpost.http.RequestParams.FileParameter();
                fileParameter.fileType = fileType;
                fileParameter.path = mediaFile.getOriginalUrl();

                uploadFileRequest = new UploadFileRequest(fileParameter);
                // requestChain is always the tail, so each new upload is linked after the previous
                // one.
                if (requestChain != null) {
                    requestChain.next(uploadFileRequest);
                }

                requestChain = uploadFileRequest;
            } else {
                fileIdList.add(mediaFile.getServiceID());
            }
        }

        packet = new TaskCommentPacket();
        packet.mTag = tag;
        packet.isForward = false;
        packet.fileIdList = fileIdList;
        // The comment packet goes last, and sending starts from the chain head, so the packet
        // follows every upload queued before it.
        if (requestChain != null) {
            requestChain.next(packet);
        }
        networkEngine.send(packet.getHeadPacket(), getApplicationContext(), new DiscussUploadCallback(this, fileType));
    }

    /**
     * Walks the upload requests from the chain head up to, but not including, nextRequest, casting
     * each one to UploadFileRequest. It stops at the first request with no returned id. Image
     * uploads are read as pairs: the first matches an attachment's thumb URL and sets its ID, and
     * the next sets its service ID. Other types match the original URL and set the service ID. A
     * missing match ends the walk and leaves later attachments unbound.
     */
    public static void bindAttachmentIds(BaseRequest nextRequest, ArrayList<MediaFile> attachments) {
        UploadFileRequest request;
        MediaFile file;
        BasePacket requestChain = nextRequest.getHeadPacket();
        while (requestChain != nextRequest) {
            file = null;
            request = (UploadFileRequest) requestChain;
            if (CommonUtils.isBlankOrNull(request.mID)) {
                return;
            }
            if (request.mFileParameter.fileType.equals("image/jpeg")) {
                for (MediaFile attachment : attachments) {
                    if (attachment.getThumbUrl().equals(request.mFileParameter.path)) {
                        file = attachment;
                        break;
                    }
                }
                if (file != null) {
                    file.setID(request.mID);
                } else {
                    return;
                }

                requestChain = requestChain.getNextBasePacket();
                request = (UploadFileRequest) requestChain;
                if (!CommonUtils.isBlankOrNull(request.mID)) {
                    file.setServiceID(request.mID);
                } else {
                    return;
                }
            } else {
                for (MediaFile attachment : attachments) {
                    if (attachment.getOriginalUrl().equals(request.mFileParameter.path)) {
                        file = attachment;
                        break;
                    }
                }

                if (file == null) {
                    return;
                }

                file.setServiceID(request.mID);
            }

            requestChain = requestChain.getNextBasePacket();
        }
    }

    /**
     * Holds the lock on the list view's group map for the whole rebuild. Existing group lists are
     * cleared and pooled for reuse. Comments and pending sessions are merged into messageMap by
     * service id, or by local id when the service id is blank, so an entry with the same key is
     * replaced. The smooth flag is not read here.
     */
    void rebuildMessages(List<Comment> mComments, ArrayList<Session> pendingMessages, boolean smooth) {
        long timeInterval = 600000;

        synchronized (messageList.messageMap) {
            TreeMap<Long, ArrayList<Session>> mergedMessages = messageList.messageMap;

            LinkedList<ArrayList<Session>> poolList = new LinkedList();
            ArrayList<Session> cacheArrays = new ArrayList();

            Long[] stampArray = new Long[mergedMessages.size()];
            mergedMessages.keySet().toArray(stampArray);

            for (int i = 0; i < stampArray.length; i++) {
                cacheArrays = mergedMessages.remove(stampArray[i]);
                cacheArrays.clear();
                poolList.add(cacheArrays);
            }
            mergedMessages.clear();

            // A null or empty comment list skips this merge; the same applies to pendingMessages
            // below.
            if (mComments != null && mComments.size() > 0) {
                for (int i = 0; i < mComments.size(); i++) {
                    Comment mComment = mComments.get(i);
                    String key = "";
                    Session msg = mComment.convertToSession(null);
                    key = CommonUtils.isBlankOrNull(msg.mServiceID) ? msg.mId
                            : msg.mServiceID;
                    this.messageMap.put(key, msg);
                }
            }

            if (pendingMessages != null && pendingMessages.size() > 0) {
                for (int i = 0; i < pendingMessages.size(); i++) {
                    Session msg = pendingMessages.get(i);
                    String key = "";
                    key = CommonUtils.isBlankOrNull(msg.mServiceID) ? msg.mId
                            : msg.mServiceID;
                    this.messageMap.put(key, msg);
                }
            }

            ArrayList<Session> allMessages = new ArrayList(
                    this.messageMap.values());

            // Everything held in messageMap is sorted, not only the new arrivals, so each rebuild
            // regroups the whole thread.
            Collections.sort(allMessages, new DiscussMessageComparator(this));

            Session mMessage;

            // Starting at Long.MAX_VALUE makes the first message examined, which is the last after
            // sorting, always open a group when timestamps are non-negative.
            Long stampKey = Long.MAX_VALUE;

            // messages less than ten minutes apart share one time group
            for (int i = allMessages.size() - 1; i >= 0; i--) {
                mMessage = allMessages.get(i);
                long mStamp = mMessage.mCreate;

                // Each message is compared with its group's key, the latest stamp in that group,
                // not with its neighbour. For sorted stamps 0, 300000, 700000 and 1500000, the
                // walk gives groups keyed 1500000, then 700000 (holding 300000 and 700000), then
                // 0, because 700000 minus 0 exceeds 600000.
                if (Math.abs(mStamp - stampKey.longValue()) > timeInterval) {
                    cacheArrays = poolList.poll();
                    if (cacheArrays == null) {
                        cacheArrays = new ArrayList();
                    }
                    mergedMessages.put(mStamp, cacheArrays);
                    stampKey = mStamp;
                }

                // Inserting at index 0 while walking backwards keeps each group in sorted order.
                cacheArrays.add(0, mMessage);
            }
        }
    }

    /**
     * Same walk as the non-image branch of bindAttachmentIds, except the loop has no break, so
     * when several attachments share the same original URL the last one wins.
     */
    public static void bindVideoIds(BaseRequest nextRequest, ArrayList<MediaFile> attachments) {
        UploadFileRequest request;
        MediaFile file;
        BasePacket requestChain = nextRequest.getHeadPacket();

        while (requestChain != nextRequest) {
            file = null;
            request = (UploadFileRequest) requestChain;
            if (CommonUtils.isBlankOrNull(request.mID)) {
                return;
            }

            for (MediaFile attachment : attachments) {
                if (attachment.getOriginalUrl().equals(request.mFileParameter.path)) {
                    file = attachment;
                }
            }
            if (file == null) {
                return;
            }

            file.setServiceID(request.mID);
            requestChain = requestChain.getNextBasePacket();
        }
    }

    /**
     * Text comments need no upload chain; the lone packet carries the text and the task id. task
     * must be non-null.
     */
    final void sendText(Draft tag) {
        TaskCommentPacket packet = new TaskCommentPacket();
        packet.mTag = tag;
        packet.mContent = tag.getContent();
        packet.isForward = false;
        packet.taskId = this.task.id;
        networkEngine.send(packet.getHeadPacket(), getApplicationContext(), new DiscussSendCallback(this));
    }

    /**
     * For each video, a thumbnail upload is queued if the file has no ID, and a video upload if it
     * has no service ID. Ids already known go to fileIdList. When both uploads are needed, the
     * thumbnail comes first, which fits the thumbnail-then-original pairs that bindAttachmentIds
     * reads. For example, video A with no ids and video B with an ID only give the chain thumbA,
     * videoA, videoB, packet, and fileIdList [B's ID].
     */
    final void sendVideo(Draft tag) {
        if (CommonUtils.isBlankOrNull(tag.getContent())) {
            tag.setContent("分享视频");
        }

        UploadFileRequest requestChain = null;
        ArrayList<String> fileIdList = new ArrayList<String>();
        UploadFileRequest uploadFileRequest = null;
        UploadFileRequest uploadFileRequestThumb = null;
        MediaFile mediaFile;

        for (int i = 0; i < tag.getVideoAttachments().size(); i++) {
            mediaFile = tag.getVideoAttachments().get(i);
            uploadFileRequest = null;
            uploadFileRequestThumb = null;
            if (CommonUtils.isBlankOrNull(mediaFile.getID())) {
                oauth.signpost.http.RequestParams.FileParameter fileParameter = new oauth.signpost.http.RequestParams.FileParameter();
                fileParameter.fileType = "image/jpeg";
                fileParameter.path = mediaFile.getThumbUrl();

                uploadFileRequestThumb = new UploadFileRequest(fileParameter);
            } else {
                fileIdList.add(mediaFile.getID());
            }

            if (CommonUtils.isBlankOrNull(mediaFile.getServiceID())) {
                oauth.signpost.http.RequestParams.FileParameter fileParameter = new oauth.signpost.http.RequestParams.FileParameter();
                fileParameter.fileType = "video/mp4";
                fileParameter.path = mediaFile.getOriginalUrl();

                uploadFileRequest = new UploadFileRequest(fileParameter);
            } else {
                fileIdList.add(mediaFile.getServiceID());
            }

            // When no thumbnail upload exists, whichever request exists, possibly none, becomes
            // the pair head.
            if (uploadFileRequestThumb == null) {
                uploadFileRequestThumb = uploadFileRequest;
            } else if (uploadFileRequest != null) {
                uploadFileRequestThumb.next(uploadFileRequest);
            }
            if (uploadFileRequestThumb != null) {
                if (requestChain != null) {
                    requestChain.next(uploadFileRequestThumb);
                }

                // The tail moves to the last request of the pair, so the next pair or the packet
                // links after it.
                requestChain = uploadFileRequest != null ? uploadFileRequest : uploadFileRequestThumb;
            }
        }

        TaskCommentPacket packet = new TaskCommentPacket();
        packet.mTag = tag;
        packet.mAttachments = tag.getVideoAttachments();
        packet.isForward = false;
        packet.fileIdList = fileIdList;
        if (requestChain != null) {
            requestChain.next(packet);
        }
        networkEngine.send(packet.getHeadPacket(), getApplicationContext(), new DiscussVideoSendCallback(this));
    }

    /**
     * Page number comes from getPageCount when loading more.
     */
    private PageParams pageParams(int page) {
        return new PageParams(page, 20);
    }

    /**
     * Must run before readIntentArgs, which writes to workComments and doneIcon. The task header
     * is inflated without a parent and passed to MessageListView as its only header view. The
     * panel gets one item, the face tab, keyed by its string resource id.
     */
    private void initViews() {
        contentInput = ((EditText) findViewById(R.id.discuss_task_textContent));
        contentInput.setOnTouchListener(new DiscussTouchListener(this));
        ListView messageView = ((ListView) findViewById(R.id.discuss_task_lv_messages));

        View headerView = null;
        LayoutInflater mInflater = LayoutInflater
                .from(DiscussTaskFragment.this);
        headerView = mInflater.inflate(R.layout.discuss_task_header, null);
        messageView.setOnTouchListener(new DiscussTouchHideListener(this));

        workContent = ((HighLightTextView) headerView.findViewById(R.id.discuss_task_header_workContent));
        workCreator = ((TextView) headerView.findViewById(R.id.discuss_task_header_workCreater));
        workTime = ((TextView) headerView.findViewById(R.id.discuss_task_header_workTime));
        workComments = ((TextView) headerView.findViewById(R.id.discuss_task_header_workComments));
        doneIcon = ((ImageView) headerView.findViewById(R.id.iv_is_done));

        ArrayList<View> headerViews = new ArrayList<View>(1);

        headerViews.add(headerView);
        this.messageList = new MessageListView(this, messageView, headerViews, this, this);

        int customMenuRes = R.string.multexpression_item_face;

        LinkedHashMap panelItems = new LinkedHashMap();
        panelItems.put(Integer.valueOf(customMenuRes),
                R.drawable.selector_dm_btn_face);

        attachmentPanel = new ExpressionPanel(this, contentInput,
                findViewById(R.id.discuss_task_root), panelItems);
        attachmentPanel
                .setOnItemClickListener(new PhotoSourceItemClickListener(this));
        attachmentPanel.setVisibilityListener(new PanelVisibilityListener(this));
    }

    private void readIntentArgs() {
        taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        if (taskId == null) {
            Uri mUri = getIntent().getData();
            if (mUri != null) {
                String host = mUri.getHost();
                if ("todo".equals(host)) {
                    taskId = mUri.getQueryParameter("id");
                }
            }
        }
        todoId = getIntent().getStringExtra(EXTRA_TODO_ID);
        commentCount = getIntent().getIntExtra(EXTRA_COMMENT_COUNT, 0);
        taskCategory = (FeedType) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        if (taskCategory == null) {
            taskCategory = FeedType.ActionState.UNDO;
        }
        if (FeedType.ActionState.DONE.equals(taskCategory)) {
            isDone = true;
        } else {
            isDone = false;
        }

        taskDao = new TodoDao(this, taskCategory);
        workComments.setText(String.format("%d条回复", commentCount));
        doneIcon.setImageResource(isDone ? R.drawable.common_select_check : R.drawable.common_select_uncheck);

        if (StringUtils.isNotEmpty(taskId)) {
            loadDiscussion();
        }
    }

    /**
     * Only sessions with a service id count, so unsent local drafts don't shift paging. Integer
     * division gives the next page: 0 or 19 server messages give page 1, 20 give page 2, 45 give
     * page 3.
     */
    public int getPageCount() {
        int serverCount = 0;
        ArrayList<Session> sessions = new ArrayList<Session>(
                this.messageMap.values());
        for (Session session : sessions) {
            if (!CommonUtils.isBlankOrNull(session.mServiceID)) {
                serverCount++;
            }
        }
        return serverCount / 20 + 1;
    }

    /**
     * Each poll re-fetches page 1 with refresh false. Polling is started by refreshMessages(true).
     */
    @Override
    public void onPollTick() {
        loadRemoteMessages(false);
    }

    @Override
    public void onLoadMore() {
        refreshMessages(false);
    }

    @Override
    public void onRefresh() {
        refreshMessages(true);
    }

    /**
     * The cached person detail is cast to PhotoInfo and passed along with the user id.
     */
    @Override
    public void onAvatarClick(View v, Session session) {
        PersonData.PhotoInfo photoInfo = (PersonData.PhotoInfo) Cache.getPersonDetail(session.mUser.id);
        ActivityNavigator.openUserInfo(this, session.mUser.id,
                photoInfo);
    }

    /**
     * The draft row is deleted first. The pending session is found under the draft's creation time
     * string and moved to the server comment id with state 2 and the server's user. If no pending
     * session exists, the comment is converted into a new one. The server timestamp replaces the
     * local one before the regroup.
     */
    protected void onMessageSent(Draft tag, Comment comment) {
        StatusDraftDao mStatusDraftDao = new StatusDraftDao();
        mStatusDraftDao.deleteByStatusId(task.statusId, tag);
        String backup = String.valueOf(tag.getCreateAt());
        Session session = this.messageMap.remove(backup);
        if (session != null) {
            session.mId = comment.id;
            session.mMsgState = 2;
            session.mUser = comment.user;
        } else {
            session = comment.convertToSession(null);
        }

        session.mCreate = comment.getCreatedAt();
        this.messageMap.put(comment.id, session);

        rebuildMessages(null, null, true);
        messageList.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Only state 3, which onMessageFailed sets, offers the resend and cancel dialog.
     */
    @Override
    public void onAdditionClick(View v, final Session message) {
        if (message.mMsgState == 3) {
            BottomListDialog actionDialog = new BottomListDialog(this);
            ArrayList<String> actionList = new ArrayList<String>();
            actionList.add(0, "重新发送");
            actionList.add(1, "取消");
            actionDialog.showTexts(actionList, new DiscussAttachmentActionListener(this, message));
        }
    }

    @Override
    public void onContentClick(View v, Session session) {
    }

    /**
     * A failed message offers delete. Otherwise copy is offered only when neither bit 2 nor bit 8
     * of mAttachmentType is set and the text is non-null. For example, type 1 qualifies, while
     * type 10 sets both bits and does not. The return value tells the caller whether the long
     * click was consumed.
     */
    @Override
    public boolean onContentLongClick(View v, final Session message) {
        boolean consumed = false;
        if (message.mMsgState == 3) {
            consumed = true;
            BottomListDialog actionDialog = new BottomListDialog(this);
            ArrayList<String> actionList = new ArrayList<String>();
            actionList.add(0, "删除");
            actionList.add(1, "取消");
            actionDialog.showTexts(actionList, new DiscussDeleteActionListener(this, message));
        } else if ((2 & message.mAttachmentType) == 0
                && (8 & message.mAttachmentType) == 0) {
            if (message.mText != null) {
                consumed = true;
                BottomListDialog actionDialog = new BottomListDialog(this);
                ArrayList<String> actionList = new ArrayList<String>();
                actionList.add(0, "复制文本内容");
                actionList.add(1, "取消");
                actionDialog.showTexts(actionList, new DiscussCopyActionListener(this, message));
            }
        }
        return consumed;
    }

    /**
     * Always asks for page 1. The refresh flag is only passed through to
     * DiscussCommentsRefreshCallback.
     */
    public void loadRemoteMessages(boolean refresh) {
        if (task != null) {
            FormRequest mRequest = StatusRequests.getTaskComments(this.task.id, firstPageParams());
            networkEngine.send(mRequest, getApplicationContext(), new DiscussCommentsRefreshCallback(this, refresh));
        }
    }

    /**
     * The loading footer appears even when task is null, in which case nothing is requested. A
     * refresh first shows stored drafts for the task's status id, so unsent comments reappear
     * after a restart, then fetches page 1 and starts polling. Otherwise the next page comes from
     * getPageCount.
     */
    public void refreshMessages(boolean refresh) {
        messageList.showLoadingFooterNow();
        FormRequest mRequest;

        if (refresh && task != null) {
            StatusDraftDao mStatusDraftDao = new StatusDraftDao();
            List<Draft> list = mStatusDraftDao.queryByStatusId(this.task.statusId);
            if (list.size() > 0) {
                ArrayList<Session> tmps = new ArrayList<Session>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    Draft draft = list.get(i);
                    Session session = draft.convertToSession(null);
                    tmps.add(session);
                }

                rebuildMessages(null, tmps, false);
                updateCommentCount();
            }

            loadRemoteMessages(true);
            messageList.startPolling();
        } else {
            if (task != null) {
                mRequest = StatusRequests.getTaskComments(this.task.id, pageParams(getPageCount()));
                networkEngine.send(mRequest, getApplicationContext(), new DiscussCommentsMoreCallback(this, refresh));
            }
        }
    }

    /**
     * Opens the image viewer at the first picture, using the extra key "click_positon" as spelled.
     */
    @Override
    public void onStatusClick(View v, Session msg) {
        Intent mIntent = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);
        mIntent.putExtra("click_positon", 0);
        mIntent.putExtra("pictures", msg.mPhotos);
        startActivity(mIntent);
    }

    /**
     * Marks the pending session as failed (state 3), which enables resend and delete. The adapter
     * is notified even when no session was found.
     */
    protected void onMessageFailed(Draft tag) {
        String backup = String.valueOf(tag.getCreateAt());
        Session session = this.messageMap.get(backup);
        if (session != null) {
            session.mMsgState = 3;
        }

        messageList.messageAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the message's service id, the task's status id and its attachments to the attachments
     * screen.
     */
    @Override
    public void onErrorClick(View v, Session message) {
        Intent mIntent = new Intent(getApplicationContext(), TimelineMoreAttachmentsActivity.class);
        mIntent.putExtra("timeline_id", message.mServiceID);
        mIntent.putExtra("comefrom", this.task.statusId);
        mIntent.putParcelableArrayListExtra("attachment", message.mAttachments);
        startActivity(mIntent);
    }

    /**
     * Opens only the first attachment, so mAttachments must be non-empty.
     */
    @Override
    public void onMoreClick(View v, Session msg) {
        ActivityNavigator.openAttachment(this, msg.mAttachments.get(0),
                this.task.statusId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 1, 3 and 4 show an untitled progress dialog and hand the slow work to the
            // primary task queue.
            switch (requestCode) {
                case REQUEST_CODE_1:
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    // photoFile must have been set before the camera was launched for this code.
                    ImageMessage msg = new ImageMessage(photoFile.getAbsolutePath());
                    TaskRunner.getInstance().getPrimaryQueue().submit(new CameraPhotoCallback(this, msg), getApplicationContext());
                    break;
                case REQUEST_CODE_2:
                    Serializable path = data.getSerializableExtra("sl");
                    if (path != null) {
                        ArrayList<MediaFile> list = (ArrayList) path;
                        // Only the first picked image is sent. The local message is saved before
                        // the upload starts, so the pending entry already exists when the upload
                        // callback reports back.
                        if (list.size() > 0) {
                            Session session = MessageListView
                                    .createImageMessage(
                                            list.get(0)
                                                    .getOriginalUrl(),
                                            this.task.statusId);
                            Draft tag = Draft.sessionConvertToDraft(session);
                            saveLocalMessage(tag, session);
                            uploadAttachments(tag, "image/jpeg");
                            messageList.refreshList(true);
                        }
                    }

                    break;
                case REQUEST_CODE_3:
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    StringBuffer names = new StringBuffer();
                    String uriStr = data.getData().toString();
                    TaskRunner.getInstance().getPrimaryQueue().submit(new GalleryImageCallback(this, names, uriStr), getApplicationContext());
                    break;
                case REQUEST_CODE_4:
                    mProgressDialog = new ProgressDialog(DiscussTaskFragment.this);
                    mProgressDialog.show();
                    String mPath = data.getStringExtra("THE_PATH_OF_VIDEO");
                    MediaFile file = new MediaFile(mPath);
                    File mFile = new File(mPath);
                    // File.length returns 0 for a missing path, so the recorded size is 0 in that
                    // case.
                    file.setSize(mFile.length());
                    file.setType(MediaFile.MediaType.VIDEO);
                    TaskRunner.getInstance().getPrimaryQueue().submit(new DiscussVideoThumbnailCallback(this, file), getApplicationContext());
                    break;
                case REQUEST_TASK_DETAIL:
                    // Replacing the task calls showTask again, which also resets messageMap.
                    task = (Task) data.getSerializableExtra("task");
                    showTask();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open attachment panel; only a second press leaves the screen.
        if (this.attachmentPanel.isPanelShown())
            this.attachmentPanel.hide();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard. If the panel is already open it switches to the face tab,
            // otherwise it opens the panel.
            case R.id.discuss_task_attachment:
                AppUtils.hideKeyboard(this);
                if (attachmentPanel.isPanelShown())
                    attachmentPanel.showFaceTab();
                else {
                    attachmentPanel.show();
                }

                break;
            case R.id.discuss_task_send:
                String text = contentInput.getText().toString();
                // Blank text only shows a toast; nothing is saved or sent.
                if (CommonUtils.isBlankOrNull(text)) {
                    ToastUtil.showToastWithDuration(this, "文本内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    Session session = MessageListView.createTextMessage(contentInput.getText().toString(), this.task.statusId);
                    Draft tag = Draft.sessionConvertToDraft(session);
                    // The local copy is saved before sending, so the session is in messageMap when
                    // the send callback looks it up. The list refresh is posted so it runs after
                    // the current event on the UI thread.
                    saveLocalMessage(tag, session);

                    sendText(tag);
                    contentInput.getText().clear();
                    messageList.listView.post(new DelayedRefreshRunnable(this));
                }
                break;
            case R.id.iv_is_done:
                // isDone picks the action. Neither branch changes isDone or the icon here.
                if (isDone) {
                    reopenTask();
                } else {
                    completeTask();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews finds views, and initViews must
        // run before readIntentArgs uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_task);
        initTitleBar(this);
        initViews();
        readIntentArgs();
    }

    @Override
    protected void onDestroy() {
        // Releases the list view and panel before the superclass teardown.
        this.messageList.recycle();
        this.attachmentPanel.recycle();
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        // Sets the title and a details button whose click goes to TaskOpenClickListener. showTask
        // calls this again after a task loads.
        super.setupTitleBar();
        titleBar.setTopTitle("任务讨论");
        titleBar.setRightBtnText("详情");
        titleBar.setTopRightClickListener(new TaskOpenClickListener(this));
    }

    class Holder {
        Object obj;
        boolean pendingFlag;
    }
}
