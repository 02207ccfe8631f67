/*
 * Returns the tapped receipt title to the caller under the "title" extra with RESULT_OK, then
 * closes the picker. The cast needs an adapter of strings, as TitleListSuccessListener fills it.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TitleItemClickListener implements AdapterView.OnItemClickListener {

	final SelectReceiptTitleActivity activity;

	TitleItemClickListener(SelectReceiptTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		String title = (String) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.putExtra("title", title);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
