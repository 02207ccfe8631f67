/*
 * Click handler for deleting a single receipt. It builds a confirmation dialog from the activity's
 * string resources and shows it. It then attaches a cancel listener and a confirm-delete listener,
 * each given this listener and the dialog.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DialogFactory;

/**
 * 单个删除时弹窗确认处理
 */
class ReceiptDeleteClickListener implements View.OnClickListener{
    /**
     * Kept so the dialog can be built on the activity's context, and so the nested listeners,
     * which receive this object, can reach the activity through it.
     */
    final ReceipsReviewActivity activity;
    ReceiptDeleteClickListener(ReceipsReviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        com.ui.dialog.widget.ConfirmDialog confirmDialog = DialogFactory.buildMessageDialog(activity,activity.getResources().getString(R.string.is_delete_receipts),activity.getString(R.string.cancel),activity.getString(R.string.delete));
        confirmDialog.show();

        //取消
        confirmDialog.setCancelListener(new DismissOnCancelListener(this,confirmDialog));

        //确认删除
        confirmDialog.setConfirmListener(new ConfirmDeleteReceiptListener(this,confirmDialog));
    }
}
