/*
 * Stores and loads EmailNotificationSettings; neither method takes a key, so callers address a
 * single settings record.
 */
package com.samsung.solution.app.base.central.localapi.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

public interface IEMailNotificationRepository {

    void saveEmailNotificationSettings(EmailNotificationSettings settings);

    EmailNotificationSettings getEmailNotificationSettings();
}
