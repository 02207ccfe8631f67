/*
 * Handler.Callback that keeps one BaseActivity and hands each main-thread handler message to
 * handleUiMessage; a false result lets Handler run its default handling.
 */
package com.sysadex.enterprise.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityUiCallback implements Handler.Callback
{

    final BaseActivity activity;

    BaseActivityUiCallback(BaseActivity activity)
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
        return activity.handleUiMessage(msg);
    }

}
