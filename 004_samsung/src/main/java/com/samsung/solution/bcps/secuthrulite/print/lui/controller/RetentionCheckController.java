/*
 * Sweeps the print spool on a background thread and deletes jobs whose submit time plus the smart
 * retention period (in hours, read from the MIB service) has passed. A static watermark,
 * checkTime, marks the submit time from which the next sweep resumes. It is also pushed to the MIB
 * service and read by SmartReleaseController through getCheckTime. retentionWorkerStart launches
 * one worker, kept in SecuThruJobManagement.retentionOverJobCheck, which sweeps every ten minutes
 * until that shared reference no longer points at it. While the watermark is zero the worker runs
 * the full removeRetentionJob pass to set it; later sweeps skip jobs older than the watermark and
 * update per-user job counts through reflectJobCountList after each removal.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobCompare;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.springsource.json.writer.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;

public class RetentionCheckController extends JsonCommandController {
    private Spooler spooler; 
    private SecuThruMIBService secuThruMIBService;
    private AuthMode authMode;
    /**
     * Static and volatile, so every instance and the worker thread share one watermark; zero means
     * no sweep has set it yet, which sends the worker down the full removeRetentionJob path.
     */
    private static volatile long checkTime=0; // submit time from which the retention check resumes
    /**
     * Holds the last Authentication passed to setAuth; being static, each new value replaces the
     * previous one for all instances.
     */
    private static volatile Authentication auth=null;
    
    public static void setAuth(Authentication auth){
        RetentionCheckController.auth = auth;
    }
    
    @Override
    protected JSONObject processCommand(JSONObject command){
        // Copies the caller's Authentication from the Spring Security context into the static
        // field; the command content is not read and null is returned as the response.
        final Authentication auth = SecurityContextHolder.getContext().getAuthentication(); 
        setAuth(auth);
        
        return null;
    }
    
    /**
     * Synchronized setter that also logs the new value; removeRetentionJob uses it, while the
     * worker loop assigns checkTime directly.
     */
    public synchronized void setCheckTime(long time){
        RetentionCheckController.checkTime = time;
        Logging.printv(30000, 
                "[sere][retentionCtrl] checkTime: %s", 
                        RetentionCheckController.checkTime);
    }
    
    /**
     * SmartReleaseController reads this so smart release leaves out jobs submitted before the
     * watermark.
     */
    public synchronized long getCheckTime(){
        return RetentionCheckController.checkTime;
    }

    /**
     * Stops the retention thread.
     */
    public void retentionThreadStop(){
        // Only clears the shared reference; the running worker notices when its while condition is
        // next tested, after its current sweep and ten-minute sleep, and then exits.
        SecuThruJobManagement.retentionOverJobCheck = null;
    }
    
    /**
     * Starts the retention thread if it is not running.
     */
    public void retentionWorkerStart() {
        // Null means no worker is registered; the thread is stored in the shared field before
        // start(), so its loop condition holds from the first pass.
        if (SecuThruJobManagement.retentionOverJobCheck == null) {
            SecuThruJobManagement.retentionOverJobCheck = new Thread("retentionOverJobCheck") {
                // True while no job in the current sweep has pinned the watermark; it decides
                // whether the last job advances it.
                boolean flag = true;

                public void run() {
                    Thread thisThread = Thread.currentThread();

                    Logging.printv(40000, 
                            "[sere][retentionCtrl] --- RetentionOverJobCheck Thread Hello ---");
                    
                    // Runs only while the shared reference still names this thread, so clearing or
                    // replacing that reference ends the loop.
                    while (SecuThruJobManagement.retentionOverJobCheck == thisThread) {
                        try {
                            // Zero watermark: the full sweep sets checkTime from the first job
                            // still inside the window or the first failed removal; if neither
                            // happens it stays zero and the full sweep runs again next time.
                            if (checkTime == 0) {
                                Logging.printv(40000, 
                                        "[sere][retentionCtrl] checkTime==0");
                                removeRetentionJob();
                            } else {
                                // flag stays true until a job inside the retention window or a
                                // failed removal holds the watermark. If it is still true at the last job, the watermark
                                // moves past that job.
                                flag = true;
                                Logging.printv(40000, 
                                        "[sere][retentionCtrl] RetentionOverJob Check process...");
                                if (spooler.getJobsInOrder() != null){

                                    Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder(); 
                                    // The cast requires getJobsInOrder to return a List; sorting
                                    // with JobCompare lets the loop stop at the first job still
                                    // inside the retention window.
                                    Collections.sort((List<SpoolJob>)spoolJobList, new JobCompare());
                                    SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
                                    Logging.printv(40000, 
                                            "[sere][retentionCtrl] Number of Jobs in Spool : %d ", spoolJobList.size());
                                    
                                    final Date now = new Date();
                                    // The period arrives as a string of hours; a non-numeric value
                                    // makes parseInt throw, which the RuntimeException handler
                                    // below catches before sleeping and retrying.
                                    int smartRententionPeriod = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());
                                    // Set by the first failed removal so later jobs cannot move
                                    // the watermark past that job.
                                    boolean removeFailed = false;

                                    for (int i = 0; i <= jobs.length - 1; i++) {
                                        final SpoolJob job = jobs[i];
                                        boolean removed = false;
                                        final SpoolJobAttriJobID jobId = job
                                                .getAttribute(SpoolJobAttriJobID.class);
                                        final SpoolJobAttriUserID jobUserId = job
                                                .getAttribute(SpoolJobAttriUserID.class);
                                        final SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
                                        SpoolJobAttriSubmitTime submitTime = job
                                                .getAttribute(SpoolJobAttriSubmitTime.class);
                                        // Expiry instant in ms: 3600*1000 is evaluated as int
                                        // (3,600,000) and then widened by the long period, so a
                                        // period of 24 gives submit + 86,400,000.
                                        final long after = (long) submitTime.getValue() + (3600 * 1000* (long)smartRententionPeriod); 
                                        
                                        // A job without an id or user is only logged and never
                                        // removed, but it still reaches the last-job watermark
                                        // check below.
                                        if (jobId == null || jobUserId == null) {
                                            Logging.printv(
                                                    40000,
                                                    "[sere][retentionCtrl] User id is null in spool ");
                                        } else if (submitTime.getValue() >= checkTime) {
                                            // Only jobs at or after the watermark are examined;
                                            // earlier ones were handled by a previous sweep.
                                            long currentTime = System.currentTimeMillis();
                                            
                                            // A submit time later than the clock is logged and
                                            // skipped; continue also bypasses the last-job
                                            // watermark step for this job.
                                            if (submitTime.getValue() > currentTime) {
                                                Logging.printv(
                                                        30000,
                                                        "[sere][error][retentionCtrl] submitted higher than now[id:%s, user:%s, submit:%s, now:%s] ",
                                                        jobId, CommonUtil.obfuscateEncrypt(jobUserId.getValue()), submitTime.getValue(), currentTime);
                                                continue;
                                            } else if (after >= now.getTime()) {
                                                // this and the following jobs are still within the retention period
                                                if (!removeFailed) {
                                                    // The watermark moves to this job only if no removal
                                                    // failed earlier, because an earlier failed job must
                                                    // stay at or after the watermark to be retried.
                                                    checkTime=submitTime.getValue();
                                                    setRetentionPeriodCheckTimeForRUI(checkTime);
                                                }
                                                flag = false;

                                                Logging.printv(
                                                        40000,
                                                        "[sere][retentionCtrl] Retention Thread break!");
                                                // Stops at the first job still inside the window; in
                                                // the JobCompare order the remaining jobs follow it.
                                                break;
                                            }else {
                                            
                                                try {
                                                    Logging.printv(
                                                            30000,
                                                            "[sere][retentionCtrl] Retention Thread spooler.removeJob: %s", 
                                                            jobId.getValue());
                                                    // removeJob may throw
                                                    // UnsupportedSpoolJobStatusException for a job it
                                                    // cannot remove; any exception leaves removed false.
                                                    spooler.removeJob(jobId.getValue());
                                                    removed = true;

                                                } catch (UnsupportedSpoolJobStatusException e) {
                                                    Logging.printv(
                                                            40000,
                                                            "[sere][exception][retentionCtrl] Can not removing job : %s ", e.getJobId());
                                                } catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                // Decrements the per-user job count only when the
                                                // removal succeeded; the first failed job holds the
                                                // watermark so it is checked again on the next sweep.
                                                if (removed) {
                                                    reflectJobCountList(jobId.getValue().toString());
                                                } else if (!removeFailed) {
                                                    checkTime=submitTime.getValue();
                                                    setRetentionPeriodCheckTimeForRUI(checkTime);
                                                    removeFailed = true;
                                                    flag = false;
                                                }
                                            }
                                        } 
                                        // If nothing pinned the watermark in this sweep, it
                                        // becomes the last job's submit time + 1 ms (5000 gives
                                        // 5001), so the next sweep looks only at newer jobs.
                                        if (i == jobs.length-1  && flag) {
                                             checkTime=submitTime.getValue()+1;
                                             setRetentionPeriodCheckTimeForRUI(checkTime);
                                                 
                                             Logging.printv(
                                                     30000, 
                                                     "[sere][retentionCtrl] final checkTime setting: %s",checkTime);

                                             flag = false;
                                        }
                                    }
                                }
                            }
                            try {
                                Logging.printv(
                                        40000, 
                                        "[sere][retentionCtrl] Retention Thread Sleep start!");
                                
                                // Ten-minute pause between sweeps; any exception from sleep,
                                // including interruption, is ignored and the loop goes on.
                                Thread.sleep(600000L);
                                Logging.printv(
                                        40000, 
                                        "[sere][retentionCtrl] Retention Thread Sleep end!");
                            }catch(Exception r){
                            }; 
                            
                        } catch (RuntimeException re) {
                            // A failed sweep is printed and followed by the same ten-minute pause,
                            // so a repeating error does not make the loop spin.
                            re.printStackTrace();
                            try {
                                Thread.sleep(600000L);
                            } catch (InterruptedException ie) {
                            }
                            
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                Thread.sleep(600000L);
                            } catch (InterruptedException ie) {
                            }
                        }
                    }
                    Logging.printv(
                            40000, 
                            "[sere][retentionCtrl] --- RetentionOverJobCheck Thread - Good bye~");
                    // Clears the shared reference, if it still points at this thread, so
                    // retentionWorkerStart can launch a new worker later.
                    if (SecuThruJobManagement.retentionOverJobCheck == thisThread) {
                        SecuThruJobManagement.retentionOverJobCheck = null;
                    }
                }
            };
            SecuThruJobManagement.retentionOverJobCheck.start();
        }
    }   

    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }
    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }
    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }
    
    /**
     * Publishes the watermark to the MIB service; errors are printed and swallowed, so a failed
     * write never aborts the sweep that called it.
     */
    public void setRetentionPeriodCheckTimeForRUI(long checkTime){
        try {
            secuThruMIBService.setRententionPeriodCheckTime(checkTime);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * retention period job remover  
     */
    public void removeRetentionJob() {
        Logging.printv(
                40000, 
                "[sere][retentionCtrl] removeRetentionJob Start");

        // now is taken once, so every job in this pass is compared against the same instant.
        final Date now = new Date();   
        int smartRententionPeriod = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());


        // Same sorted traversal as the worker's sweep, but without the watermark filter, so every
        // job in the spool is considered.
        if (spooler.getJobsInOrder() != null) {
            Collection<SpoolJob> spoolJobList = spooler.getJobsInOrder(); 
            Collections.sort((List<SpoolJob>)spoolJobList, new JobCompare());
            SpoolJob[] jobs = spoolJobList.toArray(new SpoolJob[0]);
            Logging.printv(
                    40000, 
                    "[sere][retentionCtrl] Number of Jobs in Spool : %d ", spoolJobList.size());

            int length = jobs.length;
            boolean removeFailed = false;
            if(length > 0) {
                for (int i = 0; i <= length - 1; i++) {
                    final SpoolJob job = jobs[i];
                    final SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
                    final SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
                    final SpoolJobAttriStatus status = job.getAttribute(SpoolJobAttriStatus.class);
                    final long after = (long) submitTime.getValue() + ( 3600* 1000* (long)smartRententionPeriod);


                    // Only jobs whose status AuthMode accepts are considered; the rest are passed
                    // over without affecting the watermark.
                    if(authMode.getSpoolerStateByProxy(status)){
                        // The first job still inside the window ends the pass and, unless a
                        // removal failed earlier, becomes the new watermark through setCheckTime.
                        if (after >= now.getTime()) {
                            if (!removeFailed) {
                                setCheckTime(submitTime.getValue());
                                setRetentionPeriodCheckTimeForRUI(checkTime);
                            }

                            Logging.printv(
                                    40000, 
                                    "[sere][retentionCtrl] removeRetentionJob break");
                            break;

                        } else {
                            Logging.printv(
                                    40000, 
                                    "[sere][retentionCtrl] Remove Job over retention period : %s", jobId.getValue());
                            boolean removed = false;
                            try {

                                spooler.removeJob(jobId.getValue());
                                removed = true;

                            } catch (UnsupportedSpoolJobStatusException e) {
                                Logging.printv(
                                        40000,
                                        "[sere][exception][retentionCtrl] Can not removing job : %s ", e.getJobId());
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            // the first failed job holds the watermark, so the next sweep tries it again
                            if (!removed && !removeFailed) {
                                setCheckTime(submitTime.getValue());
                                setRetentionPeriodCheckTimeForRUI(checkTime);
                                removeFailed = true;
                            }
                        }
                    }
                }
            }
        }
        Logging.printv(
                40000, 
                "[sere][retentionCtrl] removeRetentionJob End");

    }


    /**
     * Maps the removed job id to its user through currentDeletingUserId and stores that user's
     * count minus one in jobCountList as a string ("3" becomes "2"). It then drops the mapping, so
     * a repeated call for the same job only logs.
     */
    public synchronized void reflectJobCountList(String jobId){
        String uid = SecuThruJobManagement.currentDeletingUserId.get(jobId);
        
        if(uid != null ){
            synchronized (SecuThruJobManagement.jobCountList) {
                SecuThruJobManagement.jobCountList.put(uid, Integer.toString(SecuThruJobManagement.getJobCountListSize(uid) - 1));
            }
            
            Logging.printv(
                    30000,
                    "[sere][retentionCtrl]Retention Thread JOB COUNT MAP: uid: %s count: %s",
                    CommonUtil.obfuscateEncrypt(uid), Integer.toString(SecuThruJobManagement.getJobCountListSize(uid)));
            
            SecuThruJobManagement.currentDeletingUserId.remove(jobId);
            
        }else{
            Logging.printv(
                    40000,
                    "[sere][retentionCtrl] currentDeletingUserId is null.");
        }
    }

}
