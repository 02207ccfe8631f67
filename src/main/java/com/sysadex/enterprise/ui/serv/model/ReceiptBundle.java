/*
 * Wraps a list of BillItem so it can be passed as a single Serializable object. Serialization
 * succeeds only if the list and its items are serializable.
 */
package com.sysadex.enterprise.ui.serv.model;

import com.sysadex.enterprise.model.company.BillItem;

import java.io.Serializable;
import java.util.List;

public class ReceiptBundle implements Serializable {
	
	private static final long serialVersionUID = 2372349785028674232L;
	
	private List<BillItem> receipts;

	public List<BillItem> getReceipts() {
		return receipts;
	}

	public void setReceipts(List<BillItem> receipts) {
		this.receipts = receipts;
	}

}
