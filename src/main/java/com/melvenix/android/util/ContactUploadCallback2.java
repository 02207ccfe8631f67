/*
 * Task callback that saves an ordering of AppInfo entries. onRun casts its argument to a list and
 * calls uploadContacts, which writes the order through PortalAppDao and then sends the same list
 * in an AppOrderRequest. onSuccess and onError forward to hooks that do nothing here.
 */
package com.melvenix.android.util;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.app.api.AppOrderRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.List;

final class ContactUploadCallback2 extends TaskRunner.Callback
{
  @Override
  public void onSuccess(Object apps)
  {
    onContactsLoaded((List)apps);
  }

  @Override
  public void onError(Object apps, AbsException exception)
  {
    onUploadFailure((List)apps, exception);
  }

  public void onUploadFailure(List<AppInfo> apps, AbsException exception)
  {
  }

  @Override
  public void onRun(Object apps)
    throws AbsException
  {
    uploadContacts((List)apps);
  }

  public void onContactsLoaded(List<AppInfo> apps)
  {
  }

  public void uploadContacts(List<AppInfo> apps)
    throws AbsException
  {
    PortalAppDao portalAppDao = new PortalAppDao("");
    // The local order is saved first, so it stays saved even when send throws AbsException.
    portalAppDao.updateOrder(apps);
    AppOrderRequest request = new AppOrderRequest();
    request.setData(apps);
    HttpRemoter.send(request, new EmptyOpenAccessResponse());
  }
}
