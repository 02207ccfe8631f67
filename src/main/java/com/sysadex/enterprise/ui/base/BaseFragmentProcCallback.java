/*
 * Handler.Callback that keeps one BaseFragment and passes each message from its background thread
 * handler to handleProcMessage, returning whether the fragment consumed it.
 */
package com.sysadex.enterprise.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseFragmentProcCallback implements Handler.Callback
{

    final BaseFragment fragment;

    BaseFragmentProcCallback(BaseFragment fragment)
    {
        this.fragment = fragment;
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
        return fragment.handleProcMessage(msg);
    }

}
