/*
 * Keeps tables linking spool job IDs with device job IDs and reacts to print progress.
 * createIdTable records each pair in both directions, with a static jobIds map here and gvJobIds
 * in SecuThruJobManagement, plus an ordered list. updateJobPrintWithGvJobId maps back to the spool
 * job, and updateJobPrint sends the job's details as URL-encoded JSON to the UI event processor,
 * but only while the current page is PRINTPROCESSING. completeJobPrint drops the job from the job
 * list, clears every ID table once none remain, and then either removes the spooled job or keeps
 * it for reuse. The ID tables are static, so all instances share them; collaborators come through
 * the setters.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.eventmanager.EventManager;

public class PrintProcessing {

    private EventManager eventManager;
    private SpoolJobFactory spoolJobFactory;
    private Spooler spooler;

    private boolean isExist = false;

    // key: gvJobId, value: spoolJobId
    public static final HashMap<String, String> jobIds = new HashMap<String, String>();
    /**
     * Device job IDs in the order they were registered. Unlike the map, it gains a second entry
     * when the same ID is registered twice.
     */
    public static final List<String> listJobIds = new ArrayList<String>();

    /**
     * A repeated gvJobId overwrites its jobIds entry but adds another listJobIds entry.
     */
    public void createIdTable(String jobId, String gvJobId) {
        Logging.printv(40000, "[sere][prtProcessing][Job ID Table] :  %s , %s ", new Object[] {gvJobId, jobId});
        SecuThruJobManagement.gvJobIds.put(jobId, gvJobId);
        jobIds.put(gvJobId, jobId);
        listJobIds.add(gvJobId);
    }

    /**
     * Works only after createIdTable has run for gvJobId; an unknown ID passes a null spool ID on
     * to updateJobPrint.
     */
    public void updateJobPrintWithGvJobId(String gvJobId) {
        String spoolJobId = jobIds.get(gvJobId);
        PrintJobInfo printJobInfo = SecuThruJobManagement.getJobList().get(spoolJobId);
        updateJobPrint(printJobInfo, spoolJobId);
    }

    public void updateJobPrint(PrintJobInfo printJobInfo, String spoolJobId) {

        String jobName = this.spoolJobFactory.getJobName(spoolJobId);
        String submitTime = this.spoolJobFactory.getSubmitTime(spoolJobId);
        String collated = this.spoolJobFactory.getCollate(spoolJobId);
        // The copy count comes from PrintJobInfo rather than the spool job, and a null count
        // throws NullPointerException here.
        String copies = Integer.toString(printJobInfo.getCopyCount().intValue());
        String duplex = this.spoolJobFactory.getDuplex(spoolJobId);
        // The order shown is one-based: jobCurrentCount 0 gives "1", while the log below prints
        // the raw count.
        String strOrder = Integer.toString(SecuThruJobManagement.jobCurrentCount + 1);
        Boolean bUpdate = false;

        Logging.printv(40000, "[sere][prtProcessing][updateJobPrint] JOB ORDER = %d", new Object[] {SecuThruJobManagement.jobCurrentCount});

        // Each backslash becomes ":z:z:" before the name goes into the JSON and the log string, so
        // "a\b" becomes "a:z:z:b".
        jobName = jobName.replace("\\", ":z:z:");

        if (StringConstants.CURRENTPAGE.equals("PRINTPROCESSING")) {
            JSONObject JobInfo = new JSONObject();
            JobInfo.put("jobName", jobName);
            JobInfo.put("submitTime", submitTime);
            JobInfo.put("collated", collated);
            JobInfo.put("copies", copies);
            JobInfo.put("duplex", duplex);
            JobInfo.put("strOrder", strOrder);

            // Semicolon-joined copy of the same fields, used only for the log line below.
            String newJobInfo = jobName + ";" + submitTime + ";" + collated + ";" + copies + ";" + duplex + ";" + strOrder;
            String strNewJobInfo = JobInfo.toString();

            // URLEncoder form-encodes with spaces as "+", and the replace turns those into "%20":
            // "my job" becomes "my%20job". A literal plus is already "%2B", so it is not affected.
            strNewJobInfo = URLEncoder.encode(strNewJobInfo).replaceAll("\\+", "%20") ;
            // UI_TYPE_1 targets the "jobmanager" handler and every other type targets "jobprint";
            // the result is only logged.
            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                bUpdate = this.eventManager.getEventProcessor().processEvent("jobmanager", "updateJobInfo", strNewJobInfo);
            } else {
                bUpdate = this.eventManager.getEventProcessor().processEvent("jobprint", "updateJobInfo", strNewJobInfo);
            }

            Logging.printv(30000, "[sere][prtProcessing][updateJobPrint][update: %s] %s", new Object[] {bUpdate, newJobInfo});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] ==================================================", new Object[] {});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] jobname\t: %s", new Object[] {jobName});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] submitTime\t: %s", new Object[] {submitTime});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] collated\t: %s", new Object[] {collated});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] copies\t\t: %s", new Object[] {copies});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] duplex\t\t: %s", new Object[] {duplex});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] strOrder\t: %s", new Object[] {strOrder});
            Logging.printv(10000, "[sere][prtProcessing][updateJobPrint] ==================================================", new Object[] {});

        } else {
            // Off that page the update is logged and dropped, not queued.
            Logging.printv(20000, "[sere][prtProcessing] This page is not " + "PRINTPROCESSING", new Object[] {});
        }
    }

    public void completeJobPrint (String spoolJobId, String jobSubStatus) {
        // Fetched before removal so the keep flag and IDs are still at hand afterwards. If no
        // entry exists, the later calls on it throw inside the try blocks, and the exception is
        // caught and printed.
        PrintJobInfo printJobInfo = SecuThruJobManagement.getJobList().get(spoolJobId);
        // return size
        int size = SecuThruJobManagement.removePrintJobList(spoolJobId);

        // When no jobs remain, all three ID tables are emptied together so no stale pairs carry
        // into the next batch.
        if (size == 0) {
            this.jobIds.clear();
            this.listJobIds.clear();
            SecuThruJobManagement.gvJobIds.clear();
            Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] completed alll print request job list. clear related map.", new Object[] {});
        }

        // A null jobSubStatus throws here, before any try, so the spooler is never told the job
        // completed.
        if (jobSubStatus.equals("JCK_NORMAL")) {
            try {
                Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] =========== printed (4) %s", new Object[] {spoolJobId});
                this.spooler.completedPrinting(spoolJobId);
                Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] : " + jobSubStatus + ": %s, keep: %s", new Object[] {printJobInfo.getJobId(), printJobInfo.getKeep()});

                if (!printJobInfo.getKeep()) {
                    try {
                        this.spooler.removeJob(spoolJobId);
                        Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] job removed in spooler : [%s] : %s", new Object[] {printJobInfo.getJobId(), printJobInfo.getGvJobId()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        this.spooler.reuseForPrinting(spoolJobId);
                        Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] job reused in spooler : [%s] : %s", new Object[] {printJobInfo.getJobId(), printJobInfo.getGvJobId()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] =========== printed (5) %s", new Object[] {spoolJobId});
                this.spooler.completedPrinting(spoolJobId);
                Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] : %s : %s : %s", new Object[] {jobSubStatus, printJobInfo.getJobId(), printJobInfo.getKeep()});

                /* delete cancelled jobId */
                boolean cancelled = false;
                // The scan and removal hold the list's lock, so other code synchronizing on it
                // never sees the list mid-change.
                synchronized (SecuThruJobManagement.cancelledJobId) {
                    for (int i = 0; i < SecuThruJobManagement.cancelledJobId.size(); i++) {
                        if (SecuThruJobManagement.cancelledJobId.get(i).toString().equals(spoolJobId)) {
                            // A local flag, so a value from an earlier or concurrent call cannot
                            // carry into this one.
                            cancelled = true;
                            SecuThruJobManagement.cancelledJobId.remove(i);
                        }
                    }
                }

                /* remove the job from the spooler unless it was cancelled or is kept; otherwise keep it for reuse */
                if (!cancelled && !printJobInfo.getKeep()) {
                    try {
                        this.spooler.removeJob(spoolJobId);
                        Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] =========== remove===========", new Object[] {});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        this.spooler.reuseForPrinting(spoolJobId);
                        // Marking keep makes any later completeJobPrint for this spool ID reuse
                        // the job rather than remove it, in either branch.
                        printJobInfo.setKeep(true);
                        this.isExist = false;
                        Logging.printv(30000, "[sere][prtProcessing][completeJobPrint] =========== reuseForPrinting===========", new Object[] {});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks the calling thread for 60 seconds; the removal runs at 30 seconds on the timer and
     * again at 60 seconds on the calling thread.
     */
    public void retryRemoveJob(String spoolJobId) throws Exception {
        Timer jobScheduler = new Timer();
        RemoveRetry rm = new RemoveRetry(spoolJobId);
        rm.setSpooler(this.spooler);
        // The first removal attempt fires after 30000 ms (30 s) on the timer's own thread.
        jobScheduler.schedule(rm, 30000L);
        try {
            // wait 1 min
            Thread.sleep(60000L);
        } catch (final InterruptedException ex) {
        }
        // cancel discards any run still pending and ends the timer thread, which is created
        // non-daemon and would otherwise outlive this call.
        jobScheduler.cancel();
        rm.run();
    }

    /**
     *
     * Setter-injection area
     */
    public void setEventManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
        this.spoolJobFactory = spoolJobFactory;
    }

    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }
}
