/*
 * Handles the delete choice of the cached-record dialog. It removes the record from both DAOs and
 * from the adapter's list, broadcasts the new count and refreshes the list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.domain.SignRecord;

class DeleteConfirmListener implements BaseDialog.ButtonClickListener {
		SignRecordAdapter adapter;
		SignRecord record;
		int position;
		
		DeleteConfirmListener(SignRecordAdapter instance, SignRecord record, int position) {
			adapter = instance; this.record = record; this.position = position;
		}
		
		@Override
		public void onButtonClick(View v) {
			adapter.signDao.deleteById(record.id);
			adapter.statusDao.deleteById(record.id);
			// position is the row index captured when the dialog was built, not looked up again
			// here.
			adapter.signList.remove(position);
			Intent updateCountIntent = new Intent();
			// The count is read after the removal and before the placeholder is added, so emptying
			// the list broadcasts 0.
			updateCountIntent.putExtra("sign_count", adapter.signList.size());
			updateCountIntent.setAction("android.intent.action.updateSignCountReceiver");
			adapter.activity.sendBroadcast(updateCountIntent);
			// A list holding one null is what getView turns into the placeholder row.
			if(adapter.signList.size() == 0){
				adapter.signList.add(0, null);
			}
			adapter.notifyDataSetChanged();
			

		}
	}
