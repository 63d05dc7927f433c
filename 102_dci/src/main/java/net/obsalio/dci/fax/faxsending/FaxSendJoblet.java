/*
 * Joblet contract for sending a fax. It exposes the current settings, effective values and
 * capabilities, and lets callers put or remove settings, either of which may throw
 * CommonFailureEx. It also gives access to the fax device and the session.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.fax.faxmodem.FaxModemDev;
import net.obsalio.dci.fax.faxmodem.FaxSession;
import net.obsalio.dci.jobs.active.DestinationJoblet;
import net.obsalio.types.CommonFailureEx;

public interface FaxSendJoblet extends DestinationJoblet
{
    FaxSendParameterValues settings();

    FaxSendParameterValues effectives();

    FaxSendParameterValuesCapability capabilities();

    void putSettings(FaxSendParameterValues params_p) throws CommonFailureEx;

    void removeSettings(FaxSendParameterValuesTags params_p) throws CommonFailureEx;

    FaxModemDev faxDevice();

    FaxSession session();
}
