/*
 * Abstract no-argument callback, plus a map from int keys to handlers whose add returns the map so
 * calls chain; a reused key replaces the earlier handler.
 */
package com.dornemex.eas.eclite.support.dialog;

import java.util.HashMap;

public abstract class ActionHandler {

	public abstract void handle();

	public static HandlerMap create() {
		return new HandlerMap();
	}

	public static class HandlerMap extends HashMap<Integer, ActionHandler> {
		private static final long serialVersionUID = 1L;

		public HandlerMap add(int index, ActionHandler action) {
			this.put(index, action);
			return this;
		}
	}

}
