/*
 * Runs ContactDataUpdater.update() once on its own thread, after preparing a Looper;
 * syncCacheIfStale starts it when person data is stale.
 */
package com.dornemex.eas.eclite.t9;

import android.os.Looper;

import com.dornemex.eas.eclite.request.ContactDataUpdater;

class DaemonUpdateThread extends Thread {
   final T9SearchEngine owner;

   DaemonUpdateThread(T9SearchEngine engine) {
      owner = engine;
   }

   @Override
   public void run() {
      Looper.prepare();
      ContactDataUpdater.update();
   }
}
