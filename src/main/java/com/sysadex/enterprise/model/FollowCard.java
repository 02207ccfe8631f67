/*
 * Mutable holder of four strings for a followed-item card, with a getter and setter for each. The
 * constructor takes them in the order img, title, desc, follow, unlike ArticleItem's img, desc,
 * title, so swapped arguments still compile. The follow value is plain text, not a flag.
 */
package com.sysadex.enterprise.model;

/**
 * Desc: 已关注相关模型
 */

public class FollowCard {

    private String img;

    private String title;

    private String desc;

    private String follow;

    public FollowCard(String img, String title, String desc, String follow) {
        this.img = img;
        this.title = title;
        this.desc = desc;
        this.follow = follow;
    }

    public String getDesc() {
        return desc;
    }

    public String getFollow() {
        return follow;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
