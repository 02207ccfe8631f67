package com.dornemex.eas.eclite.image;

/**
 * 带头像的数据：人员、公共号等。
 */
public abstract class PhotoInfo extends ImageData.PhotoInfo {
    private static final long serialVersionUID = 1L;
}
