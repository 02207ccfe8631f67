package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/**
 * 会话中未发送的草稿。storeTime为保存时间。
 */
public class Draft implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sessionId;
    public String content;
    public String storeTime;
}
