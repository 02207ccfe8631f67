/*
 * Shows a fixed page: onCreateView only inflates the promise layout, with no views bound, no
 * arguments read and no data loaded.
 */
package com.sysadex.enterprise.ui.serv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseFragment;

public class ServiceDetailPromiseFragment extends BaseFragment {


	public ServiceDetailPromiseFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_detail_promise,
				container, false);

		return rootView;
	}

}
