/*
 * Listens for device job events published by the CP_DCW bundle and keeps print job state in step
 * with them. A job state change reaches handleJobStateChangedEv, which logs pending jobs, marks
 * jobs in progress or records a cancel time, and on completion finishes the job. Mono jobs are
 * closed out directly in the spooler. Other jobs are completed through PrintProcessing and taken
 * off its queue, and the next NORMAL job may then be started. State is shared through
 * PrintProcessing.jobIds (DCW id to spool id), the listJobIds queue, SecuThruJobManagement's job
 * list and StringConstants.USERID and CURRENTPAGE; setBundleContext must run before init, and init
 * before stop.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job.observer;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintJob;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintProcessing;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.dcw.event.JobEvent;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.osgi.context.BundleContextAware;

public class JobObserver implements EventHandler, BundleContextAware {
    private BundleContext bundleContext;
    private ServiceRegistration serviceRegistration;
    private PrintJob printJob;
    private Spooler spooler;
    private PrintProcessing printProcessing;

    /**
     * Subscribes to job, attribute and status topics, and the event.filter limits delivery to
     * events whose bundle.symbolicName property is CP_DCW. It needs bundleContext to be injected
     * first.
     */
    public void init() {
        String[] topics = {"system/dcw/JobEvent/*", "system/dcw/AttributeEvent/*",
                "system/dcw/StatusEvent/*"};
        Dictionary<String, Object> d = new Hashtable<>();
        d.put("event.topics", topics);
        d.put("event.filter", "(bundle.symbolicName=CP_DCW)");
        // The registration is kept so that stop can unregister this handler later.
        this.serviceRegistration = this.bundleContext.registerService(EventHandler.class.getName(), this, d);
        Logging.printv(30000, "[sere][jobObserver] JobObserver start!");
    }

    public void stop() {
        Logging.printv(30000, "[sere][jobObserver] JobObserver stopping...");
        // Uses the registration stored by init, so stop only works once init has run.
        this.serviceRegistration.unregister();
        Logging.printv(30000, "[sere][jobObserver] JobObserver halted!");
    }

    public void handleEvent(Event event) {
        // Only the JobStateChangeEv topic is acted on; attribute and status events are delivered
        // but dropped here. The topic string is built from the enum constant's toString.
        if (event.getTopic().equals("system/dcw/JobEvent/" + JobEvent.JobEventType.JobStateChangeEv)) {
            handleJobStateChangedEv(event);
        }
    }

    /**
     * Synchronized on this, which is the same monitor as setPrintProcessing and setPrintJob, so
     * neither collaborator can be swapped while an event is being processed.
     */
    public synchronized void handleJobStateChangedEv(Event event) {
        // Job ids are strings holding integers. With a current print job id of 10, an event for
        // job 12 is ignored, while 9 or 10 go on. A non-numeric id makes parseInt throw
        // NumberFormatException.
        String jobId = (String) event.getProperty("jobID");
        String jobStatus = (String) event.getProperty("jobState");
        String jobSubStatus = (String) event.getProperty("jobSubState");
        // Events for jobs newer than the current print job are ignored
        if (jobId == null || jobStatus == null || Integer.parseInt(jobId) > Integer.parseInt(this.printJob.getJobId()))
            return;
        if (jobStatus.equals("JobPendingState")) {
            Logging.printv(40000, "[sere][DCW] Print [" + jobId + "] Pending !!! , sub : " + jobSubStatus);
        } else if (jobStatus.equals("JobInProgressState")) {
            Logging.printv(40000, "[sere][DCW] Print [" + jobId + "] Progressing !!! , sub : " + jobSubStatus);
            // The DCW job id is translated to a spool job id through printProcessing.jobIds, and
            // that spool id is used to look up the PrintJobInfo in the shared job list.
            String spoolJobId = this.printProcessing.jobIds.get(jobId);
            PrintJobInfo printJobInfo = SecuThruJobManagement.getJobList().get(spoolJobId);
            // For a NORMAL job that is not being cancelled, this DCW id is recorded as the one now
            // printing, and the progress state is set only if it differs.
            if (printJobInfo.getJobType().equals(PrintJobInfo.PrintJobType.NORMAL) && jobSubStatus
                    .compareTo("JIPK_CANCELING") != 0) {
                SecuThruJobManagement.ISPRINTID = Integer.parseInt(jobId);
                if (printJobInfo.getProgressState().compareTo("JobInProgressState") != 0)
                    printJobInfo.setProgressState("JobInProgressState");
            } else if (jobSubStatus.compareTo("JIPK_CANCELING") == 0) {
                printJobInfo.setCancelRequstTime(System.currentTimeMillis());
            }
        } else if (jobStatus.equals("JobCompleteState")) {
            confirmJobCompleteState(jobId, jobSubStatus);
        } else {
            Logging.printv(40000, "[sere][DCW] Undefined Job Status.............");
        }
    }

    /**
     * Mono jobs are tracked separately by SecuThruJobManagement and skip PrintProcessing entirely;
     * they are finalized straight in the spooler.
     */
    private void confirmJobCompleteState(String dcwJobId, String jobSubStatus) {
        if (SecuThruJobManagement.isContainsMonoJob(dcwJobId)) {
            String spoolJobId = SecuThruJobManagement.getMonoMappingSpoolJobId(dcwJobId);
            if (spoolJobId != null) {
                // completedPrinting and removeJob each have their own try, so a failure to mark
                // completion does not stop removal. The mono mapping is dropped whether or not
                // either call succeeds.
                try {
                    this.spooler.completedPrinting(spoolJobId);
                    Logging.printv(30000, "[confirm_MONO] completion - " + spoolJobId);
                } catch (UnsupportedSpoolJobStatusException e) {
                    Logging.printv(40000, "[UnsupportedSpoolJobStatusException] - " + e.getJobId() + " : " +
                            e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.spooler.removeJob(spoolJobId);
                    Logging.printv(30000, "[confirm_MONO] removed completely - " + spoolJobId);
                } catch (UnsupportedSpoolJobStatusException e) {
                    Logging.printv(40000, "[UnsupportedSpoolJobStatusException] - " + e.getJobId() + " : " +
                            e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The mono list is keyed by the spool job id, not the DCW id.
                SecuThruJobManagement.removeMonoJobList(spoolJobId);
            }
        } else {
            handleJobCompleteState(dcwJobId, jobSubStatus);
        }
    }

    /**
     * Records the sub-state, lets PrintProcessing complete the spool job, and then updates the
     * queue. Any exception from the queue step is logged and swallowed, so the event handler still
     * returns normally.
     */
    private void handleJobCompleteState(String dcwJobId, String jobSubStatus) {
        String spoolJobId = this.printProcessing.jobIds.get(dcwJobId);
        PrintJobInfo printJobInfo = SecuThruJobManagement.getJobList().get(spoolJobId);
        printJobInfo.setSubStatus(jobSubStatus);
        Logging.printv(40000, "[sere][DCW] Print [%s] Completed !!! , type : %s, sub : %s",
                dcwJobId, printJobInfo.getJobType().toString(), jobSubStatus);
        this.printProcessing.completeJobPrint(spoolJobId, jobSubStatus);
        try {
            removeJobCurrentCompletedAndCheckUpdateForLoginUser(dcwJobId, jobSubStatus, printJobInfo);
        } catch (Exception e) {
            Logging.printv(30000, "[sere][error][DCW] Print checkJobStatus and update has failed !!!");
            e.printStackTrace();
        }
    }

    /**
     * Scans the listJobIds queue of DCW ids for the completed id. listJobs is read before removal,
     * but the loop breaks right after removing, so the index never runs past the shrunken list.
     * Only the first matching entry is removed.
     */
    private void removeJobCurrentCompletedAndCheckUpdateForLoginUser(String dcwJobId, String jobSubStatus,
                                                                     PrintJobInfo printJobInfo) {
        String loginUserId = StringConstants.USERID;
        String jobOwnerId = printJobInfo.getOwnerName();
        PrintJobInfo.PrintJobType jobType = printJobInfo.getJobType();
        int listJobs = this.printProcessing.listJobIds.size();
        Logging.printv(20000, "[sere][DCW] Print [%s, %s, %s] completed. check next job size: %s....",
                dcwJobId, jobType, jobSubStatus, listJobs);
        int queueIdx = 0;
        while (queueIdx < listJobs) {
            String queuedGvJobId = this.printProcessing.listJobIds.get(queueIdx);
            if (queuedGvJobId.equals(dcwJobId)) {
                this.printProcessing.listJobIds.remove(queueIdx);
                Logging.printv(20000, "[sere][DCW] Print Remaining [%s jobs]: %s",
                        (listJobs - 1), this.printProcessing.listJobIds);
                Logging.printv(20000, "[sere][DCW] check USERID valid for job ==== %s [jobOwner: %s]",
                        jobOwnerId.equals(loginUserId), CommonUtil.obfuscateEncrypt(jobOwnerId));
                // jobCurrentCount grows only for NORMAL jobs owned by the logged-in user.
                if (jobOwnerId.equals(loginUserId) && jobType.equals(PrintJobInfo.PrintJobType.NORMAL))
                    SecuThruJobManagement.jobCurrentCount++;
                // The next job is scheduled only while the current page is PRINTPROCESSING and the
                // finished job is not SMART; in every other case the method just logs.
                if (StringConstants.CURRENTPAGE.equals("PRINTPROCESSING") && !jobType
                        .equals(PrintJobInfo.PrintJobType.SMART)) {
                    updateNextNormalJobForLoginUser(loginUserId);
                    break;
                }
                Logging.printv(20000, "[sere][DCW] CURRENTPAGE[%s] is not for update or job type [=%s]",
                        StringConstants.CURRENTPAGE, jobType);
                break;
            }
            queueIdx++;
        }
    }

    /**
     * When the queue is empty, the fallback is the shared job list; otherwise the queue is
     * searched first.
     */
    private void updateNextNormalJobForLoginUser(String loginUserId) {
        int remainJobsize = 0;
        remainJobsize = this.printProcessing.listJobIds.size();
        Logging.printv(20000, "[sere][DCW] Print CURRENTPAGE[%s] checkNextNormalJobforUpdate remainingJobs: %s",
                StringConstants.CURRENTPAGE, remainJobsize);
        if (remainJobsize == 0) {
            updateReadySetNormalJob();
        } else {
            updateGvSetNormalJob(remainJobsize, loginUserId);
        }
    }

    /**
     * Walks the queue in order and starts the first job that is both NORMAL and owned by
     * loginUserId. For example, with a queue of A (another user), B (this user, SMART) and C (this
     * user, NORMAL), C is started. If no job matches, it falls back to updateReadySetNormalJob.
     */
    private void updateGvSetNormalJob(int remainJobsize, String loginUserId) {
        PrintJobInfo nextJobInfo = null;
        String nextGvJobId = null;
        String nextSpoolJobId = null;
        PrintJobInfo.PrintJobType nextJobType = null;
        String nextJobOwnerId = null;
        boolean normalJob = false;
        boolean validUserId = false;
        boolean updatePrint = false;
        for (int queue = 0; queue < remainJobsize; queue++) {
            nextGvJobId = this.printProcessing.listJobIds.get(queue);
            nextSpoolJobId = this.printProcessing.jobIds.get(nextGvJobId);
            nextJobInfo = SecuThruJobManagement.getJobList().get(nextSpoolJobId);
            nextJobType = nextJobInfo.getJobType();
            nextJobOwnerId = nextJobInfo.getOwnerName();
            validUserId = nextJobOwnerId.equals(loginUserId);
            normalJob = nextJobType.equals(PrintJobInfo.PrintJobType.NORMAL);
            updatePrint = (validUserId && normalJob);
            Logging.printv(30000, "[sere][DCW] check NextJob [%s, %s, %s] update: %s, USERID valid: %s, NORMAL: %s",
                    nextGvJobId, nextSpoolJobId, nextJobType, updatePrint, validUserId, normalJob);
            Logging.printv(20000, "[sere][DCW] check USERID valid for NextJob ==== %s [jobOwner: %s]",
                    validUserId, CommonUtil.obfuscateEncrypt(nextJobOwnerId));
            if (updatePrint) {
                Logging.printv(30000, "[sere][DCW] Print updateJobPrint for nextJob: %s, %s, %s",
                        nextGvJobId, nextSpoolJobId, nextJobType);
                this.printProcessing.updateJobPrintWithGvJobId(nextGvJobId);
                break;
            }
        }
        if (!updatePrint)
            updateReadySetNormalJob();
    }

    /**
     * Holds the lock on jobList while iterating, so this scan does not interleave with other code
     * that locks the same object. "First" means first in the map's iteration order.
     */
    private void updateReadySetNormalJob() {
        synchronized (SecuThruJobManagement.jobList) {
            int remainJobsize = SecuThruJobManagement.jobList.size();
            Logging.printv(20000, "[sere][DCW] =========  check ReadySetNormalJob Remain: %s ", remainJobsize);
            if (remainJobsize > 0) {
                int count = 0;
                Iterator iterator = SecuThruJobManagement.jobList.entrySet().iterator();
                // Start printing the first NORMAL job found in the job list
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PrintJobInfo firstJobInfo = (PrintJobInfo) entry.getValue();
                    Logging.printv(20000, "[sere][DCW] ========= [%s] spoolJobId : %s, jobType: %s",
                            count++, firstJobInfo.getJobId(), firstJobInfo.getJobType());
                    if (firstJobInfo.getJobType().equals(PrintJobInfo.PrintJobType.NORMAL)) {
                        String spoolJobId = firstJobInfo.getJobId();
                        // Returns right after starting one job, so at most one job is started per
                        // completion; if the list holds no NORMAL job, nothing starts.
                        this.printProcessing.updateJobPrint(firstJobInfo, spoolJobId);
                        return;
                    }
                }
            } else {
                Logging.printv(20000, "[sere][DCW] =========  thete is no ready for printing job. all completed. ");
            }
        }
    }

    /**
     * Called through BundleContextAware before init, which needs the context to register the
     * handler.
     */
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    /**
     * Synchronized so the reference cannot change partway through handleJobStateChangedEv.
     */
    public synchronized void setPrintProcessing(PrintProcessing printProcessing) {
        this.printProcessing = printProcessing;
    }

    public synchronized void setPrintJob(PrintJob printJob) {
        this.printJob = printJob;
    }

    /**
     * The spooler is used only to complete and remove mono jobs.
     */
    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }
}
