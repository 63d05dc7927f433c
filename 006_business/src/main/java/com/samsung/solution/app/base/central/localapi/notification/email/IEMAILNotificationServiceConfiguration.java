package com.samsung.solution.app.base.central.localapi.notification.email;

import java.util.Properties;

public interface IEMAILNotificationServiceConfiguration {

    Properties getEmailNotificationSettings();
}
