/*
 * Answers a deactivate-confirm request by asking the licence client for a version response and
 * then confirming against the base URI with that response's tid. The reply is true only if version
 * returns a response and confirm then returns without an LmsException. The connection setting and
 * the request message are not read.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.repliers;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.DeactivateConfirmMessage;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class DeactivateKeyConfirmReplier implements IReplier<DeactivateConfirmMessage, Boolean> {
    /** The licence server: the setting "xoahappmgt.lms.uri" (as in 064), this machine when it is not set. */
    private static final String BASE_URI = System.getProperty("xoahappmgt.lms.uri", "http://127.0.0.1");
    /**
     * Supplied by the constructor and used for both licence calls.
     */
    private LmsClient lmsClient;

    public DeactivateKeyConfirmReplier(LmsClient lmsClient_p) {
        lmsClient = lmsClient_p;
    }

    @Override
    public Boolean onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, DeactivateConfirmMessage request) {
        boolean result = false;
        try {
            // Version must come first because confirm needs the tid from its response; a null
            // response skips confirm and leaves the reply false.
            final VersionResponse versionResponse = lmsClient.version(BASE_URI);
            if (versionResponse != null) {
                lmsClient.confirm(BASE_URI, true, versionResponse.getTid());
                // Reached only after confirm returns, so an LmsException from either call leaves
                // result false.
                result = true;
            }
        } catch (LmsException e) {
            e.printStackTrace();
        }
        return result;
    }
}
