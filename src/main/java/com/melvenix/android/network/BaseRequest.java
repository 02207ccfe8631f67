/*
 * Base for the project's requests: it takes host, port, HTTPS choice and path prefix from
 * EnvironmentConfig defaults, fixes UTF-8 request encoding and a 10-second connect timeout, and
 * turns error responses into WeiboException. Subclasses supply getBranchesInterface, and
 * NetworkHub.execute fills in the network type before the request is queued.
 */
package com.melvenix.android.network;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseHttpRequest;

/**
 * 我们自己的网络请求， 包含我们项目基本信息设置和统一做exception的处理.
 * 
 */
public abstract class BaseRequest extends BaseHttpRequest {
	
	private String mBranchType = "/snsapi";
	private String mNetWorkType = "";
	private String mHost = EnvironmentConfig.host;
	private int mPort = EnvironmentConfig.port;
	private boolean useHttps = EnvironmentConfig.secureMode;
	// 判断是不是要把networkType去掉 true表示去除NetWorkType
	private boolean isRemoveNetworkType = false;

	/**
	 * Joins branch type, network type and interface path with no separator added, so each part
	 * must carry its own slashes. With the defaults and an interface of "/users/show.json", the
	 * result is "/snsapi/users/show.json".
	 */
	@Override
	public String getBranches() {
		return String.format("%s%s%s", getBranchType(),
						getNetWorkType(), getBranchesInterface());
	}

	@Override
	public String getHost() {
		return mHost;
	}

	@Override
	public boolean getSSL() {
		return mHost.startsWith("192");
	}
	
	
	
	@Override
	public int getPort() {
		return mPort;
	}

	@Override
	public final String getRequestEncoding() {
		return "utf-8";
	}

	
	@Override
	public int getConnectTimeout() {
		return 10000;
	}

	@Override
	public AbsException getException(String content,int code) {
		return new WeiboException(content, code);
	}
	
	@Override
	public boolean isSuccessRequestCode(int code){
		return super.isSuccessRequestCode(code);
	}
	

	/**
	 * 返回接口路径，拼接在分组名称和网络类型之后
	 * 
	 * @return url 调用方法(接口)
	 */
	public abstract String getBranchesInterface();
	
	/**
	 * useHttps is read from EnvironmentConfig by its field initializer, which runs before this
	 * constructor body.
	 */
	public BaseRequest(){
		this.setURLUseHttps(useHttps);
	}

	public String getBranchType() {
		return mBranchType;
	}

	/**
	 * null is stored as "" so getBranches does not format the text "null" into the path.
	 * setNetWorkType does the same, and NetworkHub relies on it when it passes null.
	 */
	public void setBranchType(String branchType) {
		this.mBranchType = (branchType == null) ? "" : branchType;
	}

	public String getNetWorkType() {
		return mNetWorkType;
	}

	public void setNetWorkType(String netWorkType) {
		this.mNetWorkType = (netWorkType == null) ? "" : netWorkType;
	}
	
	 public boolean isOAuth(){
		 return true;
	}

	/**
	 * 判断的是不是要把networkType去掉 true表示去除NetWorkType
	 */
	public boolean isRemoveNetworkType() {
		return isRemoveNetworkType;
	}
	/**
	 * 判断的是不是要把networkType去掉 true表示去除NetWorkType
	 */
	public void setRemoveNetworkType(boolean isRemoveNetworkType) {
		this.isRemoveNetworkType = isRemoveNetworkType;
	}

	public void setHost(String host) {
		mHost = host;
	}
}
