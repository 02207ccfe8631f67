/*
 * Runs one external-contact load for ExtraFriendsUpdater through TaskRunner, passing the sync time
 * it was given to loadFromServer. The owner's updating flag is true while the load runs and is
 * cleared in the finally block, then again in onSuccess or onError before whenDone runs.
 */
package com.dornemex.eas.eclite.openaccess;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

/**
 * 更新外部协作人数据，通过回调机制触发，确保结束后要释放标记位
 */
class ExtraFriendsUpdateCallback extends TaskRunner.Callback<Object> {

    final ExtraFriendsUpdater owner;
    final String lastUpdateTime;
    /** Run on the main thread once the update has ended, saved or not. */
    final Runnable whenDone;

    ExtraFriendsUpdateCallback(ExtraFriendsUpdater updater,String updateTime, Runnable whenDone) {
        owner = updater;
        lastUpdateTime = updateTime;
        this.whenDone = whenDone;
    }

    @Override
    public void onSuccess(Object o) {
        owner.updating.set(false);
        whenDone.run();
    }

    @Override
    public void onError(Object o, AbsException e) {
        owner.updating.set(false);
        whenDone.run();
    }

    @Override
    public void onRun(Object o) throws AbsException {
        try {
            owner.updating.set(true);
            // The boolean from loadFromServer is not used, and onSuccess and onError end the same
            // way, so whenDone runs whether or not any rows were saved.
            owner.loadFromServer(lastUpdateTime);
        } finally {
            owner.updating.set(false);
        }
    }
}
