package com.melvenix.android.domain;

import android.os.Bundle;

import com.sysadex.enterprise.R;

import java.io.Serializable;
import java.util.Date;

/**
 * UI list item model; the constructor fills in display defaults for state, priority, background
 * and placeholder photo.
 */
public class Message2 implements Serializable {

    private static final long serialVersionUID = -328837307578998176L;

    /**
     * Implemented by models that can render themselves as a Message2, filling the given instance.
     */
    public interface MessageConverter {
        public Message2 convertToMessage(Message2 message);
    }

    public static enum MessageMark {
        DEFAULT, BACKLOG
    }

    /**
     * Priority given to every new message by the constructor.
     */
    public static final int PRIORITY_DEFAULT_VALUE = 0;

    /**
     * 消息类型
     */
    public MessageMark mMark;

    /**
     * 消息提醒数量
     */
    public long mTipNum;

    /**
     * 消息状态
     */
    public int mMessageState;

    /**
     * 消息的优先级
     */
    public int mPriority;

    /**
     * 消息是否有详情
     */
    public boolean mHasDetail;

    /**
     * 消息本地ID
     */
    public String mMessageLocalID;

    /**
     * 消息服务器端ID
     */
    public String mMessageServiceID;

    /**
     * 子消息本地ID
     */
    public String mChildLocalID;

    /**
     * 子消息服务器端ID
     */
    public String mChildServiceID;

    /**
     * 消息内容
     */
    public String mName, mText;

    /**
     * 消息UpdateTime
     */
    public Date mUpdateTime;

    /**
     * 照片
     */
    public String[] mPhotos;

    /**
     * 消息附带参数
     */
    public Bundle mMessageBundle;

    /**
     * 附带参数 图片
     */
    public Bundle mPhotoBundle;

    /**
     * 消息背景ID
     */
    public int mBackgroundId;

    /**
     * 默认图片ID
     */
    public int defaultPhotoId;

    public Message2() {
        mMark = MessageMark.DEFAULT;
        mTipNum = 0L;
        // State 4 is the same default Session uses and the one Comment.convertToSession sets for
        // comments that have a server id.
        mMessageState = 4;
        mPriority = PRIORITY_DEFAULT_VALUE;
        // Default list row background and placeholder avatar, both taken from the app's drawable
        // resources.
        mBackgroundId = R.drawable.selector_listview_item;
        mHasDetail = false;
        defaultPhotoId = R.drawable.common_img_people;
    }

    /**
     * @return the MessageMark
     */
    public MessageMark getMessageMark() {
        return mMark;
    }

    /**
     * @param MessageMark the messageMark to set
     */
    public void setMessageMark(MessageMark MessageMark) {
        this.mMark = MessageMark;
    }

    /**
     * @return the tipNum
     */
    public long getTipNum() {
        return mTipNum;
    }

    /**
     * @param mTipNum the mTipNum to set
     */
    public void setTipNum(long mTipNum) {
        this.mTipNum = mTipNum;
    }

    /**
     * @return the hasDetail
     */
    public boolean hasDetail() {
        return mHasDetail;
    }

    /**
     * @return the messageServiceID
     */
    public String getMessageServiceID() {
        return mMessageServiceID;
    }

    /**
     * @param mMessageServiceID the mMessageServiceID to set
     */
    public void setMessageServiceID(String mMessageServiceID) {
        this.mMessageServiceID = mMessageServiceID;
    }

    /**
     * @return the messageLocalID
     */
    public String getMessageLocalID() {
        return mMessageLocalID;
    }

    /**
     * @param mMessageLocalID the mMessageLocalID to set
     */
    public void setMessageLocalID(String mMessageLocalID) {
        this.mMessageLocalID = mMessageLocalID;
    }

    /**
     * @return the messageState
     */
    public int getMsgState() {
        return mMessageState;
    }

    /**
     * @param mMessageState the mMessageState to set
     */
    public void setMessageState(int mMessageState) {
        this.mMessageState = mMessageState;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param mName the mName to set
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * @return the text
     */
    public String getText() {
        return mText;
    }

    /**
     * @param mText the mText to set
     */
    public void setText(String mText) {
        this.mText = mText;
    }

    /**
     * @return the updateTime
     */
    public Date getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * @param mUpdateTime the mUpdateTime to set
     */
    public void setUpdateTime(Date mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    /**
     * @return the photos
     */
    public String[] getPhotos() {
        return mPhotos;
    }

    /**
     * @param mPhotos the mPhotos to set
     */
    public void setPhotos(String[] mPhotos) {
        this.mPhotos = mPhotos;
    }

    /**
     * @param bundle the bundle to set
     */
    public void setExtraBundle(Bundle bundle) {
        // Despite the name, this stores into mPhotoBundle, which is read back with getPhotoBundle.
        this.mPhotoBundle = bundle;
    }

    /**
     * @return the bundle
     */
    public Bundle getPhotoBundle() {
        return mPhotoBundle;
    }

    /**
     * @param mMessageBundle the mMessageBundle to set
     */
    public void setMessageBundle(Bundle mMessageBundle) {
        this.mMessageBundle = mMessageBundle;
    }

    /**
     * @return the bundle
     */
    public Bundle getMessageBundle() {
        return mMessageBundle;
    }
}
