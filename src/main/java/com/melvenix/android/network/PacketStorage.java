/*
 * Offers static save, load and clear operations for packets by key that store nothing: savePacket
 * always returns false, loadPackets returns a new empty list, and clear has no effect.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.request.BasePacket;

import java.util.ArrayList;

/**
 * 数据包存储，当前方法均为空实现
 */
public class PacketStorage
{

    private final static String PREFIX_FORMAT = "hpdl%s";// 前缀格式
    private static final String NUM_KEY = "num";
    private static final String RQ_KEY = "rq";

    /**
     * 保存操作
     * 
     * @param packet
     *            数据包
     * 
     * @return boolean true:成功 false：失败
     */
    public static boolean savePacket(String key, BasePacket packet)
    {
        return false;
    }

    /**
     * 获得存储的数据
     * 
     * @return ArrayList<BasePacket> 数据包
     */
    public static ArrayList<BasePacket> loadPackets(String key)
    {

        return new ArrayList<BasePacket>();
    }

    /**
     * 删除数据
     */
    public static void clear(String key)
    {

    }
 
}
