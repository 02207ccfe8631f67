/*
 * Finishes the type-5 path of AppAddClickListener: once the person is loaded, it marks the
 * listener's app deleted and passes it to the adapter's deleteApp.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.model.Person;

class AppAddResultCallback implements AppCenterHelper.PersonDetailCallback {

	final AppAddClickListener clickListener;

	AppAddResultCallback(AppAddClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onPersonLoaded(Person p) {
		clickListener.app.setDeleted(true);
		clickListener.adapter.deleteApp(clickListener.app);
	}

}
