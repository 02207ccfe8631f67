package com.sysadex.enterprise.session;

/**
 * Login-session helper under its short name; the work is done by YzjSessionHelper.
 */
public class SessionHelper extends YzjSessionHelper {
}
