/*
 * Builds the shared T9 trie on its own thread after preparing a Looper, calling init() only if the
 * engine is not yet initialized.
 */
package com.dornemex.eas.eclite.t9;

import android.os.Looper;

class T9InitThread extends Thread {
   final T9SearchEngine owner;

   T9InitThread(T9SearchEngine engine) {
      owner = engine;
   }

   @Override
   public void run() {
      Looper.prepare();
      if (!T9SearchEngine.getInstance().isInitialized()) {
         T9SearchEngine.getInstance().init();
      }
   }
}
