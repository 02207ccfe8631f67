/*
 * Handler.Callback that keeps one BaseFragment and passes each main-looper handler message to
 * handleUiMessage; false lets Handler apply its default handling.
 */
package com.sysadex.enterprise.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseFragmentUiCallback implements Handler.Callback
{

    final BaseFragment fragment;

    BaseFragmentUiCallback(BaseFragment fragment)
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
        return fragment.handleUiMessage(msg);
    }

}
