/*
 * Fills one parameter set from the report options and hands it to the notification service
 * registered under the EMAIL algorithm. The to addresses come from emailTo, the subject from the
 * report name, and the text from the report URL.
 */
package com.samsung.solution.app.base.central.web.reportmgt.email;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.notification.INotificationManagerService;
import net.obsalio.notification.INotificationService;
import net.obsalio.notification.NotificationException;

/**
 * Sends the link to a generated report to the recipients of the report's e-mail options through 006's EMAIL
 * notification service (found by 075's notification manager), which sends with the stored SMTP settings.
 */
public class EmailSender implements IEmailSender {

    private final INotificationManagerService notificationManagerService;

    public EmailSender(INotificationManagerService notificationManagerService) {
        this.notificationManagerService = notificationManagerService;
    }

    public void sendEmail(ReportOptions options) throws NotificationException {
        // Looked up on every call, so the service in place at send time is used.
        INotificationService email = notificationManagerService.getServiceByAlgorithm("EMAIL");
        IParameter message = email.instanceIParameter(true);
        try {
            message.addParameter(new PropertyImpl<String>("addresses.to").createPropertyWithValue(options.getEmailTo()));
            message.addParameter(new PropertyImpl<String>("message.subject").createPropertyWithValue(options.getName()));
            message.addParameter(new PropertyImpl<String>("message.text").createPropertyWithValue(options.getUrl()));
        } catch (InvalidParameterException e) {
            // Rewraps the parameter error as NotificationException with the Unknown code, no
            // message code and the original as its cause, so the method keeps its single declared
            // exception type.
            throw new NotificationException(null, NotificationException.NotificationExceptionCode.Unknown, e.getMessage(), e);
        }
        // Reached only if all three parameters were added. If any addition failed, nothing is
        // sent.
        email.send(message);
    }
}
