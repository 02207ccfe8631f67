package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * 头像栏里的一项：type 0 为用户，1 为添加按钮，2 为删除按钮。
 */
public class TypedUser implements Serializable {

    private static final long serialVersionUID = -8026541718939460373L;

    public int type;

    public User user;
}
