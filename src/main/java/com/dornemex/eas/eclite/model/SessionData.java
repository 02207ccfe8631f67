package com.dornemex.eas.eclite.model;

/**
 * 保存当前登录用户的会话数据
 */
public class SessionData {
    /**
     * 常量存储ID
     */
    public static final String ID = "XT-10000";

    /**
     * 用户信息
     */
    public static Person person;

}
