package com.dornemex.eas.eclite.image;

/**
 * 带头像的数据的类型。
 */
public class ImageModel {

    public interface ImageData extends HeaderInfo.PhotoInfo {
    }
}
