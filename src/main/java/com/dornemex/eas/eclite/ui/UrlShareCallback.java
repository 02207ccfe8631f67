/*
 * Route callback for UrlClickListener: a "voicemeeting" app type starts a voice meeting when the
 * host activity is a ChatActivity; other routes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.DeepLinkRouter;

class UrlShareCallback implements DeepLinkRouter.RouteCallback {
	final UrlClickListener parent;

	UrlShareCallback(UrlClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onRoute(String url, String appType, String extra)
  {
    if (("voicemeeting".equals(appType)) && ((this.parent.host.activity instanceof ChatActivity))) {
      ((ChatActivity)this.parent.host.activity).startVoiceMeeting(true);
    }
  }
}
