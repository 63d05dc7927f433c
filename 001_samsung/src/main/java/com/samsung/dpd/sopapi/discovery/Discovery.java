package com.samsung.dpd.sopapi.discovery;

/**
 * A running search for devices; found devices are reported to the registered listeners.
 */
public interface Discovery {
    /**
     * Starts the search in the background.
     */
    void start();

    /**
     * Stops the search and waits for the notification of results to end.
     */
    void stop() throws InterruptedException;

    /**
     * Returns how much of the search is done, from 0 to 100.
     */
    double getPercentComplete();

    /**
     * Waits until every result has been reported.
     */
    void waitDiscovery() throws InterruptedException;

    void addDiscoveryListener(DiscoveryListener listener);
}
