/*
 * Two activity request codes, 1000 and 1001, one named for a call and one for its end.
 */
package com.melvenix.android.ui.agvoice;

public class AgoraRequestCodes {
    public static final int REQUEST_CALL = 1000;
    public static final int REQUEST_CALL_END = 1001;

}
