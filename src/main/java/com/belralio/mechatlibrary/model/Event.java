package com.belralio.mechatlibrary.model;

/**
 * Session event of the customer-service chat (an agent joins, the chat is passed on). type names
 * the kind, such as "alloc_us", "re_alloc_us" or "redirect". createTime is epoch milliseconds as
 * a decimal string, taken when the object is built unless set.
 */
public class Event {
    private String id;
    private String type;
    private String createTime = "" + System.currentTimeMillis();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
