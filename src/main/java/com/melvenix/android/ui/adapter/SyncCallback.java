/*
 * Receives the result of uploading a cached record. On success, the returned record takes the
 * cached record's place in the list and the cached copies are deleted from both DAOs. Either way,
 * the progress dialog opened by UploadConfirmListener is dismissed first, then a toast is shown.
 */
package com.melvenix.android.ui.adapter;

import android.widget.Toast;

import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtils;

class SyncCallback implements ClockInManager.ClockInCallback {
		UploadConfirmListener parent;
		
		SyncCallback(UploadConfirmListener instance) {
			parent = instance;
		}
		
		@Override
		public void onSuccess(SignRecord record) {
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToastWithDuration(parent.adapter.activity, "签到成功", Toast.LENGTH_LONG);
			if (record != null) {
					// indexOf uses equals; -1, when the cached record is no longer listed, skips
					// the swap and also leaves the DAO copies in place.
					int index = parent.adapter.signList.indexOf(parent.record);
					if (index >= 0) {
						parent.adapter.signList.remove(parent.record);
						parent.adapter.signList.add(index, record);
						parent.adapter.notifyDataSetChanged();
						// Deletion uses the cached record's id, not the id of the returned record.
						parent.adapter.statusDao.deleteById(parent.record.id);
						parent.adapter.signDao.deleteById(parent.record.id);
					}
			}
		}

		@Override
		public void onFailure(int reason, String des) {
			ProgressDialogHelper.getInstance().dismissDialog();
			// 错误码为 107 或 101 时显示返回的描述
			if(reason != 107 && reason != 101){
				ToastUtils.showToastWithDuration(parent.adapter.activity, "上传失败", Toast.LENGTH_LONG);
			}else{
				ToastUtils.showToastWithDuration(parent.adapter.activity, des, Toast.LENGTH_LONG);
			}
		}
	}
