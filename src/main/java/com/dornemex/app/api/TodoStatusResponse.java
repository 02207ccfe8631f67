package com.dornemex.app.api;

import org.json.JSONObject;

import com.melvenix.android.domain.TodoStatusList;
import com.melvenix.android.network.TaskRunner;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class TodoStatusResponse extends ApiResponse {

	public TodoStatusList todoStatus;

	private void saveTodoStatusAsync() {
		TaskRunner.execute(null, new TodoStatusCallback(this));
	}

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		if (json != null) {
			JSONObject data = json.optJSONObject("data");

			// A missing "data" passes null to getTodoStatusList.
			todoStatus = TodoStatusList.getTodoStatusList(data);
		}

		// The save runs on TaskRunner, so parseBody returns before the DB write finishes.
		if (todoStatus != null) {
			saveTodoStatusAsync();
		}
	}
}
