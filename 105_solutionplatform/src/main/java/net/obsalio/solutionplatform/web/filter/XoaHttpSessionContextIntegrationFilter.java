/*
 * Binds a per-session context that carries a managed domain to the context holder service for each
 * request. The filter never creates a session. When one exists, it reuses the context stored under
 * XOA_SESSION_CONTEXT_ID. Otherwise it resolves a domain from the "manageDomainResourceId"
 * parameter through the listing manager service and stores a new XoaContextImpl. The context,
 * which is null if no domain resolved, goes to setContext, and clearContext always follows the
 * chain. Both services must be set, by constructor or setters, before doFilter runs.
 */
package net.obsalio.solutionplatform.web.filter;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.obsalio.context.IXoaContext;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.lang.StringUtils;

public class XoaHttpSessionContextIntegrationFilter implements Filter {

	public static final String XOA_SESSION_CONTEXT_ID = "netx.xoa.context.session.id";

	private IXoaContextHolderSpiService xoaContextHolderSpiService;
	private IListingManagerService listingManagerService;

	/**
	 * The no-argument constructor leaves both services null; a session then makes setContext fail
	 * unless the setters ran first, and any request makes clearContext fail.
	 */
	public XoaHttpSessionContextIntegrationFilter(IXoaContextHolderSpiService xoaContextHolderSpiService,
			IListingManagerService listingManagerService) {
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
		this.listingManagerService = listingManagerService;
	}

	public XoaHttpSessionContextIntegrationFilter() {
		super();
	}

	/**
	 * Holds the domain resolved for a session. It is Serializable because it lives in the HTTP
	 * session, but serializing it also needs the domain object itself to be serializable.
	 */
	public static class XoaContextImpl implements IXoaContext, Serializable {
		private static final long serialVersionUID = 5904508482215611099L;

		private IManagedDomain managedDomain;

		public XoaContextImpl(IManagedDomain managedDomain) {
			super();
			this.managedDomain = managedDomain;
		}

		public IManagedDomain getManagedDomain() {
			return managedDomain;
		}
	}

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		if (!(request instanceof HttpServletRequest)) {
			throw new ServletException("Can only process HttpServletRequest");
		}

		if (!(response instanceof HttpServletResponse)) {
			throw new ServletException("Can only process HttpServletResponse");
		}

		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		// Passing false means requests without a session get no context set, though clearContext
		// still runs for them.
		HttpSession httpSession = safeGetSession(httpServletRequest, false);
		if (httpSession != null) {
			// Once a context is stored, it wins on every later request, and the request parameter
			// is no longer read for that session.
			IXoaContext xoaContext = (IXoaContext) httpSession.getAttribute(XOA_SESSION_CONTEXT_ID);
			if (xoaContext == null) {
				// double-checked under the session lock so only one context is created per session
				synchronized (httpSession) {
					xoaContext = (IXoaContext) httpSession.getAttribute(XOA_SESSION_CONTEXT_ID);
					if (xoaContext == null) {
						IManagedDomain managedDomain = getManageDomain(httpServletRequest);
						// When no domain resolves, nothing is stored, so the lookup is tried again
						// on the session's next request.
						if (managedDomain != null) {
							xoaContext = new XoaContextImpl(managedDomain);
							httpSession.setAttribute(XOA_SESSION_CONTEXT_ID, xoaContext);
						}
					}
				}
			}
			xoaContextHolderSpiService.setContext(xoaContext);
		}

		try {
			filterChain.doFilter(request, response);
		} finally {
			// Clearing in finally runs even when the chain throws.
			xoaContextHolderSpiService.clearContext();
		}

	}

	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void setXoaContextHolderSpiService(IXoaContextHolderSpiService xoaContextHolderSpiService) {
		this.xoaContextHolderSpiService = xoaContextHolderSpiService;
	}

	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * An IllegalStateException from getSession is treated as having no session, so the request
	 * still proceeds without a context.
	 */
	private HttpSession safeGetSession(HttpServletRequest request, boolean allowCreate) {
		try {
			return request.getSession(allowCreate);
		} catch (IllegalStateException ignored) {
			return null;
		}
	}

	private IManagedDomain getManageDomain(HttpServletRequest httpServletRequest) {
		String manageDomainResourceIdStr = httpServletRequest.getParameter("manageDomainResourceId");
		// Keeps the text before the first ';', for example "42;x" becomes "42". A value without
		// ';' is kept whole, and a missing parameter stays null.
		manageDomainResourceIdStr = StringUtils.substringBefore(manageDomainResourceIdStr, ";");

		IManagedDomain managedDomain = null;
		if (manageDomainResourceIdStr != null) {
			// An empty or non-numeric value resolves no domain; the null check
			// that follows can never fail, because the parsed value is always autoboxed.
			Long manageDomainResourceId;
			try {
				// A value such as "-5" parses, while text, an empty string or a number beyond the
				// long range throws and yields no domain.
				manageDomainResourceId = Long.parseLong(manageDomainResourceIdStr);
			} catch (NumberFormatException e) {
				return null;
			}
			if (manageDomainResourceId != null) {
				managedDomain = getManagedDomain(manageDomainResourceId);
			}
		}
		return managedDomain;
	}

	private IManagedDomain getManagedDomain(Long manageDomainResourceId) {
		IManagedDomain managedDomain = null;
		// The service is found by the interface's fully qualified name. If no service is
		// registered, the result is a null domain.
		IListingService<IManagedDomain> managedDomainListingService = listingManagerService
				.getService(IManagedDomain.class.getName());
		if (managedDomainListingService != null) {
			// Looks up the domain whose resource-id property equals the parsed number.
			managedDomain = managedDomainListingService.getResourceById(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), manageDomainResourceId);
		}
		return managedDomain;
	}

}
