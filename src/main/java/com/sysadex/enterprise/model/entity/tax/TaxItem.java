/*
 * Holds one tax line: ptId, service period id, tax kind name and id, tax type string and a float
 * amount.
 */
package com.sysadex.enterprise.model.entity.tax;

public class TaxItem {

    private int ptId;
    private int servicePeriodId;
    /**
     * float keeps about seven significant digits, so 1234567.89f is stored as 1234567.875.
     */
    private float taxAmount;
    private String taxKind;
    /**
     * taxKind and taxKindId are set separately; nothing checks that they agree.
     */
    private int taxKindId;
    private String taxType;

    public int getPtId() {
        return ptId;
    }

    public int getServicePeriodId() {
        return servicePeriodId;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public String getTaxKind() {
        return taxKind;
    }

    public int getTaxKindId() {
        return taxKindId;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setPtId(int ptId) {
        this.ptId = ptId;
    }

    public void setServicePeriodId(int servicePeriodId) {
        this.servicePeriodId = servicePeriodId;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxKind(String taxKind) {
        this.taxKind = taxKind;
    }

    public void setTaxKindId(int taxKindId) {
        this.taxKindId = taxKindId;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }
}
