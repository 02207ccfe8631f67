/*
 * Fragment counterpart of BaseActivity. onCreate starts a per-fragment HandlerThread and builds
 * two handlers, one on the main looper and one on that thread, whose callbacks forward to
 * handleUiMessage and handleProcMessage. Subclasses override those methods and the empty hooks;
 * findViews and getTitleBar take the inflated root view because a fragment searches its own view
 * tree rather than the activity's. onDestroy quits the thread. setSupportActionBar forwards a
 * toolbar to the hosting activity.
 */
package com.sysadex.enterprise.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * 
 * @ClassName: BaseFragment
 * @Description: 自定义fragment的基类<br>
 *               1.关联自己的Activity<br>
 *               2.关联handler<br>
 */
public class BaseFragment extends Fragment
{
    private static final String     TAG          = "BaseFragment";

    /** UI消息处理Handler */
    private Handler                 uiHandler;
    /** UI消息处理回调实现 */
    private Handler.Callback        uiCallback   = new BaseFragmentUiCallback(this);

    /**
     * 
     * @Title: handleUiMessage
     * @Description: 处理指定message
     * @param msg
     * @return boolean
     */
    protected boolean handleUiMessage(Message msg)
    {
        // Called on the main thread; returning false lets Handler fall through to its default
        // handleMessage.
        Logger.debug("BaseFragment", "uiHandlerCallback");
        return false;
    }

    /** 耗时数据处理Handler */
    private Handler                 procHandler;
    /** 耗时数据处理消息源线程 */
    private HandlerThread           handlerThread;
    /** 耗时数据处理回调实现 */
    private Handler.Callback        procCallback = new BaseFragmentProcCallback(this);

    /**
     * 
     * @Title: handleProcMessage
     * @Description: 处理耗时操作的Message
     * @param msg
     * @return boolean
     */
    protected boolean handleProcMessage(Message msg)
    {
        // Called on this fragment's own background thread; UI changes must be posted back through
        // getUiHandler.
        Logger.debug("BaseFragment", "procHandlerCallback");
        return false;
    }

    /**
     * 
     * @return Handler
     * @Title: getUiHandler
     * @Description: UI消息处理Handler
     */
    public final Handler getUiHandler()
    {
        return uiHandler;
    }

    /**
     * 
     * @return Handler
     * @Title: getProcHandler
     * @Description: 获取耗时消息处理的handler
     */
    public final Handler getProcHandler()
    {
        return procHandler;
    }

    /**
     * 默认什么都不做
     */
    protected void findViews(View parentView)
    {
    	//什么都不做
    };

    /***
     * @Description: 默认什么都不做
     */
    protected void setListeners()
    {
    	//什么都不做
    };

    /***
     * @Description: 默认什么都不做
     */
    protected void initListeners()
    {
    	//什么都不做
    };

    /***
     * @Description: 默认什么都不做
     */
    protected void setupListeners()
    {
    	//什么都不做
    };

    /***
     * @Description: 默认什么都不做
     */
    protected void initData()
    {
    	//什么都不做
    };

    /**
     * 重新设置titlebar
     * 
     * @Title: setupTitleBar
     * @return void
     */
    public void setupTitleBar()
    {

    }

    protected final TitleBar getTitleBar(View parentView)
    {
        // Searches only below the given root, normally the view returned from onCreateView, and
        // returns null if that tree holds no titlebar id.
        return (TitleBar) parentView.findViewById(R.id.titlebar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start(); // 启动Handler线程
        // Relies on the fragment already being attached, as it is during onCreate, because
        // getActivity supplies the main looper.
        uiHandler = new Handler(this.getActivity().getMainLooper(), uiCallback); // 创建Handler对象并指定消息来源线程为主线程
        procHandler = new Handler(handlerThread.getLooper(), procCallback); // 创建Handler对象并指定消息来源线程为handlerThread对象

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Returns the base Fragment result, which has no layout of its own; subclasses inflate
        // their layout here and pass the root to findViews.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        if (handlerThread != null)
        {
            // Stops the background looper and drops queued messages. procHandler is kept, so later
            // posts to it are not delivered.
            handlerThread.quit(); // 停止Handler线程
            handlerThread = null;
        }
        super.onDestroy();
    }

    protected void setSupportActionBar(Toolbar toolbar)
    {
        // Returns without effect for a detached fragment or a null toolbar. Otherwise the cast
        // needs the host to be a BaseActivity and throws ClassCastException for any other host.
        if (getActivity() == null || toolbar == null)
        {
            return;
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
    }

}
