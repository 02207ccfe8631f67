/*
 * Click listener that sends every tap on its view to the owning AboutFragment's openAgreement,
 * whichever view was clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class AboutClickListener3 implements View.OnClickListener {
	final AboutFragment aboutFragment;

	AboutClickListener3(AboutFragment aboutFragment) {
		this.aboutFragment = aboutFragment;
	}

	@Override
	public void onClick(View view) {
		aboutFragment.openAgreement();
	}

}
