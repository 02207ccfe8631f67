/*
 * Pairs a list of EvaluationItem records with the Pager that describes that page. Both fields stay
 * null until set, and setValuate keeps the same list reference it is given.
 */
package com.sysadex.enterprise.model.order;

import com.sysadex.enterprise.order.Pager;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表及分页
 * 
 * 
 */
public class EvaluationResult implements Serializable {

	private Pager pager;//分页
	private List<EvaluationItem> valuate;//评价列表

	public EvaluationResult() {
	}

	public Pager getPager() {
		return pager;
	}

	public List<EvaluationItem> getValuate() {
		return valuate;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setValuate(List<EvaluationItem> valuate) {
		this.valuate = valuate;
	}

}
