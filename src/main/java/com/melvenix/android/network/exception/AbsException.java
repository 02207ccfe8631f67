package com.melvenix.android.network.exception;

/**
 * 网络请求和后台任务的异常基类，带有http状态码。
 */
public class AbsException extends Exception {
	private static final long serialVersionUID = 4372510431234875211L;

	/**
	 * http状态码，没有时为-1
	 */
	protected int statusCode = -1;

	/**
	 * 错误信息，与getMessage()相同
	 */
	public final String msg;

	public AbsException(String msg) {
		super(msg);
		this.msg = getMessage();
	}

	public AbsException(Exception cause) {
		super(cause);
		this.msg = getMessage();
	}

	public AbsException(String msg, int statusCode) {
		super(msg);
		this.msg = getMessage();
		this.statusCode = statusCode;
	}

	public AbsException(String msg, Exception cause) {
		super(msg, cause);
		this.msg = getMessage();
	}

	public AbsException(String msg, Exception cause, int statusCode) {
		super(msg, cause);
		this.msg = getMessage();
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMsg() {
		return msg;
	}
}
