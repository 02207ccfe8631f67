package com.melvenix.android.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到页的数据：当天的签到记录和服务端时间。
 */
public class SignConfig implements Serializable {

    private static final long serialVersionUID = -6020447451573919216L;

    public List<SignRecord> signs = new ArrayList<SignRecord>();

    /**
     * 服务端的当前时间，决定页面显示的日期
     */
    public Date time;
}
