/*
 * Handles print requests from the local UI. It checks that the user's selected or listed spooled
 * jobs still exist in the spooler, queues them into SecuThruJobManagement.jobList as PRINTREADY
 * entries, and returns a map describing the job to show on the printing screen. verifyPrintJob is
 * a separate earlier step: when only some selected jobs are found, it stores the found ids in the
 * static verified list, and a later doStartPrintJob whose command has "verified" set to
 * "few_success" prints that list instead of the UI selection. doStartPrintJob goes through
 * prepareContentsData, which resets the cancel flag and the current page and then branches to
 * getPrint for "print" or getPrintAll otherwise. Both branches prepare the print-all worker, add
 * jobs under the jobList lock, and then prefer a job of this user that is already printing or
 * waiting over the requested one.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.PRINTREQ_VERIFY_TYPE;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintProcessing;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo.PrintJobState;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo.PrintJobType;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.userdetails.UserDetails;

public class PrintJobController extends PageDisplayController {

	private SpoolJobFactory spoolJobFactory;
	private JobListController jobListController;
	private PrintProcessing printProcessing;
	private PrintAllController printAllController;

	/**
	 * Set by getPrint to the size of the current "print" selection and read afterwards by
	 * getPrintInfoByPrintReq, so those two must run in that order; getPrintAll leaves it at its
	 * previous value.
	 */
	int totalPrintJobCount = 0;

	/**
	 * Static and volatile, so the authentication set through any instance is shared by all
	 * instances and seen across threads; the latest setAuthentication call wins. It is handed to
	 * printAllController before each queuing pass and stays null until set.
	 */
	private volatile static Authentication auth2 = null;

	public void setAuthentication(final Authentication auth) {
        auth2 = auth;
    }

    /**
     * Holds the spooler-confirmed subset from the last mixed-result verification of selected jobs.
     * It is read and written only through the synchronized static accessors below, and is replaced
     * only on FEW_SUCCESS, so ALL_SUCCESS or FAIL results leave an earlier list in place.
     */
    private static String[] verifiedList = null;

    public static synchronized String[] getVerifiedList() {
        return verifiedList;
    }

    public static synchronized void setVerifiedList(String[] verifiedList) {
        PrintJobController.verifiedList = verifiedList;
    }

	/**
	 * For cmd "print", the comma-separated jobSelected ids are sorted by numeric value and each is
	 * checked in the spooler; any other cmd checks the whole viewed job table instead. cmd must be
	 * present, since equals is called on it.
	 */
	public PRINTREQ_VERIFY_TYPE verifyPrintJob(JSONObject jsonCommand) {
        //Get command information passed from UI
        String cmdJob = (String) jsonCommand.get("cmd");
        PRINTREQ_VERIFY_TYPE verified = null;
        if(cmdJob.equals("print")){
            String jobSelected = (String) jsonCommand.get("jobSelected");
            // For example, "12,5,30" gives three ids, which printOrder reorders to 5, 12, 30
            // before the spooler lookups.
            String[] tableSelected = jobSelected.split(",");
            String[] selected = printOrder(tableSelected, tableSelected.length);
            verified = verifySelectedJobListInSpooler(selected);
        }else{
            verified = verifyAllJobListInSpooler();
        }
        return verified;
	}

    /**
     * An empty print-all spool list gives FAIL without looking at the table. Otherwise the job id
     * of each row of the viewed table is looked up with isJobIdInSpooler and counted as found or
     * missing.
     */
    public PRINTREQ_VERIFY_TYPE verifyAllJobListInSpooler(){
        PRINTREQ_VERIFY_TYPE verified = null;
        int userSpoolJobSize = jobListController.getJobList4PrintAll().size();
        int userTableJobSize = JobInformationMap.getJobHashTable().size();

        if(userSpoolJobSize == 0){
            verified = PRINTREQ_VERIFY_TYPE.FAIL;
            Logging.printv(30000, "[sere][error][printJobCtrl][verify][All] no job in spooler. [spool;%s / tableViewed; %s]", new Object[]{userSpoolJobSize, userTableJobSize});
        }else{
            int successNum = 0;
            int failNum = 0;

            // Rows that come back null are counted neither way. With 4 rows, one null and 3 found,
            // successNum 3 does not equal 4 and failNum is 0, so the checks below fall through to
            // FAIL.
            for(int i = 0; i < userTableJobSize; i++){
                JSONArray jobInfoArray = JobInformationMap.getJobHashTable(i);
                if(jobInfoArray != null){
                    // Index 7 of a table row is the value used as the job id for the spooler
                    // lookup.
                    String jobId = jobInfoArray.get(7).toString();
                    if(!spoolJobFactory.isJobIdInSpooler(jobId)){
                        Logging.printv(30000, "[sere][error][printJobCtrl][verify][All] not found [jobId :%s, spool:%s, tavleViewed: %s]", new Object[]{jobId, userSpoolJobSize, userTableJobSize});
                        failNum++;
                    }else{
                        successNum++;
                    }
                }
            }

            // All rows missing gives FAIL, all rows present gives ALL_SUCCESS, and a mix gives
            // FEW_SUCCESS; for example, 3 rows with 2 found and 1 missing is FEW_SUCCESS. Unlike
            // the selected-job path, this path stores no verified list.
            if(failNum > 0 && failNum == userTableJobSize){
                //all fail, not found in spooler
                verified = PRINTREQ_VERIFY_TYPE.FAIL;
            }else if(successNum > 0 && successNum == userTableJobSize){
                //all success
                verified = PRINTREQ_VERIFY_TYPE.ALL_SUCCESS;
            }else if (failNum > 0 && successNum > 0){
                //at least one success, and at least one fail
                verified = PRINTREQ_VERIFY_TYPE.FEW_SUCCESS;
            }else{
                // Reached when the table is empty or holds null rows, for example an empty table
                // while the spooler still has jobs.
                verified = PRINTREQ_VERIFY_TYPE.FAIL;
            }
        }

        Logging.printv(30000, "[sere][printJobCtrl][verify][All] == result : %s", new Object[]{verified});
        return verified;
    }

    /**
     * Checks each id of the already sorted selection in the spooler and packs the found ids, in
     * order, at the front of tmpList. tmpList has the selection's length, so successNum can never
     * run past it.
     */
    public PRINTREQ_VERIFY_TYPE verifySelectedJobListInSpooler(String[] selected){
        PRINTREQ_VERIFY_TYPE verified = null;
        int totalJobCount = 0;
        int successNum = 0;
        int failNum = 0;

        String[] tmpList = new String[selected.length];
        totalJobCount = selected.length;
        for (int i = 0; i < selected.length; i++) {
            if(spoolJobFactory.isJobIdInSpooler(selected[i])){
                Logging.printv(30000, "[sere][printJobCtrl][verify] succeed job: %s", new Object[]{selected[i]});
                tmpList[successNum++] = selected[i];
            }else{
                Logging.printv(30000, "[sere][printJobCtrl][verify] failed job: %s", new Object[]{selected[i]});
                failNum++;
            }
        }

        // For example, 5 selected with 3 found is neither all-found nor all-missing, so the three
        // found ids are copied into a 3-element array and published as the verified list for the
        // later print request.
        if(totalJobCount > 0 && totalJobCount == successNum){
            //all success
            verified = PRINTREQ_VERIFY_TYPE.ALL_SUCCESS;
        }else if(totalJobCount > 0 && totalJobCount == failNum){
            //all fail, job not found in spooler.
            verified = PRINTREQ_VERIFY_TYPE.FAIL;
        }else if(totalJobCount > 0 && failNum >= 1 && successNum >= 1){
            //at least one success, and at least one fail
            String[] newList = new String[successNum];
            java.lang.System.arraycopy(tmpList, 0, newList, 0, successNum);
            setVerifiedList(newList);
            verified = PRINTREQ_VERIFY_TYPE.FEW_SUCCESS;
        }else{
            // Only an empty selected array reaches this branch, because every non-empty one is all
            // found, all missing, or mixed.
            verified = PRINTREQ_VERIFY_TYPE.FAIL;
        }


        Logging.printv(30000, "[sere][printJobCtrl][verify] total: %s [succeed:%s, fail:%s] *****> result : %s", new Object[]{totalJobCount, successNum, failNum, verified});
        return verified;
    }

	/**
	 * Copies the fields the printing screen needs from the map built by prepareContentsData into a
	 * JSON object; the map's jobId entry is not copied. An IllegalStateException raised while
	 * queuing a single job propagates out of this call.
	 */
	public JSONObject doStartPrintJob(JSONObject jsonCommand) {

		JSONObject jsonObject = new JSONObject();
		HashMap<Object, Object> dataMap = prepareContentsData(jsonCommand);

		jsonObject.put("jobName", dataMap.get("jobName"));
		jsonObject.put("submitTime", dataMap.get("submitTime"));
		jsonObject.put("duplex", dataMap.get("duplex"));
		jsonObject.put("collate", dataMap.get("collate"));
		jsonObject.put("jobOrder", dataMap.get("jobOrder"));
		jsonObject.put("totalPrintJobCount", dataMap.get("totalPrintJobCount"));
		jsonObject.put("copies", dataMap.get("copies"));
		jsonObject.put("status", dataMap.get("status"));
        jsonObject.put("language", dataMap.get("language"));
        jsonObject.put("cmd", dataMap.get("cmd"));
        jsonObject.put("currentUIType", dataMap.get("currentUIType"));

        Logging.printv(20000, "[sere][printJob][doStartPrintJob] *********************.", new Object[0]);
		return jsonObject;
	};

	/**
	 * The authentication check only logs the current principal. The cancel flag is cleared and the
	 * current page is set to PRINTPROCESSING before queuing. The created-job counter is reset to 0
	 * only when ISPRINTID is 0; otherwise it keeps counting.
	 */
	protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
		HashMap<Object, Object> dto = null;
        //check current user
        checkUserInfoAuthentication();

        //Get command information passed from UI.
        String cmdJob = (String) jsonCommand.get("cmd");
        String jobSelected = (String) jsonCommand.get("jobSelected");
        String isKeep = (String) jsonCommand.get("isKeep");
        String newCopies = (String) jsonCommand.get("numberOfCopy");

        SecuThruJobManagement.setISCANCELED(false);
        StringConstants.setCURRENTPAGE("PRINTPROCESSING");
        if(SecuThruJobManagement.ISPRINTID == 0) {
            SecuThruJobManagement.setCREATEJOBCOUNT(0);
        }

        if(cmdJob.equals("print")){
            dto = getPrint(jobSelected, isKeep, newCopies, cmdJob, jsonCommand);
        }else{
            //not request with selected jobIds on UI, search spooler jobs with owner.
            dto = getPrintAll(isKeep, cmdJob);
        }

		return dto;
	}

	/**
	 * When the command carries verified "few_success", the stored verified list replaces the UI
	 * selection, so a verifyPrintJob with a mixed result must have run first; otherwise the
	 * selection is sorted numerically. The first id of the chosen array is reported unless a job
	 * of this user is already printing or waiting.
	 */
	private HashMap<Object, Object> getPrint(String jobSelected, String isKeep, String newCopies, String cmdJob, JSONObject jsonCommand){
        HashMap<Object, Object> dto = null;
        String[] tableSelected = jobSelected.split(",");
        String[] selected = null;
        if(jsonCommand.has("verified") &&
                jsonCommand.getString("verified").equals("few_success")){
            selected = getVerifiedList();
            // Logging selected.length needs the stored verified list to be non-null.
            Logging.printv(30000, "[sere][printJob][verified] get verified [selected: %s / verified: %s]", new Object[]{tableSelected.length, selected.length});

        }else{
            selected = printOrder(tableSelected, tableSelected.length);
        }

        // selected[0] is read next, so the chosen array needs at least one id.
        totalPrintJobCount = selected.length;

        String firstJobId = selected[0];
        String loginUserId = StringConstants.USERID;
        PrintJobType jobType = PrintJobType.NORMAL;
        // Only the exact upper-case string "TRUE" turns on keep-after-print; "true" leaves it off.
        boolean isKeepPrinted = isKeep.compareTo("TRUE") == 0;
        Logging.printv(30000, "[sere][printJobCtrl][%s] get selected job length: %s. ", new Object[]{cmdJob, totalPrintJobCount});

        /** Set worker before create printInfo **/
        printAllController.preparePrintingWorker();
        // The worker is prepared and given the shared authentication before any job is added to
        // jobList.
        printAllController.setAuthentication(auth2);

        // getCurrentPrintingJobInThread locks the same map, so it cannot walk jobList while a
        // batch is still being added here.
        synchronized(SecuThruJobManagement.jobList){
            // A single job uses the copy count typed on the UI, which must parse as an int, and
            // any failure aborts the whole request. With several jobs, each job takes its own
            // spooled copy count, and a job that fails to queue is skipped while the rest are
            // still queued.
            if(totalPrintJobCount == 1) {
                try {
                    //from print Btn. add as one print job item.
                    PrintJobInfo job = SecuThruJobManagement.addPrintJobListDetail(firstJobId, jobType, isKeepPrinted, Integer.parseInt(newCopies), loginUserId);
                    job.setJobState(PrintJobState.PRINTREADY);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalStateException("print job could not be queued: " + firstJobId, e);
                }
            }else{
                int copies = 0;
                for(int i = 0; i < selected.length; i++) {
                    copies = spoolJobFactory.getCopies(selected[i]);
                    try {
                        //add each selected job with its spooled copy count.
                        PrintJobInfo job = SecuThruJobManagement.addPrintJobListDetail(selected[i], jobType, isKeepPrinted, copies, loginUserId);
                        job.setJobState(PrintJobState.PRINTREADY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Relies on totalPrintJobCount having been set above for this request.
        dto = getPrintInfoByPrintReq(cmdJob, firstJobId, newCopies);
        return dto;
    }

	/**
	 * A NORMAL job of the current user that is already printing or in jobList takes precedence and
	 * is reported with its own copy count. Otherwise, for a single job, the spooled copy count is
	 * compared with the requested one: spooled 1 and requested "3" counts as changed, so the
	 * result shows "3". With several jobs, the first job's spooled copies are shown.
	 */
	private HashMap<Object, Object> getPrintInfoByPrintReq(String cmdJob, String firstJobId, String newCopies){
	    HashMap<Object, Object> dto = null;

        //search if one is printing or readyToPrint.
        PrintJobInfo printJobInfo = getCurrentPrintingJobInThread();
        if(printJobInfo != null){
            Logging.printv(20000, "[sere][printJobCtrl][%s] return jobInfo as printingJobInThread. ", new Object[]{cmdJob});
            return getCurrentPrintJobInfoCreateOrderWithNewCopies(printJobInfo.getJobId(), cmdJob, printJobInfo.getCopyCount());
        }

        boolean newCopyChanged = false;
        if(totalPrintJobCount == 1) {
            int copies = spoolJobFactory.getCopies(firstJobId);
            if (copies != Integer.parseInt(newCopies)) {
                newCopyChanged = true;
                Logging.printv(20000, "[sere][printJobCtrl][%s] newCopies value is changed. [original: %s ===> new: %s]", new Object[]{cmdJob, copies, newCopies});
            }
        }

        Logging.printv(30000, "[sere][printJobCtrl][%s] check requested Jobs: %s (newCopies: %s)", new Object[]{cmdJob, totalPrintJobCount, newCopyChanged});

        //copy was changed. set new copy.
        if(totalPrintJobCount == 1 && newCopyChanged) {
            dto = getCurrentPrintJobInfoCreateOrderWithNewCopies(firstJobId, cmdJob, Integer.parseInt(newCopies));
        }else{
            dto = getCurrentPrintJobInfoCreateOrder(firstJobId, cmdJob);
        }
        return dto;
    }

    /**
     * Queues every entry of the print-all list in iteration order, using the key as the job id and
     * the value as its copy count, which must parse as an int. A job that fails to queue is logged
     * and skipped, and count includes only the jobs that were added.
     */
    private HashMap<Object, Object> getPrintAll(String isKeep, String cmdJob){
        HashMap<Object, Object> dto = null;
        LinkedHashMap<String, String> requestJobList = null;
        String firstJobId = null;
        String jobId = "";
        String copy = "";

        requestJobList = jobListController.getJobList4PrintAll();

        String loginUserId = StringConstants.USERID;
        PrintJobType jobType = PrintJobType.NORMAL;
        boolean isKeepPrinted = isKeep.compareTo("TRUE") == 0;
        int copyCount = 0;

        Iterator iterator = requestJobList.entrySet().iterator();
        Map.Entry entry = null;
        int count = 0;

        /** Set worker before create printInfo **/
        printAllController.preparePrintingWorker();
        printAllController.setAuthentication(auth2);

        synchronized(SecuThruJobManagement.jobList){
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                jobId = entry.getKey().toString();
                copy = entry.getValue().toString();

                copyCount = Integer.parseInt(copy);

                if(count == 0){
                    //The first job selected will start printing.
                    firstJobId = jobId;
                }
                try {
                    PrintJobInfo job = SecuThruJobManagement.addPrintJobListDetail(jobId, jobType, isKeepPrinted, copyCount, loginUserId);
                    job.setJobState(PrintJobState.PRINTREADY);
                    count++;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        Logging.printv(20000, "[sere][printJobCtrl][%s] get searched all job length: %s. ", new Object[]{cmdJob, count});

        //search if one is printing or readyToPrint.
        PrintJobInfo printJobInfo = getCurrentPrintingJobInThread();
        if(printJobInfo != null){
            Logging.printv(20000, "[sere][printJobCtrl][%s] return jobInfo as printingJobInThread. ", new Object[]{cmdJob});
            return getCurrentPrintJobInfoCreateOrderWithNewCopies(printJobInfo.getJobId(), cmdJob, printJobInfo.getCopyCount());
        }

        // With ISPRINTID 0, the first entry of the print-all list is reported. Otherwise the id is
        // looked up in PrintProcessing.jobIds under ISPRINTID as a decimal string; for example, 2
        // looks up "2".
        if(SecuThruJobManagement.ISPRINTID == 0) {
            iterator = requestJobList.entrySet().iterator();
            if (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                firstJobId = entry.getKey().toString();
            }
        }else{
            firstJobId = PrintProcessing.jobIds.get(Integer.toString(SecuThruJobManagement.ISPRINTID));
        }

        Logging.printv(30000, "[sere][printJobCtrl] return jobInfo firstJobId: %s, ISPRINTED: %s", new Object[]{firstJobId, SecuThruJobManagement.ISPRINTID});
        dto = getCurrentPrintJobInfoCreateOrder(firstJobId, cmdJob);

        return dto;
    }

    /**
     * Builds the normal info map and then overwrites copies with the given count as a string, so
     * the screen shows the requested or in-progress count rather than the spooled one.
     */
    private HashMap<Object, Object> getCurrentPrintJobInfoCreateOrderWithNewCopies(String jobId, String cmdJob, int copyCount){
        HashMap<Object, Object> dto = null;
        dto = getCurrentPrintJobInfoCreateOrder(jobId, cmdJob);
        dto.put("copies", Integer.toString(copyCount));
        Logging.printv(20000, "[sere][printJobCtrl][%s] return info createOrder completed. copyCount: %s", new Object[]{cmdJob, copyCount});
        return dto;
    }

	/**
	 * Job details are read from the spooler by id. jobOrder is shown one-based, so a
	 * jobCurrentCount of 0 displays "1" of jobTotalCount. status is always "Printing". copies here
	 * is the spooler's int value, while the with-new-copies variant stores a string.
	 */
	private HashMap<Object, Object> getCurrentPrintJobInfoCreateOrder(String jobId, String cmdJob){
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		dto.put("jobId", jobId);
        dto.put("jobName", spoolJobFactory.getJobName(jobId));
		dto.put("submitTime", spoolJobFactory.getSubmitTime(jobId));
		dto.put("duplex", spoolJobFactory.getDuplex(jobId));
		dto.put("collate", spoolJobFactory.getCollate(jobId));
		dto.put("jobOrder", Integer.toString(SecuThruJobManagement.jobCurrentCount+1));
		dto.put("totalPrintJobCount", Integer.toString(SecuThruJobManagement.jobTotalCount));
		dto.put("copies", spoolJobFactory.getCopies(jobId));
		dto.put("status", "Printing");
		dto.put("language", StringConstants.LANGUAGE);
        dto.put("cmd", cmdJob);
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        Logging.printv(30000, "[sere][printJobCtrl][%s] return info jobId: %s, jobName: %s", new Object[]{cmdJob, jobId, spoolJobFactory.getJobName(jobId)});
        Logging.printv(20000, "[sere][printJobCtrl][%s] return info jobName: %s", new Object[]{cmdJob, dto.get("jobName")});
        Logging.printv(20000, "[sere][printJobCtrl][%s] return info jobOrder: %s", new Object[]{cmdJob, dto.get("jobOrder")});
        Logging.printv(20000, "[sere][printJobCtrl][%s] return info totalPrintJobCount: %s", new Object[]{cmdJob, dto.get("totalPrintJobCount")});
		return dto;
	}

	/**
	 * Searches currentPrintingJobId first and then jobList, each under its own lock, and returns
	 * the first NORMAL job owned by StringConstants.USERID. It returns null when neither holds
	 * such a job or when jobList is null or empty. The spooler name lookups only feed the log
	 * lines.
	 */
	private PrintJobInfo getCurrentPrintingJobInThread(){

	    if(SecuThruJobManagement.currentPrintingJobId != null) {
            /* if JobInfo is in printing, return it */
            synchronized (SecuThruJobManagement.currentPrintingJobId) {
                int size = SecuThruJobManagement.currentPrintingJobId.size();
                Logging.printv(20000, "[sere][printJobCtrl] confirm printingJobInThread size: %s", new Object[]{size});
                for (int i = 0; i < size; i++) {
                    PrintJobInfo jobInfo = SecuThruJobManagement.currentPrintingJobId.get(i);
                    if (jobInfo.getOwnerName().equals(StringConstants.USERID) && jobInfo.getJobType().equals(PrintJobType.NORMAL)) {
                        String jobId = jobInfo.getJobId();
                        String gvJobId = jobInfo.getGvJobId();
                        String jobName = spoolJobFactory.getJobName(jobId);
                        Logging.printv(30000, "[sere][printJobCtrl][%s] get in printing. spoolId: %s, gvJobId: %s, jobName: %s", new Object[]{i, jobId, gvJobId, jobName});
                        return jobInfo;
                    }
                }
            }
        }

        if(SecuThruJobManagement.jobList != null) {
            synchronized (SecuThruJobManagement.jobList) {
                int size = SecuThruJobManagement.jobList.size();
                Logging.printv(20000, "[sere][printJobCtrl] confirm requestJobList size: %s", new Object[]{size});
                if (size <= 0) {
                    return null;
                }
                Iterator i = SecuThruJobManagement.jobList.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    PrintJobInfo jobInfo = (PrintJobInfo) entry.getValue();
                    if (jobInfo.getOwnerName().equals(StringConstants.USERID) && jobInfo.getJobType().equals(PrintJobType.NORMAL)) {
                        String jobId = jobInfo.getJobId();
                        String jobName = spoolJobFactory.getJobName(jobId);
                        Logging.printv(30000, "[sere][printJobCtrl] get in readyPrinting. spoolId: %s, jobName: %s", new Object[]{jobId, jobName});
                        return jobInfo;
                    }
                }
            }
        }else{
	        return null;
        }

        return null;
    }

    /**
	 * check the user information whether null value or not.
	 */
	private void checkUserInfoAuthentication() {
		// The resolved name is used only for the log line below; nothing here rejects the request
		// when authentication is missing.
		String userInfo = null;
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if(authentication != null) {
			final Object userObj = authentication.getPrincipal();
		    // A UserDetails principal gives its user name; any other non-null principal is logged
		    // through its toString.
		    if (userObj instanceof UserDetails) {
		    	userInfo = ((UserDetails) userObj).getUsername();
		    }else{
		    	if(userObj != null){
		    		userInfo = userObj.toString();
		    	}
		    }
            Logging.printv(30000, "[sere][printJobCtrl] get userInfo from AuthUserDetail: %s", new Object[]{CommonUtil.obfuscateEncrypt(userInfo)});
		}else{
	    	Logging.printv(30000, "[sere][error][printJobCtrl] authentication is null !!!", new Object[0]);
	    }
	}

	/**
	 * Sorts the ids by numeric value with a bubble sort, in place, so the caller's array is
	 * reordered too and is the one returned. Each id must parse as a long. For example,
	 * {"30","5","12"} becomes {"5","12","30"}, whereas a string sort would give "12", "30", "5". A
	 * length below 2 leaves the array unchanged.
	 */
	private String[] printOrder(String[] jobs, int length)
	{
		String [] ordered = jobs;
		String strTemp = "";
	    for(int i=length-1;i>0;i--){
	        for(int j=0;j<i;j++){
	            if(Long.parseLong(ordered[j])>Long.parseLong(ordered[j+1])){
	            	strTemp=ordered[j];
	            	ordered[j]=ordered[j+1];
	            	ordered[j+1]=strTemp;
	            }
	        }
	    }
	    return ordered;
	}

	/**
	 * These collaborators must be injected before any request arrives, since the methods above
	 * call them directly.
	 */
	public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
		this.spoolJobFactory = spoolJobFactory;
	}

	public void setJobListController(JobListController jobListController) {
		this.jobListController = jobListController;
	}

	public void setPrintProcessing(PrintProcessing printProcessing) {
		this.printProcessing = printProcessing;
	}

	public void setPrintAllController(PrintAllController printAllController) {
		this.printAllController = printAllController;
	}
}
