/*
 * Checks, using the real clock, that a value is returned only within the lifetime set by
 * resetMaxCachedTime, can be stored again after it expires, and is removed by cacheAllClear, while
 * an unknown key gives null.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 65: usage counts are served from the cache only for the cache lifetime, then read again. */
public class CacheManagerTest {

    @Test
    public void servesDataOnlyWithinItsLifetime() throws Exception {
        CacheManager cache = new CacheManager();
        // A 200 ms lifetime makes the 300 ms sleep below certain to outlast it.
        cache.resetMaxCachedTime(200);
        try {
            cache.setData("user:ann", 12);
            assertEquals(12, cache.getData("user:ann"));
            assertNull(cache.getData("user:bob"));
            Thread.sleep(300);
            assertNull(cache.getData("user:ann"));
            cache.setData("user:ann", 13);
            assertEquals(13, cache.getData("user:ann"));
            cache.cacheAllClear();
            assertNull(cache.getData("user:ann"));
        } finally {
            // Stops the manager's scheduler even when an assertion fails.
            cache.stopScheduler();
        }
    }
}
