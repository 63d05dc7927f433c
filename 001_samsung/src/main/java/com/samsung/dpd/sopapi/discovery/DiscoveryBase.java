/*
 * Base for discovery runs. start submits the subclass's run to a pool of five daemon threads
 * shared by all instances and starts a dispatcher thread, DiscoveryResultsDispatcher, which reads
 * a shared bounded queue of results and notifies the registered listeners. The run side reports
 * each host through newDeviceFound or newDeviceFoundException, which count it and enqueue it. stop
 * needs a prior start, because discoveryThreadFuture is null until then. waitDiscovery returns
 * when the dispatcher thread ends.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.snmp4j.smi.OID;

abstract class DiscoveryBase implements Discovery, Runnable {
    protected static final OID PRINTER_OID = new OID(new int[] {1, 3, 6, 1, 2, 1, 43});

    /**
     * Daemon threads keep idle pool threads from holding the JVM open. Since the pool is static
     * with five threads, at most five discovery runs across all instances execute at once and
     * later ones wait their turn.
     */
    private static ExecutorService discoveryExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = Executors.defaultThreadFactory().newThread(r);
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Volatile so the run thread sees a stop() made on another thread; subclasses poll it through
     * isStopped.
     */
    private volatile boolean stopped = false;

    final DiscoveryResultsDispatcher discoveryResultsDispatcher; 
    private Future<?> discoveryThreadFuture;
    private final Thread dispatcherThread;

    private final BlockingQueue<DiscoveryResult> results;
    private final List<DiscoveryListener> listeners =  new CopyOnWriteArrayList<DiscoveryListener>();
    private final AtomicInteger foundDeviceCount = new AtomicInteger(0);
    

    protected DiscoveryBase(int deviceBufferSize, int concurrentNotificationThreadsCount){
        results = new LinkedBlockingQueue<DiscoveryResult>(deviceBufferSize);
        discoveryResultsDispatcher = new DiscoveryResultsDispatcher(results, listeners, concurrentNotificationThreadsCount);
        dispatcherThread = new Thread(discoveryResultsDispatcher);
    }
    
  
    public void start(){
        this.discoveryThreadFuture = discoveryExecutor.submit(this);
        dispatcherThread.start();
    }
    
    public void stop() throws InterruptedException{
        stopped = true;
        // cancel(true) interrupts the run thread if it is running, so blocking waits in subclasses
        // end with InterruptedException.
        discoveryThreadFuture.cancel(true);
        dispatcherThread.interrupt();
        dispatcherThread.join();
    }

    /**
     * Indicate how much devices are processed (never more than {@link #foundDeviceCount}).
     * Results still waiting in the queue are not counted as complete.
     */
    public double getPercentComplete(){
        if (foundDeviceCount.get() == 0){
            return getDiscoveryPercentComplete();
        }
        else {
            // Scales the subclass's progress by the share of counted results that have left the
            // queue. E.g. 10 counted, 4 still queued and subclass progress 0.5 give (10 - 4) * 0.5
            // / 10 = 0.3.
            return (foundDeviceCount.get() - results.size()) * getDiscoveryPercentComplete() / foundDeviceCount.get();
        }
    }
    
    protected abstract double getDiscoveryPercentComplete();

    boolean isStopped(){
        return stopped;
    }

    /**
     * Stores new discovered device; 
     * the result is then taken by {@link #discoveryResultsDispatcher} when it is free
     */
    void newDeviceFound(DeviceLocator deviceLocator){
        foundDeviceCount.incrementAndGet();
        try {
            // put blocks while the queue holds deviceBufferSize results, so discovery cannot run
            // ahead of the dispatcher. On interrupt the result is not queued and the interrupt
            // flag is set again for the caller.
            results.put(new DiscoveryResult(deviceLocator));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    
    void newDeviceFoundException(String host, Throwable exception){
        foundDeviceCount.incrementAndGet();
        try {
            results.put(new DiscoveryResult(host, exception));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    public void waitDiscovery() throws InterruptedException{
        dispatcherThread.join();
    }

    public void addDiscoveryListener(DiscoveryListener listener){
        listeners.add(listener);
    }
}
