/*
 * Handles one pull-printing request on its own thread: run looks up the principal's jobs for the
 * requesting device and either hands them to the manager's push-job call or, when that device is
 * already printing, stores them in the manager's queue. All per-device state is keyed by the
 * requesting device's IP and lives in the shared PullPrintingManager: the print and thread-process
 * flags, error-message lists and returned jobs. run locks the manager while it reads and raises
 * the two flags.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.printing;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

public class PullPrintingThread implements Runnable {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private PullPrintingManager pullPrintingManager = null;
    /**
     * Used only to read the requesting and local addresses in run, and passed together with res to
     * executeHttpPushJobThread.
     */
    private HttpServletRequest req = null;
    private HttpServletResponse res = null;

    /**
     * The user whose jobs are fetched and then queued or pushed.
     */
    private String strPrincipal = null;

    //============================================================
    // ########################################
    // Constructor
    // ########################################
    //============================================================
    public PullPrintingThread(PullPrintingManager pullPrintingManager, HttpServletRequest req, HttpServletResponse res, String strPrincipal) {
        this.pullPrintingManager = pullPrintingManager;
        this.req = req;
        this.res = res;
        this.strPrincipal = strPrincipal;
    }

    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    @Override
    public void run() {
        Logging.printv(30000, "=====> [run] pullPrintingThread Start");

        // The caller's address is the printing device, and it is the key for each per-device entry
        // used below.
        String printDeviceIp = req.getRemoteAddr();
        String thisDeviceIp = req.getLocalAddr();

        // This is set only after setQueue returns. So the finally block keeps the device's
        // returnJobs entry when the request was queued, and removes it on every other outcome,
        // including an exception or a null or empty job list.
        boolean appendedQueue = false;

        try {
            // #1. SBP용 Pull Printing 출력을 요청한 Device의 Job List 정보 획득
            List<JobInfo> jobList = pullPrintingManager.getAllJobListByUser(this.strPrincipal, printDeviceIp, thisDeviceIp);

            if (jobList != null) {
                // These are parallel arrays: index i of each array describes the same job, in the
                // order getAllJobListByUser returned the jobs.
                String[] arrayIDs = new String[jobList.size()];
                String[] arrayIPs = new String[jobList.size()];
                String[] arrayKeepJobs = new String[jobList.size()];
                for (int i = 0; i < jobList.size(); i++) {
                    arrayIDs[i] = jobList.get(i).getJobId();
                    arrayIPs[i] = jobList.get(i).getDeviceIp();
                    // Every job is sent with its keep flag set to "false".
                    arrayKeepJobs[i] = Boolean.FALSE.toString();
                }

                // When CommonUtil.isEmpty reports the device's entry empty, a fresh error-message
                // list is put in before any push or queue step.
                if (CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(printDeviceIp))) {
                    pullPrintingManager.getReturnErrorMessage().put(printDeviceIp, new ArrayList<>());
                }

                // #2. Job List가 있으면 SLC에 request 중일 때는 pull printing 동작을 하지 않고 queue에 저장
                if (jobList != null && jobList.size() > 0) {
                    // #2. (1) SLC에 Request 중인지 확인
                    boolean bPrintFlag;
                    boolean bThreadProcessFlag;
                    // The check and the raising of the flags happen together so that a thread
                    // arriving meanwhile sees them and queues instead.
                    synchronized (pullPrintingManager) {
                        bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
                        bThreadProcessFlag = pullPrintingManager.getThreadProcessFlag(printDeviceIp);
                        // The request counts as busy only when both flags were already true. For
                        // example, print true and thread-process false still raises both flags and
                        // goes on to push.
                        if (!(bPrintFlag == true && bThreadProcessFlag == true)) {
                            pullPrintingManager.setPrintFlag(printDeviceIp, true);	// printing 실행 중을 알리는 flag
                            pullPrintingManager.setThreadProcessFlag(printDeviceIp, true);
                        }
                    }

                    Logging.printv(30000, "=====> [run][" + printDeviceIp + "] bPrintFlag : " + bPrintFlag);
                    Logging.printv(30000, "=====> [run][" + printDeviceIp + "] bThreadProcessFlag : " + bThreadProcessFlag);

                    // This tests the values read inside the lock, not the flags just set, so the
                    // thread that raised the flags takes the push branch.
                    if (bPrintFlag == true && bThreadProcessFlag == true) {
                        // #2. (2) SLC에 Request 중 일때 SLC 동작을 하지 않고 queue를 저장
                        // Queue에 요청될 배열은 필요한 정보만 저장해서 보냄
                        Logging.printv(30000, "=====> [run][" + printDeviceIp + "] append queue!! The requested job count is " + jobList.size());
                        // Only the keep flags, job IPs and job IDs are queued, not the JobInfo
                        // objects.
                        pullPrintingManager.setQueue(this.strPrincipal, arrayKeepJobs, printDeviceIp, thisDeviceIp, arrayIPs, arrayIDs, pullPrintingManager.getAuthMode());
                        appendedQueue = true;
                    } else {
                        // #2. (3) SLC에 Request 중이 아닐 때 SLC Request작업을 수행
                        Logging.printv(30000, "=====> [run] executeHttpPushJobThread Start");
                        // The flags were already raised above, before the push request starts.
                        pullPrintingManager.executeHttpPushJobThread(req, res, this.strPrincipal, arrayKeepJobs, printDeviceIp, thisDeviceIp, arrayIPs, arrayIDs, pullPrintingManager.getAuthMode());
                        Logging.printv(30000, "=====> [run] executeHttpPushJobThread End");
                    }
                }
            }

            Logging.printv(30000, "=====> [run] pullPrintingThread End");
        } catch (Exception e) {
            // The exception is only printed, so run ends normally and the finally block still
            // runs.
            e.printStackTrace();

        } finally {
            if (!appendedQueue) {
                Logging.printv(30000, "=====> [run] Remove the returnJobs!!");
                pullPrintingManager.getReturnJobs().remove(printDeviceIp);
            }
        }
    }
}
