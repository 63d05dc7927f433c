package com.samsung.solution.xoah.spireq.central.business.log;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;

/**
 * Gives the managed domain of the XoaContext of the current thread. The holder service is set
 * once, when the bean is created.
 */
public class ManagedDomainFromXoaContextRetriever {

	private static IXoaContextHolderService xoaContextHolderService;

	public ManagedDomainFromXoaContextRetriever(IXoaContextHolderService xoaContextHolderService) {
		ManagedDomainFromXoaContextRetriever.xoaContextHolderService = xoaContextHolderService;
	}

	/**
	 * Returns the resource id of the current context's managed domain, or -1 (the domain-less scope,
	 * whose system event logs 075's event log manager makes at its start) when the thread has no
	 * context or the context has no managed domain.
	 */
	public static long getManagedDomainIdFromXoaContext() {
		IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if (xoaContext != null && xoaContext.getManagedDomain() != null
				&& xoaContext.getManagedDomain().getResourceId() != null) {
			return xoaContext.getManagedDomain().getResourceId();
		}
		return -1L;
	}
}
