package com.dornemex.eas.eclite.config;

import android.graphics.Point;

import com.dornemex.eas.eclite.image.ImageController;

/**
 * 聊天图片的尺寸：大图和缩略图，同 {@link ImageController}。
 */
public class ImageConfig {
    public static final Point MAX_SIZE = ImageController.MAX_SIZE;
    public static final Point THUMB_SIZE = ImageController.THUMB_SIZE;
}
