package net.obsalio.printlanguages.jobticketprocessing;

import net.obsalio.mfptypes.InternetMediaTypeSetReq;

/**
 * A job ticket processor is able to transform an input to a job ticket to an output data format to interpret.
 *
 * <p>
 * One <code>JobTicketProcessor</code> instance extracts a job ticket from data of a specific input format. To process
 * data in different formats, multiple job ticket processors may be needed.
 *
 */
@net.obsalio.types.support.ServiceInterface public interface JobTicketProcessor extends net.obsalio.dci.facilities.Facility {
/**
 * Gets this job ticket processor's supported input formats.
 * @return The supported formats.
 */
public InternetMediaTypeSetReq supportedFormats();
}
