package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.transport;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.activemq.transport.TransportSupport;
import org.apache.activemq.util.ServiceStopper;

/**
 * Transport of one tunnelled HTTP client: commands sent to the client are put into a queue that
 * the client's polling requests take from; commands received from the client are consumed by the
 * transport listener.
 */
public class BlockingQueueTransport extends TransportSupport {

    private final BlockingQueue<Object> queue;

    private final AtomicInteger receiveCounter = new AtomicInteger();

    public BlockingQueueTransport(final BlockingQueue<Object> channel) {
        this.queue = channel;
    }

    public BlockingQueue<Object> getQueue() {
        return this.queue;
    }

    @Override
    public void oneway(final Object command) throws IOException {
        checkStarted();
        try {
            this.queue.put(command);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while queueing command");
        }
    }

    @Override
    public void doConsume(final Object command) {
        this.receiveCounter.incrementAndGet();
        super.doConsume(command);
    }

    @Override
    public String getRemoteAddress() {
        return "blockingQueue_" + System.identityHashCode(this.queue);
    }

    @Override
    public int getReceiveCounter() {
        return this.receiveCounter.get();
    }

    @Override
    protected void doStart() throws Exception {
    }

    @Override
    protected void doStop(final ServiceStopper stopper) throws Exception {
        this.queue.clear();
    }
}
