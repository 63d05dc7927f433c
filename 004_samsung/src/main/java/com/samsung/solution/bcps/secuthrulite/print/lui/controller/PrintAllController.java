/*
 * Runs one background worker thread that takes queued print jobs from the shared jobList, starts
 * each through PrintJob and the Spooler, then polls spooler status until the started jobs finish,
 * are interrupted, time out, are canceled or the user logs out. Most state is shared through
 * static fields of SecuThruJobManagement: jobList holds waiting jobs, currentPrintingJobId holds
 * started ones, and ISCANCELED and logoutDetect are flags set elsewhere that this worker reads and
 * clears. Jobs are dispatched only while the static auth is non-null, so setAuthentication is
 * needed before work starts. Results reach the UI as "jobmanager" events.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.ISCANCELED;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.ISPRINTID;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.cancelRequestTimeout;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.cancelledJobId;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.completeFlag;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.currentPrintingJobId;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.getCREATEJOBCOUNT;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.gvJobIds;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.jobCurrentCount;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.jobList;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.jobTotalCount;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.logoutDetect;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.printingJob;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.removePrintJobList;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement.setCREATEJOBCOUNT;
import static com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants.USERID;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintJob;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.PrintProcessing;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo.PrintJobState;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo.PrintJobType;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ce.logging.Logging;
import net.obsalio.dcw.print.Printer;
import net.obsalio.ui.local.definition.controller.JsonCommandController;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.settings.LocalUISettings;
import net.obsalio.ui.local.settings.TimerControl;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;

public class PrintAllController extends JsonCommandController {
    /**
     * Collaborators injected through the setters at the end of the class; the worker thread reads
     * them on every pass, so they need to be set before printingWorkerStart.
     */
    private PrintJob printJob;
    private Spooler spooler;
    private LocalUISettings localUISettings;
    private TimerControl timerControl;
    private Printer printer;
    private EventManager eventManager;
    private AaManager aaManager;
    private SpoolJobFactory spoolJobFactory;
    private SecuThruMIBService secuThruMIBService;

    /*
     *  인증된 유저정보를 Thread에서 사용
     */
    private static volatile Authentication auth = null;

    /**
     * Thrown by checkEventForCurrentPrintingJobs when no job is printing; the wait loop treats it
     * as a reason to stop waiting.
     */
    private static class JobNotExistException extends Exception {
    }

    /**
     * Thrown when a job leaves the printing states with sub status "JCK_NORMAL"; it ends the wait
     * loop.
     */
    private static class JobCompletedException extends Exception {
    }

    /**
     * Thrown when a job leaves the printing states with any other sub status; the wait loop
     * catches it, sets isInterrupted and keeps waiting for the remaining jobs.
     */
    private static class JobInterruptedException extends Exception {
    }

    /**
     * Thrown after a job whose cancel request is older than cancelRequestTimeout has been dropped;
     * it ends the wait loop.
     */
    private static class JobTimeoutException extends Exception {
    }

    /**
     * Returns null for every command.
     */
    @Override
    protected JSONObject processCommand(JSONObject command) {
        return null;
    }

    /* MIB 엔진 Warmup을 실행한다. */
    public void preparePrintingWorker() {
        secuThruMIBService.engineWarmup_local();
    }

    /* Thread안에서 인증된 유저정보를 사용하기 위해 Static으로 세팅함. */
    public void setAuthentication(Authentication authentication) {
        // Writes the static field, so the value is shared by every instance and by the worker
        // thread.
        this.auth = authentication;
    }

    /**
     * Clearing printingJob makes the worker's loop condition false, so the thread finishes its
     * current pass and exits.
     */
    public void workerThreadStop() {
        synchronized (PrintAllController.class) {
            printingJob = null;
        }
    }

    /**
     * Starts nothing if a worker is already recorded; a new one can start only after
     * workerThreadStop or after the old thread clears printingJob on exit.
     */
    public void printingWorkerStart() {
        if (printingJob != null) {
            return;
        }
        printingJob = new Thread("printingJob") {
            // Timestamps that throttle logging and timer resets; starting at zero makes the first
            // check pass at once because the current time far exceeds any interval.
            long prevTime = 0;

            long interPrevTime = 0;

            long autoLogoutPrevTime = 0;

            long localUITimePrevTime = 0;

            // Refreshes the local UI timeout shortly before it would expire, but only while the
            // processing page is shown. Example: a 5 minute timeout gives 5 × 60000 − 10000 =
            // 290000 ms, so the refresh comes 10 seconds before expiry.
            private void setLocalUITimeOutMinute() {

                long interCurTime = System.currentTimeMillis();
                long timeOutMinute = localUISettings.getTimeOutTimeMinute();

                if (interCurTime - localUITimePrevTime >= ((timeOutMinute * 60000) - 10000)) //10초전.
                {
                    if (StringConstants.CURRENTPAGE.equals("PRINTPROCESSING")) {
                        localUISettings.setTimeOutTimeMinute(timeOutMinute);
                        Logging.printv(40000, "[sere][printAllThread][localUI] setTimeOutMinute ---: " + timeOutMinute);
                        localUITimePrevTime = interCurTime;
                    }
                }

            }

            // Restarts the auto-logout timer at most once per interval so a long print does not
            // log the user out.
            private void resetAutoLogout(long interval) {

                long interCurTime = System.currentTimeMillis();
                if (interCurTime - autoLogoutPrevTime > interval) {
                    Logging.printv(40000, "[sere][printAllThread] --- resetAutoLogOutTimer ---: " + interval);
                    timerControl.resetAutoLogOutTimer();
                    autoLogoutPrevTime = interCurTime;
                }

            }

            // Logs the waiting job ids at most once per interval; interPrevTime is reset to zero
            // before each wait phase so the first log comes at once.
            private void printCurrentJobProcessingInfo(long interval) {
                long interCurTime = System.currentTimeMillis();
                if (interCurTime - interPrevTime > interval) {
                    Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - event wait... : currentPrintingJobId.size = " + currentPrintingJobId.size());

                    for (int i = 0; i < currentPrintingJobId.size(); i++) {
                        PrintJobInfo currentJob = currentPrintingJobId.get(i);
                        Logging.printv(40000, "[sere][printAllThread] --- Pringing Thread - waiting job Id : " + currentJob.getGvJobId() + " : cancelRequestTime = " + currentJob.getCancelRequstTime());
                    }
                    interPrevTime = interCurTime;
                }
            }

            public void run() {
                // isCanceled lives in this thread and marks that a cancel request has been handled
                // and the started jobs are still draining; while it is true no new jobs are
                // dispatched.
                boolean isCanceled = false;
                // Counts NORMAL jobs dispatched in the current batch; it is compared with
                // jobCurrentCount to decide when the batch is complete.
                Integer normalJobCount = 0;
                boolean isInterrupted = false;

                Thread thisThread = Thread.currentThread();

                // Each new worker replaces the shared lists with empty ones, so entries left by an
                // earlier worker are discarded.
                currentPrintingJobId = new ArrayList<PrintJobInfo>();

                cancelledJobId = new ArrayList<String>();

                Logging.printv(40000, "[sere][printAllThread] --- Printing Thread Hello ---");

                // Loops until printingJob points at another thread or null, which is how
                // workerThreadStop ends it.
                while (printingJob == thisThread) {
                    try {

                        // Idle case: nothing queued, nothing printing and no cancel in progress;
                        // sleep 500 ms and write an idle log at most once a minute.
                        if (jobList.size() == 0 && currentPrintingJobId.size() == 0 && isCanceled == false) {
                            long curTime = System.currentTimeMillis();
                            if (curTime - prevTime > 60000) {
                                Logging.printv(40000, "[sere][printAllThread] --- Printing Thread sleep...");
                                prevTime = curTime;
                            }

                            try {
                                Thread.sleep(500);
                            } catch (Exception ee) {

                            }

                            continue;
                        }

                        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread wake up...");
                        Logging.printv(40000, "[sere][printAllThread] --- jobList size : " + jobList.size());
                        Logging.printv(40000, "[sere][printAllThread] --- currentPrintingJobId size: " + currentPrintingJobId.size());
                        Logging.printv(40000, "[sere][printAllThread] --- isCanceled : " + isCanceled);

                        // Dispatch works on a copy so jobList can be changed below while the jobs
                        // are being walked.
                        List<PrintJobInfo> printingList = getJobListSnapshot();

                        if (isCanceled == true) {
                            Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : Now canceling... remain printing jobs will be pending...");
                        } else {

                            if (auth != null) {

                                for (PrintJobInfo job : printingList) {

                                    // A job whose retouched owner name differs from the retouched
                                    // USERID is not printed; it is taken out of the queues and the
                                    // progress counters are reset.
                                    if (CommonUtil.getRetouchID(USERID, job.getOwnerName()).compareTo(CommonUtil.getRetouchID(USERID, USERID)) != 0) {
                                        recoverJobs(job);
                                        jobTotalCount = 0;
                                        jobCurrentCount = 0;

                                        continue;
                                    }

                                    if (job.getJobType() == PrintJobType.NORMAL) {
                                        normalJobCount++;
                                    }

                                    // Authentication reset...
                                    SecurityContextHolder.getContext().setAuthentication(auth); //Login 세션 유지.
                                    printJob.printStartwithNewCopies(job.getJobId(), Integer.toString(job.getCopyCount()));

                                    // Only a job the spooler accepted as started is added to
                                    // currentPrintingJobId and counted in CREATEJOBCOUNT; if
                                    // startedPrinting throws, the job is not tracked as printing.
                                    try {
                                        spooler.startedPrinting(job.getJobId());
                                        job.setJobState(PrintJobState.PRINTING);

                                        setCREATEJOBCOUNT(getCREATEJOBCOUNT() + 1);

                                        currentPrintingJobId.add(job);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The job leaves jobList whether or not the spooler accepted
                                    // it, so it is not dispatched again on the next pass.
                                    jobList.remove(job.getJobId());

                                    Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : Create Print Job = %s", job.getJobId());
                                }
                            } else {
                                Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - auth is null");
                            }
                        }

                        interPrevTime = 0;

                        // The wait phase starts here: it keeps polling the printing jobs until the
                        // wait ends or a logout forces it to keep going.
                        boolean isLogout = false;
                        boolean checkLogout = false;
                        long autoLogoutTime = 0;
                        long afterAutoLogoutTime = 0;

                        // 인쇄 중인 작업이 없어지거나 이벤트 확인 중 오류가 날 때까지 대기한다.
                        while (ISCANCELED == false || logoutDetect == true)
                        {
                            // On the first poll that sees a logout, queued jobs go back to the
                            // spooler and printing jobs are canceled; checkLogout keeps this from
                            // running twice in one wait phase.
                            if (logoutDetect == true && checkLogout == false) {
                                recoverRemainJobs();
                                cancelPrintingJobsForLogout();
                                normalJobCount = 0;
                                checkLogout = true;
                            }

                            autoLogoutTime = aaManager.getAutoLogoutTimeSecond();
                            // Takes 80 percent of the auto-logout period in milliseconds. Example:
                            // 300 seconds × 800 = 240000 ms, so the timer is reset every 4
                            // minutes, before the 5 minute logout.
                            afterAutoLogoutTime = autoLogoutTime * 800;

                            resetAutoLogout(afterAutoLogoutTime);
                            setLocalUITimeOutMinute();

                            printCurrentJobProcessingInfo(10000);

                            try {
                                Thread.sleep(30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {

                                // A normal return means every job is still printing or printed,
                                // and its value is always false, so such a poll clears an earlier
                                // interruption flag.
                                isInterrupted = checkEventForCurrentPrintingJobs();

                                // While logout stays flagged, newly queued jobs keep going back to
                                // the spooler on each poll.
                                if (logoutDetect == true) {
                                    Logging.printv(30000, "[sere][printAllThread] logout detected!!! recoverRemainJobs in while loop.");
                                    recoverRemainJobs();
                                }
                                continue;
                            } catch (JobInterruptedException e) {
                                isInterrupted = true;
                                continue;
                            } catch (Exception e2) {
                            }

                            break;
                        }

                        if (logoutDetect == true) {
                            isLogout = true;
                        }

                        // Normal path: no cancel pending and no logout in this wait phase.
                        if (ISCANCELED == false && isLogout == false) {
                            // A handled cancel has drained every printing job: reset the counters
                            // and tell the job list or processing page that the cancel is
                            // complete.
                            if (currentPrintingJobId.size() == 0 && isCanceled == true) {

                                normalJobCount = 0;

                                jobTotalCount = 0;
                                jobCurrentCount = 0;
                                ISPRINTID = 0;

                                if (StringConstants.CURRENTPAGE.equals("JOBLIST") || StringConstants.CURRENTPAGE.equals("REMOTEJOBLIST") || StringConstants.CURRENTPAGE.equals("PRINTPROCESSING")) {
                                    eventManager.getEventProcessor().processEvent("jobmanager", "initCurrentUIType", StringConstants.CURRENT_UI_TYPE);
                                    eventManager.getEventProcessor().processEvent("jobmanager", "completeCancel", "cancel");
                                }

                                isCanceled = false;

                            } else if (currentPrintingJobId.size() > 0 && normalJobCount > jobCurrentCount) {

                            } else {

                                // The batch is done once no NORMAL job is queued and at least one
                                // was dispatched; the processing page gets "completeJobAsCancal"
                                // if the last poll saw an interruption, otherwise "completeJob".
                                if (isRemainNormalJob() == false && normalJobCount > 0 && isCanceled == false) {
                                    Logging.printv(30000,
                                            "[sere][printAllThread] --- Printing Thread Completed: prting: %s, normal: %s, jccnt: %s, interupt: %s, PAGE: %s",
                                            currentPrintingJobId.size(), normalJobCount, jobCurrentCount, isInterrupted, StringConstants.CURRENTPAGE);

                                    normalJobCount = 0;

                                    jobTotalCount = 0;
                                    jobCurrentCount = 0;
                                    ISPRINTID = 0;

                                    if (StringConstants.CURRENTPAGE.equals("PRINTPROCESSING")) {

                                        if (isInterrupted == true) {
                                            eventManager.getEventProcessor().processEvent("jobmanager", "initCurrentUIType", StringConstants.CURRENT_UI_TYPE);
                                            eventManager.getEventProcessor().processEvent("jobmanager", "completeJobAsCancal", "Completed");
                                            isInterrupted = false;
                                        } else {
                                            eventManager.getEventProcessor().processEvent("jobmanager", "initCurrentUIType", StringConstants.CURRENT_UI_TYPE);
                                            eventManager.getEventProcessor().processEvent("jobmanager", "completeJob", "Completed");
                                        }
                                    }
                                }
                            }

                        } else {

                            // A cancel request: queued jobs go back to the spooler, printing jobs
                            // are canceled, and the shared flag is replaced by the thread's own
                            // isCanceled until the jobs drain.
                            if (isLogout == false) {
                                recoverRemainJobs();
                                cancelCurrentPrintingJobs();

                                isCanceled = true;
                                ISCANCELED = false;
                            } else {

                                // Logout path: the logout work was done in the wait loop, so only
                                // the flag and counters are cleared here.
                                logoutDetect = false;
                                jobTotalCount = 0;
                                jobCurrentCount = 0;
                            }

                            isLogout = false;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                // completeFlag is set when the thread exits, and printingJob is cleared if it
                // still refers to this thread, so printingWorkerStart can create a new worker.
                completeFlag = true;

                Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - Good bye~");

                // Progress counters are zeroed so a later worker starts from an empty count.
                jobTotalCount = 0;
                jobCurrentCount = 0;
                synchronized (PrintAllController.class) {
                    if (printingJob == thisThread) {
                        printingJob = null;
                    }
                }
            }
        };

        printingJob.start();
    }

    /**
     * Copies the values of jobList under its lock; a ConcurrentModificationException is printed
     * and the entries copied so far are returned.
     */
    private List<PrintJobInfo> getJobListSnapshot() {
        Logging.printv(30000, "[sere][printAllThread] getJobListSnapshot.");
        List<PrintJobInfo> printingList = new ArrayList<PrintJobInfo>();

        Logging.printv(40000, "[sere][printAllThread] --- jobList synchronized Enter");

        // Other code that locks jobList cannot change it during the copy.
        synchronized (jobList) {
            Iterator iter = jobList.entrySet().iterator();

            try {
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    printingList.add((PrintJobInfo) entry.getValue());
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }

        Logging.printv(40000, "[sere][printAllThread] --------------------- jobList synchronized Leave");

        return printingList;
    }

    /**
     * Entries are removed through the iterator inside the lock, and the spooler calls happen after
     * the lock is released, so the lock is not held during spooler work.
     */
    private void recoverRemainJobs() //jobList에 남은 작업을 모두 꺼내 spooler에서 다시 인쇄 대기 상태로 돌리고, 인쇄 작업 목록에서도 삭제해줍니다.
    {

        String jobUserID = null;

        Logging.printv(30000, "[sere][printAllThread][recoverRemainJobs]");

        List<PrintJobInfo> recoverList = new ArrayList<PrintJobInfo>();

        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : recover syncronized Enter");
        synchronized (jobList) {
            Iterator iter = jobList.entrySet().iterator();

            try {
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    recoverList.add((PrintJobInfo) entry.getValue());
                    iter.remove();
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : ---------------------------------- recover syncronized Leave");

        Logging.printv(30000, "[sere][printAllThread] get recoverList size: %s", recoverList.size());

        for (PrintJobInfo job : recoverList) {
            String jobId = job.getJobId();
            jobUserID = job.getOwnerName();

            Logging.printv(40000, "[sere][printAllThread] RECOVER Normal Job = %s", jobId);
            try {
                Logging.printv(40000, "[sere][printAllThread] =========== printed (1)" + jobId);
                // A failure to requeue one job is printed and the job is still removed from the
                // print job list, so one spooler error does not stop the others.
                spooler.reuseForPrinting(jobId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            removePrintJobList(jobId);
        }
    }

    /**
     * Works through currentPrintingJobId under its lock; with an empty list it returns at once and
     * leaves listJobIds untouched.
     */
    private void cancelPrintingJobsForLogout() {
        Logging.printv(30000, "[sere][printAllThread][cancelPrintingJobsForLogout]");
        try {
            synchronized (currentPrintingJobId) {
                int size = currentPrintingJobId.size();
                Logging.printv(30000, "[sere][printAllThread] cancel as logout current printing job id size : %s ", size);

                if (size == 0)
                    return;

                // Always takes the entry at index 1, so the entries after the first are handled
                // one by one until one remains. Example: [A, B, C] handles B, then C, leaving [A].
                while (currentPrintingJobId.size() != 1) {
                    PrintJobInfo currentJob = currentPrintingJobId.get(1);
                    String gvJobId = currentJob.getGvJobId();
                    String jobId = currentJob.getJobId();

                    // If the printer cancel succeeds, or the job has the keep flag, the spooler
                    // gets it back for printing; otherwise it is removed from the spooler.
                    boolean canceled = printer.cancelJob(gvJobId);

                    try {
                        Logging.printv(40000, "[sere][printAllThread] =========== printed (3) %s, cancelled: %s", currentJob.getJobId(), canceled);
                        spooler.completedPrinting(jobId);

                        if (canceled) {
                            Logging.printv(30000, "[sere][printAllThread] --- Printing Thread - succeed canceling. reuse the jobId: %s", jobId);
                            spooler.reuseForPrinting(jobId);
                        } else {
                            Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - failed canceling by logout. jobId: %s, isKeep: %s", jobId, currentJob.getKeep());
                            if (currentJob.getKeep()) {
                                spooler.reuseForPrinting(jobId);
                            } else {
                                spooler.removeJob(jobId);
                            }
                        }
                    } catch (Exception ee2) {
                        // A spooler failure only stamps the cancel request time; the entry is
                        // still removed from the list just below.
                        long cancelRequestTime = System.currentTimeMillis();
                        currentJob.setCancelRequstTime(cancelRequestTime);

                        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - canceling..... spool error. jobId: %s, setCancelRequestTime. %s", jobId,
                                cancelRequestTime);
                        ee2.printStackTrace();
                    }

                    // The job is also removed from the print job list and from both id maps, by gv
                    // id in PrintProcessing.jobIds and by job id in gvJobIds.
                    currentPrintingJobId.remove(1);

                    removePrintJobList(jobId);

                    PrintProcessing.jobIds.remove(gvJobId);
                    gvJobIds.remove(jobId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the loop, listJobIds is cleared and the remaining first entry is dropped from
        // currentPrintingJobId without a printer cancel call.
        PrintProcessing.listJobIds.clear();

        currentPrintingJobId.remove(0);
        Logging.printv(20000, "[sere][printThread] cancel as logout completed. clear listJobIds.");
    }

    /**
     * Called from the worker thread when ISCANCELED is set; the iterator is used so entries can be
     * removed while walking the list.
     */
    private void cancelCurrentPrintingJobs() {
        Logging.printv(30000, "[sere][printAllThread][cancelCurrentPrintingJobs]");
        for (Iterator iter = currentPrintingJobId.iterator(); iter.hasNext(); ) {
            PrintJobInfo currentJob = (PrintJobInfo) iter.next();
            String gvJobId = currentJob.getGvJobId();

            // A job not in "JobInProgressState" has its id recorded in cancelledJobId, which is
            // locked because that list is shared with other code.
            if (currentJob.getProgressState().compareTo("JobInProgressState") != 0) {
                synchronized (cancelledJobId) {
                    cancelledJobId.add(currentJob.getJobId());
                    Logging.printv(30000, "[sere][printAllThread][cancelCurrentPrintingJobs] cancelledJobId add : %s", currentJob.getJobId());
                }
            }

            // If the printer refuses the cancel, the job is dropped from tracking at once and the
            // spooler either keeps it for reprinting or removes it, based on its keep flag.
            if (printer.cancelJob(gvJobId) == false) {
                Logging.printv(30000, "[sere][printAllThread][cancelCurrentPrintingJobs] printer.cancelJobId : %s", currentJob.getJobId());
                Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : cancel fail !!!");

                iter.remove();
                removePrintJobList(currentJob.getJobId());
                try {
                    Logging.printv(40000, "[sere][printAllThread] =========== printed (3)" + currentJob.getJobId());
                    spooler.completedPrinting(currentJob.getJobId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentJob.getKeep() == false) {
                    try {
                        spooler.removeJob(currentJob.getJobId());
                        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : job removed in spooler : [" + currentJob.getJobId() + "] : " + currentJob.getGvJobId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        spooler.reuseForPrinting(currentJob.getJobId());
                        Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : job reused in spooler : [" + currentJob.getJobId() + "] : " + currentJob.getGvJobId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // If the cancel was accepted, the job stays tracked with a request time;
                // checkEventForCurrentPrintingJobs drops it once cancelRequestTimeout has passed,
                // unless its status changes first.
                long cancelRequestTime = System.currentTimeMillis();
                currentJob.setCancelRequstTime(cancelRequestTime);
            }
        }
    }

    /**
     * Returns true as soon as one queued job is NORMAL; an empty jobList gives false.
     */
    public boolean isRemainNormalJob() {
        boolean isRemainNormalJob = false;
        Logging.printv(30000, "[sere][printAllThread][isRemainNormalJob]");

        synchronized (jobList) {
            Iterator iter = jobList.entrySet().iterator();
            try {
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    PrintJobInfo job = (PrintJobInfo) entry.getValue();

                    if (job.getJobType() == PrintJobType.NORMAL) {
                        isRemainNormalJob = true;
                        break;
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }

        return isRemainNormalJob;
    }

    /**
     * Takes a job out of the print job list and jobList; it is used when the job owner does not
     * match USERID.
     */
    private void recoverJobs(PrintJobInfo job) {
        String jobId = job.getJobId();

        Logging.printv(30000, "[sere][printAllThread][recoverJobs] jobId: %s", jobId);
        Logging.printv(40000, "[sere][printAllThread] RECOVER Normal Job = %s because of authentication", jobId);

        try {
            Logging.printv(40000, "[sere][printAllThread] =========== printed (1)" + jobId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        removePrintJobList(jobId);

        // Removal takes the jobList lock so it does not overlap the copying or draining done under
        // the same lock.
        synchronized (jobList) {
            jobList.remove(job.getJobId());
        }

    }

    /**
     * Checks at most one status change per call: the first job found timed out or out of the
     * printing states is removed and reported by an exception, so the caller polls again for the
     * rest.
     */
    private boolean checkEventForCurrentPrintingJobs() throws Exception {
        boolean isBreak = false;
        boolean isInterrupted = false;

        synchronized (currentPrintingJobId) {

            // An empty list means nothing is left to wait for, which ends the caller's wait loop.
            if (currentPrintingJobId.size() == 0) {
                throw new JobNotExistException();
            }

            for (int i = 0; i < currentPrintingJobId.size(); ) {
                PrintJobInfo currentJob = currentPrintingJobId.get(i);

                // Only jobs with a cancel request time are checked for timeout. Example: with a
                // request stamped at time T, the job is completed and removed in the spooler once
                // now − T exceeds cancelRequestTimeout.
                if ((currentJob.getCancelRequstTime() > 0) && (System.currentTimeMillis() - currentJob.getCancelRequstTime()) > cancelRequestTimeout) {
                    Logging.printv(40000, "[sere][printAllThread] --- Printing Thread - job cancel request timeout !!! : " + currentJob.getGvJobId());

                    try {
                        Logging.printv(40000, "[sere][printAllThread] =========== printed (7) : cancel timeout" + currentJob.getJobId());
                        spooler.completedPrinting(currentJob.getJobId());
                        spooler.removeJob(currentJob.getJobId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    currentPrintingJobId.remove(i);
                    throw new JobTimeoutException();
                }

                String status = spoolJobFactory.getStatus(currentJob.getJobId());

                // A missing status (null) counts as a change, the same as any state other than
                // printing or printed.
                if (status != null && (status.equals(SpoolJobStatus.printing.toString()) || status.equals(SpoolJobStatus.printed.toString()))) {
                    i++;
                    continue;
                } else {

                    // A "JCK_CANCELED" sub status sets the flag, but every path below throws, so
                    // this value is never returned.
                    if (currentJob.getSubStatus().compareTo("JCK_CANCELED") == 0) {
                        isInterrupted = true;
                    } else {
                        isInterrupted = false;
                    }

                    Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : event occured : " + currentPrintingJobId.size());
                    Logging.printv(40000, "[sere][printAllThread] --- Printing Thread : event occured : " + currentJob.getJobId() + " : " + status);
                    currentPrintingJobId.remove(i);

                    // Only "JCK_NORMAL" counts as a normal finish; any other sub status is
                    // reported as an interruption and the caller keeps waiting.
                    if (currentJob.getSubStatus().compareTo("JCK_NORMAL") == 0) {
                        throw new JobCompletedException();
                    } else {
                        throw new JobInterruptedException();
                    }
                }
            }
        }
        return isInterrupted;
    }

    public void setPrintJob(PrintJob printJob) {
        this.printJob = printJob;
    }

    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }

    public void setLocalUISettings(LocalUISettings localUISettings) {
        this.localUISettings = localUISettings;
    }

    public void setTimerControl(TimerControl timerControl) {
        this.timerControl = timerControl;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public void setEventManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
        this.spoolJobFactory = spoolJobFactory;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }
}
