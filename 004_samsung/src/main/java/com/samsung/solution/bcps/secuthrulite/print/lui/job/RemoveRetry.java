/*
 * Timer task that makes one spooler removal attempt for a spool job ID on each run. It stays
 * scheduled until its timer is cancelled.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import java.io.IOException;
import java.util.TimerTask;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ce.logging.Logging;

/**
 * retry to delete the job from the spool
 */
public class RemoveRetry extends TimerTask {
    private Spooler spooler;
    private String spoolJobId;

    public RemoveRetry() {
    }

    public RemoveRetry(String inSpoolJobId) throws IOException {
        this.spoolJobId = inSpoolJobId;
    }

    /**
     * A status the spooler cannot remove is logged with the job ID from the exception. If the
     * spooler was never set, each run throws NullPointerException, which is caught and printed.
     */
    @Override
    public void run() {
        Logging.printv(40000, "[sere] Retry remove job ["+this.spoolJobId+"]", new Object[] {});
        try {
            this.spooler.removeJob(this.spoolJobId);
        } catch (UnsupportedSpoolJobStatusException e) {
            Logging.printv(40000, "[sere] Can not removing job : %s ", new Object[] { e.getJobId() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpooler(Spooler spooler) {
        this.spooler=spooler;
    }

}
