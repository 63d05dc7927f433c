/*
 * Keeps the program's print job registries and job flags as static state, so every thread sees the
 * same maps, counters, thread handles and popup flags. Local jobs enter through addPrintJobList,
 * which records each job in the private PRINTJOBLIST and the public jobList. Remote jobs enter
 * through addRemotePrintJobList, which writes to REMOTEPRINTJOBLIST and remoteJobList under a key
 * made of device IP and job id. The two remove methods drop entries only from the private maps, so
 * the public lists are emptied by their own clear methods. Most map operations lock on the map
 * object itself, while the synchronized accessors lock the class, so the two kinds of lock do not
 * exclude each other.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.obsalio.ce.logging.Logging;

public class SecuThruJobManagement {   
	
	public static final HashMap<String, String> gvJobIds = new HashMap<String, String>();

	/**
	 * Values are counts kept as decimal strings, which getJobCountListSize parses back to int
	 * under this map's lock.
	 */
	public static HashMap<String, String> jobCountList = new HashMap<String, String>();
	
	/**
	 * Holds counts as decimal strings, which getmaxRemoveJobCountSize parses under this map's
	 * lock.
	 */
	public static HashMap<String, String> maxRemoveJobCount = new HashMap<String, String>();
	
	public static HashMap<String, String> printingListForPopUp = new HashMap<String, String>();
	
	public static final HashMap<String, String> currentDeletingUserId = new HashMap<String, String>();
	
	private static HashMap<String, PrintJobInfo> PRINTJOBLIST = new HashMap<String, PrintJobInfo>();
	
	private static HashMap<String, RemotePrintJobInfo> REMOTEPRINTJOBLIST = new HashMap<String, RemotePrintJobInfo>();
	
	private static AtomicBoolean PrintJobListFlag = new AtomicBoolean(true);
	
	private static AtomicBoolean PrintJobListGetFlag = new AtomicBoolean(true);
	
	public static boolean completeFlag = false;
	
	public static volatile Thread printingJob = null;
	
	public static volatile Thread deletingJob = null;
	
	public static volatile Thread retentionOverJobCheck = null;
	
	/**
	 * Starts as a LinkedHashMap, so iteration follows insertion order until setJobList swaps in
	 * some other map.
	 */
	public static volatile HashMap<String, PrintJobInfo> jobList = new LinkedHashMap<String, PrintJobInfo>();
	
	public static volatile HashMap<String, RemotePrintJobInfo> remoteJobList = new LinkedHashMap<String, RemotePrintJobInfo>();
	
	/**
	 * Raised only by addPrintJobList, for NORMAL jobs while jobList is non-null; no method in this
	 * class lowers it, and removePrintJobList leaves it unchanged.
	 */
	public static int jobTotalCount = 0;	
	
	public static int remoteJobTotalCount = 0;	
	
	public static int jobCurrentCount = 0;
	
	/**
	 * Stays null until setCurrentPrintingJobId assigns a list.
	 */
	public static List<PrintJobInfo> currentPrintingJobId = null;
	
	public static List<String> currentDeletingJobId = null;
	
	public static List<String> cancelledJobId = null;
	
	public static volatile List<String> requestPrintJobId = new ArrayList<String>();	
	
	public static volatile List<String> requestDeleteJobId = new ArrayList<String>();
	
	public static long cancelRequestTimeout = 30000;
	
	public static boolean logoutDetect = false;
	
	public static boolean printCheck = false;
	
	/**
	 * These popup flags are strings, starting as the text "false", not booleans.
	 */
	public static String bindPopup = "false";
	
	public static String checkPopup = "false";
	
	public static String cancelPopup = "false";
	
	public static boolean OPT_SMART_RELEASE = false;
	
	public static int OPT_SMART_RELEASE_INTERVAL = 30;
	
	public static int ISPRINTID = 0;

	public static int CREATEJOBCOUNT = 0;
	
	public static boolean ISCANCELED = false;
	
	public static boolean PRINTAUTH;

	public static int maxRemoveJob = 0;
    
    public static void setMaxRemoveJob(){
    	// Resets the counter to 0 whatever its value was.
    	maxRemoveJob = 0;
    }	
    
    
    /**
	 * PRINT REQUEST VERIFY TYPE
	 * 
	 */
	public static enum PRINTREQ_VERIFY_TYPE {
		/**
		 * Each constant carries a lowercase text form that getName returns, such as "few_fail" for
		 * FEW_FAIL.
		 */
		ALL_SUCCESS("all_success"), FEW_SUCCESS("few_success"), FEW_FAIL(
				"few_fail"), FAIL("fail");

		private String name;

		private PRINTREQ_VERIFY_TYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Returns the size of PRINTJOBLIST after the put. A repeated RequestId replaces the entry in
	 * both maps, but a NORMAL job still raises jobTotalCount again: adding NORMAL job "A" twice
	 * gives size 1 and jobTotalCount up by 2.
	 */
	public static int addPrintJobList(String RequestId, PrintJobInfo jobinfo){
		// This put holds the PRINTJOBLIST lock that removePrintJobList and the other mutators take.
		int size = 0;
		synchronized (PRINTJOBLIST) {
			PRINTJOBLIST.put(RequestId, jobinfo);
			size = PRINTJOBLIST.size();
		}
		// If setJobList has set jobList to null, the job goes only into PRINTJOBLIST and
		// jobTotalCount is not touched.
		if (jobList != null) {
                        Logging.printv(30000, "[sere][addPrintJobList] @@@ Enter");
                        jobList.put(RequestId, jobinfo);
                        Logging.printv(30000, "[sere][addPrintJobList] @@@@@@ Leave");
                        if(jobinfo.getJobType() == PrintJobInfo.PrintJobType.NORMAL){
                        	jobTotalCount++;
                        }
		}
		return size;
		
	}
	
        /**
         * The spooler job id serves as both the map key and the job's own id; the new PrintJobInfo
         * is returned so the caller can keep setting fields on the same object both maps hold.
         */
        public static PrintJobInfo addPrintJobListDetail(String spoolerJobID, PrintJobInfo.PrintJobType type, boolean isKeep,
                        Integer totalCopyCount, String ownerName) {
                PrintJobInfo pinfo = new PrintJobInfo(spoolerJobID, type, isKeep, totalCopyCount);
                pinfo.setOwnerName(ownerName);
                addPrintJobList(spoolerJobID, pinfo);
                return pinfo;
        }
        
        public static boolean isJobAlreadyInPrintReadyList(String spoolJobId) {
                // Checks jobList, not PRINTJOBLIST, so an id taken out by removePrintJobList still
                // reports true until jobList is cleared or replaced.
                return jobList.containsKey(spoolJobId);
        }

	/**
	 * Removes only from PRINTJOBLIST; jobList keeps the entry. An unknown RequestId leaves the map
	 * unchanged, and the current size is still returned.
	 */
	public static int removePrintJobList(String RequestId){
		int size = 0;
		synchronized (PRINTJOBLIST) {
			PRINTJOBLIST.remove(RequestId);
			size = PRINTJOBLIST.size();
		}
		return size;
	}	

	
	public static HashMap<String,  PrintJobInfo> getJobList() {
		// Hands back the private PRINTJOBLIST object itself, not the jobList field that setJobList
		// replaces, so callers share the same map and should lock on it as the mutators do.
		return PRINTJOBLIST;
	}
	
	
	/**
	 * A missing key yields 0, and a stored "3" yields 3; a stored value that is not a decimal
	 * integer makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getJobCountListSize(String key) {
		int returnVal = 0;
		synchronized (jobCountList) {
			if(jobCountList.get(key) != null){
				returnVal = Integer.parseInt(jobCountList.get(key));
			}else{
				returnVal = 0;
			}
		}
		return returnVal;
	}
	
	/**
	 * Works like getJobCountListSize on maxRemoveJobCount: absent key gives 0, stored text is
	 * parsed as an int.
	 */
	public static int getmaxRemoveJobCountSize(String key) {
		int returnVal = 0;
		synchronized (maxRemoveJobCount) {
			if(maxRemoveJobCount.get(key) != null){
				returnVal = Integer.parseInt(maxRemoveJobCount.get(key));
			}else{
				returnVal = 0;
			}
		}
		return returnVal;
	}
	
	public static void clearJobCountList(){
		synchronized (jobCountList) {
			jobCountList.clear();
		}
	}
	
	public static void addRemotePrintJobListDetail(String jobId, boolean isKeep,
			String jobIp) {

		RemotePrintJobInfo rpjinfo = new RemotePrintJobInfo(jobId, isKeep, jobIp);
		
		rpjinfo.setDeviceIp(jobIp);
		rpjinfo.setJobId(jobId);
		rpjinfo.setKeep(isKeep);
		
		// The key joins device IP and job id with an underscore, so jobIp "host1" and jobId "17"
		// give "host1_17"; the same job id from two devices stays separate.
		addRemotePrintJobList(jobIp + "_" + jobId, rpjinfo);		
		
	}
	
	public static void addRemotePrintJobListDetail(String jobId, boolean isKeep,
			String jobIp, String jobName) {

		RemotePrintJobInfo rpjinfo = new RemotePrintJobInfo(jobId, isKeep, jobIp, jobName);
		
		rpjinfo.setDeviceIp(jobIp);
		rpjinfo.setJobId(jobId);
		rpjinfo.setKeep(isKeep);
		rpjinfo.setJobName(jobName);
		
		// Same key scheme as the three-argument form, with the job name also set on the stored
		// info.
		addRemotePrintJobList(jobIp + "_" + jobId, rpjinfo);		
		
	}
	
	/**
	 * REMOTEPRINTJOBLIST and remoteJobList are each written under their own lock. The
	 * returned size is taken from REMOTEPRINTJOBLIST.
	 */
	public static int addRemotePrintJobList(String key, RemotePrintJobInfo rpjinfo){
		int size = 0;
		synchronized (REMOTEPRINTJOBLIST) {
			REMOTEPRINTJOBLIST.put(key, rpjinfo);
			size = REMOTEPRINTJOBLIST.size();
		}
		synchronized (remoteJobList) {
			remoteJobList.put(key, rpjinfo);
		}
		// The size reported is that of REMOTEPRINTJOBLIST only; a repeated key replaces the entry
		// in both maps without changing the size.
		return size;
		
	}
	
	/**
	 * Removes only from REMOTEPRINTJOBLIST; remoteJobList keeps the entry until clearRemoteJobList
	 * runs.
	 */
	public static int removeRemotePrintJobList(String RequestId){
		int size = 0;
		synchronized (REMOTEPRINTJOBLIST) {
			REMOTEPRINTJOBLIST.remove(RequestId);
			size = REMOTEPRINTJOBLIST.size();
		}
		return size;
	}
	
	public static void clearRemotePrintJobList(){
		synchronized (REMOTEPRINTJOBLIST) {
			REMOTEPRINTJOBLIST.clear();
		}
	}
	
	public static void clearRemoteJobList(){
		synchronized (remoteJobList) {
			remoteJobList.clear();
		}
	}
	
	public static void clearRequestPrintJobId(){
		synchronized (requestPrintJobId) {
			requestPrintJobId.clear();
		}
	}
	
	public static void clearRequestDeleteJobId(){
		synchronized (requestDeleteJobId) {
			requestDeleteJobId.clear();
		}
	}
	
	/**
	 * @return the isprintid
	 */
	public synchronized static int getISPRINTID() {
		// Synchronized static accessors lock the class object, so they serialize with one another
		// but not with code that locks the individual maps.
		return ISPRINTID;
	}

	/**
	 * @param isprintid the isprintid to set
	 */
	public synchronized static void setISPRINTID(int isprintid) {
		ISPRINTID = isprintid;
	}

	/**
	 * @return the createjobcount
	 */
	public synchronized static int getCREATEJOBCOUNT() {
		return CREATEJOBCOUNT;
	}

	/**
	 * @param createjobcount the createjobcount to set
	 */
	public synchronized static void setCREATEJOBCOUNT(int createjobcount) {
		CREATEJOBCOUNT = createjobcount;
	}

	/**
	 * @return the iscanceled
	 */
	public synchronized static boolean isISCANCELED() {
		return ISCANCELED;
	}

	/**
	 * @param iscanceled the iscanceled to set
	 */
	public synchronized static void setISCANCELED(boolean iscanceled) {
		ISCANCELED = iscanceled;
	}

	/**
	 * @return the printauth
	 */
	public synchronized static boolean isPRINTAUTH() {
		return PRINTAUTH;
	}

	/**
	 * @param printauth the printauth to set
	 */
	public synchronized static void setPRINTAUTH(boolean printauth) {
		PRINTAUTH = printauth;
	}

	/**
	 * @return the bindPopup
	 */
	public synchronized static String getBINDPOPUP() {
		return bindPopup;
	}

	/**
	 * @param bindpopup the bindPopup to set
	 */
	public synchronized static void setBINDPOPUP(String bindpopup) {
		bindPopup = bindpopup;
	}

	/**
	 * @return the checkPopup
	 */
	public synchronized static String getCHECKPOPUP() {
		return checkPopup;
	}

	/**
	 * @param checkpopup the checkPopup to set
	 */
	public synchronized static void setCHECKPOPUP(String checkpopup) {
		checkPopup = checkpopup;
	}

	/**
	 * @return the cancelPopup
	 */
	public synchronized static String getCANCELPOPUP() {
		return cancelPopup;
	}

	/**
	 * @param cancelpopup the cancelPopup to set
	 */
	public synchronized static void setCANCELPOPUP(String cancelpopup) {
		cancelPopup = cancelpopup;
	}
    
    /**
	 * @return the currentPrintingJobId
	 */
	public synchronized static List<PrintJobInfo> getCurrentPrintingJobId() {
		// Returns the stored list itself, or null before any set.
		return currentPrintingJobId;
	}

	/**
	 * @param currentPrintingJobId the currentPrintingJobId to set
	 */
	public synchronized static void setCurrentPrintingJobId(
			List<PrintJobInfo> currentPrintingJobId) {
		SecuThruJobManagement.currentPrintingJobId = currentPrintingJobId;
	}
    
    public synchronized static List<String> getRequestDeleteJobId() {
		return requestDeleteJobId;
	}

	/**
	 * @param requestDeleteJobId the requestDeleteJobId to set
	 */
	public synchronized static void setRequestDeleteJobId(
			List<String> requestDeleteJobId) {
		// After a replacement, clearRequestDeleteJobId locks and clears the new list; code still
		// holding the old list keeps working on that one.
		SecuThruJobManagement.requestDeleteJobId = requestDeleteJobId;
	}
	
	public synchronized static void setJobList(HashMap<String,  PrintJobInfo> jobList) {
		// addPrintJobList and isJobAlreadyInPrintReadyList read this field each time, so later
		// adds go into the replacement map while PRINTJOBLIST is left unchanged.
		SecuThruJobManagement.jobList = jobList;
	}

    /**
	 * @param remoteJobList the remoteJobList to set
	 */
	public synchronized static void setRemoteJobList(HashMap<String,  RemotePrintJobInfo> remoteJobList) {
		// Later calls to addRemotePrintJobList and clearRemoteJobList lock and write the
		// replacement map.
		SecuThruJobManagement.remoteJobList = remoteJobList;
	}

	/**
	 * @return the printingJob
	 */
	public synchronized static Thread getPrintingJob() {
		return printingJob;
	}

	/**
	 * @param printingJob the printingJob to set
	 */
	public synchronized static void setPrintingJob(Thread printingJob) {
		SecuThruJobManagement.printingJob = printingJob;
	}

	/**
	 * @return the deletingJob
	 */
	public synchronized static Thread getDeletingJob() {
		return deletingJob;
	}

	/**
	 * @param deletingJob the deletingJob to set
	 */
	public synchronized static void setDeletingJob(Thread deletingJob) {
		SecuThruJobManagement.deletingJob = deletingJob;
	}

	public synchronized static Thread getRetentionOverJobCheck() {
		return retentionOverJobCheck;
	}

	/**
	 * @param retentionOverJobCheck the retentionOverJobCheck to set
	 */
	public synchronized static void setRetentionOverJobCheck(Thread retentionOverJobCheck) {
		SecuThruJobManagement.retentionOverJobCheck = retentionOverJobCheck;
	}
	
	/**
	 * Final, so the map object never changes and every mono method can lock on it.
	 */
	final public static HashMap<String, String> monoJobIds = new HashMap<String, String>();

	public static void removeMonoJobList(String spoolJobId) {
		synchronized (monoJobIds) {
			monoJobIds.remove(spoolJobId);
		}
	}
	
	public static String getMonoMappingSpoolJobId(String mj_cj) {
		String sj_mj=null;
		synchronized (monoJobIds) {
			// Yields null both when the key is absent and when it is mapped to null.
			sj_mj = monoJobIds.get(mj_cj);
		}
		return sj_mj;
	}
	
	public static boolean isContainsMonoJob(String sj_mj) {
		synchronized (monoJobIds) {
			// Uses containsKey, so a key stored with a null value counts as present even though
			// getMonoMappingSpoolJobId returns null for it.
			if(monoJobIds.containsKey(sj_mj)){
				return true;
			}
			return false;
		}
		
	}
}
