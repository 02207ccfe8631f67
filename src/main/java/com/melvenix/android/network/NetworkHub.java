/*
 * Process-wide holder of two request engines, a pool created with POOL_SIZE and a serial one, both
 * reporting to this object as their listener. Before a request is queued, execute stamps it with
 * the current network type. When the request uses OAuth and has no consumer of its own, execute
 * also gives it the shared consumer. setNetWorkType and setOAuthConsumer affect only requests sent
 * after they are called.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.listener.RequestExecutor;
import com.melvenix.android.network.request.BasePacket;

/**
 * 请求管理中心, 配置很多关于请求的监听
 * 
 */
public class NetworkHub extends RequestExecutor {
	
	public static final int POOL_SIZE = 3;

	private static NetworkHub instance = null;
	
	private RequestEngine primaryEngine;
	
	private RequestEngine secondaryEngine;
	
	private oauth.signpost.OAuthConsumer oauthConsumer;
	
	private String netWorkType = "";
	
	private NetworkHub() {
		primaryEngine = RequestEngine.createForType(POOL_SIZE);
		primaryEngine.setListener(this);
		secondaryEngine = RequestEngine.create();
		secondaryEngine.setListener(this);
	}

	public static NetworkHub getInstance() {
		if(instance == null)
			instance = new NetworkHub();
		return instance;
	}
	
	public oauth.signpost.OAuthConsumer getConsumer() {
		return oauthConsumer;
	}
	
	public RequestEngine getSecondaryEngine() {
		return secondaryEngine;
	}
	
	public RequestEngine getPrimaryEngine() {
		return primaryEngine;
	}

	/**
	 * The primary engine, under the names that the screens use; request ids from it are cancelled
	 * through getPrimaryEngine().
	 */
	public RequestEngine getExecutor() {
		return primaryEngine;
	}

	public RequestEngine getQueue() {
		return primaryEngine;
	}

	@Override
	public void execute(RequestEngine engine, BasePacket packet,
			HttpTask request) {
		// Every packet passed here must be a BaseRequest or the cast throws ClassCastException. A
		// null network type is stored by BaseRequest as "".
		BaseRequest req = (BaseRequest) packet;
		if (!req.isRemoveNetworkType()) {
			req.setNetWorkType(netWorkType);
		} else {
			req.setNetWorkType(null);
		}
		if(req.isOAuth() && req.getOAuthConsumer() == null)
			req.setOAuthConsumer(oauthConsumer);
	}
	
	//=======================Member setting===========================
	public void setOAuthConsumer(oauth.signpost.OAuthConsumer ocsm) {
		this.oauthConsumer = ocsm;
	}
	
	public void setNetWorkType(String networkType) {
		this.netWorkType = networkType;
	}
}
