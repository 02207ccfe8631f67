/*
 * Keeps one lazily created, app-wide ProgressDialog. Every show path goes through createDialog,
 * which dismisses a dialog still on screen and builds a new one for the given context; the caller
 * then applies flags and calls show. Every dismiss path goes through dismissDialog, which clears
 * the reference. The many show and dismiss overloads forward to these paths, and release also
 * drops the singleton.
 */
package com.melvenix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogHelper
{
  /**
   * Created on the first getInstance call and reset to null by release.
   */
  private static ProgressDialogHelper instance = null;
  /**
   * The dialog currently held; null after any dismissDialog call, whether the dialog was showing
   * or not.
   */
  private ProgressDialog progressDialog;

  private ProgressDialogHelper()
  {
  }

  private void createDialog(Context context, String message)
  {
    // Only a showing dialog is dismissed; one that was created but never shown is simply replaced.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      dismissDialog();
    this.progressDialog = new ProgressDialog(context);
    this.progressDialog.setMessage(message);
    // Not cancelable by default; showDialog and showDialogWithListener overwrite both flags
    // afterwards.
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
  }

  public static ProgressDialogHelper getInstance()
  {
    if (instance == null)
      instance = new ProgressDialogHelper();
    return instance;
  }

  public void showMessageDialog(Context context, String message)
  {
    createDialog(context, message);
    try
    {
      // Exceptions from show are swallowed, which leaves progressDialog set but not showing; a
      // later dismissDialog still clears it.
      this.progressDialog.show();
      return;
    }
    catch (Exception e)
    {
    }
  }

  public void dismissDialog()
  {
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      return;
    }
    catch (Exception e)
    {
    }
    finally
    {
      // The reference is cleared even when the dialog was not showing or dismiss threw, so the
      // next show always starts from a new dialog.
      this.progressDialog = null;
    }
  }

  /**
   * messageResId is a string resource id. cancelable allows cancel by back key and cancelOnTouchOutside
   * allows cancel by outside touch.
   */
  public void showDialogFromResource(Context context, int messageResId, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialog(context, context.getString(messageResId), cancelable, cancelOnTouchOutside);
  }

  public void showDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside)
  {
    createDialog(context, message);
    this.progressDialog.setCancelable(cancelable);
    this.progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    try
    {
      this.progressDialog.show();
      return;
    }
    catch (Exception e)
    {
    }
  }

  public void showDialogWithListener(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener onDismissListener)
  {
    createDialog(context, message);
    this.progressDialog.setCancelable(cancelable);
    this.progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    // The listener is attached to this dialog only. It also runs when a later show call dismisses
    // this dialog to replace it, and the replacement has no listener.
    this.progressDialog.setOnDismissListener(onDismissListener);
    try
    {
      this.progressDialog.show();
      return;
    }
    catch (Exception e)
    {
    }
  }

  public void showMessageFromResource(Context context, int messageResId)
  {
    showMessageDialog(context, context.getString(messageResId));
  }

  public boolean isShowing()
  {
    // False when no dialog is held, for example after any dismiss.
    if (this.progressDialog != null)
      return this.progressDialog.isShowing();
    return false;
  }

  public void show(Context context, String message)
  {
    // This method and the show, showLoading, showLoadingDialog, showProgress and
    // showProgressDialog overloads below only forward. The two-argument forms go to
    // showMessageDialog, which is not cancelable; the flag forms go to showDialog; and the
    // listener forms go to showDialogWithListener.
    showMessageDialog(context, message);
  }

  public void show(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialog(context, message, cancelable, cancelOnTouchOutside);
  }

  public void show(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener onDismissListener)
  {
    showDialogWithListener(context, message, cancelable, cancelOnTouchOutside, onDismissListener);
  }

  public void showLoading(Context context, String message)
  {
    showMessageDialog(context, message);
  }

  public void showLoadingDialog(Context context, String message)
  {
    showMessageDialog(context, message);
  }

  public void showLoadingDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialog(context, message, cancelable, cancelOnTouchOutside);
  }

  public void showProgress(Context context, String message)
  {
    showMessageDialog(context, message);
  }

  public void showProgress(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialog(context, message, cancelable, cancelOnTouchOutside);
  }

  public void showProgressDialog(Context context, String message)
  {
    showMessageDialog(context, message);
  }

  public void showProgressDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialog(context, message, cancelable, cancelOnTouchOutside);
  }

  public void showProgressDialog(Context context, int messageResId, boolean cancelable, boolean cancelOnTouchOutside)
  {
    showDialogFromResource(context, messageResId, cancelable, cancelOnTouchOutside);
  }

  public void showProgressDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener onDismissListener)
  {
    showDialogWithListener(context, message, cancelable, cancelOnTouchOutside, onDismissListener);
  }

  public void dismiss()
  {
    // dismiss, dismissLoading, dismissProgress and dismissProgressDialog all forward to
    // dismissDialog.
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
