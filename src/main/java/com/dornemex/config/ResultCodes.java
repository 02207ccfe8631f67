/*
 * Declares four int constants, numbered 0 through 3, under STATE_ names.
 */
package com.dornemex.config;

public final class ResultCodes {

    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
}
