/*
 * Logs the error of a failed silent re-login request under the session helper's tag; nothing is
 * retried.
 */
package com.sysadex.enterprise.session;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.util.HttpUtils;

final class ReloginErrorListener implements HttpUtils.ErrorListener {
    @Override
    public void onError(VolleyError volleyError) {
        Logger.error("YzjInfo", "volleyError=" + volleyError);
    }
}
