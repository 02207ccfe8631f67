package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

/**
 * 网络请求的回调，HttpTask在请求结束后调用。
 * @param <T> 请求的协议对象
 */
public interface NetworkCallback<T> {

	/**
	 * 请求成功
	 * @param id 请求id
	 * @param packet 已解析响应的协议对象（链式请求时为最后一个）
	 */
	public void onSuccess(int id, T packet);

	/**
	 * 请求失败或被取消
	 * @param id 请求id，context为空时为-1
	 * @param packet 协议对象
	 * @param exception 失败原因
	 */
	public void onFail(int id, T packet, AbsException exception);
}
