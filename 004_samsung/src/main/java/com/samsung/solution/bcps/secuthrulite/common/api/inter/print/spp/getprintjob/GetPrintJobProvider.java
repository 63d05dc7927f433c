/*
 * Declares a provider built around a JobTicket queue: callers add tickets, start processing,
 * inspect or list the queue, cancel or stop printing, send events and check the network cable.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;

import java.util.List;
import java.util.Queue;

public interface GetPrintJobProvider {
    public void putJobQueue(JobTicket ticket);

    public void startProcess();

    public Queue<JobTicket> getQueue();

    public JobTicket GetJobTicket();

    public List<String> getQueueJobList();

    public void printCancel();

    public void printStop();

    public void sendEvent();

    public boolean getNetworkCableConnected();
}
