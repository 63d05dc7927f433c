/*
 * Input to IPrintJobFactory.createJob: job type, the HTTP push data source, and a flag to bypass
 * job confirmation.
 */
package net.obsalio.ws.v1.printer.printjobfactory;

import net.obsalio.ws.v1.HttpPushSourceParams;
import net.obsalio.ws.v1.jobmgt.JobType;

/**
 * Parameters of creating a print job.
 */
public class CreatePrintJobParams {

    public Boolean bypassJobConfirmation;

    public JobType jobType;

    public HttpPushSourceParams dataSource;
}
