/*
 * Flattens one evaluation for display: three double scores, the comment content and creation time,
 * the order, service, period and evaluation ids, the service image, intro, name and property name,
 * and the evaluating user's id, name and phone. Every accessor stores or returns its value
 * unchanged, so the record holds no logic of its own.
 */
package com.sysadex.enterprise.model.entity.evaluation;

public class EvaluationRecord {
    /**
     * attitudeCent, professionCent and totalCent are separate doubles with no range check; setting
     * one never updates totalCent, so a caller that wants a total must set it too.
     */
    private double attitudeCent;
    private String content;
    /**
     * created is kept as text, so its format is whatever the setter received and it is never
     * parsed here.
     */
    private String created;
    private int orderId;
    private double professionCent;
    private int serviceId;
    /**
     * serviceImg, serviceIntro and serviceName are plain strings copied in; nothing ties them to a
     * ServiceInfo object.
     */
    private String serviceImg;
    private String serviceIntro;
    private String serviceName;
    private int servicePeriodId;
    private String servicePropsName;
    private double totalCent;
    private int userId;
    private String userName;
    /**
     * userPhone is a String, so leading zeros and symbols are kept as given.
     */
    private String userPhone;
    /**
     * valuateId, like the other int ids, reads as 0 until set.
     */
    private int valuateId;

    public double getAttitudeCent() {
        return attitudeCent;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getProfessionCent() {
        return professionCent;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getServiceIntro() {
        return serviceIntro;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServicePeriodId() {
        return servicePeriodId;
    }

    public String getServicePropsName() {
        return servicePropsName;
    }

    public double getTotalCent() {
        return totalCent;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getValuateId() {
        return valuateId;
    }

    public void setAttitudeCent(double attitudeCent) {
        this.attitudeCent = attitudeCent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setProfessionCent(double professionCent) {
        this.professionCent = professionCent;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }

    public void setServiceIntro(String serviceIntro) {
        this.serviceIntro = serviceIntro;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePeriodId(int servicePeriodId) {
        this.servicePeriodId = servicePeriodId;
    }

    public void setServicePropsName(String servicePropsName) {
        this.servicePropsName = servicePropsName;
    }

    public void setTotalCent(double totalCent) {
        this.totalCent = totalCent;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setValuateId(int valuateId) {
        this.valuateId = valuateId;
    }
}
