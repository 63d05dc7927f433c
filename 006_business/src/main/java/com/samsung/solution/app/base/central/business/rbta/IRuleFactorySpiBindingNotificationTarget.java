/*
 * Callback contract invoked with an IRuleFactorySpiService and an untyped reference map when that
 * service is bound or unbound.
 */
package com.samsung.solution.app.base.central.business.rbta;

import java.util.Map;

import net.obsalio.spi.rbta.IRuleFactorySpiService;

public interface IRuleFactorySpiBindingNotificationTarget {
	
	void onBind(IRuleFactorySpiService service, Map<?,?> reference);

	void onUnbind(IRuleFactorySpiService service, Map<?,?> reference);

}
