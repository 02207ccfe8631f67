package com.dornemex.eas.eclite.image;

import java.io.Serializable;

/**
 * 打开个人信息页时随Intent传递的头像信息。
 */
public class HeaderInfo {

    public interface PhotoInfo extends Serializable {
    }
}
