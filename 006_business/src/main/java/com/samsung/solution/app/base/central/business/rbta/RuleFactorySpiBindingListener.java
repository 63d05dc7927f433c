/*
 * Forwards bind and unbind of rule factory spi services, with their properties, to a notification
 * target that is set later. Calls that arrive before a target is set are dropped.
 */
package com.samsung.solution.app.base.central.business.rbta;

import java.util.Map;

import net.obsalio.spi.rbta.IRuleFactorySpiService;

public class RuleFactorySpiBindingListener implements IRuleFactorySpiBindingNotifier {

	private IRuleFactorySpiBindingNotificationTarget notification;

	public void onBind(IRuleFactorySpiService service, Map<?, ?> properties) {
		if (notification != null) {
			notification.onBind(service, properties);
		}
	}

	public void onUnbind(IRuleFactorySpiService service, Map<?, ?> properties) {
		if (notification != null) {
			notification.onUnbind(service, properties);
		}
	}

	public void setNotificationTarget(IRuleFactorySpiBindingNotificationTarget notificationTarget) {
		this.notification = notificationTarget;
	}
}
