/*
 * Carries out one batch licensing activation message: run installs the activation key through the
 * ERA client, then always sends a ResultMessage with SUCCEED or FAILED and the message id, and
 * finally tells the completion listener the message is done. The constructor passes every
 * collaborator to EamAction, and run reads them back through inherited fields. Entry, normal
 * return and any escaping throwable of run are reported to the Logging aspect through one static
 * join point built when the class loads.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.site.business.common.EamAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.osgi.service.log.LogService;

/**
 * An action to be performed asynchronously. Does the work
 * associated to an activation message: installs the activation
 * key and sends back the result.
 */
public class BatchLicensingRunnableAction extends EamAction<BatchLicensingActivationMessage> implements Runnable
{
    public BatchLicensingRunnableAction(BatchLicensingActivationMessage msg, String clientId, IActionCompleteListener<BatchLicensingActivationMessage> completeListener, EraClient eraClient_p, ISender<ResultMessage> resultSender_p, LogService logSvc_p, IMessageCodeServiceHelper messageCodeServiceHelper_p) {
        super(msg, clientId, completeListener, eraClient_p, resultSender_p, logSvc_p, messageCodeServiceHelper_p);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        try {
            Logging.aspectOf().logEntry(runJoinPoint, point);

            // FAILED is the default, so any throwable from the install leaves it unchanged; only a
            // normal return from installActivationKey turns it into SUCCEED.
            StatusCodes result = StatusCodes.FAILED;
            String errorMessageCode = null;

            try {
                eraClient.installActivationKey(baseUri, message.getApplicationId(), message.getActivationKey(), message.getLsn(), getCredentials());

                result = StatusCodes.SUCCEED;
            } catch (Throwable ex) {
                ex.printStackTrace();
                // Every failure maps to the same generic code, whatever its cause; the cause
                // itself only reaches the printed stack trace.
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
            } finally {
                // This finally block reports back even when the install failed, so the requester
                // always gets a result for its message id.
                try {
                    ResultMessage resultMessage = new ResultMessage();

                    // An error code is attached only to a failed result whose code lookup returned
                    // non-null.
                    if (StatusCodes.FAILED == result) {
                        if (errorMessageCode != null) {
                            resultMessage.setErrorCode(errorMessageCode);
                        }
                    }

                    resultMessage.setCode(result);
                    resultMessage.setId(message.getId());
                    resultSender.send(siteConnectionSetting, resultMessage);
                } catch (CommunicationException sendEx) {
                    // A failed send is printed and swallowed, so run still goes on to notify the
                    // listener.
                    sendEx.printStackTrace();
                } finally {
                    logger.log(LogService.LOG_DEBUG, "Finished");
                    // Placed in the innermost finally, so the listener is told even if building or
                    // sending the result throws.
                    completeListener.onComplete(message);
                }
            }

            // Reached only when nothing escaped the steps above; otherwise the catch below reports
            // the throwable instead.
            Logging.aspectOf().logReturn(runJoinPoint);
        } catch (Throwable t) {
            Logging.aspectOf().logException(t, runJoinPoint);
            // Rethrowing a Throwable needs no throws clause here because the try body throws no
            // checked exceptions.
            throw t;
        }
    }

    /** AspectJ-related fields */
    private static final JoinPoint.StaticPart runJoinPoint;

    /** AspectJ-related */
    static {
        try { 
            Factory factory = new Factory("BatchLicensingRunnableAction.java",
                Class.forName("com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task.BatchLicensingRunnableAction"));
            runJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1", 
                    "run",
                    "com.samsung.solution.app.xoaeappmgt.site.business.batch.licensing.task.BatchLicensingRunnableAction",
                    "",
                    "",
                    "",
                    "void"
                ),
                29
            );
        } catch (Throwable t) {
            // A throwable escaping this static initializer makes loading the class fail.
            throw rethrow(t);
        }
    }
    /** AspectJ-related: throws the given throwable without declaring it */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
    }
}
