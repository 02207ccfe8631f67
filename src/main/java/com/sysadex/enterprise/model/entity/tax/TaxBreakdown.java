/*
 * Splits tax items into two lists, localTaxs and nationTaxs, each returned as the stored reference
 * and null until set.
 */
package com.sysadex.enterprise.model.entity.tax;

import java.util.List;

public class TaxBreakdown {
    private List<TaxItem> localTaxs;
    private List<TaxItem> nationTaxs;

    public List<TaxItem> getLocalTaxs() {
        return localTaxs;
    }

    public List<TaxItem> getNationTaxs() {
        return nationTaxs;
    }

    public void setLocalTaxs(List<TaxItem> localTaxs) {
        this.localTaxs = localTaxs;
    }

    public void setNationTaxs(List<TaxItem> nationTaxs) {
        this.nationTaxs = nationTaxs;
    }
}
