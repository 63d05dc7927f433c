/*
 * Releases a signed-in user's recent held print jobs in one step. smartRelease picks the auth
 * mode, collects matching job ids, sorts them numerically and queues each one as a SMART print job
 * marked ready. getJobList4SmartRelease finds the ids in the spool: a job qualifies if it was
 * submitted within the smart-release interval and at or after the retention watermark from
 * RetentionCheckController, is in a state AuthMode accepts, and belongs to the user.
 * PrintAllController's printing worker is prepared before the jobs are added to
 * SecuThruJobManagement's shared job list under its lock.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

import org.springframework.security.Authentication;

public class SmartReleaseController extends PageDisplayController {
    private Spooler spooler;
    private SpoolJobFactory spoolJobFactory;
    private AuthMode authMode;
    private RetentionCheckController retentionCheckController;
    private PrintAllController printAllController;  
    
    @Override
    protected HashMap<Object, Object> prepareContentsData(JSONObject command) {
        
        Logging.printv(
                30000, 
                "[sere][smartReleaseCtrl] ======================== SmartRelease Controller !!!!");
        // No page data is built; the method only logs and returns null.
        return null;
    }
    
    public void smartRelease(String userInfo, Authentication authentication){
        boolean smartRelease = true;
        String[] jobList = null;
        String strJobList = null;
        boolean aaMode = true;
        int totalJobCount = 0;
       
        smartRelease = SecuThruJobManagement.OPT_SMART_RELEASE;
              
         // The whole release is skipped when the global smart-release option is off.
         if (smartRelease) {
             // users prefixed with "LOCAL\" keep the default mode
             if (userInfo.indexOf("\\") > -1) {
                 // A domain other than LOCAL, or no backslash at all, takes the mode from
                 // AuthMode.
                 String auth = userInfo.substring(0, userInfo.indexOf("\\"));
                 if(!auth.equals("LOCAL")){
                     aaMode = authMode.getAuthMode();
                     } 
             }else {
                 aaMode = authMode.getAuthMode();
             }
             
             strJobList = getJobList4SmartRelease(userInfo, aaMode);
             if (strJobList != null){
                 // split drops the trailing empty field, so "12;7;" gives ["12","7"]; an empty
                 // list string gives [""], which the length test treats as no jobs.
                 jobList = strJobList.split(";");
                 if (jobList[0] != null && jobList[0].length() > 0) {
                     // sorting
                     String[] selected = printOrder(jobList, jobList.length);
                     totalJobCount = selected.length;
                     // The print worker is prepared before any job is queued.
                     printAllController.preparePrintingWorker();
                     // Holds the monitor of SecuThruJobManagement.jobList for the whole loop, so
                     // other code that locks it waits until every selected job has been added.
                     synchronized(SecuThruJobManagement.jobList){ 
                         for( int i = 0; i < totalJobCount; i++){
                             try {
                                 Authentication auth = authentication;
                                 // The copy count is read for each job id through SpoolJobFactory.
                                 int copies = spoolJobFactory.getCopies(selected[i]);
                                 printAllController.setAuthentication(authentication);
                                 PrintJobInfo job = SecuThruJobManagement.addPrintJobListDetail(
                                         selected[i], 
                                         PrintJobInfo.PrintJobType.SMART,
                                         false,
                                         copies,
                                         userInfo);
                                 // Each added entry is marked PRINTREADY; an exception for one job
                                 // is printed and the loop continues with the next.
                                 job.setJobState(PrintJobInfo.PrintJobState.PRINTREADY);
                                 
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     }                  
                 }else{
                     Logging.printv(
                             40000, 
                             "[sere][smartReleaseCtrl] There are no jobs for Smart Release");
                 }
             }else{
                 Logging.printv(
                         40000, 
                         "[sere][smartReleaseCtrl] There are no jobs for Smart Release");
             }
         } else {
             Logging.printv(
                     40000, 
                     "[sere][smartReleaseCtrl] Smart release is disable :  %s", smartRelease);
         }
        
    }

  
    /**
     * get Job List for Smart Release
     * @param  userInfo
     * @param  aaMode
     * @return semicolon-separated ids of the user's jobs eligible for smart release,
     *         or null if userInfo has no domain separator
     */
    private String getJobList4SmartRelease(String userInfo, boolean aaMode) {
        
        String strJobList = "";
        final Date now = new Date();  // current time
        int timeInterval = SecuThruJobManagement.OPT_SMART_RELEASE_INTERVAL;
        // Retention watermark: jobs submitted before it are not offered for release.
        long checkTime = retentionCheckController.getCheckTime();
        String splitUserInfo = "";
        
        if(userInfo != null){

            if(userInfo.indexOf("\\") > 0) {
                splitUserInfo = userInfo.substring(userInfo.indexOf("\\")+1);

            } else{
                return null;
            }
            
            if( splitUserInfo == null ) {
                return null;
            } else {
                int j = 0;

                if (spooler.getJobsInOrder() != null) {
                    Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder(); 
                    // Jobs are not sorted here; smartRelease orders the collected ids with
                    // printOrder.
                    final SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
                    Logging.printv(
                            40000, 
                            "[sere][smartReleaseCtrl] Number of Job in spool : %d", jobs.length);

                    final int jobCount = jobs.length;

                    for (int i = 0; i < jobCount; i++) {
                        final SpoolJob job = jobs[i];
                        final SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                        final SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
                        final SpoolJobAttriUserID sUserId = job.getAttribute(SpoolJobAttriUserID.class);
                        final SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);

                        if(submitTime != null){
                            // End of the release window in ms: with an interval of 30 minutes, a
                            // job submitted 10 minutes ago is listed and one submitted 40 minutes
                            // ago is skipped.
                            final long interval = (long) submitTime.getValue() + (60 * 1000 * timeInterval);
                            userInfo = CommonUtil.getRetouchID(userInfo, userInfo);
                            splitUserInfo = CommonUtil.getRetouchID(userInfo, splitUserInfo);
                            final String userId;
                            
                            if (jobId == null || sUserId == null || submitTime == null) {
                                Logging.printv(
                                        40000, 
                                        "[sere][smartReleaseCtrl] Some attributes of spool are null ");
                            } else {
                                userId = CommonUtil.getRetouchSpoolerUserID(userInfo, sUserId.getValue());
                                
                                // Only jobs whose status AuthMode accepts, submitted at or after
                                // the watermark and still inside the window, are matched against
                                // the user.
                                if(authMode.getSpoolerStateByProxy(status)){
                                    if (submitTime.getValue() >= checkTime) {
                                        if (interval <= now.getTime()) {
                                            continue;
                                        } else {
                                            // In aaMode the spool user may match either the full
                                            // user name or the part after the backslash; otherwise
                                            // only the part after the backslash matches.
                                            if (aaMode) {
                                                //retouchSpoolerId(local)  or splitId(aaMode) 
                                                if((splitUserInfo != null &&
                                                        (CommonUtil.getRetouchID(userInfo, userId).equals(userInfo)||CommonUtil.getRetouchID(userInfo, userId).equals(splitUserInfo)))){
                                                    // Each id is followed by ';', the separator
                                                    // smartRelease splits on.
                                                    strJobList += jobId.getValue() + ";";
                                                    j++;
                                                } 
                                            } else {
                                                if (CommonUtil.getRetouchID(userInfo, userId).equals(splitUserInfo)) {
                                                    strJobList += jobId.getValue() + ";";
                                                    j++;

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Logging.printv(
                            40000, 
                            "[sere][smartReleaseCtrl] %s 's number of smartRelease is %d", CommonUtil.obfuscateEncrypt(userInfo),(j)); 
                }
            }
        }else{
            return null;
        }
        // An empty string is returned when nothing matched or the spool returned null.
        return strJobList;
    } 
    
    /**
     * Sorts the job ids in ascending order, in place.
     */
    private String[] printOrder(String[] jobIds, int length) {

        String strTemp = "";
        String[] xStr = jobIds;
        
        // Bubble sort by numeric value rather than text, so "12","7","30" becomes "7","12","30";
        // the passed array is changed in place and returned, and a non-numeric id makes
        // Long.parseLong throw NumberFormatException.
        for (int i = (length -1); i > 0; i--) {
            
            for (int j = 0; j < i; j++) {
                long jobID = Long.parseLong(xStr[j]);
                long beforeJobID = Long.parseLong(xStr[j+1]);
                
                if (jobID > beforeJobID) {
                    strTemp = xStr[j];
                    xStr[j] = xStr[j+1];
                    xStr[j+1] = strTemp;
                }
            }
        }
        
        return xStr;
        
    }
    
    public Spooler getSpooler() {
        return spooler;
    }
    
    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }
    
    public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
        this.spoolJobFactory = spoolJobFactory;
    }
    
    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }

    public void setRetentionCheckController(RetentionCheckController retentionCheckController) {
        this.retentionCheckController = retentionCheckController;
    }


    public void setPrintAllController(PrintAllController printAllController) {
        this.printAllController = printAllController;
    }
    
}
