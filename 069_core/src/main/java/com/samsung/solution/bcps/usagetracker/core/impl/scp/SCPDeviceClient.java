/*
 * Queues job logs as numbered files on local storage and uploads them one at a time to a remote
 * device-management service, logging in with per-device OAuth2 client credentials. putData stamps
 * each JSON log with the next file index from IndexDao, records its audit id and writes it as
 * scp_joblog_<n>.dat. sendData later reads the files between the last sent index and the last file
 * index, pushes each through sendJobLogs and makeJobLog, and deletes each file the server accepts.
 * deviceLogin creates the device agent through createBCPSAgent when scp.properties is missing, and
 * both sendJobLogs and loadSettings call it before each attempt. IndexDao's JSON file holds the
 * counters shared by these steps, and destroyClass removes it along with every queued file.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDestinations;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EJobLogKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.BaseDao;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerSettings;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerSettingsService;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.devicemgt.DeviceService;
import net.obsalio.solutionplatform.client.ws.v1.devicemgt.JobLogService;
import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;
import net.obsalio.solutionplatform.ws.v1.devicemgt.Device;
import net.obsalio.solutionplatform.ws.v1.devicemgt.JobLog;
import net.obsalio.solutionplatform.ws.v1.idmmgt.OAuth2Client;

/**
 * putData and sendData both synchronize on this instance, so a log is never written while the
 * queue is being read and sent.
 */
public class SCPDeviceClient extends SCPBaseClient {

	// files to save job log(s).
	private BaseDao fileDao = new BaseDao();		// JobLog file
	
	// file to save last audit-id and file index
	private IndexDao indexDao = new IndexDao();
	
	// set once the audit id has been initialized
	private boolean initializedAuditId = false;
	
	// JobLog file name
	private String fileName;
	
	// Services
	private DeviceService deviceService;
	/**
	 * Built in setUpClass and set back to null in destroyClass, so loadSettings only works between
	 * those two calls.
	 */
	private UsageTrackerSettingsService usageTrackerSettingsService;
	
	// JobLog index to store the last audit-id, file index and sent index
	static class IndexDao extends BaseDao {
		
		/**
		 * The whole index is one JSON object kept in this file and rewritten completely on every
		 * save.
		 */
		public final static String filename = "scp_log_index.txt";
		public final static String key_audit_id = "key_audit_id";
		public final static String key_file_idx = "key_file_idx";
		public final static String key_sent_idx = "key_sent_idx";
		
		/**
		 * In-memory copy of the index; every getter reads from it, and only the save methods write
		 * it back to the file.
		 */
		private JSONObject json;
		
		/**
		 * Loading in the constructor means the index file exists, with defaults, as soon as a
		 * client is created.
		 */
		public IndexDao() {
			loadData();
		}
		
		/**
		 * Reads and increments under this object's lock, then saves; for example, a stored 4
		 * becomes 5 and 5 is returned, so the first queued file is index 1.
		 */
		public int getNextFileIdx() {
			int fileidx = 0;
			synchronized (this) {
				fileidx = json.getInt(key_file_idx);
				json.put(key_file_idx, ++fileidx);
				saveData();	
			}
			return fileidx;
		}		
		
		/**
		 * Holds Integer.MAX_VALUE until an audit id has been saved, which initializeAuditId uses
		 * to detect a fresh index.
		 */
		public int getAuditID() {
			return json.getInt(key_audit_id);
		}
		
		public void saveAuditID(int id) {
			json.put(key_audit_id, id);
			saveData();
		}
				
		public int getFileIdx() {
			return json.getInt(key_file_idx);
		}
		
		public void saveFileIdx(int idx) {
			json.put(key_file_idx, idx);
			saveData();
		}
		
		public int getSentIdx() {
			return json.getInt(key_sent_idx);
		}
		
		public void saveSentIdx(int idx) {
			json.put(key_sent_idx, idx);
			saveData();
		}
		
		/**
		 * Only the file is removed; the in-memory json keeps its values until the next load.
		 */
		public void deleteData() {
			deleteFile(filename);
		}
		
		private void loadData() {
			
			// An empty or missing file starts a new index: no audit id yet (MAX_VALUE) and both
			// file and sent counters at 0.
			String data = loadDataFromFile(filename);

			if (data == null || data.length() == 0) {
				json = new JSONObject();
				json.put(key_audit_id, Integer.MAX_VALUE);
				json.put(key_file_idx, 0);
				json.put(key_sent_idx, 0);		// Last Sent index
				
				json.put("created_time", Utils.dateToString(new Date(), Utils.DF_YMDHMS));
				
				saveDataToFile(filename, json.toString());	// only called once at the first time.
			}
			else {
				// An existing file is parsed as is, so counters carry across restarts.
				json = new JSONObject(data);
			}
		}
		
		private void saveData() {
			saveDataToFile(filename, json.toString());
		}
		
	}
	
	/**
	 * Queued files are named with this prefix, then the file index, then ".dat", and getData(int,
	 * int) parses the index back out of that name.
	 */
	public SCPDeviceClient() {
		super();						
		fileName = "scp_joblog_";		// joblog file naming prefix
	}
	
	// whether the audit id has been initialized from the server
	public boolean isInitializedAuditIdAuditId() {
		return initializedAuditId;
	}
	
	/**
	 * Only takes effect while the stored audit id is still the MAX_VALUE default, so a later call
	 * never overwrites a value that putData has already saved.
	 */
	public boolean initializeAuditId(int auditId) {
		int id = indexDao.getAuditID();
		if (id == 0x7fffffff) {
			// Stores one less than the server's id; for example, a server id of 100 makes
			// getLastAuditID return 99.
			indexDao.saveAuditID(auditId - 1);		// save auditID which received from server
			initializedAuditId = true;
			return true;
		}
		return false;
	}
	
	public int getLastAuditID() {
		return indexDao.getAuditID();
	}
	
	// save JobLog to a file
	public boolean putData(JSONObject json) {
		
		synchronized (this) {
			// Taking the index and saving the audit id before the file is written means a crash
			// after this line leaves a gap in the numbering, not two logs sharing a file.
			int nextIdx = indexDao.getNextFileIdx();		// get next file index
			json.put(EJobLogKey.FileIndex.value(), nextIdx);
			int auditId = json.getInt(EJobLogKey.AuditID.value());
			// The audit id of the last queued log becomes the stored value, replacing any value
			// set by initializeAuditId.
			indexDao.saveAuditID(auditId);
			fileDao.saveDataToFile(fileName + nextIdx + ".dat", json.toString());
		}
		
		return true;
	}
	
	// read all JobLog from files, call 'sendJobLogs' and delete files
	public void sendData() {
		synchronized (this) {
			// Only files whose index lies between the last sent index and the last file index are
			// read.
			Map<Integer, String> map = getData();
			if (map != null && map.size() > 0) {
				Set<Map.Entry<Integer, String>> entrySet = map.entrySet();
				Iterator<Map.Entry<Integer, String>> it = entrySet.iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, String> entry = it.next();
					int fileIdx = entry.getKey();
					String logData = entry.getValue();
					boolean sendStatus = false;
					try {
						// A file that is not valid JSON throws here, and the exception handler
						// leaves sendStatus false, which stops the loop.
						if (sendJobLogs(new JSONObject(logData))) {
							Logging.printv(30000, "[UT-Core][sendData][success] SCP sent, idx: %d, data: %s", fileIdx, logData);
							// The sent index is saved before the file is deleted, so the next
							// getData starts its range from this index.
							indexDao.saveSentIdx(fileIdx);
							deleteData(fileIdx);
							sendStatus = true;
						}
						else
							Logging.printv(30000, "[UT-Core][sendData][failed] SCP sent, idx: %d, data: %s", fileIdx, logData);
					} catch (Exception e) {
						Logging.printv(40000, "[UT-Core][sendData][Exception] %s", e.getMessage());
					} finally {
						Logging.printv(40000, "[UT-Core][sendData][status] SentIdx/fileIdx: %d/%d", indexDao.getSentIdx(), indexDao.getFileIdx());
						// The first failed upload ends the pass; the remaining files stay on disk
						// and are read again on the next call.
						if (sendStatus == false) {
							Logging.printv(40000, "[UT-Core][sendData] stop sending since server is unstable.");
							break;			// break outer 'while' loop.
						}
						else {
							// After a success, sending continues only while a client API is still
							// available.
							XoaWsClientApi xoaApi = getXoaWsClientApi();
							if(xoaApi == null) {
								Logging.printv(40000, "[UT-Core][sendData][error] cancel sending data!!");
								break;			// break outer 'while' loop.
							}
						}
					}
				}
		 
			}
		}    			
	}
	
	// read saved job-logs whose file index lies within [start, end]
	private Map<Integer, String> getData(final int start, final int end) {
		// The callback decides, for each file name, whether it is loaded and which key it gets in
		// the map.
		Map<Integer, String> dataMap = fileDao.loadDataFromFiles(fileName, new BaseDao.KeyFromFilename() {
			@Override
			public Integer getKey(String file) {
				// file: "scp_joblog_" + file index + ".dat"
				String key = file.substring(file.lastIndexOf("_")+1, file.lastIndexOf("."));
				// A name whose text between the last underscore and the last dot is not a decimal
				// integer makes Integer.valueOf throw NumberFormatException.
				Integer idx = Integer.valueOf(key);
				// Both ends are inclusive; with sent index 3 and file index 7, files 3 to 7 are
				// returned, and file 3 is normally already deleted.
				if (idx.intValue() >= start && idx.intValue() <= end) {
					return idx;
				}	
					
				// Returning null marks the file as outside the range.
				return null;
			}});
		return dataMap;
	}	
	
	// read all saved job-logs from file  
	private Map<Integer, String> getData() {
		// The last sent index is the lower bound, and the highest index handed out by
		// getNextFileIdx is the upper bound.
		int start = indexDao.getSentIdx();		// get Last sent Index
		int end = indexDao.getFileIdx();		// get last joblog file Index
		return getData(start, end);
	}
	
	private void deleteData(final Integer index) {
		fileDao.deleteFile(fileName + index + ".dat");
	}
	
	/**
	 * Removes every file that has the job-log prefix, whatever its index.
	 */
	private void deleteData() {
		fileDao.deleteFiles(fileName);
	}

	@Override
	protected boolean setUpClass(XoaWsClientApi xoaApi, String ipAddr, String port, String protocol) {
		// Both services hang off the same client API, so they share its login session.
		deviceService = xoaApi.getDeviceService();

		usageTrackerSettingsService = new UsageTrackerSettingsService(xoaApi, protocol, ipAddr, port);
		return true;
	}

	@Override
	protected void setupError() {
		Logging.printv(30000, "[UT-Core][setupError] Device setupClass is not completed.");
	}

	@Override
	protected void destroyClass() {
		// The queued logs and the index are both removed, so numbering starts again from a fresh
		// index the next time an IndexDao loads.
		deleteData();			// Delete all saved job-log data
		indexDao.deleteData();	// Delete job_log_index file (last sent, audit index, fileindex)
		deviceService = null;
		usageTrackerSettingsService = null;
		Logging.printv(30000, "[UT-Core][destroyClass] Device client stopped.");
	}
	
	public void createBCPSAgent(String bcpsAgentName, String bcpsConfigPath) {
		XoaWsClientApi xoaApi = getXoaWsClientApi();
		// Runs only when a client API exists and the host agent is installed, because its
		// credentials are needed to create the device agent.
		if (xoaApi != null && isSCPHostAgentInstalled() == true) {
				OAuth2Client oa = null;
				try
				{
					SCPAgentSettings scpSettings = SCPAgentSettings.getInstance();
					String scpHostAgentClientId = scpSettings.getSCPClientID();
					String scpHostClientSecret  = scpSettings.getSCPSecretKey();
					Logging.printv(30000, "[UT-Core][createBCPSAgent] (scp client) %s", scpHostAgentClientId);
					
					// login using Host Agent credentials
					xoaApi.logoutQuietly();
					// Any session from before is dropped first, so the agent is created under the
					// host agent's identity.
					xoaApi.loginOAuth2ClientCredentials(scpHostAgentClientId, scpHostClientSecret);
					Logging.printv(30000, "[UT-Core][createBCPSAgent] login success using scp credentials");
					
					//create a OAuth2Client using credentials
					String identifier = bcpsAgentName;
	
					try{
						// Creates an OAuth2 client named after the agent, with the scope string
						// passed here.
						oa = xoaApi.getOAuth2ClientService().create(identifier, "NonExpiringDeviceAgentScope");
						
						Logging.printv(30000, "[UT-Core][createBCPSAgent] create success: %s", identifier);
					}catch(Exception e){
						Logging.printv(40000, "[UT-Core][createBCPSAgent][Exception] %s", e.getMessage());
						Logging.printv(40000, "[UT-Core][createBCPSAgent] failed to create an agent using SCP host agent credentials");
					}finally{
						// The host agent session is always closed, even if create throws, so the
						// device agent login in deviceLogin starts from a logged-out state.
						xoaApi.logoutQuietly();
					}
					
					// save the new agent's credentials
					if (oa != null) {
						// The new client's id and secret exist only in this object, and they are
						// encrypted before being written to the properties file.
						String bcpsClientId = oa.getClientId();
						String bcpsSecret = oa.getClientSecret();	
	
						Logging.printv(30000, "[UT-Core][createBCPSAgent] (bcps client) %s",  bcpsClientId);

						PropertiesDao bcpsDao = new PropertiesDao(bcpsConfigPath);
						
						// The key names "clientid" and "SecretKey" must match those read back in
						// deviceLogin.
						bcpsDao.add("clientid", EncryptDecryptUtil.encrypt(bcpsClientId))
							.add("SecretKey", 	EncryptDecryptUtil.encrypt(bcpsSecret)).save();

						Logging.printv(30000, "[UT-Core][createBCPSAgent] %s is created", bcpsAgentName);
					}
					else
						Logging.printv(40000, "[UT-Core][createBCPSAgent] failed to create %s", bcpsAgentName);
					
				}catch(Exception e){
					Logging.printv(40000, "[UT-Core][createBCPSAgent][Exception] %s", e.getMessage());
				}
			}
			else
				Logging.printv(40000, "[UT-Core][createBCPSAgent] There is NO settings of SCP Host Agent");
	}
	
	// login into SCP using the BCPS device agent credentials
	public boolean deviceLogin() throws RuntimeException {			
		
		// already logged in
		if (isLoggedIn())
			return true;

		// Allows exactly one round of deleting the credentials and re-creating the agent after a
		// failed login.
		boolean re_tried = false;
		try {
			XoaWsClientApi xoaApi = getXoaWsClientApi();
			if (xoaApi == null) {
				Logging.printv(40000, "[UT-Core][deviceLogin] xoaWsClient is null.");
				return isLoggedIn();
			}
			
			// Drops any existing session so that the login below uses only the device agent
			// credentials.
			xoaApi.logoutQuietly();
			Logging.printv(30000, "[UT-Core][deviceLogin] deviceLogin begin");
			// Each pass reads scp.properties again, so after a deletion the next pass creates a
			// new agent and retries the login.
			while (xoaApi != null && isLoggedIn() == false) {

				// Get the path where scp.properties file is stored.
				URI sysPath = ServiceManager.getInstance().getFileStorage().getPrivateStorage(EPartitionType.HDD_SYS);
				
				Logging.printv(30000, "[UT-Core][deviceLogin] filePath: %s", sysPath.getPath());
				
				// The path returned by getPath is joined directly to the file name, so it has to
				// end with a separator.
				String bcpsSettingPath = sysPath.getPath() + "scp.properties";
				
				// The agent name is built from the device serial number, so each device gets its
				// own agent.
				String bcpsAgentName = Utils.getDeviceSerialNumber() + "_samsung.usagetracker";
				
				PropertiesDao bcpsDao = new PropertiesDao(bcpsSettingPath);
				
				Logging.printv(30000, "[UT-Core][deviceLogin] bcpsDao exists: %s", bcpsDao.exists());
				
				// if 'scp.properties' does not exist, create a BCPS agent
				if (bcpsDao.exists() == false)
					createBCPSAgent(bcpsAgentName, bcpsSettingPath);
				
				// Checked a second time because createBCPSAgent may have failed to write the file;
				// without credentials no login is tried.
				if (bcpsDao.exists() == false) {
					Logging.printv(40000, "[UT-Core][deviceLogin] scp.properties does not exist. device login is not performed.");
					return isLoggedIn();						// No more login trials
				}
				
				// Decrypts the values written by createBCPSAgent.
				String bcpsClientId = EncryptDecryptUtil.decrypt(bcpsDao.get("clientid"));
				String bcpsSecret =  EncryptDecryptUtil.decrypt(bcpsDao.get("SecretKey"));
	
				xoaApi.logoutQuietly();

				try {
					// device login using BCPS agent
					xoaApi.loginOAuth2ClientCredentials(bcpsClientId, bcpsSecret);
					Logging.printv(30000, "[UT-Core][deviceLogin] bcps device login success.");
					setLoggedIn(true);
				} catch (Exception e) {
					// First failure: the properties file is deleted and the loop runs again;
					// second failure: the method returns false.
					setLoggedIn(false);
					// Deleting scp.properties means the next pass finds no file and
					// creates a new BCPS agent before logging in again.
					if (re_tried == false) {
						Logging.printv(40000, "[UT-Core][deviceLogin] failed to device login with existing credentials. try to re-create device agent.");
						File scp = new File(bcpsSettingPath);
						if (scp.delete() == false)
							Logging.printv(40000, "[UT-Core][deviceLogin] failed to delete a file : %s", bcpsSettingPath);							
						re_tried = true;
					}
					else {
						Logging.printv(40000, "[UT-Core][deviceLogin] failed to device login with re-created credentials at the end.");
						return isLoggedIn();
					}
				}
			}
		} catch (Exception e) {
			Logging.printv(40000, "[UT-Core][deviceLogin][Exception] %s", e.getMessage());
		} finally {
			re_tried = true;
			Logging.printv(30000, "[UT-Core][deviceLogin] deviceLogin end.");
			// always report the login state, whatever was thrown
			return isLoggedIn();
		}
	}
	
	// load current usage-tracker settings
	public boolean loadSettings() {
		
		int tryCount = 0;
		// Each pass logs in again if needed; if deviceLogin fails, the loop body never runs and
		// false is returned.
		while(deviceLogin() == true) {
			try {
				// Settings stored by an earlier call end the loop at once, with no server calls.
				if (getCurrentSettings() != null)			// already another thread received current settings 
					return true;

				// container MDRId and SPRId to search existing UT-setting
				String mdrId = "";
				String sprId = "";
				
				// Get this device's MDRid and SPRid
				if (deviceService != null) {
					Device device = null;
					try {
						String serialNumber = Utils.getDeviceSerialNumber();
						Logging.printv(30000, "[UT-Core][loadSettings] search by serialNumber: %s", serialNumber);
						// The device is looked up by serial number, and by MAC address only if
						// that lookup throws; a null result does not trigger the MAC lookup.
						device = deviceService.getByPropertyName(Device.IPropertyIds.SerialNumber.getId(), serialNumber, null, Device.class);
					} catch (Exception e) {
						Logging.printv(40000, "[UT-Core][loadSettings][Exception] %s", e.getMessage());
						String macAddress = Utils.getMacAddress();
						Logging.printv(40000, "[UT-Core][loadSettings] search by macAddress: %s", macAddress);
						device = deviceService.getByPropertyName(Device.IPropertyIds.MacAddress.getId(), macAddress, null, Device.class);
					}
					if (device != null) {
						Logging.printv(10000, "[UT-Core][loadSettings] device: %s", device.toString());
						mdrId = device.getManagedDomainResourceId();
						Logging.printv(10000, "[UT-Core][loadSettings] managedDomainResourceId: %s", mdrId);
						sprId = device.getServiceProviderResourceId();
						Logging.printv(10000, "[UT-Core][loadSettings] serviceProviderResourceId: %s", sprId);
					}
				}
				
				// Without both ids the search is skipped and the loop breaks, so the method
				// returns false.
				if (mdrId.length() > 0 && sprId.length() > 0) {

					List<Criterion> criterionList = new ArrayList<Criterion>();
					Criterion criterion = new Criterion("eq",
										UsageTrackerSettings.IPropertyIds.ManagedDomainResourceId.getId(), mdrId, "String");		
					
					criterionList.add(criterion);		// search for existing usage tracker settings using mdrId.
					// Asks for at most one result matching the mdrId, and the first one returned
					// is used.
					WsRequestParam parm = new WsRequestParam(0L, 1L, null, criterionList);
					
					// Gets the list of Usage tracker settings exist in SCP hosted
					WsReturnValueList<UsageTrackerSettings> settingList = usageTrackerSettingsService.getList(parm, null);
					
					if (settingList == null)
						Logging.printv(40000, "[UT-Core][loadSettings] settingList is Null.");
					else {
						Logging.printv(30000, "[UT-Core][loadSettings] settingList.size: %d", settingList.getTotalCount());
						UsageTrackerSettings utSetting = null;
						
						// if the settings does not exists, add defaults and get the added one.
						if(settingList!=null && settingList.getTotalCount().longValue() == 0) {
							Logging.printv(30000, "[UT-Core][loadSettings] No usagetracker settings in SCP Hosted. Begin to add.");
							
							// set default configurations to usage-tracker settings
							String dailyTime =  "weekly";
							// Default settings for a domain that has none on the server: currency
							// "USD", zero amounts and limits, a "weekly" period on "monday", and 1
							// as the last argument.
							UsageTrackerSettings inputSetting =  new UsageTrackerSettings(null, sprId,
										mdrId, "USD", 0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, dailyTime, null, null, "monday", 1);
							
							UsageTrackerSettings addedSettings = null;
							
							// add this current settings to the server
							Logging.printv(30000, "[UT-Core][loadSettings] begin - add usagetracker setting.");
							try {
								addedSettings = usageTrackerSettingsService.add(inputSetting);
							} catch (Exception e) {
								Logging.printv(40000, "[UT-Core][loadSettings][Exception] %s", e.getMessage());
							} finally {
								Logging.printv(30000, "[UT-Core][loadSettings] end - add usagetracker setting.");
							}
							// The server's own copy is read back by resource id, so the stored
							// settings are what the server holds.
							if(addedSettings != null)
								utSetting = usageTrackerSettingsService.get(addedSettings.getResourceId(), null);		// get added one from hosted
						}
						else
							utSetting = settingList.getResourceList().get(0);
						
						if (utSetting != null) {
							Logging.printv(10000, "[UT-Core][loadSettings] trackerSettings loaded: %s", utSetting.toString());
							// Stored through setCurrentSettings, so later calls return early at
							// the check above.
							setCurrentSettings(utSetting);					// Save current settings
							return true;
						}
						else
							Logging.printv(40000, "[UT-Core][loadSettings] trackerSettings is null.");
					}
				}
			} catch (Exception e) {
				Logging.printv(40000, "[UT-Core][loadSettings][Exception] %s", e.getMessage());
				// An exception allows up to two retries, three attempts in all; clearing the login
				// state makes deviceLogin log in again before each retry.
				if (tryCount < 2) {
					Logging.printv(40000, "[UT-Core][loadSettings] exception occurs. try one more login (%d)", tryCount);
					setLoggedIn(false);
					tryCount++;					
					continue;
				}
			}
			// Every path that neither returns nor retries ends here, including when no settings
			// are found.
			break;
		}
		
		if (tryCount > 0)
			Logging.printv(40000, "[UT-Core][loadSettings] finally failed. (%d)", tryCount);
			
		return false;
	}

	/**
	 * Missing keys give "" instead of throwing, so a partial log still builds a JobLog.
	 */
	private String json_str(JSONObject json, String key) {
		return json.has(key) ? json.getString(key) : "";
	}
	
	/**
	 * Missing keys give 0, used for page counts, fax counts and per-destination counts.
	 */
	private int json_int(JSONObject json, String key) {
		return json.has(key) ? json.getInt(key) : 0;
	}
	
	// send JobLog to server
	public boolean sendJobLogs(JSONObject json) {
		
		int tryCount = 0;
		// Same retry pattern as loadSettings: up to two retries after exceptions, each one
		// preceded by a fresh login.
		while (deviceLogin() == true) {
			try {
				JobLog jl = makeJobLog(json);

				// Add a single JobLog at a time
				XoaWsClientApi xoaApi = getXoaWsClientApi();
				if (xoaApi != null) {
					JobLogService jobLogService = xoaApi.getJobLogService();
					if (jobLogService != null) {
						// jobLogService add
						List<JobLog> list = new ArrayList<JobLog>();
						list.add(jl);
						// The service returns a list, and only null counts as failure; the size of
						// a non-null result is logged but not checked.
						list = jobLogService.add(list);
						if (list != null) {
							Logging.printv(30000, "[UT-Core][sendJobLogs][result] list.size() : " + list.size());
							return true;
						}					
						else {
							Logging.printv(40000, "[UT-Core][sendJobLogs] failed at jobLogService.add(list).");
							// A null result returns false at once, with no retry; only exceptions
							// are retried.
							return false;
						}
					}
				}
			} catch (Exception e) {
				Logging.printv(40000, "[UT-Core][sendJobLogs][Exception] %s", e.getMessage());
				// If the client API or job-log service is missing, control falls through to the
				// break and false is returned without retrying.
				if (tryCount < 2) {
					Logging.printv(40000, "[UT-Core][sendJobLogs] exception occurs. try one more login (%d)", tryCount);
					setLoggedIn(false);
					tryCount++;					
					continue;
				}
			}
			break;
		}
		
		if (tryCount > 0)
			Logging.printv(40000, "[UT-Core][sendJobLogs] finally failed. (%d)", tryCount);
		
		return false;
	}
	
	// make a SCP Job-Log from a JSON background-job log
	public JobLog makeJobLog(JSONObject json) {
		
		// One slot per known destination; all stay null unless the log's Destinations array names
		// them.
		JobLog.SendInfo customSendInfo = null;
		JobLog.SendInfo emailSendInfo = null;
		JobLog.SendInfo ftpSendInfo = null;
		JobLog.SendInfo localSendInfo = null;
		JobLog.SendInfo pcSendInfo = null;
		JobLog.SendInfo smbSendInfo = null;
		JobLog.SendInfo usbSendInfo = null;
		JobLog.SendInfo webDavSendInfo = null;
			
		String sendName;
		// Each destination's count is read from the key with the same name as the destination; for
		// example, "Ftp" with "Ftp": 3 gives a SendInfo of 3, or 0 when that key is missing.
		if (json.has(EJobLogKey.Destinations.name())) {
			JSONArray jsonArr = (JSONArray)json.get(EJobLogKey.Destinations.name());
			for (int i = 0; i < jsonArr.length(); i++) {
				sendName = (String)jsonArr.get(i);
				// Names that match no known destination go to the custom slot, and when a name
				// appears twice the later entry replaces the earlier one.
				if (EDestinations.Smb.name().equals(sendName))
					smbSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.Ftp.name().equals(sendName))
					ftpSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.Usb.name().equals(sendName))
					usbSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.Email.name().equals(sendName))
					emailSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.Pc.name().equals(sendName))
					pcSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.Local.name().equals(sendName))
					localSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else if (EDestinations.WebDav.name().equals(sendName))
					webDavSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
				else
					customSendInfo = new JobLog.SendInfo(sendName, json_int(json, sendName));
			}
		}
		
		// The JobLog constructor arguments are positional, so this order must match the
		// constructor exactly.
		JobLog jl = new JobLog(json_str(json, EJobLogKey.SerialNumber.name()),
				json_str(json,  EJobLogKey.DeviceType.name()),
				json_str(json,  EJobLogKey.JobName.name()),
				json_str(json,  EJobLogKey.AuditID.name()),
				json_str(json,  EJobLogKey.JobStatus.name()),
				json_str(json,  EJobLogKey.JobType.name()),
				json_str(json,  EJobLogKey.cloudJobID.name()),
				json_str(json,  EJobLogKey.PaperSize.name()),
				json_str(json,  EJobLogKey.LoginID.name()),
				json_str(json,  EJobLogKey.TimeZone.name()),

				Utils.dateToCalendar(Utils.stringToDate(json_str(json,  EJobLogKey.StartTime.name()), Utils.DF_YMDHMS)),
				Utils.dateToCalendar(Utils.stringToDate(json_str(json,  EJobLogKey.EndTime.name()), Utils.DF_YMDHMS)),
				   
				json_int(json,  EJobLogKey.DuplexColor.name()),		// Integer
				json_int(json,  EJobLogKey.DuplexMono.name()),		// Integer
				json_int(json,  EJobLogKey.SimplexColor.name()),	// Integer
				json_int(json,  EJobLogKey.SimplexMono.name()),		// Integer
				customSendInfo,
				emailSendInfo,
				ftpSendInfo,
				localSendInfo,
				pcSendInfo,
				smbSendInfo,
				usbSendInfo,
				webDavSendInfo,
				json_int(json,  EJobLogKey.FaxIn.name()),
				json_int(json,  EJobLogKey.FaxOut.name())); 
		
		Logging.printv(30000, "[UT-Core][makeJobLog] joblog: %s", jl.toString());
		
		return jl;				
	}
}
