/*
 * Runnable that hands a prepared QQ share bundle to the manager's QQShare on whatever thread runs
 * it, with a QqShareListener that keeps the statistics type.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.os.Bundle;

class QqShareTask implements Runnable {

	final ShareManager mShareManager;
	final Bundle mParam;
	final int mType;

	QqShareTask(ShareManager manager, Bundle param, int type) {
		mShareManager = manager;
		mParam = param;
		mType = type;
	}

	@Override
	public void run() {
		mShareManager.qqShare.shareToQQ(mShareManager.mActivity, mParam,
				new QqShareListener(this));
	}

}
