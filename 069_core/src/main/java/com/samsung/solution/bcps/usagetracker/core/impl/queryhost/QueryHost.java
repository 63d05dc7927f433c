/*
 * Runs a usage-sum query on its own thread and returns a handle to it at once. request wraps the
 * construction of a RealData in a FutureData, which is a FutureTask, and starts a new thread to
 * run it. The RealData constructor does all of the work: it asks UsageDao for summed usage over
 * the date range and adds each value into a map seeded with the user id. Callers read that map
 * through the future's getContent, which blocks up to a timeout and yields null on failure.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.queryhost;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.Data;
import com.samsung.solution.bcps.usagetracker.core.impl.config.ConfigDao;
import com.samsung.solution.bcps.usagetracker.core.impl.usagedb.UsageDao;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QueryHost {

	/**
	 * Each call starts a new thread and returns before the query runs. Both dates must be
	 * non-null, because RealData calls getTime on them; a failure inside the thread reaches the
	 * caller only as a null from getContent.
	 */
	public Data request(final String deviceKey, final ETypeKey typeKey, final EQueryKey queryKey, final Date startDate, final Date endDate, final String userId) {

		FutureData future = new FutureData(new Callable<RealData>() {
			@Override
			public RealData call() {
				return new RealData(deviceKey, typeKey, queryKey, startDate, endDate, userId);
			}					
		});
        new Thread(future).start();

        return future;
	}

	static class FutureData extends FutureTask<RealData> implements QueryData {

		public FutureData(Callable<RealData> callable) {
			super(callable);
		}

		@Override
		public Object getContent() {
			// With no timeout given, it waits up to 300 seconds.
			return this.getContent(300);
		}
		
		@Override
		public boolean isCompleted() {
			return this.isDone();
		}
		
		@Override
		public Object getContent(int secTimeout) {
			Object content = null;
			try {
				// get blocks until the RealData constructor has returned. Interruption, an
				// exception thrown while building the result, or a timeout is printed and leaves
				// content null.
				content = this.get(secTimeout, TimeUnit.SECONDS).getContent();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			}
			return content;
		}
		
		/**
		 * Starts false; only fetched() changes it, and nothing here resets it.
		 */
		boolean fetched = false;

		@Override
		public boolean isFetched() {
			return this.fetched;
		}

		@Override
		public void fetched() {
			this.fetched = true;
		}


	}

	/**
	 * Holds the finished result map. Its own status methods return fixed values; callers are meant
	 * to go through FutureData.
	 */
	static class RealData implements QueryData {

		private final Object content;

		@Override
		public Object getContent() {
			return this.content;
		}
		
		@Override
		public Object getContent(int secTimeout) {
			return null;
		}
		
		@Override
		public boolean isCompleted() {
			return false;
		}
		
		@Override
		public boolean isFetched() {
			return false;
		}
		
		@Override
		public void fetched() {
		}

		/**
		 * Adds each source value into the destination under the same key, so repeated calls
		 * accumulate. For COUNT the values are summed as integers, for example a destination "2"
		 * plus a source "3" gives "5". Other types are summed as doubles and formatted to the
		 * configured number of decimal places. USER_ID is skipped so that the seeded user id is
		 * not overwritten. A value that fails to parse is printed and leaves that key unchanged,
		 * because put comes after parsing.
		 */
		private void calculateTotal(Map<EDataKey, String> srcMap, Map<EDataKey, String> dstMap, ETypeKey typeKey) {
	    	if (srcMap == null || dstMap == null) return;

	    	Set<Map.Entry<EDataKey, String>> entrySets = srcMap.entrySet();
	    	for (Map.Entry<EDataKey, String> entry : entrySets) {
	    		EDataKey key = entry.getKey();
	    		if ( EDataKey.USER_ID.equals(entry.getKey()) ) continue;

	    		try {
	    			if ( ETypeKey.COUNT.equals(typeKey) ) {
	    				// A key not yet in the destination starts from 0.
	    				int val1 = dstMap.containsKey(key)? Utils.integerValueOf(dstMap.get(key)): 0;
	    				int val2 = Utils.integerValueOf(entry.getValue());
	    				dstMap.put(key, String.valueOf(val1 + val2));
	    			} else {
	    				double val1 = dstMap.containsKey(key)? Utils.doubleValueOf(dstMap.get(key)): 0;
	    				double val2 = Utils.doubleValueOf(entry.getValue());
	    				Double total = (val1 + val2);
	    				dstMap.put(key, Utils.convertNumberToString(total, ConfigDao.getInstance().numDecimalPlaces()));
	    			}
	    		} catch(NumberFormatException e) {
	    			e.printStackTrace();
				}
	    	}
	    }

		/**
		 * Runs entirely on the worker thread, so the query cost is paid inside the future.
		 */
		public RealData(String deviceKey, ETypeKey typeKey, EQueryKey queryKey, Date startDate, Date endDate, String userId) {
			Object ret = null;
			Map<EDataKey, String> resultMap = new HashMap<EDataKey, String>();
			resultMap.put(EDataKey.USER_ID, userId);

			// get sum usage
			Map<EDataKey, String> usageResult = null;
			
			// A userId listed in ESelectType.All's value is passed as a null user, which widens
			// the query beyond one user.
			usageResult = UsageDao.getInstance().getSumUsage(startDate.getTime(), endDate.getTime(), typeKey, queryKey, (
					ESelectType.All.value().contains(userId)) ? null : userId, deviceKey);
			// If getSumUsage returns null, the result holds only USER_ID.
			calculateTotal(usageResult, resultMap, typeKey);
			
			ret = resultMap;
			this.content = ret;
		}

	}

}
