/*
 * Holds an unsent post, repost or comment: its text, location, target ids and photo and media
 * attachments. It converts both ways with a chat-style Session. Instances are rebuilt by Gson
 * either from a raw JSON string or from a database cursor row, where the "json" column holds the
 * body and the "_id" column supplies the id. sessionConvertToDraft copies the thread id, text,
 * timestamp and attachments out of a Session. convertToSession goes the other way, building
 * attachment-type bit flags and reading a voice file's counted length from local storage. Most
 * string setters turn null into "", so their getters stay non-null unless Gson put a null there.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.model.BaseModel;
import com.melvenix.android.util.RecordCounter;
import com.melvenix.android.domain.PicUrl;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 草稿
 */
public class Draft extends BaseModel implements Session.SessionConverter, Serializable {

    private static final long serialVersionUID = -4358801220082123189L;

    // 草稿类型
    public static final int TYPE_DRAFT_NEW = 0x01;
    public static final int TYPE_DRAFT_REPOST = 0x02;
    public static final int TYPE_DRAFT_COMMENT = 0x03;
    /**
     * Starts at -1. fromCursor overwrites it with the row's _id column, and setId can change it.
     */
    private long id = -1;
    private int draftType = TYPE_DRAFT_NEW; // 类型
    private long createAt; // 创建草稿时间戳

    private int iOperate = 0;
    private double lat = -1;
    private double lon = -1;
    // 草稿发布模式
    private int mMode = 0;

    /**
     * Holds the Session's mThreadID in both conversions, so a draft and its session refer to the
     * same thread.
     */
    private String mStatusID = "";

    private String mCommentID = "";

    // 原文内容
    private String mOriginContent = "";

    private String mFeatureName = "";
    // 分享的内容
    private String mContent = "";

    // 圈子的id和名称
    private String mGroupID = "";
    private String mGroupName = "";

    private String mShareTarget = "";
    /**
     * Stays null until set. Both conversion methods check for null and for an empty list before
     * touching it.
     */
    private ArrayList<ImageMessage> mPhotoAttachments;
    // 语音、视频及文件附件
    private ArrayList<MediaFile> mVideoAttachments;
    // 回复人称呼
    private String mUpdateCommentPersonName = "";
    public Status status;
    /**
     * 是否来自签到
     */
    public boolean mComeFromCheckin = false;
    public String currentStatusId = null;

    /**
     * The id is set after parsing, so the cursor's _id replaces any id stored inside the JSON
     * body.
     */
    public static Draft fromCursor(Cursor c) {
        String json = c.getString(c.getColumnIndex("json"));
        Draft d = new Gson().fromJson(json, Draft.class);
        d.setId(c.getInt(c.getColumnIndex("_id")));
        return d;
    }

    /**
     * Unlike fromCursor, the id comes only from the JSON. If the JSON has no id, it keeps the
     * field default of -1, because Gson runs the no-argument constructor.
     */
    public static Draft fromJson(String json) {
        return new Gson().fromJson(json, Draft.class);
    }

    /**
     * Builds a new draft and leaves its type, location, group and comment fields at their
     * defaults. Only the timestamp, thread id, text and attachments come from the session.
     */
    public static Draft sessionConvertToDraft(Session session) {
        Draft draft = new Draft();
        draft.setCreateAt(session.mCreate);
        draft.mStatusID = session.mThreadID;
        draft.mContent = session.mText;
        // This writes to the session that was passed in, not to the draft. The caller's session
        // gets the current account user as a side effect.
        session.mUser = AccountSession.getUser();

        // When the session has no photos, or an empty list, the draft's photo list stays null
        // rather than empty.
        if (session.mPhotos != null && session.mPhotos.size() > 0) {
            ArrayList<ImageMessage> photo = new ArrayList<ImageMessage>(
                    session.mPhotos.size());

            for (int i = 0; i < session.mPhotos.size(); i++) {
                PicUrl temp = session.mPhotos
                        .get(i);
                // Only the URL and the file id are carried over. PicUrl.fileName is dropped, and
                // convertToSession rebuilds it from the URL.
                ImageMessage imageMessage = new ImageMessage(temp.original_pic);
                imageMessage.mServiceID = temp.fileId;
                photo.add(imageMessage);
            }
            draft.setPhotoAttachments(photo);
        }
        if (session.mAttachments != null && session.mAttachments.size() > 0) {
            ArrayList<MediaFile> files = new ArrayList<MediaFile>(
                    session.mAttachments.size());
            for (int index = 0; index < session.mAttachments.size(); index++) {
                Attachment attachment = session.mAttachments.get(index);
                MediaFile mf = new MediaFile(attachment.getUrl());
                mf.setServiceID(attachment.getFileId());
                mf.setThumbUrl(attachment.getThumbUrl());
                // The media type comes from the URL suffix, and the check is case-sensitive. For
                // example, "a.amr" becomes VOICE, "b.mp4" becomes VIDEO, and "c.MP4" or "d.pdf"
                // becomes FILE.
                if (mf.getOriginalUrl().endsWith(".amr")) {
                    mf.setType(MediaFile.MediaType.VOICE);
                } else if (mf.getOriginalUrl().endsWith(".mp4")) {
                    mf.setType(MediaFile.MediaType.VIDEO);
                } else {
                    mf.setType(MediaFile.MediaType.FILE);
                }
                files.add(mf);
            }
            draft.setVideoAttachments(files);
        }
        return draft;
    }

    @Override
    public Session convertToSession(Session session) {
        if (session == null) {
            session = new Session();
        }
        session.mMsgState = 3;
        // The session id is the creation timestamp as text, so a createAt of 12345 gives the id
        // "12345". Two drafts with the same timestamp get the same id.
        session.mId = String.valueOf(this.createAt);
        session.mUnread = false;
        session.mThreadID = this.mStatusID;
        session.mCreate = this.createAt;
        session.mType = Session.SessionType.ME;
        session.mUser = AccountSession.getUser();
        session.mText = this.mContent;
        // 附件类型按位组合：1 文本，2 语音，4 文件，8 视频，0x10 图片
        session.mAttachmentType = 1;
        if (this.mPhotoAttachments != null && this.mPhotoAttachments.size() > 0) {
            ArrayList<PicUrl> photos = new ArrayList<PicUrl>(
                    this.mPhotoAttachments.size());
            for (int i = 0; i < this.mPhotoAttachments.size(); i++) {
                PicUrl imageMessage = new PicUrl();
                ImageMessage temp = this.mPhotoAttachments.get(i);
                imageMessage.fileId = temp.mServiceID;
                // The file name is the last path segment of the URL, so "/x/y/pic.jpg" gives
                // "pic.jpg".
                imageMessage.fileName = new File(temp.getOriginalUrl())
                        .getName();
                imageMessage.original_pic = temp.getOriginalUrl();
                photos.add(imageMessage);
            }
            session.mPhotos = photos;
            session.mAttachmentType |= 0x10;
        }
        if (this.mVideoAttachments != null
                && this.mVideoAttachments.size() > 0) {
            ArrayList<Attachment> attachments = new ArrayList<Attachment>(
                    this.mVideoAttachments.size());
            for (int i = 0; i < this.mVideoAttachments.size(); i++) {
                MediaFile mm = this.mVideoAttachments.get(i);
                Attachment attachment = new Attachment();
                attachment.setFileId(mm.mServiceID);
                attachment.setFileName(new File(mm.getOriginalUrl()).getName());
                attachment.setThumbUrl(mm.getThumbUrl());
                attachment.setUrl(mm.getOriginalUrl());
                attachments.add(attachment);
            }
            // Only the first attachment decides the media bit. A list of [a.mp4, b.amr] adds only
            // 8, and the voice file-time step is skipped.
            Attachment attachment = attachments.get(0);
            if (attachment.getFileName().endsWith(".amr")) {
                session.mAttachmentType |= 2;
                File file = new File(attachment.getUrl());
                // The length is only read when the URL names a file that exists locally; a remote
                // URL skips it. If counting fails, the trace is printed and the file time stays
                // unset, but the session is still returned.
                if (file.exists()) {
                    try {
                        long timecounts;
                        timecounts = RecordCounter.countRecords(file);
                        attachment.setFileTime(timecounts);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (attachment.getFileName().endsWith(".mp4")) {
                session.mAttachmentType |= 8;
            } else {
                session.mAttachmentType |= 4;
            }
            session.mAttachments = attachments;
        }
        return session;
    }

    public String getCommentId() {
        return mCommentID;
    }

    public String getContent() {
        return mContent;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getMode() {
        return mMode;
    }

    public String getOriginContent() {
        return mOriginContent;
    }

    public ArrayList<ImageMessage> getPhotoAttachments() {
        return mPhotoAttachments;
    }

    public String getShareTarget() {
        return mShareTarget;
    }

    public String getStatusId() {
        return mStatusID;
    }

    public int getType() {
        return draftType;
    }

    public String getUpdateCommentPersonName() {
        return mUpdateCommentPersonName;
    }

    public ArrayList<MediaFile> getVideoAttachments() {
        return mVideoAttachments;
    }

    public int getiOperate() {
        return iOperate;
    }

    public void setCommentId(String commentId) {
        // The string setters below that follow this pattern store "" instead of null, so later
        // calls such as endsWith or equals on the value do not hit a null.
        mCommentID = commentId == null ? "" : commentId;
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFeatureName(String featureName) {
        mFeatureName = featureName == null ? "" : featureName;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID == null ? "" : groupID;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName == null ? "" : groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOriginContent(String originContent) {
        mOriginContent = originContent == null ? "" : originContent;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the draft.
     */
    public void setPhotoAttachments(ArrayList<ImageMessage> photoAttachments) {
        mPhotoAttachments = photoAttachments;
    }

    /**
     * Unlike most string setters here, this stores null as given.
     */
    public void setShareTarget(String shareTarget) {
        mShareTarget = shareTarget;
    }

    public void setStatusId(String statusId) {
        mStatusID = statusId == null ? "" : statusId;
    }

    public void setType(int type) {
        draftType = type;
    }

    /**
     * Stores null as given, like setShareTarget.
     */
    public void setUpdateCommentPersonName(String updateCommentPersonName) {
        mUpdateCommentPersonName = updateCommentPersonName;
    }

    public void setVideoAttachments(ArrayList<MediaFile> videoAttachments) {
        mVideoAttachments = videoAttachments;
    }

    public void setiOperate(int iOperate) {
        this.iOperate = iOperate;
    }
}
