/*
 * Reads and replaces the email notification settings as Properties, and tests a candidate
 * Properties set, returning an EMAILNotificationTestResult or throwing for invalid parameters or a
 * notification failure.
 */
package com.samsung.solution.app.base.central.localapi.notification.email;

import java.util.Properties;

import net.obsalio.ext.types.InvalidParameterException;
import net.obsalio.notification.NotificationException;

public interface IEMAILNotificationServiceConfiguration {

    Properties getEmailNotificationSettings();

    void setEmailNotificationSettings(Properties emailNotiProps);

    EMAILNotificationTestResult testSettings(Properties emailNotiProps) throws InvalidParameterException, NotificationException;
}
