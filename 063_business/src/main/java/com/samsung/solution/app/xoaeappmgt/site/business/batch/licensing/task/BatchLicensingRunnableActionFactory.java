/*
 * Builds a BatchLicensingRunnableAction for each activation message, giving every action the same
 * sender, log service, ERA client and message code helper fixed at construction. Calls to
 * createRunnableAction are reported to the Logging aspect, with the message, client id and
 * listener as logged arguments, through a static join point built when the class loads.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.aspects.Logging;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.ISender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.osgi.service.log.LogService;

public class BatchLicensingRunnableActionFactory implements IRunnableActionFactory<BatchLicensingActivationMessage>
{
    /**
     * Stores the collaborators without checks; each action created later receives these same
     * references.
     */
    public BatchLicensingRunnableActionFactory(ISender<ResultMessage> resultSender_p, LogService logSvc_p, EraClient eraClient_p, IMessageCodeServiceHelper messageCodeServiceHelper_p) {
        resultSender = resultSender_p;
        logger = logSvc_p;
        eraClient = eraClient_p;
        messageCodeServiceHelper = messageCodeServiceHelper_p;
    }

    @Override
    public Runnable createRunnableAction(BatchLicensingActivationMessage msg,
                                         String clientId,
                                         IActionCompleteListener<BatchLicensingActivationMessage> completeListener) {

        // The order matches the parameter names in the join point signature, so the entry log
        // lists msg, clientId and completeListener in that order.
        Object[] args = new Object[] { msg, clientId, completeListener };
        JoinPoint point = Factory.makeJP(createJoinPoint, this, this, args);
        try {
            Logging.aspectOf().logEntry(createJoinPoint, point);
            // Creating the action does no work yet; nothing is installed or sent until its run
            // method is called.
            BatchLicensingRunnableAction action = new BatchLicensingRunnableAction(msg, clientId, completeListener, eraClient, resultSender, logger, messageCodeServiceHelper);
            Logging.aspectOf().logReturn(createJoinPoint);
            return action;
        } catch (Throwable t) {
            // Reports the throwable, then rethrows it unchanged; no throws clause is needed since
            // the try body throws no checked exceptions.
            Logging.aspectOf().logException(t, createJoinPoint);
            throw t;
        }
    }

    private ISender<ResultMessage> resultSender;
    private LogService logger;
    private EraClient eraClient;
    private IMessageCodeServiceHelper messageCodeServiceHelper;

    /** AspectJ-related fields */
    private static final JoinPoint.StaticPart createJoinPoint;

    /** AspectJ-related */
    static {
        try {
            // Class.forName can throw the checked ClassNotFoundException, which is why the block
            // catches Throwable.
            Factory factory = new Factory("BatchLicensingRunnableActionFactory.java",
                Class.forName("com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task.BatchLicensingRunnableActionFactory"));
            // The type and name lists are colon-separated, each entry followed by a colon,
            // matching the three parameters of createRunnableAction.
            createJoinPoint = factory.makeSJP(
                "method-execution", 
                factory.makeMethodSig(
                    "1", 
                    "createRunnableAction",
                    "com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task.BatchLicensingRunnableActionFactory",
                    "com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage:java.lang.String:com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener:", 
                    "msg:clientId:completeListener:", 
                    "",
                    "java.lang.Runnable"
                ),
                31
            );
        } catch (Throwable t) {
            // The original throwable escapes the static initializer, so loading the class fails.
            throw rethrow(t);
        }
    }
    /** AspectJ-related: throws the given throwable without declaring it */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
    }
}
