/*
 * Makes an EamAction runnable for licensing messages without adding state or a run method, so each
 * concrete subclass must supply run. The constructor forwards all arguments unchanged to EamAction
 * and takes none of the licensing factory's requesters.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public abstract class LicensingRunnableAction<M extends HttpDeviceIntendedMessage> extends EamAction<M> implements Runnable {

    public LicensingRunnableAction(final M msg, final String clientId,
                                final IActionCompleteListener<M> listener,
                                EraClient eraClient,
                                ISender<ResultMessage> resultSender,
                                LogService logger,
                                IMessageCodeServiceHelper messageCodeServiceHelper) {
        // Arguments follow EamAction's order exactly, so the connection setting and base URI are
        // already set when a subclass constructor body runs.
        super(msg, clientId, listener, eraClient, resultSender, logger, messageCodeServiceHelper);
    }
}
