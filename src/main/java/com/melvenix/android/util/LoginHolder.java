/*
 * Carries the login JSON, and the User built from it, between the save task's background run and
 * its callbacks.
 */
package com.melvenix.android.util;

import com.melvenix.android.domain.User;

import org.json.JSONObject;

class LoginHolder {
    final RegisterFlowUtil owner;

    JSONObject userJson;
    User user;

    LoginHolder(RegisterFlowUtil owner) {
        this.owner = owner;
    }
}
