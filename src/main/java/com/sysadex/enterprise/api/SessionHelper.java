package com.sysadex.enterprise.api;

import com.sysadex.enterprise.session.YzjSessionHelper;

/**
 * Login-session helper as the API callers name it; the work is done by YzjSessionHelper.
 */
public class SessionHelper extends YzjSessionHelper {
}
