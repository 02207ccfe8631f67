/*
 * Holds one entry of a conversation list, filled by a SessionConverter such as Comment. The
 * constructor presets the defaults a converter may overwrite: type ME, latitude and longitude -1,
 * attachment type 1, sign NORMAL, unread true and message state 4.
 */
package com.melvenix.android.domain;

import com.dornemex.eas.eclite.model.Person;
import com.melvenix.android.domain.PicUrl;

import java.io.Serializable;
import java.util.ArrayList;

public class Session implements Serializable {

    private static final long serialVersionUID = -3500705925460638042L;

    public static enum SessionType {
        ME, OTHER, SYSTEM, TIME
    }

    public static enum SessionSign {
        PLAYING, NORMAL
    }
    /**
     * Takes an existing session to update, or null as Comment handles it, and returns the filled
     * session.
     */
    public interface SessionConverter {
        public Session convertToSession(Session session);
    }

    /**
     * Local id; mServiceID holds the server's id when one is known.
     */
    public String mId;
    /**
     * 返回服务器端ID
     */

    public String mServiceID;
    public long mCreate;
    public SessionType mType;
    public Person personDetail;
    public User mUser;
    public String mText;
    public double mLat, mLon;
    public String mThreadID;
    public String mFeatureName;
    public ArrayList<Attachment> mAttachments;
    public boolean mUnread;
    public ArrayList<PicUrl> mPhotos;
    public String mTargetClassName;
    /**
     * Bit field copied from Comment.type: 1 base, 0x10 pictures, 2 audio, 8 video, 4 other file.
     */
    public int mAttachmentType;
    public SessionSign mSign;
    /**
     * Comment sets 3 when it has no server id and 4 when it has one; 4 is also the default.
     */
    public int mMsgState;

    public Session() {
        mType = SessionType.ME;
        mLat = -1;
        mLon = -1;
        mAttachmentType = 1;
        mSign = SessionSign.NORMAL;
        mUnread = true;
        mMsgState = 4;
    }

    /**
     * @return the type
     */
    public SessionType getType() {
        return mType;
    }

    /**
     * @return the lat
     */
    public double getLat() {
        return mLat;
    }

    /**
     * @return the lon
     */
    public double getLon() {
        return mLon;
    }

    /**
     * @return the featureName
     */
    public String getFeatureName() {
        return mFeatureName;
    }

    /**
     * @return the text
     */
    public String getText() {
        return mText;
    }

    /**
     * @return the targetClassName
     */
    public String getTargetClassName() {
        return mTargetClassName;
    }

    /**
     * @return the serviceID
     */
    public String getServiceID() {
        return mServiceID;
    }


    public int getMsgState() {
        return mMsgState;
    }


    public String getID() {
        return mId;
    }
}
