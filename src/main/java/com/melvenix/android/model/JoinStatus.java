/*
 * Holds four status strings as constants with no instance state. Each value equals its constant
 * name without the _STATUS suffix.
 */
package com.melvenix.android.model;

public class JoinStatus {
    public final static String UN_ACTIVED_STATUS = "UN_ACTIVED";
    public final static String ACTIVED_STATUS = "ACTIVED";
    public final static String PENDING_STATUS = "PENDING";
    public final static String HAS_JOINED_STATUS = "HAS_JOINED";
    
}
