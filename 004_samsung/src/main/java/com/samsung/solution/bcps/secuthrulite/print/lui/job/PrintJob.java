/*
 * Builds and starts a device print job from a spooled job, reading the spooled job's file, copies,
 * collate, user and name from a SpoolJobFactory by spool job ID. Both start methods build a
 * JobWrapper through PrintJobFactory. They pass copies and collate when the UI type is "UI_TYPE_2"
 * or the spooled job is compatible, and otherwise only the file. printStartOnlyMono starts the job
 * first and then records the device job ID in SecuThruJobManagement.monoJobIds.
 * printStartwithNewCopies registers the ID with PrintProcessing and the job's PrintJobInfo before
 * starting. The factory and the processing object must be set through the setters before either
 * start call.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;

import java.net.URL;

import net.obsalio.dcw.common.JobWrapper;
import net.obsalio.dcw.exception.InvalidAttributeException;
import net.obsalio.dcw.print.Printer;

public class PrintJob {
    private Printer printer;
    private JobWrapper jobWrapper;
    private SpoolJobFactory spoolJobFactory;
    private PrintProcessing printProcessing;

    private PrintJob(Printer printer) {
        this.printer = printer;
        // The wrapper starts out null, so getJobId returns null until a start method has built
        // one.
        this.jobWrapper = null;
    }

    /**
     * Starts the spooled job and records the device job ID against the spool ID in monoJobIds;
     * returns true only if start and the ID lookup did not throw.
     */
    public boolean printStartOnlyMono (String jobId) {
        URL filePath = null;
        boolean compatible = true;
        String collated = null;
        String userName = null;
        String jobName = null;
        int copies = 0;
        String dcwJobId = null;
        boolean started = false;

        // Clearing first means that if reading attributes or building the wrapper throws, getJobId
        // returns null rather than a previous job's ID.
        this.jobWrapper = null;
        try {
            filePath = this.spoolJobFactory.getFilePath(jobId);
            compatible = this.spoolJobFactory.getCompatible(jobId);
            collated = this.spoolJobFactory.getCollate(jobId);
            copies = this.spoolJobFactory.getCopies(jobId);
            userName = this.spoolJobFactory.getUserName(jobId);
            jobName = this.spoolJobFactory.getJobName(jobId);

            // UI_TYPE_2 always passes copies and collate whatever the compatible flag says; other
            // UI types pass them only for compatible jobs.
            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_2")) {
                this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath, copies, collated);
            } else {
                if (compatible) {
                    this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath, copies, collated);
                } else {
                    this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath);
                }
            }
            this.jobWrapper.start();

            // The ID is read only after start. started is set last, so true means the monoJobIds
            // entry (device ID to spool ID) was written.
            dcwJobId = this.jobWrapper.getID();
            SecuThruJobManagement.monoJobIds.put(dcwJobId, jobId);
            started = true;
        } catch (InvalidAttributeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return started;
    }

    /**
     * Same wrapper choice as printStartOnlyMono, but the copy count comes from the copy argument:
     * "3" gives 3 copies. parseInt runs outside the try, so a null or non-numeric value throws
     * NumberFormatException to the caller instead of returning false.
     */
    public boolean printStartwithNewCopies (String jobId, String copy) {
        URL filePath = null;
        boolean compatible = true;
        String collated = null;
        int newCopies = Integer.parseInt(copy);
        boolean started = false;
        String userName = null;
        String jobName = null;

        try {
            filePath = this.spoolJobFactory.getFilePath(jobId);
            compatible = this.spoolJobFactory.getCompatible(jobId);
            collated = this.spoolJobFactory.getCollate(jobId);
            userName = this.spoolJobFactory.getUserName(jobId);
            jobName = this.spoolJobFactory.getJobName(jobId);
            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_2")) {
                // jobWrapper is not cleared first here, so if building throws, getJobId still
                // returns the previous wrapper's ID.
                this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath, newCopies, collated);
            } else {
                if (compatible) {
                    this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath, newCopies, collated);
                } else {
                    this.jobWrapper = PrintJobFactory.getJobWrapper(userName, jobName, this.printer, filePath);
                }
            }
            // The ID is registered before start so the tables and PrintJobInfo already hold it
            // when the job runs. If a later step throws, the job is never started and false is
            // returned, but createIdTable may already have recorded the pair.
            String gvJobId = getJobId();
            this.printProcessing.createIdTable(jobId, gvJobId);
            PrintJobInfo printJobInfo = SecuThruJobManagement.getJobList().get(jobId);
            printJobInfo.setGvJobId(gvJobId);
            this.jobWrapper.start();
            started = true;
        } catch (InvalidAttributeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return started;
    }

    /**
     * Returns the ID of the most recently built wrapper, or null if none has been built.
     */
    public String getJobId() {
        String ret = null;
        if (this.jobWrapper != null) {
            ret = this.jobWrapper.getID();
        }
        return ret;
    }

    public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
        this.spoolJobFactory = spoolJobFactory;
    }

    public void setPrintProcessing(PrintProcessing printProcessing) {
        this.printProcessing = printProcessing;
    }
}
