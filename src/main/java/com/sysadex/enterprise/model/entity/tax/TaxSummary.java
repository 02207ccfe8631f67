/*
 * Pairs a current and a last TaxBreakdown with a float total.
 */
package com.sysadex.enterprise.model.entity.tax;

public class TaxSummary {
    private TaxBreakdown current;
    private TaxBreakdown last;
    /**
     * total is stored as given; nothing here sums it from either breakdown.
     */
    private float total;

    public TaxBreakdown getCurrent() {
        return current;
    }

    public TaxBreakdown getLast() {
        return last;
    }

    public float getTotal() {
        return total;
    }

    public void setCurrent(TaxBreakdown current) {
        this.current = current;
    }

    public void setLast(TaxBreakdown last) {
        this.last = last;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
