/*
 * Route callback for links opened from LinkClickListener2: a "voicemeeting" app type starts a
 * voice meeting, but only when the host activity is a ChatActivity; all other routes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.DeepLinkRouter;

class LinkShareCallback implements DeepLinkRouter.RouteCallback {
	final LinkClickListener2 parent;

	LinkShareCallback(LinkClickListener2 listener) {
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
