package com.melvenix.android.util;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.app.api.AppOrderRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.List;

/**
 * Task callback whose result is expected to be a List of AppInfo; each override casts it and
 * forwards to a typed hook.
 */
final class ContactUploadCallback2 extends TaskRunner.Callback
{
  @Override
  public void onSuccess(Object paramObject)
  {
    onContactsLoaded((List)paramObject);
  }

  @Override
  public void onError(Object paramObject, AbsException paramAbsException)
  {
    onUploadFailure((List)paramObject, paramAbsException);
  }

  public void onUploadFailure(List<AppInfo> paramList, AbsException paramAbsException)
  {
  }

  @Override
  public void onRun(Object paramObject)
    throws AbsException
  {
    // Runs in the checked phase, so an AbsException thrown by the upload reaches the task runner.
    uploadContacts((List)paramObject);
  }

  public void onContactsLoaded(List<AppInfo> paramList)
  {
  }

  public void uploadContacts(List<AppInfo> paramList)
    throws AbsException
  {
    // The order is saved locally before the request is sent, so a failed send leaves the local
    // order already changed.
    PortalAppDao localPortalAppDao = new PortalAppDao("");
    localPortalAppDao.updateOrder(paramList);
    AppOrderRequest localAppOrderRequest = new AppOrderRequest();
    localAppOrderRequest.setData(paramList);
    HttpRemoter.send(localAppOrderRequest, new EmptyOpenAccessResponse());
  }
}
