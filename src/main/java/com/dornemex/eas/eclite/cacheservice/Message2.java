package com.dornemex.eas.eclite.cacheservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Work item for MessageQueue. what is the code, when the uptime delivery time (0 while not
 * queued), next the queue link and data the payload.
 */
public final class Message2 {

    public int what;

    /**
     * enqueue refuses a message whose when is non-zero, so a message taken from the queue must
     * have when reset to 0 before it is queued again.
     */
    long when;
    Message2 next;

    Map<String,Object> data;

    private static Message2 sPool;
    private static final int MAX_POOL_SIZE = 10;
    private static Object             sPoolLock = new Object();

    private static int                mPoolSize = 0;

    public Message2() {
    }

    /**
     * Return a new Message instance from the global pool. Allows us to
     * avoid allocating new objects in many cases.
     */
    public static Message2 obtain() {
        // A pooled message comes back with what, when and data already cleared by recycle().
        synchronized (sPoolLock) {
            if (sPool != null) {
                Message2 m = sPool;
                sPool = m.next;
                mPoolSize--;
                m.next = null;
                return m;
            }
        }
        return new Message2();
    }

    /**
     * data is created on first access, so get() on a fresh message returns null rather than
     * throwing.
     */
    private Map<String,Object> ensureData() {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        return data;
    }

    public void put(String key, Object obj) {
        ensureData().put(key, obj);
    }

    public void putString(String key, String obj) {
        ensureData().put(key, obj);
    }

    /**
     * Retrieve the value of an extended data property associated
     * with this message.
     */
    public Object get(String key) {
        return ensureData().get(key);
    }

    public String getString(String key) {
        return (String) ensureData().get(key);
    }

    public void putInt(String key, int obj) {
        ensureData().put(key, obj);
    }

    public int getInt(String key) {
        // Throws when the key is absent, because unboxing the null Integer fails.
        return ensureData() == null ? -1 : (Integer) ensureData().get(key);
    }

    /**
     * Return the targeted delivery time of this message, in milliseconds.
     */
    public long getWhen() {
        return when;
    }

    void clearForRecycle() {
        what = 0;
        when = 0;
        data = null;
    }

    /**
     * Return a Message instance to the global pool.  You MUST NOT touch
     * the Message after calling this function -- it has effectively been
     * freed.
     */
    public void recycle() {
        synchronized (sPoolLock) {
            if (mPoolSize < MAX_POOL_SIZE) {
                // The reset lets a reused message pass the when == 0 check in enqueue.
                clearForRecycle();

                next = sPool;
                sPool = this;
                mPoolSize++;
            }
        }
    }

    /**
     * Returns a string containing a concise, human-readable description of this object.
     * @return a printable representation of this object.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("{ what=").append(what).append(" when=").append(this.when).append(" }");
        return b.toString();
    }
}
