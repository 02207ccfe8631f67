/*
 * Groups CompanyAccount entries under one service, together with the service's name and integer
 * type.
 */
package com.sysadex.enterprise.model.entity.account;

import java.util.List;

public class ServiceAccount {
    /**
     * Public fixed service-name text; serviceName does not take it automatically and stays null
     * until setServiceName is called.
     */
    public static final String DIFAUIT_SETVICENAME = "记账服务";

    private List<CompanyAccount> companys;
    private String serviceName;
    /**
     * Defaults to 0 when never set.
     */
    private int serviceType;

    public List<CompanyAccount> getCompanys() {
        return companys;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setCompanys(List<CompanyAccount> companys) {
        this.companys = companys;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
