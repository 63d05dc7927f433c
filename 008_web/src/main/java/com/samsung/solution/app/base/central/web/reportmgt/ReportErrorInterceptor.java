/*
 * Wraps method calls so every failure is logged and reaches the caller as a known exception type.
 * invoke() runs the target; on any Throwable it logs the method name with the full stack trace at
 * error level. ReportException, TaskManagerException, NotificationException and TemplateException
 * are rethrown unchanged. Anything else becomes a ReportException carrying the unknown-error
 * message code, with the original as its cause.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.TemplateException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.notification.NotificationException;
import net.obsalio.scheduler.TaskManagerException;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.osgi.service.log.LogService;

public class ReportErrorInterceptor implements MethodInterceptor {

    private final IMessageCodeManagerService messageService;
    private final LogService logger;

    public ReportErrorInterceptor(IMessageCodeManagerService messageService, LogService logger) {
        this.messageService = messageService;
        this.logger = logger;
    }

    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        try {
            return methodInvocation.proceed();
        } catch (Throwable e) {
            // The message names only the method, for example "generateReport failed, error: "
            // followed by the trace text.
            String errorMessage = MessageFormat.format("{0} failed, error: {1}", methodInvocation.getMethod().getName(), getExceptionStackTrace(e));
            logger.log(LogService.LOG_ERROR, errorMessage);
            // These instanceof checks also pass subclasses of the four types through unchanged.
            if (e instanceof ReportException) {
                throw e;
            } else if (e instanceof TaskManagerException) {
                throw e;
            } else if (e instanceof NotificationException) {
                throw e;
            } else if (e instanceof TemplateException) {
                throw e;
            } else {
                // A fresh message code is built for each wrapped failure, at Error type and Normal
                // severity.
                IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, ReportExceptionCodes.REPORT_MGT_UNKNOWN_ERROR);
                throw new ReportException(code, ReportException.ExceptionCode.Unknown, e);
            }
        }
    }

    /**
     * Also prints the trace to standard error, then captures the same trace as a string. If that
     * capture fails, it falls back to a short text made from both exception messages.
     */
    private static String getExceptionStackTrace(Throwable e) {
        e.printStackTrace();
        String s;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            s = sw.toString();
        } catch (Throwable e2) {
            s = "printStackTrace failed, error: " + e2.getMessage() + ", original error: " + e.getMessage();
        }
        return s;
    }

}
