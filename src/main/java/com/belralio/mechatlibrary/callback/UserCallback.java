/*
 * Delivers a success flag together with a UserSession, or an error text.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.UserSession;

public interface UserCallback {
    void onResult(boolean isSuccess, UserSession userSession);

    void onError(String error);
}
