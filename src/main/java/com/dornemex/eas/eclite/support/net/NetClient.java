package com.dornemex.eas.eclite.support.net;

/**
 * 在当前线程同步发送请求，按请求类型选择服务器，见 {@link HttpRemoter#send}。
 */
public class NetClient {

    public static void send(ApiRequest request, NetResponse response) {
        HttpRemoter.send(request, (ApiResponse) response);
    }
}
