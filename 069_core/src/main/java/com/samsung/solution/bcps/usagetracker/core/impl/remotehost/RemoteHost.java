/*
 * Sends usage-tracker actions to a remote host over HTTP on a background thread and returns a
 * result that can be waited on. The three-argument request first decides, per IP, whether to use
 * SSL. A setting probed within the last five minutes is reused. Otherwise a deviceStatus probe
 * tries the last known setting and then the opposite one, and the one that answers is stored in
 * sslMap. The call then runs in a FutureData whose callable builds a RealData. RealData's
 * constructor checks a shared cache, else calls HttpComm, and turns the JSON reply into lists,
 * maps, strings or a device status according to the action.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.remotehost;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.CacheManager;
import com.samsung.solution.bcps.usagetracker.core.impl.Data;
import com.samsung.solution.bcps.usagetracker.core.impl.http.HttpComm;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.obsalio.ce.logging.Logging;

public class RemoteHost {

    private static RemoteHost instance = null;  
    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls still
     * create only one.
     */
    public static synchronized RemoteHost getInstance() {  
        if (instance == null) {  
            instance = new RemoteHost();  
        }  
        return instance;  
    }

    /**
     * Keyed by IP; holds the SSL setting that last answered a probe for that host. It is null
     * until start() runs, so start() must come before the three-argument request.
     */
    private Map<String, SSLData> sslMap;
    private static class SSLData {
    	/**
    	 * Set only when an entry is built and never refreshed on a cache hit, so an entry expires
    	 * five minutes after its probe, however often it is used.
    	 */
    	public Long lastAccessTime = 0L;
    	public boolean ssl = false; // normal: false, secure: true
    	public SSLData(boolean ssl) {
    		this.lastAccessTime = System.currentTimeMillis();
    		this.ssl = ssl;
    	}
    }

    public void start() {
    	this.sslMap = new HashMap<String, SSLData>();
    }

    public void stop() {
    	// Clears the map but keeps it, so requests after stop() probe every host again.
    	this.sslMap.clear();
    }

    /**
     * Picks SSL or plain HTTP for ip, then issues the action through the four-argument request.
     * Example: a host probed at t=0 with ssl=true reuses that setting up to t=300 s; a call at
     * t=301 s probes again, starting with ssl=true.
     */
    public Data request(String action, String ip, JSONObject param) {
    	boolean ssl = false;
    	boolean request = false;

    	SSLData sslData = sslMap.get(ip);
    	if (sslData != null && (System.currentTimeMillis() - sslData.lastAccessTime) <= 300000) {
    		ssl = sslData.ssl;
    		request = true;
    		Logging.printv(10000, "[UT-Core][request] cached ssl, ip:%s, ssl:%s", ip, String.valueOf(ssl));
    	} else {
        	// An expired entry still seeds the first probe with its last setting, so a host that
        	// used SSL is tried with SSL first.
        	if (sslData != null) {
        		ssl = sslData.ssl;
        	}
        	if (Utils.isReachable(ip)) {
            	Logging.printv(10000, "[UT-Core][request] try#1 ip:%s, ssl:%s", ip, String.valueOf(ssl));
        		// The probe runs on a fresh RemoteHost; the four-argument request reads no
        		// instance state, so that instance's unset sslMap is never touched. Each probe
        		// waits at most five seconds.
        		Data data = new RemoteHost().request(ssl, "deviceStatus", ip, new JSONObject());
        		// Null comes only from a wait that fails or times out. Connection_Failed means no
        		// HTTP response; any other status value counts as an answer.
        		Object content = data.getContent(5);
        		if (content != null && !EDeviceStatus.Connection_Failed.equals(content)) {
        			sslData = new SSLData(ssl);
        			sslMap.put(ip, sslData);
        			request = true;
                	Logging.printv(10000, "[UT-Core][request] result#1 ip:%s, ssl:%s", ip, String.valueOf(ssl));
        		} else {
        			// Tries the other scheme. Unlike the first try, any non-null answer here is
        			// stored, Connection_Failed included, so a host that fails both ways keeps the
        			// flipped setting for five minutes.
        			ssl = !ssl;
                	Logging.printv(10000, "[UT-Core][request] try#2 ip:%s, ssl:%s", ip, String.valueOf(ssl));
        			data = new RemoteHost().request(ssl, "deviceStatus", ip, new JSONObject());
        			content = data.getContent(5);
            		if (content != null) {
            			sslData = new SSLData(ssl);
            			sslMap.put(ip, sslData);
            			request = true;
                    	Logging.printv(10000, "[UT-Core][request] result#2 ip:%s, ssl:%s", ip, String.valueOf(ssl));
            		}
        		}
        	} else {
            	Logging.printv(40000, "[UT-Core][request] not reachable: %s", ip);
        	}
    	}
    	
    	// With no usable scheme the call goes out with a null action, which RealData rejects. The
    	// caller still gets a future, and its content is Connection_Timeout rather than null.
    	return request ? request(ssl, action, ip, param) : request(false, null, ip, param);
    }

	/**
	 * Returns at once. The HTTP work happens in RealData's constructor on a new thread started for
	 * each call, and the caller collects it through getContent. The ip is set on the future before
	 * the thread starts.
	 */
	public Data request(final boolean ssl, final String action, final String ip, final JSONObject param) {
		FutureData future = new FutureData(new Callable<RealData>() {
			@Override
			public RealData call() {
				return new RealData(ssl, action, ip, param);
			}
		});
		future.setIp(ip);
        new Thread(future).start();
    	Logging.printv(10000, "[UT-Core][request] ip:%s, action: %s", ip, action);
        return future;
	}

	/**
	 * Adapts FutureTask to RemoteData so callers can wait for the RealData with a time limit. The
	 * fetched flag is only set and reported here, never checked.
	 */
	static class FutureData extends FutureTask<RealData> implements RemoteData {

		public FutureData(Callable<RealData> callable) {
			super(callable);
		}

		@Override
		public Object getContent(int secTimeout) {
			Object content = null;
			// An interruption, a failure inside RealData (such as a cast of a non-object array
			// element) and a timeout all print a stack trace and yield null, so callers must treat
			// null as no answer.
			try {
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
		
		@Override
		public Object getContent() {
			// Without a timeout argument the wait is bounded at 300 seconds.
			return this.getContent(300);
		}
		
		@Override
		public boolean isCompleted() {
			return this.isDone();
		}
		
		String remoteIp = null;
		@Override
		public String getIp() {
			return this.remoteIp;
		}
		
		@Override
		public void setIp(String ip) {
			this.remoteIp = ip;
		}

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
	 * Holds the result of one remote call, computed entirely in the constructor. Among the
	 * RemoteData methods, only getContent() carries data; the rest return fixed values or do
	 * nothing.
	 */
	static class RealData implements RemoteData {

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
		public String getIp() {
			return null;
		}

		@Override
		public void setIp(String ip) {
		}

		@Override
		public boolean isFetched() {
			return false;
		}
		
		@Override
		public void fetched() {
		}
 
		/**
		 * Maps an action to its path on the remote core. An unknown action gives an empty path.
		 */
		private String getRemoteUrl(String action) {
			String url = "";
			if (USER_LIST.equals(action)) {
				url = "/usagetracker.core/remoteUserList";
			} else if (USAGE_DATA_ALL.equals(action)) {
				url = "/usagetracker.core/remoteUsageData/All";
			} else if (USAGE_DATA_USER.equals(action)) {
				url = "/usagetracker.core/remoteUsageData/User";
			} else if (CURRENCY_UNIT.equals(action)) {
				url = "/usagetracker.core/remoteCurrencyUnit";
			} else if (DEVICE_STATUS.equals(action)) {
				url = "/usagetracker.core/remoteDeviceStatus";
			} else if (SYNC_DEVICE_LIST.equals(action)) {
				url = "/usagetracker.core/remoteSyncDeviceList";
			} else if (LOG_USER_LIST.equals(action)) {
				url = "/usagetracker.core/remoteLogUserList";
			} else if (SYNC_CONFIGURATION.equals(action)) {
				url = "/usagetracker.core/remoteSyncConfiguration";
			} else if (DEVICE_SERINAL_NUMBER.equals(action)) {
				url = "/usagetracker.core/remoteSerialNumber";
			} else if (DEVICE_LIST.equals(action)) {
				url = "/usagetracker.core/remoteDeviceList";
			} 
			return url;
		}
		
		/**
		 * Copies every top-level key of a usage record, converting the name through
		 * EDataKey.fromName and reading the value with getString.
		 */
		private Map<EDataKey, String> _usageJsonToMap(JSONObject json) {
			Map<EDataKey, String> outMap = new HashMap<EDataKey, String>();
			Iterator<?> iter = json.keys();
			while(iter.hasNext()) {
				String key = String.valueOf(iter.next());
				outMap.put(EDataKey.fromName(key), json.getString(key));
			}
			return outMap;
		}

		public RealData(boolean ssl, String action, String ip, JSONObject param) {
			// Connection_Timeout is also the result for a missing action, ip or param, which is
			// how the three-argument request reports an unreachable host.
			Object ret = EDeviceStatus.Connection_Timeout;
			
			if (action == null || action.length() <= 0 ||
					ip == null || ip.length() <= 0 ||
					param == null) {
				Logging.printv(40000, "[UT-Core][RealData] error: %s, %s, %s, %s", ssl,action,ip,param);
			} else {
				// cache
				String cachekey = "[CacheKey]" + ssl + action + ip + param.toString();
				Object cacheData = CacheManager.getInstance().getData(cachekey);
				
				if (cacheData == null) {
					ret = executeViaHttp(ssl, action, ip, param);
					// A Connection_Timeout result is not stored, so the next identical call goes
					// to the network again. Any other result, failures included, is served from
					// the cache.
					if (!EDeviceStatus.Connection_Timeout.equals(ret))
						CacheManager.getInstance().setData(cachekey, ret);
				} else {
					ret = cacheData;
				}
			}
			
			this.content = ret;
		}
		
		/**
		 * No reply, or a reply without a device status key, gives Connection_Failed. With
		 * Connected_Ok the reply is parsed according to the action, and an action matching no
		 * branch still gives Connection_Failed. Any other status is returned as it is.
		 */
		private Object executeViaHttp(boolean ssl, String action, String ip, JSONObject param) {
			Object ret = EDeviceStatus.Connection_Failed;
			
			HttpComm httpComm = new HttpComm();
			JSONObject json = httpComm.execute(ssl, ip, getRemoteUrl(action), param);
			
			if (json != null && json.has(RemoteData.DEVICE_STATUS)) {
				EDeviceStatus deviceStatus = EDeviceStatus.fromValue(json.getString(RemoteData.DEVICE_STATUS));
				Logging.printv(10000, "[UT-Core][executeViaHttp] ip:%s, status:%s", ip, deviceStatus.value());
				if (deviceStatus.equals(EDeviceStatus.Connected_Ok)) {
					if (USER_LIST.equals(action)) {
						ret = userList(json);
					} else if (USAGE_DATA_ALL.equals(action)) {
						ret = usageDataAll(json);
					} else if (USAGE_DATA_USER.equals(action)) {
						ret = usageDataUser(json);
					} else if (CURRENCY_UNIT.equals(action)) {
						ret = currencyUnit(json);
					} else if (DEVICE_STATUS.equals(action)) {
						ret = deviceStatus(json);
					} else if (SYNC_DEVICE_LIST.equals(action)) {
						ret = syncDeviceList(json);
					} else if (LOG_USER_LIST.equals(action)) {
						ret = logUserList(json);
					} else if (DEVICE_LIST.equals(action)) {
						ret = deviceList(json);
					} else if (SYNC_CONFIGURATION.equals(action)) {
						ret = syncConfiguration(json);
					} else if (DEVICE_SERINAL_NUMBER.equals(action)) {
						ret = deviceSerialNumber(json);
					}
				} else {
					ret = deviceStatus;
				}
				Logging.printv(10000, "[UT-Core][executeViaHttp] action:%s, ip:%s (end)", action,ip);
			}
			
			return ret;
		}
		
		
		/**
		 * Like the other list parsers, this returns null when its key is missing and an empty list
		 * only when the array is present but empty. Each element goes through String.valueOf.
		 */
		private Object deviceSerialNumber(JSONObject json) {
			List<String> list = null;
			if (json != null && json.has("serialNumberList")) {
				list = new ArrayList<String>();
				JSONArray deviceArray = (JSONArray)json.get("serialNumberList");
				for (int i=0; i<deviceArray.length(); i++) {
					list.add(String.valueOf(deviceArray.get(i)));
				}
			}
			return list;
		}

		private Object deviceList(JSONObject json) {
			List<String> list = null;
			if (json != null && json.has(RemoteData.DEVICE_LIST)) {
				list = new ArrayList<String>();
				JSONArray deviceArray = (JSONArray)json.get(RemoteData.DEVICE_LIST);
				for (int i=0; i<deviceArray.length(); i++) {
					list.add(String.valueOf(deviceArray.get(i)));
				}
			}
			return list;
		}

		public Object userList(JSONObject json) {
			List<String> list = null;
			
			if (json != null && json.has(RemoteData.USER_LIST)) {
				list = new ArrayList<String>();
				

				JSONArray userArray = (JSONArray) json.get(RemoteData.USER_LIST);
				for (int i=0; i < userArray.length(); i++) {
					list.add(String.valueOf(userArray.get(i)));
				}				
			}
			return list;
		}
		
		/**
		 * Each element is cast to JSONObject. A non-object element throws, which fails the whole
		 * call and makes getContent return null.
		 */
		public Object usageDataAll(JSONObject json) {
			List<Map<EDataKey, String>> list = null;
			if (json != null && json.has("resultList")) {
				list = new ArrayList<Map<EDataKey, String>>();
				JSONArray jsonArray = json.getJSONArray("resultList");
				
				for (int i=0; i<jsonArray.length(); i++) {
					list.add(_usageJsonToMap((JSONObject)jsonArray.get(i)));
				}
			}
			
			return list;
		}

		public Object usageDataUser(JSONObject json) {
			Map<EDataKey, String> resultMap = null;
			
			if (json != null && json.has("resultMap")) {
				resultMap = _usageJsonToMap((JSONObject)json.get("resultMap"));
			}
			
			return resultMap;
		}
		
		public Object currencyUnit(JSONObject json) {
			String currencyUnit = null;
			
			if (json != null && json.has(RemoteData.CURRENCY_UNIT)) {
				currencyUnit = json.getString(RemoteData.CURRENCY_UNIT);
			}
			
			return currencyUnit;
		}
		
		/**
		 * An absent key gives Connection_Failed rather than null, which the probe in the
		 * three-argument request relies on to tell a reply from a lost one.
		 */
		public Object deviceStatus(JSONObject json) {
			EDeviceStatus deviceStatus = EDeviceStatus.Connection_Failed;
			
			if (json != null && json.has(RemoteData.DEVICE_STATUS)) {
				deviceStatus = EDeviceStatus.fromValue(json.getString(RemoteData.DEVICE_STATUS));
			}
			return deviceStatus;
		}
				
		/**
		 * Reads "result" as a string and returns null when it is absent, the same as
		 * syncConfiguration.
		 */
		public Object syncDeviceList(JSONObject json) {
			String result = null;			
			if (json != null && json.has("result")) {
				result = json.getString("result");
			}					
			return result;
		}
		
		public Object syncConfiguration(JSONObject json) {
			String result = null;
			if (json != null && json.has("result")) {
				result = json.getString("result");
			}
			return result;
		}
	
		/**
		 * Reads the same USER_LIST key as userList, so both produce identical lists from the same
		 * reply.
		 */
		public Object logUserList(JSONObject json) {
			List<String> list = null;
			
			if (json != null && json.has(RemoteData.USER_LIST)) {
				list = new ArrayList<String>();
				

				JSONArray userArray = (JSONArray) json.get(RemoteData.USER_LIST);
				for (int i=0; i < userArray.length(); i++) {
					list.add(String.valueOf(userArray.get(i)));
				}				
			}
			return list;
		}
		


	}

}
