/*
 * Handler.Callback that keeps one BaseActivity and hands each message from its background handler
 * to handleProcMessage, returning whether the activity consumed it.
 */
package com.sysadex.enterprise.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityProcCallback implements Handler.Callback
{

    final BaseActivity activity;

    BaseActivityProcCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 
     * @param msg
     *            消息
     * @return 是否已处理成功, 否则通知系统继续处理
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        return activity.handleProcMessage(msg);
    }

}
