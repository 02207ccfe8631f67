/*
 * Picture attachment built by copying an existing PicUrl's URLs and file fields, with extra video
 * fields.
 */
package com.melvenix.android.domain;

import com.melvenix.android.domain.PicUrl;

/**
 * 附件图片
 */
public class PictureAttachment extends PicUrl {

	private static final long serialVersionUID = 1L;

	
	
	public boolean hasVideo;
	public String videoSize;
	
	/** 缩略图 */
	public static final int PICTURE_TYPE_THUMBNAIL = 0;
	/** 中等图 */
	public static final int PICTURE_TYPE_MIDDLE = 1;
    /** 原图 */
	public static final int PICTURE_TYPE_ORIGINAL = 2;

	/**
	 * Only the six fields below are copied; hasVideo and videoSize stay false and null until set
	 * separately.
	 */
	public PictureAttachment(PicUrl picUrl) {
		this.thumbnail_pic = picUrl.thumbnail_pic;
		this.original_pic = picUrl.original_pic;
		this.bmiddle_pic = picUrl.bmiddle_pic;

		this.contentType = picUrl.contentType;
		this.fileId = picUrl.fileId;
		this.fileName = picUrl.fileName;
	}

}
