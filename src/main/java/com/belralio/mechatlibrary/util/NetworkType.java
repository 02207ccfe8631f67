/*
 * Maps a TelephonyManager mobile network subtype to a generation label.
 * CommonUtils.getNetworkEnvironment uses it for the networkEnvironment device field.
 */
package com.belralio.mechatlibrary.util;

import android.telephony.TelephonyManager;

public class NetworkType{

    public static String toNetworkGeneration(int networkType) {
        String generation;

        switch(networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                generation = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            // Covers NETWORK_TYPE_UNKNOWN and every subtype not listed above.
            default:
               generation = "unkonwn";
        }
        return generation;
    }
}
