/*
 * Holds one pending reply that a caller waits for with get() until another thread completes it by
 * set, setExpired or cancel, all under one mutex. Each completing call marks the reply ready and
 * wakes every waiter. get then returns the stored reply, or throws TimeoutException when expired
 * or CancellationException when canceled, with expiry checked before cancellation.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.IReply;

import org.apache.log4j.Logger;

class JMSReply<R> implements IReply<R> {

    private R reply;
    private volatile boolean ready = false;
    private volatile boolean expired = false;
    private volatile boolean canceled = false;
    private final Object mutex = new Object();
    /**
     * Milliseconds that get() waits for completion; zero means it waits with no limit.
     */
    private final int expirationTime;
    private static final Logger logger = Logger.getLogger(JMSReply.class);
    private final String destination;

    JMSReply(final int expirationTime) {
        this.expirationTime = expirationTime;
        this.destination = "";
    }

    JMSReply(final String destination, final int expirationTime) {
        this.expirationTime = expirationTime;
        this.destination = destination;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public R get() throws InterruptedException, TimeoutException, CancellationException {
        synchronized (this.mutex) {
            if (this.ready) {
                if (this.expired) {
                    logger.error("[" + this.destination + "] Message expired");
                    throw new TimeoutException();
                }
                if (this.canceled) {
                    logger.error("[" + this.destination + "] Message has been canceled");
                    throw new CancellationException();
                }

                return this.reply;
            }

            boolean done = false;
            // The deadline is fixed once and each wake-up, spurious or not, recomputes the
            // remaining wait: with expirationTime 5000 and a wake-up after 2000 ms, the next wait
            // is about 3000 ms.
            final long deadline = System.currentTimeMillis() + this.expirationTime;

            while (!done) {

                final long remaining = deadline - System.currentTimeMillis();
                // With a nonzero limit, a deadline already passed ends the loop at once without
                // waiting.
                if (this.ready || (this.expirationTime != 0 && remaining <= 0)) {
                    done = true;
                } else {
                    this.mutex.wait(this.expirationTime == 0 ? 0 : remaining);
                }
            }

            // A reply that was never set before the deadline is reported as a timeout, the same as
            // one marked expired.
            if (!this.ready || this.expired) {
                logger.error("[" + this.destination + "] Message expired");
                throw new TimeoutException();
            }
            if (this.canceled) {
                logger.error("[" + this.destination + "] Message has been canceled");
                throw new CancellationException();
            }

            return this.reply;
        }
    }

    public void cancel() {
        synchronized (this.mutex) {
            this.ready = true;
            this.canceled = true;
            this.mutex.notifyAll();
        }
    }

    /**
     * Once ready, later get calls return this value at once without waiting.
     */
    void set(final R reply) {
        synchronized (this.mutex) {
            this.reply = reply;
            this.ready = true;
            this.mutex.notifyAll();
        }
    }

    void setExpired() {
        synchronized (this.mutex) {
            this.ready = true;
            this.expired = true;
            this.mutex.notifyAll();
        }
    }

}
