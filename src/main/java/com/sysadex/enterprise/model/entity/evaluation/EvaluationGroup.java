/*
 * Wraps a list of EvaluationOrder entries; the field has package access, so same-package code can
 * bypass the accessors.
 */
package com.sysadex.enterprise.model.entity.evaluation;

import java.util.List;

public class EvaluationGroup {
    List<EvaluationOrder> serviceDetails;

    public List<EvaluationOrder> getServiceDetails() {
        return serviceDetails;
    }

    public void setServiceDetails(List<EvaluationOrder> serviceDetails) {
        this.serviceDetails = serviceDetails;
    }
}
