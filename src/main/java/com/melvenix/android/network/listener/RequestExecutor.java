/*
 * Base for strategies that run one packet's request through a RequestEngine and report to the
 * given HttpTask.
 */
package com.melvenix.android.network.listener;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.RequestEngine;
import com.melvenix.android.network.request.BasePacket;

public abstract class RequestExecutor {

	public RequestExecutor() {
		super();
	}

	public abstract void execute(RequestEngine reqEngine, BasePacket base, HttpTask task);
}
