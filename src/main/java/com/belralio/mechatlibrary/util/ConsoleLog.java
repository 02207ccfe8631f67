/*
 * Sends error text to the Android log under the fixed tag "MC SDK".
 */
package com.belralio.mechatlibrary.util;

import android.util.Log;

public class ConsoleLog {

    public static void error(String tag, String value) {
        Log.e("MC SDK", tag + " " + value);
    }
}
