package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * 转发的原文；Comment.isRetweet()在有原文时为true。
 */
public class RetweetDetails implements Serializable {

    private static final long serialVersionUID = -2215733957435566352L;
}
