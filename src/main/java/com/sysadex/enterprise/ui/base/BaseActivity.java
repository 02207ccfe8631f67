/*
 * Base activity that gives each screen two message handlers. One runs on the main looper; the
 * other runs on a private HandlerThread that onCreate starts and names after the concrete class.
 * Messages on either handler go through a small callback object to handleUiMessage or
 * handleProcMessage, which subclasses override. The defaults log and return false, so the
 * Handler's own handleMessage still runs. The empty hooks (findViews, setListeners, initData,
 * setupTitleBar and the rest) are not called here; subclasses call them from their own onCreate.
 * onCreate also sets slide transitions, locks portrait and passes itself to addActivity, which
 * onDestroy pairs with removeActivity after quitting the thread.
 */
package com.sysadex.enterprise.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.ui.widget.TitleBar;

/**
 * 
 * @ClassName: BaseActivity
 * @Description: 基类
 */
public class BaseActivity extends AppCompatActivity
{
    private static final String TAG = "BaseActivity";

    /** UI消息处理Handler */
    private Handler uiHandler;
    /** UI消息处理回调实现 */
    private Handler.Callback uiCallback = new BaseActivityUiCallback(this);;

    /**
     * 
     * @Title: handleUiMessage
     * @Description: 处理指定message
     * @param msg
     * @return boolean
     */
    protected boolean handleUiMessage(Message msg)
    {
        // Called on the main thread for messages sent through getUiHandler. Returning false makes
        // Handler fall through to its own handleMessage, so an override returns true for the
        // messages it consumes.
        Logger.debug("BaseActivity", "uiHandlerCallback");
        return false;
    }

    /** 耗时数据处理Handler */
    private Handler procHandler;
    /** 耗时数据处理消息源线程 */
    private HandlerThread handlerThread;
    /** 耗时数据处理回调实现 */
    private Handler.Callback procCallback = new BaseActivityProcCallback(this);

    /**
     * 
     * @Title: handleProcMessage
     * @Description: 处理耗时操作的Message
     * @param msg
     * @return boolean
     */
    protected boolean handleProcMessage(Message msg)
    {
        // Called on the background HandlerThread, so slow work may block here without stalling the
        // UI. Views must not be touched from here; results go back through getUiHandler.
        Logger.debug("BaseActivity", "procHandlerCallback");
        return false;
    }

    /**
     * 
     * 设置透明通知栏 , 设置状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on)
    {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Turning on ORs in only the translucent-status bit, keeping the other window flags;
            // turning off masks out only that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flag change takes effect only once the params are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * 
     * @return Handler
     * @Title: getUiHandler
     * @Description: UI消息处理Handler
     */
    public final Handler getUiHandler()
    {
        // Null until onCreate has run, since the handler is created there.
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
        // Null until onCreate. After onDestroy the handler still exists, but its looper has quit,
        // so anything posted to it is dropped.
        return procHandler;
    }

    /**
     * 默认什么都不做
     */
    protected void findViews()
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

    /***
     * @Description: 默认什么都不做
     */
    protected void requestData()
    {
    	//什么都不做
    };

    /***
     * @Description: 默认什么都不做
     */
    protected void setupTitleBar()
    {
    	//什么都不做
    };

    protected final TitleBar getTitleBar()
    {
        // Searches the current content view, so it returns null before setContentView or when the
        // layout has no titlebar id.
        return (TitleBar) findViewById(R.id.titlebar);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish, so the closing screen slides out to the right, mirroring the
        // opening transition set in onCreate.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        MelvenixApplication.addActivity(this);

        // One thread per activity instance. It must be started before getLooper is called.
        handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start(); // 启动Handler线程
        uiHandler = new Handler(this.getMainLooper(), uiCallback); // 创建Handler对象并指定消息来源线程为主线程
        // getLooper waits until the started thread has prepared its looper, which is why start
        // comes first.
        procHandler = new Handler(handlerThread.getLooper(), procCallback); // 创建Handler对象并指定消息来源线程为handlerThread对象

        // Forces portrait for every subclass; a subclass that needs another orientation must call
        // setRequestedOrientation again after super.onCreate.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 屏幕方向：竖屏
    }

    @Override
    protected void onDestroy()
    {
        if (handlerThread != null)
        {
            // Quitting the looper discards its pending messages. The null check covers an
            // onDestroy with no thread, and the reset stops a second quit.
            handlerThread.quit(); // 停止Handler线程
            handlerThread = null;
        }

        // Unregisters before super.onDestroy, undoing the addActivity call made in onCreate.
        MelvenixApplication.removeActivity(this);
        super.onDestroy();
    }
}
