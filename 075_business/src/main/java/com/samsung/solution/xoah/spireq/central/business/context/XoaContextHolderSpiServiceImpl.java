/*
 * Keeps one IXoaContext per thread in an inheritable thread-local: setContext stores it for the
 * calling thread, getXoaContext reads it back and clearContext empties it. A thread created while
 * a context is set starts with that same reference. The remaining getters return fixed strings
 * that identify this provider and the service interface it backs.
 */
package com.samsung.solution.xoah.spireq.central.business.context;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.osgi.service.log.LogService;
import org.springframework.core.NamedInheritableThreadLocal;

/**
 * Description: This class provides a simple holder for {@link IXoaContext} instances, stored in an inheritable thread
 * local variable.
 */
public class XoaContextHolderSpiServiceImpl implements IXoaContextHolderSpiService
{
	/**
	 * Log Service
	 */
	private LogService logService;

	/**
	 * Being inheritable, a new thread copies the parent's reference at creation; later set or
	 * clear calls in either thread do not reach the other.
	 */
	private final ThreadLocal<IXoaContext> inheritableLocaleContextHolder;

	/**
	 * The service is used right away to log, so a null argument makes construction fail with a
	 * NullPointerException.
	 */
	public XoaContextHolderSpiServiceImpl(LogService service)
	{
		this.logService = service;
		inheritableLocaleContextHolder = new NamedInheritableThreadLocal<IXoaContext>(IXoaContext.class.getName());
		logService.log(LogService.LOG_DEBUG, "XoaContextHolderSpiServiceImpl() constructor");
	}

	@Override
	public void setContext(IXoaContext xoaContext)
	{
		inheritableLocaleContextHolder.set(xoaContext);
	}

	@Override
	public void clearContext()
	{
		// After this, getXoaContext returns null on the calling thread until setContext is called
		// again.
		inheritableLocaleContextHolder.set(null);
	}

	@Override
	public IXoaContext getXoaContext()
	{
		return inheritableLocaleContextHolder.get();
	}

	@Override
	public String getAlgorithm()
	{
		return ThreadLocal.class.getName();
	}

	@Override
	public String getId()
	{
		return XoaContextHolderSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId()
	{
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName()
	{
		return IXoaContextHolderService.class.getName();
	}
}
