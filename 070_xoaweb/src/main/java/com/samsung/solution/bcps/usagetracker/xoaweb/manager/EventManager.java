/*
 * Bridges the web layer to two collaborators: a device event service queried through a
 * DeviceSession, and a usage tracker that stores UsageLog records. Device queries (job info, job
 * list, serial number, RPAR check) log and turn failures into null, "" or false, but
 * getTotalUsageCount passes XraException on. The two amend methods turn a counter table into four
 * UsageLog records (Print, Copy, Scan, Fax) and store them in that order. Counter maps and Integer
 * lists are kept as Java-serialized files in a private storage directory, resolved through the
 * chain getFileStorage, getBundleDir, getFilePath and getFile. Each setter must be called before
 * the methods that use its field, since all three fields start null.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.manager;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.service.EventMgrService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaManager;
import net.obsalio.audit.DBAccessException;
import net.obsalio.audit.LogLimitExceededException;
import net.obsalio.audit.OutOfRangeException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.FileStorage;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.device.HardwareElementAttribute;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.jobmgt.Job;

import org.osgi.framework.BundleContext;

public class EventManager {

	/**
	 * Used by every device query; set through setEventMgrService, otherwise those queries throw
	 * NullPointerException.
	 */
	private EventMgrService eventMgrService;
	/**
	 * Store behind the audit index and time lookups and every putUsageLog variant, including the
	 * amend methods.
	 */
	private IUsageTracker usageTracker;
	private AaManager aaManager;

	public EventMgrService getEventMgrService() {
		return eventMgrService;
	}

	public void setEventMgrService(EventMgrService eventMgrService) {
		this.eventMgrService = eventMgrService;
	}

	public IUsageTracker getUsageTracker() {
		return usageTracker;
	}

	public void setUsageTracker(IUsageTracker usageTracker) {
		this.usageTracker = usageTracker;
	}

	public AaManager getAaManager() {
		return aaManager;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	/* EventMgr */
	public Job getJobInfo(DeviceSession deviceSession, int jobId) {
		// Returns the service result unchanged; null here means XraException was raised, while any
		// other exception propagates to the caller.
		Logging.printv(20000, "[UT-Web][EM][getJobInfo]-start!");

		try
		{
			return eventMgrService.getJobInfo(deviceSession, jobId);
		}
		catch (XraException xe)
		{
			Logging.printv(30000, "[UT-Web][EM][getJobInfo]-end! null");
		}
		return null;
	}

	public List<Job> getJobList(DeviceSession deviceSession, boolean isCompleteJobsOnly) {
		Logging.printv(20000, "[UT-Web][EM][getJobList]-start!");

		List<Job> joglist = null;
		try {
			// The service may itself return null, which is passed through as a success with no
			// size logged.
			joglist = eventMgrService.getJobList(deviceSession, isCompleteJobsOnly);
		} catch (XraException xe) {
			Logging.printv(30000, "[UT-Web][EM][getJobList]-end! null");
			xe.printStackTrace();
			// Returning inside the catch skips the end log line, so a failed call leaves only the
			// "null" trace.
			return null;
		}
		if(joglist!=null)
			Logging.printv(20000, "[UT-Web][EM][getJobList] size:" + joglist.size());

		Logging.printv(20000, "[UT-Web][EM][getJobList]-end!");
		return joglist;
	}

	/* SystemDev & SerialNo & Acount */
	public String getSerialNumber(DeviceSession deviceSession) {
		Logging.printv(20000, "[UT-Web][EM][getSerialNumber]-start!");
		// Starting from "" makes a device with no hardware attribute return "" rather than null;
		// null is kept for XraException alone.
		String serialNumber = "";
		try {
			SystemDev systemDev = eventMgrService.getSystemDev(deviceSession);

			List<Attribute> sysAtt = systemDev.getAttributes();
			Iterator<Attribute> iterator = sysAtt.iterator();
			while (iterator.hasNext()) {
				Attribute attAux = iterator.next();
				// Plain attributes carry no serial number, so only HardwareElementAttribute
				// entries are inspected.
				if (!(attAux instanceof HardwareElementAttribute))
				{

					continue;
				}
				HardwareElementAttribute hardwareAttr = (HardwareElementAttribute) attAux;
				serialNumber = hardwareAttr.serialNumber;

				// Maps '#', '/' and '-' to '_'; for example "AB-12/3#4" becomes "AB_12_3_4", while
				// other characters pass unchanged.
				String _tmpSn = serialNumber;
				_tmpSn = _tmpSn.replace("#", "_");
				_tmpSn = _tmpSn.replace("/", "_");
				_tmpSn = _tmpSn.replace("-", "_");

				Logging.printv(30000, "[UT-Web][EC][getSerialNumber] %s => %s", serialNumber, _tmpSn);
				serialNumber = _tmpSn;
				// The first hardware attribute decides the result; any later ones are ignored.
				break;
			}

			Logging.printv(20000, "[UT-Web][EM][getSerialNumber]-end!");
			return serialNumber;
		}
		catch (XraException xe)
		{
			Logging.printv(30000, "[UT-Web][EM][getSerialNumber]-end! null");
			xe.printStackTrace();
		}

		return null;
	}

	/* DeviceDB - Usage */
	public int getLastAuditIdx(String deviceKey) {
    	// Pure delegation; the tracker's result for an unknown key is returned as is.
    	return usageTracker.getLastAuditIdx(deviceKey);
    }

	public Long getLastAuditTime(String deviceKey) {
    	return usageTracker.getLastAuditTime(deviceKey);
    }

	/**
	 * Any DBAccessException, OutOfRangeException or LogLimitExceededException from the tracker
	 * propagates, skipping the end log line.
	 */
	public void putUsageLog(UsageLog log) throws DBAccessException, OutOfRangeException, LogLimitExceededException {
		Logging.printv(20000, "[UT-Web][EM][putUsageLog] DB-start!");
		usageTracker.putUsageLog(log);
		Logging.printv(20000, "[UT-Web][EM][putUsageLog] DB-end!");
	}

	public void putUsageLog(UsageLog log, boolean update) throws DBAccessException, OutOfRangeException, LogLimitExceededException {
		Logging.printv(20000, "[UT-Web][EM][putUsageLog] DB-start! lastauditInx - not update!");
		// The update flag is forwarded to the tracker unchanged; the log text is fixed and does
		// not reflect its value.
		usageTracker.putUsageLog(log, update);
		Logging.printv(20000, "[UT-Web][EM][putUsageLog] DB-end! lastauditInx - not update!");
	}

	/**
	 * An empty input list gives an empty result. If a write throws, logs already written stay
	 * stored and the partial id list is lost.
	 */
	public List<Integer> putUsageLogList(List<UsageLog> usageLogList) throws DBAccessException, OutOfRangeException, LogLimitExceededException {
		List<Integer> idlist = new ArrayList<Integer>();
		for (UsageLog log : usageLogList)
		{
			usageTracker.putUsageLog(log);
			// AuditIdx is read after the write, so whatever the log holds at that moment is
			// collected; a non-Integer value throws ClassCastException.
			idlist.add((Integer) log.get("AuditIdx"));
		}
		return idlist;
	}

	/* Total Count */
	public Hashtable<String, Integer> getTotalUsageCount(DeviceSession deviceSession, boolean busyCheck) throws XraException {
		// Unlike the other device queries, XraException is not caught here, so callers must handle
		// it; busyCheck is passed straight to the service.
		Logging.printv(30000, "[UT-Web][EM][getTotalUsageCount]-start!");
		return eventMgrService.getTotalUsageCount(deviceSession, busyCheck);
	}
	public void doAmendTotalCount(Hashtable<String, Integer> webDeviceTotalCount, Hashtable<String, Integer> savedTotalCount, String deviceKey, String ip, String host, JobLogManager jobLogManager) throws DBAccessException, OutOfRangeException, LogLimitExceededException {

		// The records below take their counters from this amended table, not from either input
		// table directly.
		Hashtable<String, Integer> amendedTotalCount = jobLogManager.amendTotalCount(webDeviceTotalCount, savedTotalCount);

		// insert amended counter log
		// Print/Copy/Scan/Fax
		int max_id = java.lang.Integer.MAX_VALUE;
		UsageLog printUsage = new UsageLog();
		{
			printUsage.put("JobType", "Print");
			printUsage.put("AuditIdx", max_id);
			printUsage.put("DeviceKey", deviceKey);
			printUsage.put("DeviceIP", ip);
			printUsage.put("DeviceHost", host);
			// Amended counters belong to no user, so each record is filed under the fixed id
			// "@Anonymous".
			printUsage.put("LoginId", "@Anonymous");
			// Each record reads the clock separately, so the four LogTime values can differ by a
			// few milliseconds.
			printUsage.put("LogTime", new java.util.Date().getTime());

			// Hashtable.get returns null for a missing key, so an absent counter is put into the
			// log as null rather than 0.
			printUsage.put("SimplexColorLarge", amendedTotalCount.get("SimplexColorLarge"));
			printUsage.put("SimplexMonoLarge", amendedTotalCount.get("SimplexMonoLarge"));
			printUsage.put("DuplexColorLarge", amendedTotalCount.get("DuplexColorLarge"));
			printUsage.put("DuplexMonoLarge", amendedTotalCount.get("DuplexMonoLarge"));

			printUsage.put("SimplexColorSmall", amendedTotalCount.get("SimplexColorSmall"));
			printUsage.put("SimplexMonoSmall", amendedTotalCount.get("SimplexMonoSmall"));
			printUsage.put("DuplexColorSmall", amendedTotalCount.get("DuplexColorSmall"));
			printUsage.put("DuplexMonoSmall", amendedTotalCount.get("DuplexMonoSmall"));
		}

		UsageLog copyUsage = new UsageLog();
		{
			copyUsage.put("JobType", "Copy");
			copyUsage.put("AuditIdx", max_id);
			copyUsage.put("DeviceKey", deviceKey);
			copyUsage.put("DeviceIP", ip);
			copyUsage.put("DeviceHost", host);
			copyUsage.put("LoginId", "@Anonymous");
			copyUsage.put("LogTime", new java.util.Date().getTime());

			copyUsage.put("CopySimplexColorLarge", amendedTotalCount.get("CopySimplexColorLarge"));
			copyUsage.put("CopySimplexMonoLarge", amendedTotalCount.get("CopySimplexMonoLarge"));
			copyUsage.put("CopyDuplexColorLarge", amendedTotalCount.get("CopyDuplexColorLarge"));
			copyUsage.put("CopyDuplexMonoLarge", amendedTotalCount.get("CopyDuplexMonoLarge"));

			copyUsage.put("CopySimplexColorSmall", amendedTotalCount.get("CopySimplexColorSmall"));
			copyUsage.put("CopySimplexMonoSmall", amendedTotalCount.get("CopySimplexMonoSmall"));
			copyUsage.put("CopyDuplexColorSmall", amendedTotalCount.get("CopyDuplexColorSmall"));
			copyUsage.put("CopyDuplexMonoSmall", amendedTotalCount.get("CopyDuplexMonoSmall"));
		}

		UsageLog scanUsage = new UsageLog();
		{
			scanUsage.put("JobType", "Scan");
			scanUsage.put("AuditIdx", max_id);
			scanUsage.put("DeviceKey", deviceKey);
			scanUsage.put("DeviceIP", ip);
			scanUsage.put("DeviceHost", host);
			scanUsage.put("LoginId", "@Anonymous");
			scanUsage.put("LogTime", new java.util.Date().getTime());

			// The scan record carries both per-destination counts and per-side/colour scanned
			// counts from the same table.
			scanUsage.put("ScanToSMB", amendedTotalCount.get("ScanToSMB"));
			scanUsage.put("ScanToFTP", amendedTotalCount.get("ScanToFTP"));
			scanUsage.put("ScanToUSB", amendedTotalCount.get("ScanToUSB"));
			scanUsage.put("ScanToEmail", amendedTotalCount.get("ScanToEmail"));
			scanUsage.put("ScanToOther", amendedTotalCount.get("ScanToOther"));
			scanUsage.put("ScanToWebDav", amendedTotalCount.get("ScanToWebDav"));
			scanUsage.put("ScanToPC", amendedTotalCount.get("ScanToPC"));
			scanUsage.put("ScanToBox", amendedTotalCount.get("ScanToBox"));

			scanUsage.put("ScannedSimplexColor", amendedTotalCount.get("ScannedSimplexColor"));
			scanUsage.put("ScannedSimplexMono", amendedTotalCount.get("ScannedSimplexMono"));
			scanUsage.put("ScannedDuplexColor", amendedTotalCount.get("ScannedDuplexColor"));
			scanUsage.put("ScannedDuplexMono", amendedTotalCount.get("ScannedDuplexMono"));
		}

		UsageLog faxUsage = new UsageLog();
		{
			faxUsage.put("JobType", "Fax");
			faxUsage.put("AuditIdx", max_id);
			faxUsage.put("DeviceKey", deviceKey);
			faxUsage.put("DeviceIP", ip);
			faxUsage.put("DeviceHost", host);
			faxUsage.put("LoginId", "@Anonymous");
			faxUsage.put("LogTime", new java.util.Date().getTime());

			// Fax carries a single transmit counter.
			faxUsage.put("FaxTx", amendedTotalCount.get("FaxTx"));
		}

		// Written in Print, Copy, Scan, Fax order; an exception stops the remaining writes while
		// earlier records stay stored.
		putUsageLog(printUsage);
		putUsageLog(copyUsage);
		putUsageLog(scanUsage);
		putUsageLog(faxUsage);
	}

	/* RPAR */
	public boolean getValidRpar(DeviceSession deviceSession, String serverIP) {
		// Any Exception, runtime ones included, is caught, so every failure reads as an invalid
		// RPAR.
		try {
			return eventMgrService.getValidRpar(deviceSession, serverIP);
		} catch (Exception xe) {
			Logging.printv(30000, "[UT-Web][EM][getJobInfo]-end! null");
		}
		return false;
	}

	/* Usage Tracker */
	protected FileStorage getFileStorage(BundleContext bundleContext) {
		XOAPluginContext pluginContext = new XOAPluginContext(bundleContext);
		FileStorage storage = null;
		// Raw ServiceSelector construction; the generic type on the variable is not checked at
		// runtime.
		ServiceSelector<FileStorage> serviceSelector = new ServiceSelector(FileStorage.class);
		ServiceUsage<FileStorage> serviceUsage = pluginContext.getServiceUsage(serviceSelector);
		// An empty service array means no storage is available, and null flows down to
		// getBundleDir.
		if(serviceUsage.getServices().length != 0){
			// The first registered FileStorage is used when several exist; the reference is kept
			// after releaseServices below.
			storage = serviceUsage.getServices()[0];
			serviceUsage.releaseServices();
		}

		return storage;
	}
	public File getBundleDir(BundleContext bundleContext) {
		File dir = null;

		FileStorage fileStorage = this.getFileStorage(bundleContext);
    	if(fileStorage!=null)
    	{
			// Private storage area named "UsageTracker" on the HDD_SYS partition; new File(URI)
			// throws IllegalArgumentException unless the URI is an absolute hierarchical file URI.
			java.net.URI bundleURI = fileStorage.getPrivateStorage(net.obsalio.persistence.EPartitionType.HDD_SYS, "UsageTracker");
	        dir  = new File(bundleURI);
    	}

		return dir;
	}
	public String getFilePath(BundleContext bundleContext, String filename) {

		// An empty path signals that no storage directory could be found; getFile turns it into a
		// null File.
		String filepath = "";
		File bundleDir = getBundleDir(bundleContext);

		if (bundleDir != null)
			filepath = bundleDir.getAbsolutePath() + "/" + filename;

		return filepath;
	}
	public File getFile(BundleContext bundleContext, String filename) {
		File file = null;

		String filepath = getFilePath(bundleContext, filename);
		// Callers treat a null File as "no storage", so readers return null and writers return
		// early.
		if (filepath != null && filepath.length() != 0)
			file = new File(filepath);

		return file;
	}
	public int deleteFile(BundleContext bundleContext, String filename) {

		// The lock is this manager instance; the read and save methods do not take it.
		synchronized (this) {
			int count = 0;
			File file = getFile(bundleContext, filename);
			if (file != null) {
				try {
					// Returns 1 only when the file existed and was deleted; a missing file, failed
					// delete or exception all give 0.
					if (file.exists())
						if (file.delete())
							count = 1;
				} catch (Exception e) {
				}
			}

			return count;
		}
	}
	@SuppressWarnings("unchecked")
	public Hashtable<String, Integer> readFile_totalcountmap(BundleContext bundleContext, String deviceKey, String filename) {

		Hashtable<String, Integer> map = null;

		FileInputStream fis = null;
		ObjectInputStream objectInput = null;

		try {
			File file = getFile(bundleContext, filename);
			if (file == null)
				return map;
			fis = new FileInputStream(file);
			objectInput = new ObjectInputStream(new BufferedInputStream(fis));

			// The Hashtable cast is checked at runtime and ClassCastException is not caught; the
			// key and value types are not checked until entries are used.
			map = (Hashtable<String, Integer>) objectInput.readObject();

			objectInput.close();
			fis.close();

		} catch (ClassNotFoundException e) {
			Logging.printv(30000, "[UT-Web][EC][readFile] readFile_totalcountmap ClassNotFoundException!");

		} catch (FileNotFoundException e) {
			Logging.printv(30000, "[UT-Web][EC][readFile] readFile_totalcountmap FileNotFoundException!");

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (objectInput != null) {
				try {
					objectInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return map;
	}
	@SuppressWarnings("unchecked")
	public List<Integer> readFile_esavedlist(BundleContext bundleContext, String deviceKey, String filename) {

		List<Integer> list = null;

		FileInputStream fis = null;
		ObjectInputStream objectInput = null;

		try {
			File file = getFile(bundleContext, filename);
			if (file == null)
				return list;
			fis = new FileInputStream(file);
			objectInput = new ObjectInputStream(new BufferedInputStream(fis));

			// A stored object that is not a List throws ClassCastException, which propagates out
			// of this method.
			list = (List<Integer>) objectInput.readObject();

			objectInput.close();
			fis.close();

		} catch (ClassNotFoundException e) {
			Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist ClassNotFoundException!");

		} catch (FileNotFoundException e) {
			Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist FileNotFoundException!");

		} catch (IOException e) {
			Logging.printv(30000, "[UT-Web][EC][readFile] readFile_esavedlist IOException!");
		} finally {
			if (objectInput != null) {
				try {
					objectInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return list;
	}
	/**
	 * A null map writes nothing and leaves any existing file as it was.
	 */
	public void saveFile(BundleContext bundleContext, Hashtable<String, Integer> map, String deviceKey, String filename) {

		Logging.printv(30000, "%s", "[UT-Web][EC][procJobCompleted][saveFile] map:" + map);

		FileOutputStream fos = null;
		ObjectOutputStream objectOutput = null;

		try {
			if (map != null) {
				File file = getFile(bundleContext, filename);
				if (file == null)
					return;
				// FileOutputStream truncates an existing file, so the previous contents are fully
				// replaced by the new map.
				fos = new FileOutputStream(file);
				objectOutput = new ObjectOutputStream(fos);
				objectOutput.writeObject(map);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Flushing before close pushes buffered serialization bytes to the file; closing
			// objectOutput also closes fos.
			if (objectOutput != null) {
				try {
					objectOutput.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					objectOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * List counterpart of the map saveFile: null list writes nothing, otherwise the file is
	 * replaced with the serialized list.
	 */
	public void saveFile(BundleContext bundleContext, List<Integer> list, String deviceKey, String filename) {

		Logging.printv(30000, "%s", "[UT-Web][EC][procJobCompleted][saveFile] list:" + list);

		System.out.println("??" + list);
		FileOutputStream fos = null;
		ObjectOutputStream objectOutput = null;

		try {
			if (list != null) {
				File file = getFile(bundleContext, filename);
				if (file == null)
					return;
				// Same truncating open as the map variant, so the old list is not merged with the
				// new one.
				fos = new FileOutputStream(file);
				objectOutput = new ObjectOutputStream(fos);
				objectOutput.writeObject(list);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Same flush-then-close order as the map variant, so the written list is not left in
			// the stream buffer.
			if (objectOutput != null) {
				try {
					objectOutput.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					objectOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/* Init Start Amend */
	public void doInitAmendWebTotalCount(JobLogManager jobLogManager, Hashtable<String, Integer> totalCount, String deviceKey, String ip, String host, boolean update) throws DBAccessException, OutOfRangeException, LogLimitExceededException {

		// A null totalCount writes nothing; the counters are used as given, with no amendment
		// step.
		if (totalCount != null) {
			// insert amended counter log
			// Print/Copy/Scan/Fax
			UsageLog printUsage = new UsageLog();
			{
				printUsage.put("JobType", "Print");
				// Initial records carry AuditIdx 0, where doAmendTotalCount uses
				// Integer.MAX_VALUE.
				printUsage.put("AuditIdx", 0);
				printUsage.put("DeviceKey", deviceKey);
				printUsage.put("DeviceIP", ip);
				printUsage.put("DeviceHost", host);
				printUsage.put("LoginId", "@Anonymous");
				printUsage.put("LogTime", new java.util.Date().getTime());

				// Missing keys yield null values, as in doAmendTotalCount.
				printUsage.put("SimplexColorLarge", totalCount.get("SimplexColorLarge"));
				printUsage.put("SimplexMonoLarge", totalCount.get("SimplexMonoLarge"));
				printUsage.put("DuplexColorLarge", totalCount.get("DuplexColorLarge"));
				printUsage.put("DuplexMonoLarge", totalCount.get("DuplexMonoLarge"));

				printUsage.put("SimplexColorSmall", totalCount.get("SimplexColorSmall"));
				printUsage.put("SimplexMonoSmall", totalCount.get("SimplexMonoSmall"));
				printUsage.put("DuplexColorSmall", totalCount.get("DuplexColorSmall"));
				printUsage.put("DuplexMonoSmall", totalCount.get("DuplexMonoSmall"));
			}

			UsageLog copyUsage = new UsageLog();
			{
				copyUsage.put("JobType", "Copy");
				copyUsage.put("AuditIdx", 0);
				copyUsage.put("DeviceKey", deviceKey);
				copyUsage.put("DeviceIP", ip);
				copyUsage.put("DeviceHost", host);
				copyUsage.put("LoginId", "@Anonymous");
				copyUsage.put("LogTime", new java.util.Date().getTime());

				copyUsage.put("CopySimplexColorLarge", totalCount.get("CopySimplexColorLarge"));
				copyUsage.put("CopySimplexMonoLarge", totalCount.get("CopySimplexMonoLarge"));
				copyUsage.put("CopyDuplexColorLarge", totalCount.get("CopyDuplexColorLarge"));
				copyUsage.put("CopyDuplexMonoLarge", totalCount.get("CopyDuplexMonoLarge"));

				copyUsage.put("CopySimplexColorSmall", totalCount.get("CopySimplexColorSmall"));
				copyUsage.put("CopySimplexMonoSmall", totalCount.get("CopySimplexMonoSmall"));
				copyUsage.put("CopyDuplexColorSmall", totalCount.get("CopyDuplexColorSmall"));
				copyUsage.put("CopyDuplexMonoSmall", totalCount.get("CopyDuplexMonoSmall"));
			}

			UsageLog scanUsage = new UsageLog();
			{
				scanUsage.put("JobType", "Scan");
				scanUsage.put("AuditIdx", 0);
				scanUsage.put("DeviceKey", deviceKey);
				scanUsage.put("DeviceIP", ip);
				scanUsage.put("DeviceHost", host);
				scanUsage.put("LoginId", "@Anonymous");
				scanUsage.put("LogTime", new java.util.Date().getTime());

				scanUsage.put("ScanToSMB", totalCount.get("ScanToSMB"));
				scanUsage.put("ScanToFTP", totalCount.get("ScanToFTP"));
				scanUsage.put("ScanToUSB", totalCount.get("ScanToUSB"));
				scanUsage.put("ScanToEmail", totalCount.get("ScanToEmail"));
				scanUsage.put("ScanToOther", totalCount.get("ScanToOther"));
				scanUsage.put("ScanToWebDav", totalCount.get("ScanToWebDav"));
				scanUsage.put("ScanToPC", totalCount.get("ScanToPC"));
				scanUsage.put("ScanToBox", totalCount.get("ScanToBox"));

				scanUsage.put("ScannedSimplexColor", totalCount.get("ScannedSimplexColor"));
				scanUsage.put("ScannedSimplexMono", totalCount.get("ScannedSimplexMono"));
				scanUsage.put("ScannedDuplexColor", totalCount.get("ScannedDuplexColor"));
				scanUsage.put("ScannedDuplexMono", totalCount.get("ScannedDuplexMono"));
			}

			UsageLog faxUsage = new UsageLog();
			{
				faxUsage.put("JobType", "Fax");
				faxUsage.put("AuditIdx", 0);
				faxUsage.put("DeviceKey", deviceKey);
				faxUsage.put("DeviceIP", ip);
				faxUsage.put("DeviceHost", host);
				faxUsage.put("LoginId", "@Anonymous");
				faxUsage.put("LogTime", new java.util.Date().getTime());

				// The fax record holds only the transmit counter, matching doAmendTotalCount.
				faxUsage.put("FaxTx", totalCount.get("FaxTx"));
			}

			// With update false the four records are built and discarded; when true they go
			// through the single-argument putUsageLog, so the flag is not passed to the tracker.
			if (update) {
				putUsageLog(printUsage);
				putUsageLog(copyUsage);
				putUsageLog(scanUsage);
				putUsageLog(faxUsage);
			}
		}
	}
}
