package com.melvenix.android.holder;

import com.melvenix.android.domain.UnreadCount;

/**
 * 总线事件：未读数和账号状态有了新值。
 */
public class DomainHolder {

    private final UnreadCount domain;

    public DomainHolder(UnreadCount domain) {
        this.domain = domain;
    }

    public UnreadCount getDomain() {
        return domain;
    }
}
