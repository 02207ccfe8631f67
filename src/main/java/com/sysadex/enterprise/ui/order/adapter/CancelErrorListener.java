/*
 * Error callback for the order-delete request sent from the cancel dialog; it keeps the confirm
 * listener that sent it, and on failure the row stays as it was.
 */
package com.sysadex.enterprise.ui.order.adapter;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CancelErrorListener implements HttpUtils.ErrorListener {

    final ConfirmCancelListener parent;

     CancelErrorListener(ConfirmCancelListener parent) {
         this.parent = parent;
     }

     @Override
     public void onError(VolleyError error) {
         // request failures are ignored
     }
}
