/*
 * Runs contact searches on a background thread, waiting for the keyword to settle and then passing
 * results to a ResultListener. Callers use search() to store the keyword, set the changed flag and
 * wake the thread. The run loop then sleeps in 10 ms ticks until two ticks pass with no change,
 * and calls T9SearchEngine.searchPersons only if the keyword differs from the last one searched.
 * startSearching must be called once for anything to happen, and requestStop ends the loop.
 */
package com.dornemex.eas.eclite.t9;

import com.melvenix.android.domain.SearchParams;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchThread extends Thread {

    /**
     * Declared volatile so that the value written by requestStop on another thread is seen by the
     * run loop.
     */
    private volatile boolean running;
    /**
     * Set by search and cleared by the debounce loop once the change has been noticed.
     */
    private AtomicBoolean changed = new AtomicBoolean(false);
    /**
     * Counts the quiet 10 ms ticks since the last keyword change.
     */
    private AtomicInteger waitCount = new AtomicInteger(0);
    private String keyword;
    /**
     * Used to skip a repeated search for the same keyword; setting it to null forces the next pass
     * to search again.
     */
    private String lastSearched;
    private ResultListener listener = null;
    private boolean exactMatch = false;
    private boolean prefixMatch = false;
    private boolean includeNames = false;
    @SuppressWarnings("unused")
    private boolean sortByWeight = false;
    private int limit = 0;

    public interface ResultListener {
        public void onResult(List<SearchParams> list, String keyword);
    }

    public SearchThread(ResultListener listener) {
        super();
        super.setName("searcher controll thread");
        running = true;
        this.listener = listener;
    }

    /**
     * Results go to the listener as contact searches.
     */
    public SearchThread(final com.dornemex.eas.eclite.search.NotifyListener listener) {
        this(new ResultListener() {
            public void onResult(List<SearchParams> list, String keyword) {
                listener.onNotify(keyword, list, SearchParams.SEARCHTYPE_CONTACT);
            }
        });
    }

    /**
     * Searches the last keyword again, for instance after the contacts were reloaded.
     */
    public void loadData() {
        // Prefers the pending keyword and falls back to the last one searched. Clearing
        // lastSearched makes the equality check in run fail, so the same word is searched again.
        String word = keyword != null ? keyword : lastSearched;
        if (word != null) {
            lastSearched = null;
            search(word);
        }
    }

    /**
     * Same as loadData.
     */
    public void refresh() {
        loadData();
    }

    private void doSearch(String keyword) {
        if (keyword == null)
            return;
        // Recorded before the search runs, so a keyword whose search throws is not retried until
        // the keyword changes or is reloaded.
        lastSearched = keyword;
        List<SearchParams> searchResult = null;
        try {
            long time = System.currentTimeMillis();
            searchResult = T9SearchEngine.getInstance().searchPersons(keyword, exactMatch,
                    prefixMatch, prefixMatch, includeNames, false, limit);
            long spentTime = System.currentTimeMillis() - time;
            DebugLog.logInfoTagged("T9", "search " + keyword + " use: " + spentTime);
            // A null result is not delivered. Exceptions are logged and swallowed so that one
            // failed search does not end the thread.
            if (searchResult != null && listener != null) {
                listener.onResult(searchResult, keyword);
            }
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("T9", "Search Error!", e);
        }
    }

    public void requestStop() {
        // The flag is changed and notifyAll called under the same monitor the run loop waits on,
        // so a waiting thread wakes up and sees that running is false.
        synchronized (this) {
            running = false;
            this.notifyAll();
        }
    }

    public void startSearching() {
        start();
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setPrefixMatch(boolean prefixMatch) {
        this.prefixMatch = prefixMatch;
    }

    public void setIncludeNames(boolean includeNames) {
        this.includeNames = includeNames;
    }

    public void setSortByWeight(boolean sortByWeight) {
        this.sortByWeight = sortByWeight;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The keyword and flag are written before notifyAll under the monitor, so no wake-up is lost.
     * If the loop has not yet checked changed, it sees true and skips wait; otherwise wait has
     * released the lock and receives the notify.
     */
    public void search(String word) {
        changed.set(true);
        keyword = word;
        T9SearchEngine.getInstance().stop();
        synchronized (this) {
            this.notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            waitCount.set(0);
            synchronized (this) {
                try {
                    if (!changed.get() && running) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // debounce: wait until the keyword has been stable for two ticks
            while (waitCount.intValue() < 2) {
                try {
                    Thread.sleep(10);
                    waitCount.incrementAndGet();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!running) {
                }
                if (changed.get()) {
                    DebugLog.logInfoTagged("Searcher", "keyword changed ：" + keyword
                            + " count " + waitCount);
                    waitCount.set(0);
                    changed.set(false);
                    lastSearched = null;
                }
            }
            if (!running) {
            }
            DebugLog.logInfoTagged("Searcher", "searching ：" + keyword);
            // After a wake-up with no new keyword, for example a spurious one, the keyword equals
            // lastSearched and no search runs.
            if (keyword != null && !keyword.equals(lastSearched)) {
                doSearch(keyword);
            }
        }

    }
}
