/*
 * Success-or-failure callback that carries only an error text on failure.
 */
package com.belralio.mechatlibrary.callback;

public interface SimpleCallback {
    void onSuccess();

    void onFailure(String errMsg);
}
