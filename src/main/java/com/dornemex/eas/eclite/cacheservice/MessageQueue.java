package com.dornemex.eas.eclite.cacheservice;

import android.os.SystemClock;
import android.util.AndroidRuntimeException;

/**
 * Singly linked list in ascending delivery time (uptime ms). take() blocks until the head is due.
 * size counts queued messages.
 */
class MessageQueue {

    Message2 head;
    int size = 0;

    /**
     * Add a message to the queue.
     *
     * @param msg The message to be added to the queue.
     * @param when The timestamp, in the {@link SystemClock#uptimeMillis} time
     *        base, at which the message will be placed in the queue. Messages
     *        with the same timestamp will be placed in the queue in the order
     *        in which they were enqueued.
     *
     * @return true if successfull
     *
     * @throws AndroidRuntimeException if the message is already in use.
     */
    final boolean enqueue(Message2 msg, long when) {
        // A non-zero when marks a message that is already queued or was not reset after take().
        if (msg.when != 0) {
            throw new AndroidRuntimeException(
                    msg + " This message is already in use.");
        }
        synchronized (this) {
            size++;
            msg.when = when;
            Message2 p = head;
            // A when of 0, or one earlier than the head, goes to the front. Equal times go after
            // existing entries because the scan uses <=, which keeps ties in FIFO order. For
            // example, with the head at 500, a new message at 500 lands behind it.
            if (p != null && when != 0 && when >= p.when) {
                // Insert into the middle of the list.
                Message2 q = null;
                while (p != null && p.when <= when) {
                    q = p;
                    p = p.next;
                }
                msg.next = q.next;
                q.next = msg;
            } else {
                msg.next = head;
                head = msg;
            }
            // Wakes a take() that is waiting on an empty queue or a later head, so it recomputes
            // its wait.
            notify();
            return true;
        }
    }

    /**
     * If a message is pending and it's due to be delivered before
     * <var>when</var>, return it. Otherwise return null.
     *
     * @param when The current time
     * @return The due message, or null.
     */
    final Message2 pollIfDue(long when) {
        // The caller must hold this queue's lock. size is not updated here.
        Message2 msg = head;
        if (msg != null && when >= msg.when) {
            head = msg.next;
        } else {
            msg = null;
        }
        return msg;
    }

    /**
     * Retrieve the next message to be processed. Blocks
     * if there is nothing ready to be run.
     * @return The next Message.
     */
    final Message2 take() {
        while (true) {
            long now;
            synchronized (this) {
                now = SystemClock.uptimeMillis();
                Message2 r = pollIfDue(now);
                if (r != null) {
                    size--;
                    return r;
                }
            }
            // head is read again in this block, so a message added between the two blocks is seen
            // before waiting.
            synchronized (this) {
                try {
                    if (head != null) {
                        long timeout = head.when - now;
                        // A zero or negative timeout means the head is already due, so the loop
                        // runs again instead of calling wait(0), which would block with no limit.
                        if (timeout > 0) {
                            wait(timeout);
                        }
                    } else {
                        wait();
                    }
                } catch (InterruptedException ie) {
                    // swallow up
                }
            }
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * Check whether there are any pending messages with code 'what' in the queue.
     */
    final boolean hasMessages(int what) {
        synchronized (this) {
            // First, check the head(s)
            Message2 p = head;
            while (p != null && (p.what == what)) {
                return true;
            }

            // Check the remainder
            while (p != null) {
                Message2 n = p.next;
                while (n != null && (n.what == what)){
                    p = n;
                    n = p.next;
                    return true;
                }
                p = n;
            }
        }
        return false;
    }

    /**
     * Remove any pending messages with code 'what' from the message queue.
     */
    final boolean removeMessages(int what) {
        synchronized (this) {
            boolean found = false;

            // Remove all messages at front.
            Message2 p = head;
            // Every matching message is unlinked, recycled and taken off size, not just the first.
            while (p != null && p.what == what) {
                found = true;
                Message2 n = p.next;
                head = n;
                p.recycle();
                size -- ;
                p = n;
            }

            // Remove all messages after front.
            while (p != null) {
                Message2 n = p.next;
                if (n != null && n.what == what) {
                    found = true;
                    Message2 nn = n.next;
                    n.recycle();
                    p.next = nn;
                    size -- ;
                    // p stays put after a removal, so consecutive matches are all unlinked.
                    continue;
                }
                p = n;
            }
            return found;
        }
    }
}
