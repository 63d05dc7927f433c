/*
 * Lets an IRuleFactorySpiBindingNotificationTarget be registered to receive factory-service bind
 * and unbind callbacks.
 */
package com.samsung.solution.app.base.central.business.rbta;

public interface IRuleFactorySpiBindingNotifier {

	void setNotificationTarget(IRuleFactorySpiBindingNotificationTarget target);
	
}
