/*
 * Turns the "data" array of a customer search into CustomerItem pairs of customer number and name,
 * kept in response order.
 */
package com.dornemex.app.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class CustomerSearchResponse extends ApiResponse {
	private List<CustomerItem> customers = new ArrayList<>();

	@Override
	protected void parseBody(JSONObject object) throws Exception {
		// "data" must be an array; a missing key, or an entry without cust3gNo or customerName,
		// throws and keeps only the items read before it.
		JSONArray scArray = object.getJSONArray("data");
		for (int i = 0; i < scArray.length(); ++i) {
			JSONObject jsonObject = scArray.getJSONObject(i);
			this.customers.add(new CustomerItem(jsonObject
					.getString("cust3gNo"), jsonObject
					.getString("customerName")));
		}
	}

	public List<CustomerItem> getCustomers() {
		return this.customers;
	}

	/**
	 * Replaces the list outright; a later parseBody would append to the replacement.
	 */
	public void setCustomers(List<CustomerItem> customers) {
		this.customers = customers;
	}

	/**
	 * Implements Serializable; the customerName JSON value is held in custName and exposed through
	 * getCustomerName.
	 */
	public static class CustomerItem implements Serializable {

		private String cust3gNo;
		private String custName;

		public CustomerItem(String cust3gNo, String custName) {
			super();
			this.cust3gNo = cust3gNo;
			this.custName = custName;
		}

		public String getCust3gNo() {
			return this.cust3gNo;
		}

		public String getCustomerName() {
			return this.custName;
		}

		public void setCust3gNo(String cust3gNo) {
			this.cust3gNo = cust3gNo;
		}

		public void setCustomerName(String custName) {
			this.custName = custName;
		}
	}
}
