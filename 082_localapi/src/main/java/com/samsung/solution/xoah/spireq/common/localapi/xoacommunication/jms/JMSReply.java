/*
 * A single-use holder for one reply, whose waiting get returns the reply or throws once it is set,
 * canceled or expired, or its own wait runs out. All state changes and reads in get happen under
 * one mutex, and each completion wakes every waiter.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.IReply;

class JMSReply<R> implements IReply<R> {

    private R reply;

    /**
     * Set to true by set, cancel and setExpired; expired and canceled tell which one completed it.
     */
    private volatile boolean ready = false;
    private volatile boolean expired = false;
    private volatile boolean canceled = false;

    private final Object mutex = new Object();

    /**
     * Wait limit in milliseconds for get; 0 means wait with no limit.
     */
    private final int expirationTime;

    JMSReply(final int expirationTime) {
        this.expirationTime = expirationTime;
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.xoacommunication.IReply#isReady()
     */
    @Override
    public boolean isReady() {
        return this.ready;
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.xoacommunication.IReply#isCanceled()
     */
    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.xoacommunication.IReply#get()
     */
    @Override
    public R get() throws InterruptedException, TimeoutException, CancellationException {
        // Fast path: a completed reply is returned or rejected without waiting.
        synchronized (this.mutex) {

            if (this.ready) {
                if (this.expired) {
                    throw new TimeoutException();
                } else if (this.canceled) {
                    throw new CancellationException();
                }

                return this.reply;
            }

            // Example: an expirationTime of 5000 puts the deadline 5,000,000,000 ns from now.
            final long deadline = System.nanoTime() + this.expirationTime * 1000000L;
            long remaining = this.expirationTime;
            boolean response = false;
            // Loops because wait can return early or spuriously; it exits only when ready or, with
            // a limit, once the deadline has passed.
            while (!response) {
                this.mutex.wait(remaining);
                // Rounds up so a partial millisecond still counts: 1,500,000 ns left gives
                // (1,500,000 + 999,999) / 1,000,000 = 2 ms. Otherwise a remainder of 0 would reach
                // wait(0) and block indefinitely.
                remaining = this.expirationTime == 0 ? 0 : (deadline - System.nanoTime() + 999999L) / 1000000L;
                response = this.ready || (this.expirationTime != 0 && remaining <= 0);
            }

            // A wait that ran out without any completion is reported as a timeout, as is an
            // expired reply; cancellation is checked only after that.
            if (!this.ready || this.expired) {
                throw new TimeoutException();
            } else if (this.canceled) {
                throw new CancellationException();
            }

            return this.reply;
        }
    }

    /*
     * (non-Javadoc)
     * @see net.obsalio.xoacommunication.IReply#cancel()
     */
    @Override
    public void cancel() {
        synchronized (this.mutex) {
            this.ready = true;
            this.canceled = true;
            this.mutex.notifyAll();
        }
    }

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
