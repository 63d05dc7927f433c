/*
 * Passes discovery results from a blocking queue to every registered listener, running the
 * notifications on a fixed pool of threadsCount workers. A semaphore with the same number of
 * permits makes run take a result only when a worker slot is free. The loop ends on the sentinel
 * locator or the done flag, then waits for pending notifications.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class DiscoveryResultsDispatcher implements Runnable {

    /**
     * Sentinel compared by identity: a producer must enqueue a result holding this exact instance
     * to end run cleanly.
     */
    public static final DeviceLocator lastDevice = new DeviceLocatorSnmp();

    private final List<DiscoveryListener> listeners;
    private final BlockingQueue<DiscoveryResult> results;
    private volatile boolean done;
    private final int threadsCount;
    /**
     * Incremented once per listener per result, so 3 results and 2 listeners give 6.
     */
    private final AtomicInteger deviceAddedCount = new AtomicInteger(0);

    DiscoveryResultsDispatcher(BlockingQueue<DiscoveryResult> results, List<DiscoveryListener> listeners, int threadsCount) {
        this.results = results;
        this.listeners = listeners;
        this.threadsCount = threadsCount;
    }

    @Override
    public void run() {
        done = false;

        ExecutorService executor = Executors.newFixedThreadPool(threadsCount);
        final Semaphore semaphore = new Semaphore(threadsCount);
        try {
            while (!done) {
                // Taking a permit before dequeuing caps in-flight tasks at threadsCount; the task
                // returns it after notifying all listeners.
                semaphore.acquire();
                // this line is blocking

                final DiscoveryResult newDevice = results.take();

                if (newDevice.getDeviceLocator() != lastDevice) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (DiscoveryListener listener : listeners) {
                                try {
                                    // A null locator marks a failed probe, reported with its host
                                    // and exception.
                                    if (newDevice.getDeviceLocator() != null) {
                                        listener.newDeviceFound(newDevice.getDeviceLocator());
                                    } else {
                                        listener.newDeviceFoundException(newDevice.getHost(), newDevice.getException());
                                    }
                                    deviceAddedCount.incrementAndGet();
                                } catch (Exception e) {
                                    // Catching per listener lets the remaining listeners still be
                                    // notified.
                                    e.printStackTrace();
                                }
                            }
                            semaphore.release();
                        }
                    });
                } else {
                    assert(results.size() == 0);
                    break;
                }
            }
            executor.shutdown();
            // Waiting here means getDeviceAddedCount is final once run returns.
            executor.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            executor.shutdown();
            // Restores the interrupt status that take or acquire cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops this DiscoveryResultsDispatcher.
     */
    public void finish() {
        // Read only at the loop top, so a thread blocked in take waits for one more result.
        done = true;
    }

    /**
     * Returns number of successful listener notifications made by this object during discovery process.
     *
     * @return number of successful listener notifications made by this object during discovery process.
     */
    public int getDeviceAddedCount() {
        return deviceAddedCount.get();
    }
}
