/*
 * Plain serializable holder for one media item's id, original, thumbnail and middle URLs, size,
 * service id, type, rotation, content type and an arbitrary tag; every member is a direct field
 * read or write with no validation or derived values.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

public class MediaFile implements Serializable
{
    /**
     * Kind of media; UNKNOW is the value a new instance starts with.
     */
    public enum MediaType
    {
        IMAGE, VIDEO, FILE, VOICE, UNKNOW
    }

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 624248898628709097L;
    protected String mID;
    protected String mOriginalUrl;
    protected String mThumbUrl;
    protected String mBmiddleUrl;
    protected long mSize;//media大小
    protected String mServiceID;
    private MediaType mType = MediaType.UNKNOW;
    /**
     * Set only through setTag; since the class is Serializable, serializing an instance needs this
     * object to be serializable too.
     */
    protected Object mTag;
    protected int mRotateDegree;
    public String mContentType;
    
    public MediaFile()
    {
    }
    
    /**
     * Sets only the original URL; every other field keeps its default, so the type is UNKNOW and
     * size and rotation are 0.
     */
    public MediaFile(String oUrl)
    {
        mOriginalUrl = oUrl;
    }

    /**
     * 获取此图片的ID
     */
    public String getID()
    {
        return mID;
    }

    /**
     * 获取图片原始URL
     */
    public String getOriginalUrl()
    {
        return mOriginalUrl;
    }
    
    public int getRotateDegree(){
    	return mRotateDegree;
    }

    public String getServiceID()
    {
        return mServiceID;
    }

    /**
     * 获取文件大小
     */
    public long getSize()
    {
        return mSize;
    }

    /**
     * 返回绑定在图片上的额外数据
     */
    public Object getTag()
    {
        return mTag;
    }

    public String getThumbUrl()
    {
        return mThumbUrl;
    }

    public MediaType getType()
    {
        return mType;
    }

    public void setID(String id)
    {
        mID = id;
    }

    public void setOriginalUrl(String originalUrl)
    {
        mOriginalUrl = originalUrl;
    }
    
    public void setRotateDegree(int rotateDegree){
    	this.mRotateDegree = rotateDegree;
    }

    public void setServiceID(String serviceID)
    {
        mServiceID = serviceID;
    }

    public void setSize(long size)
    {
        mSize = size;
    }

    public void setTag(Object tag)
    {
        mTag = tag;
    }

    public void setThumbUrl(String thumbUrl)
    {
        mThumbUrl = thumbUrl;
    }

    public void setType(MediaType type)
    {
        this.mType = type;
    }
    
    public String getmBmiddleUrl()
	{
		return mBmiddleUrl;
	}

	public void setmBmiddleUrl(String mBmiddleUrl) {
		this.mBmiddleUrl = mBmiddleUrl;
	}
}
