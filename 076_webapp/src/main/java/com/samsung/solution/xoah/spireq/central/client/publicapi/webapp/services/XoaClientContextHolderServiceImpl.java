/*
 * Keeps a per-session client context that links the current user to one managed domain.
 * getXoaContext builds a XoaContextDto from the user's details and the managed domain listing.
 * setXoaContext checks a requested domain and stores it in the HTTP session. The domains come from
 * the listing service registered in the listing manager under IManagedDomain's class name. That
 * service is looked up again on every call, and its absence is tolerated. A requested domain is
 * accepted only if the listing resolves it and the current user's managed domains contain its
 * resource id.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.IXoaClientContextHolderService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import flex.messaging.FlexContext;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.obsalio.context.IXoaContext;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.log.LogService;

public class XoaClientContextHolderServiceImpl implements IXoaClientContextHolderService {
	private LogService logService;
	private IListingManagerService listingManagerService;
	private IUserDetailsService userDetailsService;

	/**
	 * This is the session-stored form of the context and holds nothing but the chosen managed
	 * domain.
	 */
	public class XoaContextImpl implements IXoaContext {
		private IManagedDomain managedDomain;

		public XoaContextImpl(IManagedDomain managedDomain) {
			this.managedDomain = managedDomain;
		}

		public IManagedDomain getManagedDomain() {
			return this.managedDomain;
		}
	}

	public XoaClientContextHolderServiceImpl(LogService logService, IListingManagerService listingManagerService, IUserDetailsService userDetailsService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.userDetailsService = userDetailsService;
	}

    /**
     * Builds the client context for the current user.
     *
     * @return The client context with the user details and the user's managed domain.
     */
	public XoaContextDto getXoaContext() {
		XoaContextDto xoaContextDto = new XoaContextDto();
		XoaUserDetailsDto currentUser = userDetailsService.getCurrentUser();
		xoaContextDto.setUserDetails(currentUser);

		// The code needs at least one listed domain. It starts with the first one and replaces it
		// with the domain whose resource id equals the user's. For example, with [D1, D2, D3], a
		// match on D2 gives D2, and no match gives D1.
		List<IManagedDomain> managedDomainList = getManageDomainList();
		IManagedDomain currentManagedDomain = managedDomainList.get(0);
		for(IManagedDomain managedDomain : managedDomainList){
			if(managedDomain.getResourceId().equals(currentUser.getManagedDomainResourceId())){
				currentManagedDomain = managedDomain;
				break;
			}
		}
		xoaContextDto.setManageDomainResourceId(currentManagedDomain.getResourceId());
		// Only an actual Boolean true marks the default domain. A null or non-Boolean property
		// value gives false.
		xoaContextDto.setDefaultManagedDomain(Boolean.TRUE.equals(currentManagedDomain.getPropertyValue(new PropertyImpl("defaultDomain"))));
		
		return xoaContextDto;
	}

	/**
	 * Save client context in the server.
	 * 
	 * @param xoaContextDto
	 *            the client context.
	 */
	public void setXoaContext(XoaContextDto xoaContextDto){
		if ((xoaContextDto == null)) {
			throw new IllegalArgumentException("IXoaClientContextHolderService(setXoaContext): illegal parameter.");
		}
		IManagedDomain managedDomain = getManagedDomain(xoaContextDto);
		// A domain unknown to the listing, or known but not among the user's domains, is rejected
		// with the same message.
		if (managedDomain == null || !isInManageDomainList(managedDomain)) {
			throw new IllegalArgumentException("IXoaClientContextHolderService(setXoaContext): illegal parameter.");
		}
		IXoaContext xoaContext = new XoaContextImpl(managedDomain);

		HttpServletRequest request = FlexContext.getHttpRequest();
		// Passing false means no session is created. Without an existing session the context is
		// quietly not stored.
		HttpSession httpSession = safeGetSession(request, false);

		if (httpSession != null) {
			httpSession.setAttribute("netx.xoa.context.session.id", xoaContext);
			logService.log(LogService.LOG_DEBUG, "XoaClientContextHolderServiceImpl(setXoaContext) httpSession.id: " + httpSession.getId());
		}
	}

	private List<IManagedDomain> getManageDomainList(){
		List<IManagedDomain> managedDomainList = new ArrayList<IManagedDomain>();
		@SuppressWarnings("unchecked")
		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
		if(managedDomainListingService != null){
			// Replaces the empty default list. If no listing service is registered, an empty list
			// is returned.
			managedDomainList = managedDomainListingService.getListing();
		}
		return managedDomainList;
	}

	private boolean isInManageDomainList(IManagedDomain managedDomain){
		// The current user's domains: all of them, or the ones the user may manage.
		List<ManagedDomainDto> userDomains = userDetailsService.getCurrentUser().getManagedDomains();
		// If the user has no domain list at all, every domain is refused.
		if(userDomains != null){
			for(ManagedDomainDto candidate : userDomains){
				if(managedDomain.getResourceId().equals(candidate.getResourceId())){
					return true;
				}
			}
		}
		return false;
	}

	private IManagedDomain getManagedDomain(XoaContextDto xoaContextDto){
		IManagedDomain managedDomain = null;
		@SuppressWarnings("unchecked")
		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
		if(managedDomainListingService != null){
			// Looks up the domain by the ResourceId property id, using the resource id the client
			// sent. The result stays null when no listing service is registered.
			managedDomain = managedDomainListingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),xoaContextDto.getManageDomainResourceId());
		}
		return managedDomain;
	}

	private HttpSession safeGetSession(HttpServletRequest request, boolean allowCreate) {
		try {
			return request.getSession(allowCreate);
		} catch (IllegalStateException ignored) {
			return null;
		}
	}
}
