/*
 * Worker thread that keeps trying to sync contacts and then makes sure the person index is ready.
 * When it finishes, it posts message 18 with "update" to the fragment's handler so the UI closes
 * the progress dialog. It is started by RebuildIndexClickListener, which first posts message 17.
 */
package com.melvenix.android.ui.fragment;

import android.os.Looper;

import com.dornemex.eas.eclite.index.PersonIndexManager;
import com.dornemex.eas.eclite.request.ContactDataUpdater;

        class IndexRebuildThread extends Thread {
           final RebuildIndexClickListener owner;

            IndexRebuildThread(RebuildIndexClickListener owner) {
            this.owner = owner;
            }

            @Override
            public void run() {
                    // Gives this thread its own Looper queue. Calling it a second time on the same
                    // thread throws, so it runs once, at the start.
                    Looper.prepare();
                    int attempts = 0;
                    // retry the contact sync, giving up after 10 waits
                    while (true) {
                        if (ContactDataUpdater.syncContacts(owner.fragment)) {
                            break;
                        }
                        try {
                            sleep(21000);
                        } catch (Exception e) {
                        }
                        // Each failed sync sleeps 21000 ms and then increments the counter. The
                        // loop stops at the first success, or after 11 failed syncs and about 231
                        // s of sleeping.
                        if (++attempts > 10) {
                            break;
                        }
                    }

                    if (!PersonIndexManager.getInstance().isReady()) {
                        PersonIndexManager.getInstance().init();
                    }
                    owner.fragment.getLastUpdateText();
                    owner.fragment.mHandler.obtainMessage(18, "update").sendToTarget();

            }
        }
