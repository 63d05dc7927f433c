/*
 * Sends requests over JMS and matches their replies by a random session id. Each request gets a
 * JMSReply stored in a map under that id. The reply listener completes the matching entry, and the
 * sender's expiry callback marks it expired. The sender and listener are created lazily on the
 * first request under a read/write lock; destroy shuts both down and cancels replies still
 * pending.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;

public class JMSRequester<Rqt, Rpl> implements IRequester<Rqt, Rpl>, DisposableBean {

    private final LogService logger;

    /**
     * Keyed by session id; an entry is removed when its reply arrives, when it expires or when
     * sending fails.
     */
    private Map<String, JMSReply<Rpl>> requests = new ConcurrentHashMap<String, JMSReply<Rpl>>();

    private final JMSConnectionFactoryService connectionContext;

    private final String replySource;

    private final String requestDestination;

    /**
     * -1 means no timeout was set, and the sender keeps its own default.
     */
    private int timeout = -1;

    private JMSHandlerContainer handlerContainer;
    private JMSSender<Rqt> sender;

    /**
     * Read and written under lock; once true it stays true.
     */
    private boolean initialized = false;

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private final ClassLoader classLoader;

    public JMSRequester(final JMSConnectionFactoryService connectionContext, final String requestDestination,
            final String replySource, final LogService logService) {
        this(connectionContext, requestDestination, replySource, logService, null);
    }

    public JMSRequester(final JMSConnectionFactoryService connectionContext, final String requestDestination,
            final String replySource, final LogService logService, final ClassLoader classLoader) {
        this.logger = logService;
        this.connectionContext = connectionContext;

        this.replySource = replySource;
        this.requestDestination = requestDestination;
        this.classLoader = classLoader;
    }

    @SuppressWarnings("unchecked")
    public IReply<Rpl> sendRequest(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final Rqt request)
            throws CommunicationException {
        // Double-checked initialization: the read lock covers the usual case. A read lock cannot
        // be upgraded, so it is released before taking the write lock, and the flag is checked
        // again.
        this.lock.readLock().lock();
        if (this.initialized) {
            this.lock.readLock().unlock();
        } else {
            this.lock.readLock().unlock();
            this.lock.writeLock().lock();
            try {
                if (!this.initialized) {
                    // Uses the explicit loader if given, else the request's class loader, else
                    // this class's loader when the request is null.
                    this.initialize(this.classLoader != null ? this.classLoader
                            : (request != null ? request : this).getClass().getClassLoader());
                    this.initialized = true;
                }
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        // A fresh UUID per request keeps concurrent requests from sharing a map entry.
        final String sessionId = UUID.randomUUID().toString();
        // The reply's wait limit is the sender's timeout at send time.
        final JMSReply<Rpl> replyFuture = new JMSReply<Rpl>(this.sender.getTimeout());
        // Stored before sending so a reply that arrives right away still finds its future.
        this.requests.put(sessionId, replyFuture);
        try {
            this.sender.send(xoaSiteConnectionSetting, request, sessionId);
        } catch (CommunicationException e) {
            // Failed sends leave no pending entry behind.
            this.requests.remove(sessionId);
            throw e;
        }
        return replyFuture;
    }

    @Override
    public void setTimeout(final int timeout) {
        // initialize holds the write lock, so it cannot run between storing the field and checking
        // initialized. The value therefore reaches the sender either here or in initialize.
        this.lock.readLock().lock();
        try {
            this.timeout = timeout;
            if (this.initialized) {
                this.sender.setTimeout(timeout);
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    public int getTimeout() {
        return this.timeout;
    }

    // Must be called within write lock
    private void initialize(ClassLoader classLoader) {
        // The sender's callback receives expired requests by session id and completes the matching
        // reply as expired.
        this.sender = new JMSSender<Rqt>(this.connectionContext, this.requestDestination, new IJMSHandler<Rqt>() {
            @Override
            public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rqt message,
                    final String sessionId) {
                final JMSReply<Rpl> future = JMSRequester.this.requests.remove(sessionId);
                if (future != null) {
                    future.setExpired();
                } else {
                    JMSRequester.this.logger.log(LogService.LOG_ERROR, "No future is available for expired "
                            + "request (sessionId: " + sessionId + "): " + message);
                }
            }
        }, this.logger);

        // Applies a timeout set before the first request.
        if (this.timeout != -1) {
            this.sender.setTimeout(this.timeout);
        }

        // Replies are read from replySource; each completes and removes the pending reply with the
        // same session id.
        this.handlerContainer = new JMSHandlerContainer(this.connectionContext, this.replySource,
                new IJMSHandler<Rpl>() {
                    @Override
                    public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rpl message,
                            final String sessionId) {
                        final JMSReply<Rpl> future = JMSRequester.this.requests.remove(sessionId);
                        if (future != null) {
                            future.set(message);
                        } else {
                            JMSRequester.this.logger.log(LogService.LOG_ERROR,
                                    "No future is available for received " + "reply (sessionId: " + sessionId + "): "
                                            + message);
                        }
                    }
                }, classLoader, this.logger);
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    @Override
    public void destroy() throws Exception {
        this.lock.readLock().lock();
        try {
            if (this.initialized) {
                this.sender.destroy();
                this.handlerContainer.destroy();

                // Waiting get calls on still-pending replies then throw CancellationException.
                for (final JMSReply<Rpl> request : this.requests.values()) {
                    request.cancel();
                }
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }
}
