/*
 * Builds comment objects from server JSON and turns them into chat-style Session entries.
 * constructComments takes a JSON array or JSON text and creates one Comment per element through
 * constructJson. That method copies the plain fields, collects pictures and attachments, packs
 * their kinds into the type bit field, and looks up the author in the person cache.
 * convertToSession later copies these fields into a new or reused Session, choosing the message
 * state and ids by whether a server id is present and measuring the length of cached voice files.
 */
package com.melvenix.android.domain;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.JsonUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.RecordCounter;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.melvenix.android.domain.PicUrl;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hashing go by id only, so two parses of the same server comment compare equal.
 */
public class Comment implements Session.SessionConverter, Serializable {

    private static final long serialVersionUID = 1608000492860584608L;

    /**
     * Keeps the array's order and builds each element with the JSON-object constructor, so every
     * entry goes through constructJson.
     */
    public static List<Comment> constructComments(JSONArray list)
            throws WeiboException {
        int size = list.length();
        List<Comment> comments = new ArrayList<Comment>(size);
        for (int i = 0; i < size; i++) {
            comments.add(new Comment(list.optJSONObject(i)));
        }
        return comments;
    }

    /**
     * A JSON syntax error becomes a WeiboException whose message is the parser message, a colon,
     * and the offending text.
     */
    public static List<Comment> constructComments(String jsonText)
            throws WeiboException {
        JSONArray list;
        try {
            list = new JSONArray(jsonText);
        } catch (JSONException jsone) {
            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
        }
        return constructComments(list);
    }

    public long createdAt;
    public String id;
    public String text;
    public String source;
    public boolean isTruncated;
    public String inReplyToStatusId;
    public String inReplyToUserId;
    public boolean isFavorited;
    public String inReplyToScreenName;
    /**
     * Latitude and longitude default to -1, the same default Session uses for mLat and mLon;
     * nothing in this class assigns them another value.
     */
    public double latitude = -1;
    public double longitude = -1;
    /**
     * Becomes the session id in convertToSession once the comment has a server id.
     */
    public String temp_local_id;

    /**
     * Filled by constructJson; the three *_pic strings below copy the first picture's URLs and
     * picCount holds the list size.
     */
    public ArrayList<PicUrl> pictures;
    public String thumbnail_pic = "";
    public String bmiddle_pic = "";
    public String original_pic = "";
    public int picCount = 0;

    public String createdAtLocal = "";
    public RetweetDetails retweetDetails;
    public String retweetId = "";
    /**
     * Bit field of content kinds: 1 is always set, 0x10 marks pictures, 2 an .amr attachment, 8 an
     * .mp4 and 4 any other file.
     */
    public int type = 1;

    public User user = null;
    public String userId = "";
    public String taskNewUserName;

    public String groupId = "";
    public String groupName = "";
    public ArrayList<Attachment> attachments;
    public String in_reply_to_comment_text;//引用的评论内容
    public String in_reply_to_status_text;

    /**
     * Set only when the attachment array is non-empty; convertToSession checks it before touching
     * attachments.
     */
    public int attachmentCount = 0;

    public Comment(JSONObject json) throws WeiboException {
        constructJson(json);
    }

    public boolean isRetweet() {
        return retweetDetails != null;
    }

    public Comment() {
    }

    /**
     * Reads a smaller field set with different keys than constructJson (text and created_at) and
     * leaves the user as an empty User.
     */
    public Comment(String jsonText) throws WeiboException {
        JSONObject json;
        try {
            json = new JSONObject(jsonText);

            id = json.optString("id");
            text = json.optString("text");
            source = json.optString("source");
            // optString returns an empty string rather than null for a missing key, so this branch
            // always runs; createdAt stays 0 when parsing yields no date.
            if (json.optString("created_at") != null) {
                Date date = JsonUtils.parseDateWithFormat(json
                        .optString("created_at"), "EEE MMM dd HH:mm:ss z yyyy");
                if (date != null) {
                    this.createdAt = date.getTime();
                }
            }
            user = new User();

        } catch (JSONException jsone) {
            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
        }
    }

    /**
     * Unlike the text constructor, takes the body from content and the timestamp from createtime.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        id = json.optString("id");
        text = json.optString("content");
        source = json.optString("source");
        // createtime arrives as a string and is parsed to a long, while createdAtLocal keeps the
        // raw created_at text.
        createdAt = Long.valueOf(json.optString("createtime")).longValue();
        userId = json.optString("userId");
        taskNewUserName = json.optString("taskNewUserName");
        createdAtLocal = json.optString("created_at");

        /** 引用的回复的评论的id */
        inReplyToStatusId = json.optString("in_reply_to_status_id");
        inReplyToUserId = json.optString("in_reply_to_user_id");
        inReplyToScreenName = json.optString("in_reply_to_screen_name");
        in_reply_to_comment_text = json.optString("in_reply_to_comment_text");
        in_reply_to_status_text = json.optString("in_reply_to_status_text");

        // Reset so the flag bits below build on the base value 1.
        type = 1;

        // A pictures value that is present but not an array, or is an empty array, still creates
        // an empty list and sets picCount to 0.
        if (!json.isNull("pictures")) {
            pictures = new ArrayList<PicUrl>();
            JSONArray data = json.optJSONArray("pictures");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    pictures.add(new PicUrl(data.optJSONObject(i)));
                }
                // The first picture supplies the thumbnail, middle and original URLs shown for the
                // whole comment.
                thumbnail_pic = pictures.get(0).thumbnail_pic;
                original_pic = pictures.get(0).original_pic;
                bmiddle_pic = pictures.get(0).bmiddle_pic;
                type |= 0x10;
            }
            picCount = pictures.size();
        }

        // Only the first attachment's file name decides the type bit; later attachments are kept
        // but not inspected.
        if (!json.isNull("attachment")) {
            attachments = new ArrayList<Attachment>();
            JSONArray data = json.optJSONArray("attachment");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    attachments.add(new Attachment(data.optJSONObject(i)));
                }
                Attachment _attachment = attachments.get(0);
                String fileName = _attachment.getFileName();
                if (fileName.endsWith(".amr")) {
                    // audio
                    type |= 2;
                } else if (fileName.endsWith(".mp4")) {
                    // video replaces the picture flag
                    type |= 8;
                    // Video clears the picture bit: with pictures and an .mp4, type goes from 0x11
                    // to 0x19 to 0x09, and the first picture's original URL becomes the
                    // attachment's thumbnail.
                    type &= (~0x10);
                    if (pictures != null && !pictures.isEmpty()) {
                        _attachment.setThumbUrl(pictures.get(0).original_pic);
                    }
                } else {
                    // other file
                    type |= 4;
                }
                // Counted only here, so an empty attachment array leaves attachmentCount at 0 and
                // convertToSession skips attachments.
                attachmentCount = attachments.size();
            }

        }

        // The user object always exists; its photo, screen name and id are filled only when the
        // person cache knows userId, with the name taken from taskNewUserName.
        user = new User();
        Person person = Cache.getPersonByWbUserId(userId);
        if (person != null) {
            user.profileImageUrl = person.photoUrl;
            user.screenName = taskNewUserName;
            user.id = person.id;
        }
        Status status = null;
        // The nested status only supplies group id and name, and empty or missing values become
        // empty strings.
        if (!json.isNull("status")) {
            status = new Status(json.optJSONObject("status"));
        }
        if (status != null) {
            groupId = StringUtils.isNotEmpty(status.groupId) ? status.groupId : "";
            groupName = StringUtils.isNotEmpty(status.groupName) ? status.groupName : "";
        }
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getInReplyToScreenName() {
        return inReplyToScreenName;
    }

    public String getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    public String getInReplyToUserId() {
        return inReplyToUserId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public RetweetDetails getRetweetDetails() {
        return retweetDetails;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public boolean isTruncated() {
        return isTruncated;
    }

    @Override
    public boolean equals(Object obj) {
        // Two comments are equal when both ids are null or the ids match.
        return (null == obj) ? false
                : (this == obj || (obj instanceof Comment && (this.id == null
                        ? ((Comment) obj).id == null : this.id.equals(((Comment) obj).id))));
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "Comment{" + "createdAt=" + createdAt + ", id=" + id
                + ", text='" + text + '\'' + ", source='" + source + '\''
                + ", isTruncated=" + isTruncated + ", inReplyToStatusId="
                + inReplyToStatusId + ", inReplyToUserId=" + inReplyToUserId
                + ", isFavorited=" + isFavorited + ", inReplyToScreenName='"
                + inReplyToScreenName + '\'' + ", latitude=" + latitude
                + ", longitude=" + longitude + ", retweetDetails="
                + retweetDetails + ", user=" + user + '}';
    }

    /**
     * Reuses the given session or makes a new one, so a caller can refresh an existing entry in
     * place.
     */
    @Override
    public Session convertToSession(Session session) {
        if (session == null) {
            session = new Session();
        }
        // Without a server id the comment gets state 3 and its creation time, as text, as session
        // id; with one it gets state 4, the local temp id as session id and the server id as
        // service id.
        if (CommonUtils.isBlankOrNull(id)) {
            session.mMsgState = 3;
            session.mId = String.valueOf(createdAt);
        } else {
            session.mMsgState = 4;
            session.mId = temp_local_id;
            session.mServiceID = id;
        }
        session.mUnread = false;
        session.mThreadID = inReplyToStatusId; // 被回复的 commentid
        session.mCreate = createdAt;
        // The author counts as ME when userId matches the logged-in account's id; constructJson
        // always sets userId, to at least an empty string.
        if (userId.equals(AccountSession.getUser().getId())) {
            session.mType = Session.SessionType.ME;
        } else {
            session.mType = Session.SessionType.OTHER;
        }
        session.mUser = user;
        session.mText = text;
        // The session keeps the same bit field, so the picture, audio, video and file checks match
        // on both sides.
        session.mAttachmentType = type;
        if (picCount > 0) {
            session.mPhotos = this.pictures;
        }
        if (attachmentCount > 0) {
            Attachment attachment;
            // For audio, the length is counted from the cached file in the voices directory named
            // after the first attachment; a missing file leaves the time unset, and a read error
            // is printed and ignored.
            if ((type & 2) > 0) {
                attachment = attachments.get(0);
                File _file = new File(String.format("%s%s", FileUtils2.voicesDir, attachment.getFileName()));
                if (_file.exists()) {
                    try {
                        attachment.setFileTime(RecordCounter.countRecords(_file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            session.mAttachments = attachments;
        }
        return session;
    }
}
