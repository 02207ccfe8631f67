package com.melvenix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lazily created singleton that holds at most one dialog at a time.
 */
public class ProgressDialogHelper
{
  private static ProgressDialogHelper instance = null;
  private ProgressDialog progressDialog;

  private ProgressDialogHelper()
  {
  }

  /**
   * A dialog still showing is dismissed first so it is not left on screen unreferenced. The new
   * dialog defaults to non-cancelable, and the showDialog variants override this.
   */
  private void createDialog(Context paramContext, String paramString)
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      dismissDialog();
    this.progressDialog = new ProgressDialog(paramContext);
    this.progressDialog.setMessage(paramString);
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
  }

  public static ProgressDialogHelper getInstance()
  {
    if (instance == null)
      instance = new ProgressDialogHelper();
    return instance;
  }

  public void showMessageDialog(Context paramContext, String paramString)
  {
    createDialog(paramContext, paramString);
    try
    {
      // Exceptions from show() are swallowed; the dialog stays referenced and isShowing() then
      // reports false.
      this.progressDialog.show();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public void dismissDialog()
  {
    // The finally block clears the reference on every path, even when dismiss() throws or the
    // dialog was not showing.
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      return;
    }
    catch (Exception localException)
    {
    }
    finally
    {
      this.progressDialog = null;
    }
  }

  /**
   * paramInt is a string resource id. paramBoolean1 allows cancel by back key and paramBoolean2
   * allows cancel by outside touch.
   */
  public void showDialogFromResource(Context paramContext, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialog(paramContext, paramContext.getString(paramInt), paramBoolean1, paramBoolean2);
  }

  public void showDialog(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    createDialog(paramContext, paramString);
    this.progressDialog.setCancelable(paramBoolean1);
    this.progressDialog.setCanceledOnTouchOutside(paramBoolean2);
    try
    {
      this.progressDialog.show();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public void showDialogWithListener(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2, DialogInterface.OnDismissListener paramOnDismissListener)
  {
    createDialog(paramContext, paramString);
    this.progressDialog.setCancelable(paramBoolean1);
    this.progressDialog.setCanceledOnTouchOutside(paramBoolean2);
    this.progressDialog.setOnDismissListener(paramOnDismissListener);
    try
    {
      this.progressDialog.show();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public void showMessageFromResource(Context paramContext, int paramInt)
  {
    showMessageDialog(paramContext, paramContext.getString(paramInt));
  }

  public boolean isShowing()
  {
    if (this.progressDialog != null)
      return this.progressDialog.isShowing();
    return false;
  }

  public void show(Context paramContext, String paramString)
  {
    showMessageDialog(paramContext, paramString);
  }

  public void show(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialog(paramContext, paramString, paramBoolean1, paramBoolean2);
  }

  public void show(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2, DialogInterface.OnDismissListener paramOnDismissListener)
  {
    showDialogWithListener(paramContext, paramString, paramBoolean1, paramBoolean2, paramOnDismissListener);
  }

  public void showLoading(Context paramContext, String paramString)
  {
    showMessageDialog(paramContext, paramString);
  }

  public void showLoadingDialog(Context paramContext, String paramString)
  {
    showMessageDialog(paramContext, paramString);
  }

  public void showLoadingDialog(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialog(paramContext, paramString, paramBoolean1, paramBoolean2);
  }

  public void showProgress(Context paramContext, String paramString)
  {
    showMessageDialog(paramContext, paramString);
  }

  public void showProgress(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialog(paramContext, paramString, paramBoolean1, paramBoolean2);
  }

  public void showProgressDialog(Context paramContext, String paramString)
  {
    showMessageDialog(paramContext, paramString);
  }

  public void showProgressDialog(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialog(paramContext, paramString, paramBoolean1, paramBoolean2);
  }

  public void showProgressDialog(Context paramContext, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    showDialogFromResource(paramContext, paramInt, paramBoolean1, paramBoolean2);
  }

  public void showProgressDialog(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2, DialogInterface.OnDismissListener paramOnDismissListener)
  {
    showDialogWithListener(paramContext, paramString, paramBoolean1, paramBoolean2, paramOnDismissListener);
  }

  public void dismiss()
  {
    dismissDialog();
  }

  public void dismissLoading()
  {
    dismissDialog();
  }

  public void dismissProgress()
  {
    dismissDialog();
  }

  public void dismissProgressDialog()
  {
    dismissDialog();
  }

  /**
   * Dismisses the dialog and drops the singleton, so the next getInstance() starts fresh.
   */
  public void release()
  {
    dismissDialog();
    instance = null;
  }
}
