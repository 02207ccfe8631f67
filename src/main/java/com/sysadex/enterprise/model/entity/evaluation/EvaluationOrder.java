/*
 * Groups the EvaluationItem entries of one ordered service with the order, ordered-service and
 * service-period ids, the service name, a remark and a manager id. Values are stored and returned
 * as given, and the item list is shared by reference with whoever set it.
 */
package com.sysadex.enterprise.model.entity.evaluation;

import java.util.List;

public class EvaluationOrder {

    private List<EvaluationItem> detailItems;
    /**
     * managerId is a String while the other ids are ints, so it starts as null rather than 0.
     */
    private String managerId;
    private int orderId;
    private int orderServiceId;
    private String serviceName;
    private int servicePeriodId;
    private String serviceRemark;

    public List<EvaluationItem> getDetailItems() {
        return detailItems;
    }

    public String getManagerId() {
        return managerId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderServiceId() {
        return orderServiceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServicePeriodId() {
        return servicePeriodId;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setDetailItems(List<EvaluationItem> detailItems) {
        this.detailItems = detailItems;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderServiceId(int orderServiceId) {
        this.orderServiceId = orderServiceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePeriodId(int servicePeriodId) {
        this.servicePeriodId = servicePeriodId;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }
}
