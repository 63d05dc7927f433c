/*
 * Makes event posting asynchronous on top of an OSGi EventAdmin. postEvent queues a Handler on a
 * thread pool, and the Handler calls the delegate's synchronous sendEvent. sendEvent calls the
 * delegate on the caller's thread and prints any throwable instead of passing it on.
 */
package com.samsung.solution.app.devicemgt.central.business.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class ThreadPoolEventAdmin implements EventAdmin {

    private final EventAdmin delegate;
    private final ExecutorService handlersExecutor;

    public ThreadPoolEventAdmin(EventAdmin delegate, int numberOfThreads) {
        this.delegate = delegate;
        // Core and maximum sizes match and the queue is unbounded, so at most numberOfThreads
        // deliveries run at once and further events wait in the queue; a value below one makes
        // this constructor throw IllegalArgumentException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(numberOfThreads, numberOfThreads,
                60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle workers end on their own, as in the cached pool, so a discarded wrapper keeps no threads.
        executor.allowCoreThreadTimeOut(true);
        handlersExecutor = executor;
    }

    public ThreadPoolEventAdmin(EventAdmin delegate) {
        this.delegate = delegate;
        handlersExecutor = Executors.newCachedThreadPool();
    }

    public void postEvent(Event event) {
        // The caller returns before delivery, and with more than one worker, posted events may
        // reach handlers out of order.
        handlersExecutor.execute(new Handler(delegate, event));
    }

    public void sendEvent(Event event) {
        try {
            delegate.sendEvent(event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static final class Handler implements Runnable {

        private final EventAdmin eventAdmin;
        private final Event event;

        public Handler(EventAdmin eventAdmin, Event event) {
            this.eventAdmin = eventAdmin;
            this.event = event;
        }

        /**
         * Unlike sendEvent, this path catches nothing, so a failure ends this task on the pool
         * thread.
         */
        public void run() {
            eventAdmin.sendEvent(event);
        }
    }
}
