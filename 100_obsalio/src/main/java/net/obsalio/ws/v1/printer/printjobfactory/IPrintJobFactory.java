package net.obsalio.ws.v1.printer.printjobfactory;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.CreatePrintJobStatus;
import net.obsalio.ws.v1.jobmgt.Job;

/**
 * Creates print jobs.
 */
public interface IPrintJobFactory {

    /**
     * Creates a print job; problems are added to the given list.
     */
    Job createJob(CreatePrintJobParams parameters, List<CreatePrintJobStatus> status) throws RequestException;
}
