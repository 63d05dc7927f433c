/*
 * Keeps a process-wide, in-memory cache of objects by string key, where an entry counts as fresh
 * for MAX_CACHE_TIME milliseconds after it was stored. getData returns only fresh entries. A Timer
 * task started by startScheduler periodically calls cacheCleanUp to drop stale ones. Reads,
 * writes, sweeps and clears all lock on the single instance. Reading an entry does not renew its
 * timestamp, so only setData restarts an entry's lifetime.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.obsalio.ce.logging.Logging;

public class CacheManager {

	static private CacheManager instance = null;

	/**
	 * Lazily creates the single instance; the synchronized method keeps concurrent first calls
	 * from creating two.
	 */
	static public synchronized CacheManager getInstance() {
		if ( instance == null ) {
			instance = new CacheManager();
		}

		return instance;
	}
	
	/**
	 * 1 * 60 * 1000 = 60000 ms. The same value serves as the expiry age and as the sweep period.
	 */
	private int MAX_CACHE_TIME = 1 * 60 * 1000;

	public int getMaxCachedTime() {
		return MAX_CACHE_TIME;
	}
	
	/**
	 * The new age applies to the next getData at once. Restarting the scheduler leaves a sweep
	 * running even if none was started before.
	 */
	public void resetMaxCachedTime(int maxCachTime) {
		MAX_CACHE_TIME = maxCachTime;
		stopScheduler();
		startScheduler();
	}
	
	private Timer timer = null;
	private HashMap<String, CacheData> cacheMap = new HashMap<String, CacheData>();
	private TimerTask scheduler 				= null;

	
	/**
	 * Each call starts a new Timer thread; the first sweep runs one full period after start.
	 * stopScheduler cancels the task and its Timer.
	 */
	public void startScheduler() {
		
		timer = new Timer();
        scheduler = new TimerTask(){  
            @Override  
            public void run() {  
            	cacheCleanUp();
            }  
        };  
         
        timer.schedule(scheduler, MAX_CACHE_TIME, MAX_CACHE_TIME);  

        Logging.printv(30000, "[UT-Core][startScheduler] start (%d)", MAX_CACHE_TIME);
	}
	
	/**
	 * Does nothing when no scheduler is running.
	 */
	public void stopScheduler() {
		if ( scheduler != null ) {
			scheduler.cancel();
			timer.cancel();
			timer = null;
			scheduler = null;
			
			Logging.printv(30000, "[UT-Core][stopScheduler] canceled.");
		}
	}
	
	private static class CacheData {

		/**
		 * Set once at construction and never updated by getData.
		 */
		public Long   lastAccessTime = 0L;
		public Object data 			 = null;
		
		public CacheData(Object data) {
			this.lastAccessTime = System.currentTimeMillis();
			this.data = data;
		}
	}
	
	public Object getData(String key) {
		synchronized (this) {

			Object buffer = null;
			
			if ( cacheMap.containsKey(key) ) {
				CacheData _cache = cacheMap.get(key);
				Long current = System.currentTimeMillis();
				
				// An entry exactly 60000 ms old is still returned. Expired entries stay in the map
				// until the next sweep or until setData overwrites them.
				if ( current - _cache.lastAccessTime <= MAX_CACHE_TIME ) {
					buffer = _cache.data;
					
					Logging.printv(10000, "[UT-Core][getData] cache exists. (%d)", 
							cacheMap.size());
				}
				else {
					Logging.printv(10000, "[UT-Core][getData] cache expired. (%d)", 
							cacheMap.size());
				}
			}
				
			return buffer;
		}
	}
	
	public void setData(String key, Object data) {
		synchronized (this) {
			// Storing under an existing key replaces the entry and resets its timestamp.
			cacheMap.put(key, new CacheData(data));
			
			Logging.printv(10000, "[UT-Core][setData] cache added. (%d)", 
					cacheMap.size());
		}
	}

	private void cacheCleanUp() {
    	synchronized (this) {
    		if ( !cacheMap.isEmpty() ) {

    			// Keys are collected first and removed afterwards, because removing from a HashMap
    			// while iterating its entry set throws ConcurrentModificationException.
    			List<String> deleteList = new ArrayList<String>();
    			Long current = System.currentTimeMillis();
    			// clean up cache map...
    			Set<Map.Entry<String, CacheData>> enrtySets = cacheMap.entrySet();
    			for (Map.Entry<String, CacheData> entry : enrtySets) {
    				// Uses strictly greater, matching getData, so the sweep removes only entries
    				// that getData would already refuse.
    				if (current - entry.getValue().lastAccessTime > MAX_CACHE_TIME) {
    					deleteList.add(entry.getKey());
    				}
    			}
    			
    			for( String _key : deleteList ) {
    				cacheMap.remove(_key);
    			}
    			
    			Logging.printv(10000, "[UT-Core][cacheCleanUp] cache deleted %d (%d)", 
    					deleteList.size(), cacheMap.size());
    		}    		
    	}	
	}
	
	/**
	 * Empties the map but leaves the scheduler running.
	 */
	public void cacheAllClear() {
		synchronized (this) {
			
			int size = cacheMap.size();
			
			cacheMap.clear();

			Logging.printv(30000, "[UT-Core][cacheAllClear] cache all clear (%d -> %d)", 
					size, cacheMap.size());
		}		
	}
}
