/*
 * Describes one company for an accounting view: its id and name, the current period string, and
 * two lists of period names and period ids.
 */
package com.sysadex.enterprise.model.entity.account;

import java.util.List;

public class CompanyAccount {

    private int compId;
    private String companyName;
    private String currentPeriod;
    /**
     * period and periodId are set separately; nothing here keeps their lengths or order in step.
     */
    private List<String> period;
    private List<Integer> periodId;

    public int getCompId() {
        return compId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<String> getPeriod() {
        return period;
    }

    public List<Integer> getPeriodId() {
        return periodId;
    }

    public void setCompId(int compId) {
        this.compId = compId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setPeriod(List<String> period) {
        this.period = period;
    }

    public void setPeriodId(List<Integer> periodId) {
        this.periodId = periodId;
    }
}
