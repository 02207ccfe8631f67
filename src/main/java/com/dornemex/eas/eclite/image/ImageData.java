/*
 * Holds the photo fields that several PhotoInfo interfaces share; the class is abstract, so
 * callers subclass it.
 */
package com.dornemex.eas.eclite.image;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图片数据
 */
public class ImageData  {

     abstract public static class PhotoInfo implements ImageModel.ImageData, com.dornemex.eas.eclite.model.PersonData.PhotoInfo,
             com.dornemex.eas.eclite.base.HeaderSupport.PhotoInfo, com.dornemex.eas.eclite.bean.HeaderModel.PhotoInfo {
        private static final long serialVersionUID = 1L;
        public int failCount = 0;
        public String photoId;
        public String photoUrl;
        /**
         * Transient, so Java serialization skips the bitmap and it is null after deserializing.
         */
        public transient Bitmap logoBitmap;
    }
}
