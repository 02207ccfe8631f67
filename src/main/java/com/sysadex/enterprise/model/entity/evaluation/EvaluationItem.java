/*
 * Holds one evaluable service item: its property id, item name, content text and status string,
 * all stored as given.
 */
package com.sysadex.enterprise.model.entity.evaluation;

public class EvaluationItem {

    private String content;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int itemPropsId;
    private String serviceItemName;
    private String status;

    public String getContent() {
        return content;
    }

    public int getItemPropsId() {
        return itemPropsId;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemPropsId(int itemPropsId) {
        this.itemPropsId = itemPropsId;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
