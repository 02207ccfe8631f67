package com.melvenix.android.util;

import com.melvenix.android.domain.AccountResponse;

/**
 * Process-wide holder for the account, login state, session token and user id. The fields are
 * plain, not synchronized.
 */
public class SessionHolder {

    private static SessionHolder instance;

    public static boolean flagEnabled = true;
    public static boolean flagDisabled = false;

    /**
     * Singleton Method.
     * @return the SessionHolder instance
     */
    public synchronized static SessionHolder getInstance() {
    	// The method itself is synchronized on the class, so only one instance is ever created.
    	if(null == instance) {
	    	synchronized (SessionHolder.class) {
	    		instance = new SessionHolder();
			}
    	}
        return instance;
    }

    private AccountResponse account;

    // Returns the Account.
    public AccountResponse getAccount() {
    	return this.account;
    }

    // Store the Account.
    public void setAccount(AccountResponse account) {
    	this.account = account;
    }

    private boolean loggedIn;

    // Returns the login status.
    public boolean isLoggedIn() {
    	return this.loggedIn;
    }

    // Store the login status.
    public void setLoggedIn(boolean loggedIn) {
    	this.loggedIn = loggedIn;
    }

    private String sessionToken;

    // Returns the sessionToken.
    public String getSessionToken() {
    	return this.sessionToken;
    }

    // Store the sessionToken.
    public void setSessionToken(String sessionToken) {
    	this.sessionToken = sessionToken;
    }

    private String userId;

    // Returns the userId.
    public String getUserId() {
    	return this.userId;
    }

    // Store the userId.
    public void setUserId(String userId) {
    	this.userId = userId;
    }
}
