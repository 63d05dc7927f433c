package com.samsung.solution.app.base.central.web.reportmgt.email;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import net.obsalio.notification.NotificationException;

/**
 * Sends the link to a generated report by e-mail.
 */
public interface IEmailSender {

    void sendEmail(ReportOptions options) throws NotificationException;
}
