/*
 * Handles the upload choice of the cached-record dialog. It reports an event, shows a progress
 * dialog and passes the offline copy found by record id to ClockInManager. SyncCallback then
 * receives the result and reads the adapter and record through this listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;

class UploadConfirmListener implements BaseDialog.ButtonClickListener {
		SignRecordAdapter adapter;
		SignRecord record;
		
		UploadConfirmListener(SignRecordAdapter instance, SignRecord record) {
			adapter = instance; this.record = record;
		}
		
		@Override
		public void onButtonClick(View v) {
			EventReporter.reportEvent(adapter.activity, "signin_record_syn");
			// A null record only reports the event and starts no upload.
			if (record != null) {
				ProgressDialogHelper.getInstance().showDialog(adapter.activity, "请稍候", true, true);
				ClockInManager.getInstance(adapter.activity.getApplicationContext()).uploadRecord(
						adapter.statusDao.findById6(record.id),
						new SyncCallback(this));
			}
		}
	}
