package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * 分页参数。-1表示不传page或count，null或空的id不传。
 */
public class PageParams implements Serializable {

    private static final long serialVersionUID = -2409347153582219741L;

    private int page = -1;

    private int count = -1;

    private String maxId;

    private String sinceId;

    public PageParams() {
    }

    public PageParams(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getSinceId() {
        return sinceId;
    }
}
