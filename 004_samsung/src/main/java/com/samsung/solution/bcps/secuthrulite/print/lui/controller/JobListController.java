/*
 * Answers a local UI JSON command with one page of the caller's held print jobs, five rows per
 * page, and also picks job ids for bulk print and bulk delete. processCommand reads the request
 * options and stores the user id and auth flag in synchronized fields. It then calls getJobList,
 * which on a fresh request has getJobListData rebuild the shared JobInformationMap table from the
 * spooler before taking out the page. The row count from that rebuild goes back to processCommand
 * through maxPage to give the page total. getJobList4PrintAll reads the stored user id and both
 * bulk lookups read the stored auth flag, so their results follow the last processCommand call.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobCompare;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCollate;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDocName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDuplexity;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;

/**
 * The collaborators below are set only through the setters at the end of the class and are used
 * without null checks, so each must be set before the first command arrives.
 */
public class JobListController extends JsonCommandController {

    private Spooler spooler;
    private SecuThruMIBService secuThruMIBService;
    private SpoolJobFactory spoolJobFactory;
    private AuthMode authMode;
    private RetentionCheckController retentionCheckController;
    /**
     * Number of rows, not pages, produced by the last table rebuild; processCommand turns it into
     * a page count.
     */
    private int maxPage= 0;
    /**
     * User id of the last request; getJobListData overwrites it with the form returned by
     * CommonUtil.getRetouchID, and getJobList4PrintAll reads it as the owner to match.
     */
    String userId = "";

    /**
     * Auth flag of the last request; it decides whether owner matching accepts the full user id or
     * only the part after the backslash.
     */
    private boolean bAuthMode;

    public synchronized int getMaxPage(){
        return maxPage;
    }

    public synchronized void setMaxPage(int maxPage){
        this.maxPage = maxPage;
    }

    public synchronized String getUserId(){
        return userId;
    }

    public synchronized void setUserId(String userId){
        this.userId = userId;
    }

    public synchronized boolean getBooleanAuthMode(){
        return bAuthMode;
    }

    public synchronized void setBooleanAuthMode(boolean authMode){
        bAuthMode = authMode;
    }

    /**
     * Builds the response from the request options: it stores the user and auth settings, fetches
     * the page rows, computes the page total, pulls the page back onto the last page when the list
     * has shrunk, and adds the license state and remove count.
     */
    @Override
    protected JSONObject processCommand(JSONObject command) {

        // The local userId and maxPage shadow the fields of the same name; the fields change only
        // through the synchronized setters.
        int scrollIndex = 0;
        boolean licenseStatus = false;
        String userId = "";
        int maxPage = 0;
        boolean initList;

        JSONObject jsonObject = new JSONObject();

        // A missing or empty mode means a fresh list, so the table is rebuilt from the spooler;
        // any other mode value reuses the table already held in JobInformationMap, as when paging.
        if(command.has("mode")){
            if(command.getString("mode").equals("")){
                initList = true;
            }else{
                initList = false;
            }
        }else{
            initList = true;
        }

        // scrollIndex arrives zero-based and becomes a one-based page number, so a client sending
        // 2 asks for page 3, which getJobList maps to rows 10 to 14.
        if(command.has("scrollIndex")){
            scrollIndex = command.getInt("scrollIndex");
        }
        scrollIndex = scrollIndex + 1;

        // Each missing option falls back to a static default: the user id to
        // StringConstants.USERID, printAuth to SecuThruJobManagement.PRINTAUTH and authMode to
        // StringConstants.AUTHMODE.
        if(command.has("userId")){
            userId = command.getString("userId");
        }else{
            userId = StringConstants.USERID;
        }

        boolean printAuth;
        if(command.has("printAuth")){
            printAuth = command.getBoolean("printAuth");
        }else{
            printAuth = SecuThruJobManagement.PRINTAUTH;
        }


        boolean authMode;
        if(command.has("authMode")){
            authMode = command.getBoolean("authMode");
        }else{
            authMode = StringConstants.AUTHMODE;
        }

        // Both values must be stored before getJobList runs, because getJobListData reads the auth
        // flag and the stored user id through the fields rather than from its arguments.
        setUserId(userId);
        setBooleanAuthMode(authMode);
        // The license state is only passed back to the screen, as the string "true" or "false".
        licenseStatus = secuThruMIBService.getLicenseActivationState();
        // Records the job list as the current screen in the shared static state.
        StringConstants.setCURRENTPAGE("JOBLIST");

        // The list is built before maxPage is read because a rebuild is what updates it; when mode
        // is set, maxPage still holds the count from the last rebuild.
        jsonObject.put("jobList", getJobList(scrollIndex, initList,userId));
        maxPage = getMaxPage();

        // 5 jobs per page
        int totalPages = maxPage % 5 == 0 ? Math.abs(maxPage/5) : 1+Math.abs(maxPage/5);

        // The formula above rounds the row count up to whole pages: 12 rows give 12 % 5 = 2, so 1
        // + 2 = 3 pages, and 10 rows give exactly 2. With no rows it yields 0, which is raised
        // here to 1 so the label reads "1/1".
        totalPages = totalPages <= 0 ? 1 : totalPages;
        jsonObject.put("maxPage", totalPages);
        jsonObject.put("licenseStatus", licenseStatus+"");

        // When the list has shrunk below the requested page, the last page is fetched again from
        // the existing table without a rebuild: 7 rows give 2 pages, so a request for page 3
        // returns rows 5 and 6 and reports page 2.
        if (scrollIndex > totalPages) {
            scrollIndex = totalPages;
            jsonObject.put("jobList", getJobList(scrollIndex, false, userId));
            jsonObject.put("scrollIndex", totalPages);
        } else {
            jsonObject.put("scrollIndex", scrollIndex);
        }

        // totalNum carries the row count, while the maxPage key in the response carries the page
        // count.
        jsonObject.put("totalNum", maxPage);
        jsonObject.put("pageIndex", scrollIndex+"/"+totalPages);
        jsonObject.put("printAuth", printAuth);
        // cntRemoveJob reports the count kept by JobInformationMap for removed jobs.
        jsonObject.put("cntRemoveJob",JobInformationMap.getCountRemoveJobArray());

        return jsonObject;
    }


    /**
     * Returns the rows for the one-based page scrollIndex, rebuilding the table first when
     * initList is true. Indexes past the table's end give null from
     * JobInformationMap.getJobHashTable(j) and are skipped, so the last page can hold fewer than
     * five entries. Each entry pairs the job id as key with the full row as value. When the table
     * has no rows it returns null rather than an empty array.
     */
    JSONArray getJobList( int scrollIndex, boolean initList,String userId) {

        int startIndex = 5*(scrollIndex - 1);  // startIndex : 0, 5, 10, 15 ...
        int endIndex = startIndex + 5;  // endIdex : 5, 10, 15, 20 ...
        int j = 0;

        if(initList){
            getJobListData(userId);
        }

        if(JobInformationMap.getJobHashTable().size() > 0){
            JSONArray jsonArray = new JSONArray();

            for(j = startIndex; j < endIndex; j++){

                JSONArray tmpArray = JobInformationMap.getJobHashTable(j);

                if(tmpArray != null){
                    JSONObject jsonObject = new JSONObject();
                    // index 7 holds the job id
                    jsonObject.put("key", tmpArray.get(7));
                    jsonObject.put("value", tmpArray);
                    jsonArray.put(jsonObject);
                }
            }
            return jsonArray;
        }else{
            Logging.printv(40000, "[sere][jobListCtrl] jobList size = 0");
            return null;
        }
    }

    /**
     * Rebuilds JobInformationMap from the spooler in two passes and returns the rows, or null when
     * the spooler gives no collection. The first pass keeps jobs whose proxy state is accepted,
     * whose owner matches and which were submitted at or after the retention check time. The
     * second pass turns those jobs into display rows. It leaves out print-ready jobs and, with
     * smart release on, jobs still inside the release interval. Rows have eleven columns: display
     * name, centered submit time, copies, file path, collate, duplexity, owner, job id, remaining
     * retention, document name and whether copies was present.
     */
    private List<JSONArray> getJobListData(String inputUserId) {
        List<JSONArray> jobList = null;

        String newJobName = null;
        Date now = new Date();
        // Retention period in hours; a non-numeric setting throws out of this method through
        // getRetentionPeriod.
        int retentionPeriod = getRetentionPeriod();
        // The release interval is in minutes, as it is multiplied by 60 * 1000 below.
        int timeInterval = SecuThruJobManagement.OPT_SMART_RELEASE_INTERVAL;
        boolean smartRelease = SecuThruJobManagement.OPT_SMART_RELEASE;

        // The table is emptied before the spooler is read, so when the spooler returns null the
        // table stays empty while maxPage keeps its previous value.
        JobInformationMap.clearJobHashTable();

        int storedJob = 0;
        int retentionOverJob = 0;
        // Jobs submitted before this time are left out of every list in this class.
        long checkTime = retentionCheckController.getCheckTime();

        if (spooler.getJobsInOrder() != null) {
            Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
            // The cast needs getJobsInOrder to return a List; any other collection type throws
            // ClassCastException here.
            Collections.sort((List<SpoolJob>) spoolJobList, new JobCompare());
            SimpleDateFormat remainingFormat = new SimpleDateFormat("HH:mm");

            SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
            Logging.printv(40000,
                    "[sere][jobListCtrl][getJobList] Number of Jobs in Spool : %d ", spoolJobList.size());

            // Keeps the part after the first backslash, so "DOM\alice" gives "alice"; with no
            // backslash indexOf returns -1 and the whole id is kept.
            String splitUserId = inputUserId.substring(inputUserId.indexOf("\\") + 1);
            // Starts from the stored user id; each iteration replaces it with the retouched id and
            // stores it back, so later calls read that form.
            String userId = getUserId();

            jobList = new ArrayList<JSONArray>();
            ArrayList<SpoolJob> jobs2 = new ArrayList<SpoolJob>();

            for (int i = 0; i <= jobs.length - 1; i++) {
                SpoolJob job = jobs[i];

                SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                SpoolJobAttriUserID sJobUserId = job.getAttribute(SpoolJobAttriUserID.class);
                SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
                SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
                // Retention end in milliseconds: with retentionPeriod 24, 60*60*1000*24 is
                // 86,400,000 ms, so a job expires one day after it was submitted.
                long after = submitTime.getValue() + 60 * 60 * 1000 * retentionPeriod;

                userId = CommonUtil.getRetouchID(inputUserId,userId);
                setUserId(userId);
                splitUserId = CommonUtil.getRetouchID(inputUserId,splitUserId);

                // jobs without a job id or user id are skipped
                if(jobId != null && sJobUserId != null)
                {
                    String jobUserId = CommonUtil.getRetouchSpoolerUserID(inputUserId, sJobUserId.getValue());

                    // With auth on, an owner matches the stored user id or the split id; with auth
                    // off, only the split id matches. Both branches also require submission at or
                    // after checkTime.
                    if (authMode.getSpoolerStateByProxy(status)) {
                        if (getBooleanAuthMode()) {  // auth mode on
                            if (CommonUtil.getRetouchID(inputUserId,jobUserId).equals(userId) || CommonUtil.getRetouchID(inputUserId,jobUserId).equals(splitUserId)) {
                                if (submitTime.getValue() >= checkTime) {
                                    jobs2.add(job);
                                    // Expired jobs stay in jobs2 but are counted, and that count
                                    // sets how many leading entries of jobs2 the second pass
                                    // skips.
                                    if (after < now.getTime()) {
                                        retentionOverJob++;
                                    }
                                }
                            }
                        } else {    // auth mode off
                            if (CommonUtil.getRetouchID(inputUserId,jobUserId).equals(splitUserId)) {
                                if (submitTime.getValue() >= checkTime) {
                                    jobs2.add(job);
                                    if (after < now.getTime()) {
                                        retentionOverJob++;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Logging.printv(40000, "[sere][jobListCtrl] User id is null in spool ");
                }
            }

            if (jobs2.size() > 0) {
                // The walk runs from the last entry down to index retentionOverJob, so the first
                // retentionOverJob entries are skipped and rows come out in reverse jobs2 order;
                // with 6 matches of which 2 expired, indices 5, 4, 3 and 2 become rows.
                for (int i = jobs2.size() - 1; i >= retentionOverJob; i--) {
                    SpoolJob job = jobs2.get(i);

                    SpoolJobAttriJobName jobName = job.getAttribute(SpoolJobAttriJobName.class);

                    // A job without a name attribute is shown as "Untitled", so newJobName is
                    // never null at the check below.
                    if(jobName != null){
                        newJobName = jobName.getValue();
                    }else{
                        newJobName = "Untitled";
                    }

                    SpoolJobAttriSubmitTime submitTime  = job.getAttribute(SpoolJobAttriSubmitTime.class);
                    SpoolJobAttriFilePath filePath = job.getAttribute(SpoolJobAttriFilePath.class);
                    SpoolJobAttriUserID sJobUserId = job.getAttribute(SpoolJobAttriUserID.class);
                    SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                    SpoolJobAttriDocName docName = job.getAttribute(SpoolJobAttriDocName.class);
                    SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);

                    // Jobs missing an id, owner or submit time are logged below instead of listed.
                    if (jobId != null && sJobUserId != null && newJobName != null && submitTime != null) {
                        // Copies, collate and duplexity may be null; each row substitutes a
                        // placeholder for a missing value.
                        Integer copies = (Integer) spoolJobFactory.getAttributeValue(job, SpoolJobAttriCopies.class);
                        Boolean collate = (Boolean) spoolJobFactory.getAttributeValue(job, SpoolJobAttriCollate.class);

                        SpoolJobAttriDuplexity.Type duplexity = (SpoolJobAttriDuplexity.Type) spoolJobFactory.getAttributeValue(job,SpoolJobAttriDuplexity.class);

                        long after = submitTime.getValue() + 60 * 60 * 1000 * retentionPeriod;
                        // Smart-release gate: with an interval of 5 minutes this is the submit
                        // time plus 300,000 ms, and the job gets a row only once that moment has
                        // passed.
                        long interval = submitTime.getValue() + 60 * 1000 * timeInterval;

                        // retention remaining time
                        Date submitDate = new Date(submitTime.getValue());

                        // Remaining retention is the submit time plus retentionPeriod hours minus
                        // the current time; a job submitted at 10:00 with 24 hours has 30 minutes
                        // left at 09:30 the next day.
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(submitDate);
                        calendar.add(GregorianCalendar.HOUR, retentionPeriod);

                        long addRetention = calendar.getTimeInMillis();
                        long remaining = addRetention - System.currentTimeMillis();

                        boolean isPrintingReady = false;
                        // Looks up the tracked print state by job id; a job in PRINTREADY state
                        // gets no row and is not counted in storedJob.
                        PrintJobInfo jobInfo = SecuThruJobManagement.getJobList().get(jobId.getValue());
                        if(jobInfo != null){
                            if(jobInfo.getJobState().equals(PrintJobInfo.PrintJobState.PRINTREADY)){
                                isPrintingReady = true;
                            }
                        }


                        if (authMode.getSpoolerStateByProxy(status) && !isPrintingReady) {
                            // storedJob counts jobs passing the state checks before any owner
                            // match and is only logged.
                            storedJob++;

                            String jobUserId = CommonUtil.getRetouchSpoolerUserID(inputUserId, sJobUserId.getValue());
                            // inputUserId is replaced by its retouched form, so later iterations
                            // compare against that form.
                            inputUserId = CommonUtil.getRetouchID(inputUserId,inputUserId);
                            splitUserId = CommonUtil.getRetouchID(inputUserId,splitUserId);

                            /** Smart Release Check **/
                            if (smartRelease) {
                                // A job still inside its release interval produces no row; the
                                // else branch further down, taken when smart release is off,
                                // applies the same owner rules without this gate.
                                if (interval < now.getTime()) {
                                    // With auth on and a backslash in the id, the owner may match
                                    // the full id or the split id; with auth on and no backslash,
                                    // only the full id; with auth off, only the split id.
                                    if (bAuthMode) {  // auth mode on setting
                                        if (inputUserId.indexOf("\\") > -1) {
                                            if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(inputUserId) || CommonUtil.getRetouchID(inputUserId, jobUserId).equals(splitUserId)) {
                                                // The row layout is the same in all six branches;
                                                // index 7, the job id, is what getJobList uses as
                                                // key, so a column change must be made in every
                                                // branch and there.
                                                JSONArray jsonArray = new JSONArray();
                                                String adjustDocName = adjustDocName(newJobName);

                                                jsonArray.put(adjustDocName);

                                                String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                                // The submit time text is wrapped in center tags
                                                // because the screen renders the row as HTML.
                                                jsonArray.put("<center>" + date + "</center>");

                                                if(copies != null) {
                                                    jsonArray.put(copies);
                                                } else {
                                                    // Missing copies show as 0, and the final column,
                                                    // false, tells the screen the value was absent.
                                                    jsonArray.put(0);
                                                }

                                                jsonArray.put(filePath.getValue());

                                                if(collate != null){
                                                    jsonArray.put(collate);
                                                } else {
                                                    // Missing collate or duplexity values become empty
                                                    // strings so the column positions stay fixed.
                                                    jsonArray.put("");
                                                }

                                                if(duplexity != null) {
                                                    jsonArray.put(duplexity);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                jsonArray.put(jobUserId);
                                                jsonArray.put(jobId.getValue());

                                                // Remaining retention as hours:minutes, for example
                                                // "01:30".
                                                String remainingDay = formatRemaining(remaining);
                                                jsonArray.put(remainingDay);
                                                jsonArray.put(docName.getValue());

                                                if(copies == null){
                                                    jsonArray.put(false);
                                                } else {
                                                    jsonArray.put(true);
                                                }

                                                jobList.add(jsonArray);
                                            }
                                        } else {
                                            if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(inputUserId)) {
                                                JSONArray jsonArray = new JSONArray();
                                                String adjustDocName = adjustDocName(newJobName);

                                                jsonArray.put(adjustDocName);

                                                String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                                jsonArray.put("<center>" + date + "</center>");

                                                if(copies != null) {
                                                    jsonArray.put(copies);
                                                } else {
                                                    jsonArray.put(0);
                                                }

                                                jsonArray.put(filePath.getValue());

                                                if(collate != null){
                                                    jsonArray.put(collate);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                if(duplexity != null) {
                                                    jsonArray.put(duplexity);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                jsonArray.put(jobUserId);
                                                jsonArray.put(jobId.getValue());

                                                String remainingDay = formatRemaining(remaining);
                                                jsonArray.put(remainingDay);
                                                jsonArray.put(docName.getValue());

                                                if(copies == null){
                                                    jsonArray.put(false);
                                                } else {
                                                    jsonArray.put(true);
                                                }

                                                jobList.add(jsonArray);
                                            }
                                        }

                                    } else {

                                        if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(splitUserId)) {
                                            JSONArray jsonArray = new JSONArray();
                                            String adjustDocName = adjustDocName(newJobName);

                                            jsonArray.put(adjustDocName);

                                            String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                            jsonArray.put("<center>" + date + "</center>");

                                            if(copies != null) {
                                                jsonArray.put(copies);
                                            } else {
                                                jsonArray.put(0);
                                            }

                                            jsonArray.put(filePath.getValue());

                                            if(collate != null){
                                                jsonArray.put(collate);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            if(duplexity != null) {
                                                jsonArray.put(duplexity);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            jsonArray.put(jobUserId);
                                            jsonArray.put(jobId.getValue());

                                            String remainingDay = formatRemaining(remaining);
                                            jsonArray.put(remainingDay);
                                            jsonArray.put(docName.getValue());

                                            if(copies == null){
                                                jsonArray.put(false);
                                            } else {
                                                jsonArray.put(true);
                                            }

                                            jobList.add(jsonArray);
                                        }
                                    }
                                }
                            } else {
                                // This path is taken when smart release is off, so the job is
                                // listed at once if its owner matches.
                                Logging.printv(20000, "[sere][jobListCtrl] smartRelease == false[%s], jobId: %s, status: %s", smartRelease, jobId.getValue(), status.getValue());

                                if (bAuthMode) {  // auth mode on setting
                                    if (inputUserId.indexOf("\\") > -1) {
                                        if (CommonUtil.getRetouchID(inputUserId,jobUserId).equals(inputUserId) || CommonUtil.getRetouchID(inputUserId,jobUserId).equals(splitUserId)) {
                                            JSONArray jsonArray = new JSONArray();
                                            String adjustDocName = adjustDocName(newJobName);

                                            jsonArray.put(adjustDocName);

                                            String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                            jsonArray.put("<center>" + date + "</center>");

                                            if(copies != null) {
                                                jsonArray.put(copies);
                                            } else {
                                                jsonArray.put(0);
                                            }

                                            jsonArray.put(filePath.getValue());

                                            if(collate != null){
                                                jsonArray.put(collate);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            if(duplexity != null) {
                                                jsonArray.put(duplexity);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            jsonArray.put(jobUserId);
                                            jsonArray.put(jobId.getValue());

                                            String remainingDay = formatRemaining(remaining);
                                            jsonArray.put(remainingDay);
                                            jsonArray.put(docName.getValue());

                                            if(copies == null){
                                                jsonArray.put(false);
                                            } else {
                                                jsonArray.put(true);
                                            }

                                            jobList.add(jsonArray);
                                        }
                                    } else {
                                        if (CommonUtil.getRetouchID(inputUserId,jobUserId).equals(inputUserId)) {
                                            JSONArray jsonArray = new JSONArray();
                                            String adjustDocName = adjustDocName(newJobName);

                                            jsonArray.put(adjustDocName);

                                            String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                            jsonArray.put("<center>" + date + "</center>");

                                            if(copies != null) {
                                                jsonArray.put(copies);
                                            } else {
                                                jsonArray.put(0);
                                            }

                                            jsonArray.put(filePath.getValue());

                                            if(collate != null){
                                                jsonArray.put(collate);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            if(duplexity != null) {
                                                jsonArray.put(duplexity);
                                            } else {
                                                jsonArray.put("");
                                            }

                                            jsonArray.put(jobUserId);
                                            jsonArray.put(jobId.getValue());

                                            String remainingDay = formatRemaining(remaining);
                                            jsonArray.put(remainingDay);
                                            jsonArray.put(docName.getValue());

                                            if(copies == null){
                                                jsonArray.put(false);
                                            } else {
                                                jsonArray.put(true);
                                            }

                                            jobList.add(jsonArray);
                                        }
                                    }
                                } else {
                                    if (CommonUtil.getRetouchID(inputUserId,jobUserId).equals(splitUserId)) {
                                        JSONArray jsonArray = new JSONArray();
                                        String adjustDocName = adjustDocName(newJobName);

                                        jsonArray.put(adjustDocName);

                                        String date = spoolJobFactory.getShowTime(submitTime.getValue());
                                        jsonArray.put("<center>" + date + "</center>");

                                        if(copies != null) {
                                            jsonArray.put(copies);
                                        } else {
                                            jsonArray.put(0);
                                        }

                                        jsonArray.put(filePath.getValue());

                                        if(collate != null){
                                            jsonArray.put(collate);
                                        } else {
                                            jsonArray.put("");
                                        }

                                        if(duplexity != null) {
                                            jsonArray.put(duplexity);
                                        } else {
                                            jsonArray.put("");
                                        }

                                        jsonArray.put(jobUserId);
                                        jsonArray.put(jobId.getValue());

                                        String remainingDay = formatRemaining(remaining);
                                        jsonArray.put(remainingDay);
                                        jsonArray.put(docName.getValue());

                                        if(copies == null){
                                            jsonArray.put(false);
                                        } else {
                                            jsonArray.put(true);
                                        }

                                        jobList.add(jsonArray);
                                    }
                                }
                            }
                        }
                    } else {
                        Logging.printv(30000, "[sere][error][jobListCtrl] getJobListData is null. jobId: %s", jobId);
                    }
                }
            }
            // maxPage receives the row count, which processCommand divides into pages of five.
            int maxPage = jobList.size();
            setMaxPage(maxPage);
            // Publishes the rows so getJobList can read them by index.
            JobInformationMap.setJobHashTable(jobList);

            Logging.printv(30000, "[sere][jobListCtrl] Stored jobs = %d", storedJob);
            Logging.printv(30000, "[sere][jobListCtrl] User's jobs = %d", JobInformationMap.getJobHashTable().size());
        } else {
            return null;
        }
        return jobList;
    }

    /**
     * Maps job id to copies, as a string, for each job of the stored user that may be printed in
     * bulk. A job qualifies with an accepted proxy state, acceptance by
     * isJobValidStatePrintRequest, submission at or after the check time and retention not yet
     * over. Unlike the list, jobs lacking copies or status are skipped and logged, and expired
     * jobs are excluded by time, not by position. The map keeps the JobCompare order, and a
     * repeated job id keeps its first position with the latest copies value.
     */
    public LinkedHashMap<String, String> getJobList4PrintAll(){
        LinkedHashMap<String, String> jobList = new LinkedHashMap<String,String>();

        String userId = getUserId();
        // Split id as in getJobListData: the part after the first backslash, or the whole id when
        // none is present.
        String splitUserId = userId.substring(userId.indexOf("\\") + 1);
        Date now = new Date();
        int retentionPeriod = getRetentionPeriod();
        long checkTime = retentionCheckController.getCheckTime();

        if(spooler.getJobsInOrder() != null){

            Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();
            Collections.sort((List<SpoolJob>)spoolJobList, new JobCompare());

            SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);

            for(int i=0; i < jobs.length; i++){

                SpoolJob job = jobs[i];

                SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                SpoolJobAttriUserID sJobUserId = job.getAttribute(SpoolJobAttriUserID.class);
                Integer copies = (Integer) spoolJobFactory.getAttributeValue(job, SpoolJobAttriCopies.class);
                SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
                SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
                // A job whose retention end equals the current time still counts as within
                // retention below.
                long after = submitTime.getValue() + 60*60*1000*retentionPeriod;

                if(jobId !=null && sJobUserId != null && copies != null && status != null)
                {
                    String spUserId = CommonUtil.getRetouchSpoolerUserID(userId,sJobUserId.getValue());

                    // userId is replaced with its retouched form, and later iterations compare
                    // against that value.
                    userId = CommonUtil.getRetouchID(userId,userId);
                    splitUserId = CommonUtil.getRetouchID(userId,splitUserId);

                    // This adds the print-request state check to the proxy state check used by the
                    // list.
                    if(jobId != null && sJobUserId != null && authMode.getSpoolerStateByProxy(status) && authMode.isJobValidStatePrintRequest(jobId.getValue()))
                    {
                        if(getBooleanAuthMode()){ // auth mode on setting
                            if(CommonUtil.getRetouchID(userId,spUserId).equals(userId) || CommonUtil.getRetouchID(userId,spUserId).equals(splitUserId)){
                                if(submitTime.getValue() >= checkTime){
                                    if(after >= now.getTime()){
                                        jobList.put(jobId.getValue(), copies.toString());
                                    }
                                }
                            }
                        } else {
                            if(CommonUtil.getRetouchID(userId,spUserId).equals(splitUserId)){
                                if(submitTime.getValue() >= checkTime){
                                    if(after >= now.getTime()){
                                        jobList.put(jobId.getValue(), copies.toString());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Logging.printv(30000, "[sere][error][jobListCtrl] getJobList4PrintAll is null. jobId: %s", jobId);
                }
            }
        }
        return jobList;
    }


    /**
     * Collects ids of the given user's jobs for delete-all, using the same owner, check-time and
     * retention filters as print-all but without the copies or print-request checks. It walks the
     * spooler's order from last to first without sorting. It returns null when the spooler gives
     * no collection, otherwise a list that may be empty. The auth flag comes from the stored
     * field, not from an argument.
     */
    public List<String> getJobIdList4Delete(String userInfo){
        List<String> jobList = null;

        // Part of userInfo after the first backslash, or all of it when there is none.
        String splitUserInfo = userInfo.substring(userInfo.indexOf("\\") + 1);
        Date now = new Date();
        int retentionPeriod = getRetentionPeriod();
        long checkTime = retentionCheckController.getCheckTime();
        Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder();

        if(spoolJobList != null) {
            jobList = new ArrayList<String>();

            SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
            int jobCount = jobs.length;

            for (int i = jobCount-1 ; i >= 0 ; i--) {
                SpoolJob job = jobs[i];

                SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                SpoolJobAttriUserID sJobUserId = job.getAttribute(SpoolJobAttriUserID.class);
                SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
                SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
                long after = submitTime.getValue() + 60*60*1000*retentionPeriod;

                // userInfo and its split form are retouched on every iteration, and the next
                // iteration reuses the retouched values.
                userInfo = CommonUtil.getRetouchID(userInfo,userInfo);
                splitUserInfo = CommonUtil.getRetouchID(userInfo,splitUserInfo);

                if (jobId !=null && sJobUserId != null) {
                    String userId = CommonUtil.getRetouchSpoolerUserID(userInfo, sJobUserId.getValue());

                    if (authMode.getSpoolerStateByProxy(status) ) {


                       if (getBooleanAuthMode()) {  // auth mode on setting

                           // Auth on accepts the full or split id, auth off only the split id, and
                           // a job qualifies only while its retention end has not passed.
                           if (CommonUtil.getRetouchID(userInfo,userId).equals(userInfo) || CommonUtil.getRetouchID(userInfo,userId).equals(splitUserInfo)) {
                               if(submitTime.getValue() >= checkTime){
                                   if (after >= now.getTime()) {
                                    jobList.add(jobId.getValue());
                                   }
                               }
                           }
                       } else {
                           if (CommonUtil.getRetouchID(userInfo,userId).equals(splitUserInfo)) {
                               if(submitTime.getValue() >= checkTime){
                                   if(after >= now.getTime()){
                                    jobList.add(jobId.getValue());
                                   }
                               }
                           }
                       }
                    }
                }
            }
            // Logs how many job ids were selected out of all spool jobs.
            Logging.printv(40000,"[sere][jobListCtrl][Delete All] : get deletedList %d / %s", jobList.size(), jobCount);
        }
        return jobList;
    }



    /**
     * Builds the display name, HTML-escaped and prefixed with a non-breaking space entity. Names
     * longer than 130 characters are cut to their first 130 characters plus "~." and the
     * extension. The extension is kept only when the last dot lies after index 130: a
     * 140-character name with its last dot at 136 ends in "~." plus three extension characters,
     * while an earlier dot leaves just "~.". A name of exactly 130 characters is not cut.
     */
    private String adjustDocName(String docName){
        String afterDocName ="&nbsp;";
        String extention = "";

        if(docName.length() > 130){

            if(docName.lastIndexOf(".", docName.length() ) > 130){
                extention = docName.substring( docName.lastIndexOf(".", docName.length()) +1 );
            }
            afterDocName = afterDocName + escapeHtml(docName.substring(0,130)) + "~." +escapeHtml(extention);

        } else {
            afterDocName = afterDocName + escapeHtml(docName);
        }
        return afterDocName;
    }

    /**
     * Replaces the five HTML-special characters with entities so a job name cannot change the
     * row's markup; every other character is copied as is, for example "a<b" becomes "a&lt;b".
     */
    private String escapeHtml(String text){
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Formats milliseconds as hours and minutes, two digits each, dropping seconds: 5,400,000 ms
     * is 90 minutes and gives "01:30", and 100 hours or more simply print with more digits.
     */
    private String formatRemaining(long remaining){
        long minutes = remaining / (60 * 1000);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Parses the retention period setting as a whole number of hours; a value that is not an
     * integer throws NumberFormatException to the caller.
     */
    public int getRetentionPeriod(){

        int retentionPeriod = 0;

        retentionPeriod  = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());

        return retentionPeriod;

    }

    public Spooler getSpooler() {
        return spooler;
    }

    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }

    public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory){ this.spoolJobFactory = spoolJobFactory; }

    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }

    public void setRetentionCheckController(RetentionCheckController retentionCheckController) {
        this.retentionCheckController = retentionCheckController;
    }
}
