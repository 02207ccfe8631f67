/*
 * Keeps the ticket string from the reply's data object. Without a data object the ticket stays as
 * it was, which is null on a new instance.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiResponse;

import org.json.JSONObject;

public class TicketResponse extends ApiResponse {
	private String ticket;

	@Override
	protected void parseBody(JSONObject jo) throws Exception {
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				ticket = data.optString("ticket");
			}
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
