/*
 * Sends requests to one destination and matches replies arriving on another by a random session
 * id, handing each caller a JMSReply to wait on. The sender, a reply listener and a dead-letter
 * listener are built lazily on the first request, guarded by a read/write lock. Every pending
 * JMSReply sits in a shared map keyed by session id. Whichever event comes first, a reply, an
 * expired request or a dead-lettered reply, removes the entry and completes the future, so any
 * later event for that id is only logged. destroy tears the three parts down and cancels whatever
 * is still pending.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.obsalio.solutionplatform.xoacommunication.IJMSHandler;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

public class JMSRequester<Rqt, Rpl> implements IRequester<Rqt, Rpl>, DisposableBean {

    private static final Logger logger = Logger.getLogger(JMSRequester.class);

    /**
     * The default maximum number of concurrent message handler can run.
     */
    private static final int DEFAULT_MAX_CONCURRENT_CONSUMERS = 1;

    /**
     * Pending replies by session id. The map is concurrent because listener threads remove entries
     * while callers add them.
     */
    private Map<String, JMSReply<Rpl>> requests = new ConcurrentHashMap<String, JMSReply<Rpl>>();
    private final JMSConnectionFactoryService connectionContext;
    private final String replySource;
    private final String requestDestination;
    /**
     * -1 marks the value as unset. The effective timeout is the larger of this and minimalTimeot,
     * so with timeout 4000 and minimalTimeot 10000, getTimeout returns 10000.
     */
    private int timeout = -1;
    private int minimalTimeot = -1;
    private JMSHandlerContainer handlerContainer;
    private JMSSender<Rqt> sender;
    /**
     * Set only under the write lock, after the sender and both containers exist.
     */
    private boolean initialized = false;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final ClassLoader classLoader;
    private JMSHandlerContainer expirationHandlerContainer;

    /**
     * The maximum number of concurrent message handler can run.
     */
    private final int maxConcurrentConsumers;

    public JMSRequester(final JMSConnectionFactoryService connectionContext, final String requestDestination,
            final String replySource) {
        this(connectionContext, requestDestination, replySource, null);
    }

    public JMSRequester(final JMSConnectionFactoryService connectionContext, final String requestDestination,
            final String replySource, final ClassLoader classLoader) {
        this(connectionContext, requestDestination, replySource, classLoader, DEFAULT_MAX_CONCURRENT_CONSUMERS);
    }

    public JMSRequester(final JMSConnectionFactoryService connectionContext, final String requestDestination,
            final String replySource, final ClassLoader classLoader, final int maxConcurrentConsumers) {
        this.connectionContext = connectionContext;
        this.replySource = replySource;
        this.requestDestination = requestDestination;
        this.classLoader = classLoader;
        this.maxConcurrentConsumers = maxConcurrentConsumers;
    }

    public IReply<Rpl> sendRequest(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final Rqt request)
            throws CommunicationException {
        // Double-checked start: once initialized, the read lock lets callers pass cheaply.
        // Otherwise the write lock is taken and the flag rechecked, so only one thread builds the
        // parts.
        this.lock.readLock().lock();
        if (this.initialized) {
            this.lock.readLock().unlock();
        } else {
            this.lock.readLock().unlock();
            this.lock.writeLock().lock();
            try {
                if (!this.initialized) {
                    // The class loader for decoding replies is the given one, else the loader of
                    // the request's class, else the loader of this class.
                    initialize(this.classLoader != null ? this.classLoader
                            : (request != null ? request : this).getClass().getClassLoader());
                    this.initialized = true;
                }
            } finally {
                this.lock.writeLock().unlock();
            }

        }
        final String sessionId = UUID.randomUUID().toString();
        // The caller's wait limit is ten times the timeout the sender reports.
        final JMSReply<Rpl> replyFuture = new JMSReply<Rpl>(this.requestDestination, (int) (this.sender.getTimeout() * 10L));
        // The future is registered before sending so that a fast reply finds it. On a send failure
        // it is removed again, so no entry lingers for a request that never left.
        this.requests.put(sessionId, replyFuture);
        logger.info("[" + this.requestDestination + " - " + this.replySource + "] Request sending. "
                + (request == null ? "null" : request.getClass().getName()) + ". Session ID=" + sessionId);
        try {
            this.sender.send(xoaSiteConnectionSetting, request, sessionId);
            return replyFuture;
        } catch (CommunicationException e) {
            this.requests.remove(sessionId);
            throw e;
        }
    }

    public void setTimeout(final int timeout) {
        this.lock.readLock().lock();
        try {
            this.timeout = timeout;
            if (this.initialized) {
                // The sender gets half the effective timeout. Before initialization the value is
                // only stored, and initialize applies it.
                this.sender.setTimeout((int) (getTimeout() / 2L));
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public int getTimeout() {
        return this.timeout > this.minimalTimeot ? this.timeout : this.minimalTimeot;
    }

    void setMinimalTimeot(final int minimalTimeot) {
        this.lock.readLock().lock();
        try {
            this.minimalTimeot = minimalTimeot;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    private void initialize(final ClassLoader classLoader) {
        logger.info("[" + this.requestDestination + " - " + this.replySource + "] is initializing.");
        // This handler receives requests that the sender reports as expired and fails the matching
        // future with an expiry.
        this.sender = new JMSSender<Rqt>(this.connectionContext, this.requestDestination, new IJMSHandler<Rqt>() {
            public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rqt message,
                    final String sessionId) {
                logger.info("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource + "] Request expired. "
                        + (message == null ? "null" : message.getClass().getName()) + ". Session=" + sessionId);
                final JMSReply<Rpl> future = JMSRequester.this.requests.remove(sessionId);
                if (future != null) {
                    future.setExpired();
                } else {
                    logger.error("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource
                            + "] No future is available for expired request (sessionId: " + sessionId + "): " + message);
                }
            }
        });
        // Skipped while neither the timeout nor the minimal timeout is set, leaving the sender's
        // own default in place.
        if (getTimeout() != -1) {
            this.sender.setTimeout(getTimeout() / 2);
        }
        // Replies arrive on replySource as a point-to-point queue with up to
        // maxConcurrentConsumers listeners. Each reply completes its future. The container starts
        // listening asynchronously as soon as it is constructed.
        this.handlerContainer = new JMSHandlerContainer(this.connectionContext, this.replySource, false, new IJMSHandler<Rpl>() {

            public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rpl message, final String sessionId) {
                final JMSReply<Rpl> future = JMSRequester.this.requests.remove(sessionId);
                logger.info("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource
                        + "] Reply received. " + (message == null ? "null" : message.getClass().getName()) + ". Session="
                        + sessionId);
                if (future != null) {
                    future.set(message);
                } else {
                    logger.error("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource
                            + "] No future is available for received reply (sessionId: " + sessionId + "): " + message);
                }
            }
        }, classLoader, this.maxConcurrentConsumers);
        // Replies that land in the dead-letter queue of replySource expire their futures instead
        // of completing them. This container uses a single consumer on a queue.
        this.expirationHandlerContainer =
                new JMSHandlerContainer(this.connectionContext, "ActiveMQ.DLQ.Queue." + this.replySource, new IJMSHandler<Rpl>() {

                    public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rpl message,
                            final String sessionId) {
                        final JMSReply<Rpl> future = JMSRequester.this.requests.remove(sessionId);
                        logger.info("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource
                                + "] Reply expired. " + (message == null ? "null" : message.getClass().getName())
                                + ". Session=" + sessionId);
                        if (future != null) {
                            future.setExpired();
                        } else {
                            logger.error("[" + JMSRequester.this.requestDestination + " - " + JMSRequester.this.replySource
                                    + "] No future is available for expired reply (sessionId: " + sessionId + "): " + message);
                        }
                    }
                }, classLoader);
    }

    public void destroy() throws Exception {
        logger.info("[" + this.requestDestination + " - " + this.replySource + "] is destroying");
        this.lock.readLock().lock();
        try {
            // Before the first request nothing exists to release. Pending futures are canceled
            // last, so waiting callers get CancellationException instead of waiting out their
            // limit.
            if (this.initialized) {
                this.sender.destroy();
                this.handlerContainer.destroy();
                this.expirationHandlerContainer.destroy();
                for (final JMSReply<Rpl> request : this.requests.values()) {
                    request.cancel();
                }
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }
}
