/*
 * Common front for the request engines: the many overloaded send names funnel into one abstract
 * send, which builds and queues an HttpTask and returns its id. That id later identifies the task
 * for findRequest and cancelRequest. Subclasses own the pending list and the executor, and
 * onFinished is where a finished task leaves that list. cancelOnError lets one failing task cancel
 * the rest. create returns the single-thread engine, and createForType passes its argument to
 * ConcurrentHttpEngineManager.
 */
package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.listener.RequestExecutor;
import com.melvenix.android.network.listener.ResponseCallback;
import com.melvenix.android.network.request.BasePacket;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户管理网络请求，包括发起请求，取消等。
 * 
 */
public abstract class RequestEngine {	
	
	/**
	 * Static, so ids are unique across all engines in the process and start at 0.
	 * SerialRequestEngine returns -1 for a rejected send, a value the counter reaches only after
	 * it overflows past Integer.MAX_VALUE.
	 */
	private static AtomicInteger nextIdCounter = new AtomicInteger();
	
	/**
	 * 是否取消当前网络请求线程池里所有的请求
	 */
	protected boolean cancelOnError = false;
	
	/**
	 * 待处理的请求和列表，在请求发起前添加
	 */
	protected LinkedList<HttpTask> pendingRequests;
	
	/**
	 * 后台执行的线程池
	 */
	protected ExecutorService executor;
	
	protected RequestExecutor listener;
	
	protected RequestEngine(){
	}
	
	public static RequestEngine create(){
		return new SerialRequestEngine();
	}
	
	
	public static int nextId(){
		return nextIdCounter.getAndIncrement();
	}
	
	
	public static RequestEngine createForType(int type){
		return new ConcurrentHttpEngineManager(type);
	}
	
	
	public RequestExecutor getListener() {
		return listener;
	}

	/**
	 * Passes no success or error callbacks; through the five-argument send the type becomes 1.
	 */
	public int send(final BasePacket p,final Context context,final NetworkCallback callback){
		return send(p, context, callback, null, null);
	}
	
	/**
	 * The same as send(p, context, callback): execute, enqueue, submit and sendRequest are the
	 * names the screens use for it.
	 */
	public int execute(final BasePacket p,final Context context,final NetworkCallback callback){
		return send(p, context, callback);
	}

	public int execute(final BasePacket p,final Context context,final NetworkCallback callback,final ResponseCallback sucsCallback,final ResponseCallback errCallback){
		return send(p, context, callback, sucsCallback, errCallback);
	}

	public int enqueue(final BasePacket p,final Context context,final NetworkCallback callback){
		return send(p, context, callback);
	}

	public int submit(final BasePacket p,final Context context,final NetworkCallback callback){
		return send(p, context, callback);
	}

	public int sendRequest(final BasePacket p,final Context context,final NetworkCallback callback){
		return send(p, context, callback);
	}

	/**
	 * type is passed through unchanged; SerialRequestEngine.send does not read it.
	 */
	public int send(final BasePacket p,final Context context,final NetworkCallback callback,int type){
		return send(p, context, callback, null, null,type);
	}
	
	public int send(final BasePacket p,final Context context,final NetworkCallback callback,final ResponseCallback sucsCallback,final ResponseCallback errCallback){
		return send(p, context, callback,sucsCallback,errCallback,1);
	}
	
	/**
	 * 添加多个request，最后汇聚到onFinished
	 * @param p 请求对象 默认的请求对象可以是PostRequest或者GetRequest
	 * @param context request对象所在的的context，表示该请求所在的activity组件
	 * @param callback request请求的回调
	 * @param sucsCallback 请求成功的回调
	 * @param errCallback 请求失败的回调
	 * @return 请求id
	 */
	public abstract int send(final BasePacket p,final Context context,final NetworkCallback callback,final ResponseCallback sucsCallback,final ResponseCallback errCallback,int type);
		
	public void setListener(RequestExecutor listener) {
		this.listener = listener;
	}
	
	/**
	 * SerialRequestEngine adds the task to pendingRequests before starting it, so onFinished and
	 * the cancel methods can find it.
	 */
	protected abstract void enqueue(HttpTask request);
	
	/**
	 * SerialRequestEngine removes the task here before deciding on cancelOnError. A task left in
	 * the list would still be returned by findRequest.
	 */
	public abstract void onFinished(HttpTask transaction, boolean success);
	
	/**
	 * 根据context取消任务
	 * @param context 取消整个context的所有任务
	 * @param mayInterruptIfRunning 是否要中断请求 
	 */
	public abstract void cancelForContext(Context context, boolean mayInterruptIfRunning);
	
	protected abstract boolean removeRequest(HttpTask t);
	
	/**
	 * 取消所有任务
	 */
	public abstract void cancelAll();
	
	/**
	 * 遇到任何错误时是否取消请求线程池里的所有请求
	 * @param cancel true则取消， false则继续完成所有的请求
	 */
	public void setCancelOnError(boolean cancel) {
		this.cancelOnError = cancel;
	}
	
	/**
	 * Cancels any tasks still pending when the engine is garbage-collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		cancelAll();
	        super.finalize();
	}
	
	/**
	 * 根据session id查找特定的task
	 * @param sessionId session id
	 * @return null表示没有找到
	 */
	public abstract HttpTask findRequest(int sessionId);
	
	/**
	 * 根据session id取消特定的task
	 * @param sessionId 要取消的task的session id
	 * @param mayInterruptIfRunning 是否要中断请求
	 * @return true表示已取消成功，false表示没有找到，或者无法取消
	 */
	public abstract boolean cancelRequest(int sessionId, boolean mayInterruptIfRunning);

	/**
	 * The same as cancelRequest.
	 */
	public boolean cancel(int sessionId, boolean mayInterruptIfRunning) {
		return cancelRequest(sessionId, mayInterruptIfRunning);
	}
}
