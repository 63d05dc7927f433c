/*
 * Manages the licenses of one system application, identified by a fixed application id, by
 * delegating to a license container, a listing service, an application license manager and a
 * license retriever. Paged listing builds a query restricted to that id and translates client sort
 * keys through a static table. Online activation and deactivation go through the application
 * license manager, while the offline flow (request key, activation key, return key, return
 * confirmation) goes through the license container. For request and activation, a license from the
 * retriever is preferred and the installed system application is the fallback. Collaborator
 * failures are rethrown as SystemLicenseManagerException, with container errors turned into
 * message codes and null keys reported as errors.
 */
package com.samsung.solution.app.xoahappmgt.central.business.syslicmanager.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Log;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.ILicenseRetriever;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.LicenseRetrieverException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AppLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IAppLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Service managing system licenses for the FWK
 * All licenses are bundled within one and only one application: The FWK
 * So basically all License management methods refer to this fact
 */
public class SystemLicenseManager implements ISystemLicenseManager {
	
	/**
	 * Single application id that every method here works against: it is the license container key,
	 * the only listing restriction, and the value matched against each application's ID metadata.
	 */
	private static final String SYSTEM_APPLICATION_ID = "10000_4";
	
	/**
	 * ASC sorting direction
	 */
	private static final String DIR_ASC = "ASC";
	
	
	/**
	 * Translates sort keys accepted by getPagedLicenses into listing property names, for example
	 * "deviceCount" becomes "deviceLimit". A key missing from the map means no ordering is
	 * applied. The map is filled once in the static block at the end of the class.
	 */
	private static final Map<String, String> SORT_PROP_NAMES;
	
	/**
	 * Source of all installed applications; it is scanned to find the system application.
	 */
	private XOAAppContainer xoaAppContainer;
  
	/**
	 * Performs the license request, activation, add, return and confirm operations and supplies
	 * the merged license and machine serial number.
	 */
	private IXoaLicenseContainerService xoaLicenseContainer;
	
	private IListingManagerService listingManagerService;
	
	/**
	 * Handles the online activation and deactivation paths only.
	 */
	private IAppLicenseManager activateManager;
	
	/**
	 * Builds the High-severity error message codes used for missing licenses, a missing
	 * application and null keys.
	 */
	private IMessageCodeManagerService messageCodeManagerService;
	
	private ILicenseRetriever licenseRetriever;
	
	/**
	 * Maps container exceptions to message codes whose formatted text becomes the thrown
	 * exception's message.
	 */
	private IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory;
	
	/**
	 * Every collaborator is stored as given, with no null checks, so a missing dependency only
	 * surfaces when a method first uses it.
	 */
	public SystemLicenseManager(XOAAppContainer xoaAppContainer, IXoaLicenseContainerService xoaLicenseContainer,	IListingManagerService listingManagerService, IAppLicenseManager activateManager, 
								IMessageCodeManagerService messageCodeManagerService, ILicenseRetriever licenseRetriever, IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory) {
		this.xoaAppContainer = xoaAppContainer;
		this.xoaLicenseContainer = xoaLicenseContainer;
		this.listingManagerService = listingManagerService;
		this.activateManager = activateManager;
		this.messageCodeManagerService = messageCodeManagerService;
		this.licenseRetriever = licenseRetriever;
		this.licenseContainerMessageCodeFactory = licenseContainerMessageCodeFactory;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getMergedLicense()
	 */
	@Log
	@Override
	public License getMergedLicense() throws SystemLicenseManagerException {
		// Delegates directly, so nothing here raises the declared exception.
		return xoaLicenseContainer.getLicense(SYSTEM_APPLICATION_ID);
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getPagedLicenses(int, int, java.lang.String, java.lang.String)
	 */
	@Log
	@Override
	public List<ILicense> getPagedLicenses(int start, int limit, String sort, String dir) throws SystemLicenseManagerException {
		// Starts as an empty list so that a listing failure returns an empty result rather than
		// null.
		List<ILicense> result = new ArrayList<ILicense>();
		IListingService licenseListingService;
		licenseListingService = listingManagerService.getService(ILicense.class.getName());
		
		List criteriaList;
		
		// FIXED CRITERIA
		criteriaList = new ArrayList();
		// Only system licenses
		try{
			// Uses the restriction factory's eq criterion on AppId. It is the only criterion, so
			// callers cannot list licenses of other applications.
			criteriaList.add(licenseListingService.getRestrictionFactory().eq(ILicense.ILicensePropertyIds.AppId.getId(), SYSTEM_APPLICATION_ID));
			
			// END FIXED CRITERIA
			List<ListingOrder> orders = new ArrayList<ListingOrder>(1);
			// An ordering is added only for a known sort key and a non-null dir. For example,
			// sort="state" with dir="DESC" orders on "state" with ascending false, while
			// sort="name" adds no ordering. Any dir other than exactly "ASC" (case-sensitive)
			// counts as descending.
			if(sort != null && SORT_PROP_NAMES.get(sort) != null && dir != null) {
				orders.add(new ListingOrder(SORT_PROP_NAMES.get(sort), DIR_ASC.equals(dir)));
			}
			// start and limit pass unchanged to the listing service, which interprets them.
			IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(start, limit, orders, criteriaList);
			result = licenseListingService.getListing(queryFilter);
		} catch (ListingException e) {
			// The exception is printed and not rethrown, so result is still the empty list created
			// above.
			e.printStackTrace();
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getPagedLicensesFullSize()
	 */
	@Override
	@Log
	public int getPagedLicensesFullSize() throws SystemLicenseManagerException {
		// Counts by fetching the full, unpaged listing
		return getPagedLicenses(0, -1, null, null).size();
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#activateSystemLicenseOnline(java.lang.String)
	 */
	@Log
	@Override
	public void activateSystemLicenseOnline(String lsn) throws SystemLicenseManagerException {
		// Resolved before the try, so a missing system application raises its own message-coded
		// exception instead of a wrapped activation error.
		ApplicationIdentificator applicationIdentificator = getSystemApplicationIdentificator();
		try {
			activateManager.activateApplication(applicationIdentificator, lsn);
		} catch (AppLicenseManagerException e) {
			throw new SystemLicenseManagerException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#returnSystemLicenseOnline(java.lang.Long)
	 */
	@Log
	@Override
	public void returnSystemLicenseOnline(Long licenseResourceId) throws SystemLicenseManagerException {
		ApplicationIdentificator applicationIdentificator = getSystemApplicationIdentificator();
		try{
			// Retrieval and deactivation failures are both wrapped in
			// SystemLicenseManagerException with the original as cause.
			ILicense license = licenseRetriever.getLicenseByResourceId(SYSTEM_APPLICATION_ID, licenseResourceId);
			activateManager.deactivateApplicationLicense(applicationIdentificator, license);
		} catch (AppLicenseManagerException e) {
			throw new SystemLicenseManagerException(e);
		} catch (LicenseRetrieverException e) {
			throw new SystemLicenseManagerException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getSystemLicenseRequestKey(java.lang.String)
	 */
	@Log
	@Override
	public String getSystemLicenseRequestKey(String lsn) throws SystemLicenseManagerException {
		String result = null;
		ILicense trialLicense = null;
		try {
			// A null result is allowed here and selects the fallback branch below.
			trialLicense = licenseRetriever.getLicenseForActivation(SYSTEM_APPLICATION_ID);
		} catch (LicenseRetrieverException e) {
			throw new SystemLicenseManagerException(e);
		}
		try {
			// With a retrieved license, the request key is built for that license. Otherwise it is
			// built for the system application, and that lookup throws if the application is not
			// installed.
			if(trialLicense != null) {
				result = xoaLicenseContainer.requestLicense(trialLicense, lsn);
			} else {
				result = xoaLicenseContainer.requestLicense((IApplication)getSystemApplication(), lsn);
			}
		} catch (XOALicenseException e) {
			// The container error becomes a message code. Its format is applied with null
			// arguments to produce the exception text.
			IMessageCode messageCode = licenseContainerMessageCodeFactory.get(e);
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		// A null key from the container is treated as failure under its own message code.
		if(result == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.request.get.error");
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		return result;
	}


	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#activateSystemLicenseOffline(java.lang.String, java.lang.String)
	 */
	@Log
	@Override
	public void activateSystemLicenseOffline(String lsn, String licenseActivationKey) throws SystemLicenseManagerException {
		ILicense trialLicense = null;
		try {
			trialLicense = licenseRetriever.getLicenseForActivation(SYSTEM_APPLICATION_ID);
		} catch (LicenseRetrieverException e) {
			throw new SystemLicenseManagerException(e);
		}
		try {
			// Same choice as for the request key: an existing license is activated with the key,
			// otherwise a new license is added to the system application from the key. Note that
			// the key comes before lsn in both calls.
			if(trialLicense != null) {
				xoaLicenseContainer.activateLicense(trialLicense, licenseActivationKey, lsn);
			} else {
				xoaLicenseContainer.addLicense((IApplication)getSystemApplication(), licenseActivationKey, lsn);
			}
		} catch (XOALicenseException e) {
			IMessageCode messageCode = licenseContainerMessageCodeFactory.get(e);
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}


	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getSystemLicenseReturnKey(java.lang.Long)
	 */
	@Log
	@Override
	public String getSystemLicenseReturnKey(Long licenseResourceId) throws SystemLicenseManagerException {
		String result = null;
		try{
			ILicense license = licenseRetriever.getLicenseByResourceId(SYSTEM_APPLICATION_ID, licenseResourceId);
			// This exception is thrown inside the try, but neither catch handles its type, so it
			// propagates unchanged.
			if(license == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.get.error");
				throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}
			// The container produces the return key. A null key is checked after the try so that
			// it gets its own message code.
			result = xoaLicenseContainer.returnLicense(license);
		} catch(XOALicenseException e) {
			IMessageCode messageCode = licenseContainerMessageCodeFactory.get(e);
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		} catch (LicenseRetrieverException e) {
			throw new SystemLicenseManagerException(e);
		}
		if(result == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.return.key.get.error");
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#confirmSystemLicenseReturn(java.lang.Long, java.lang.String)
	 */
	@Log
	@Override
	public void confirmSystemLicenseReturn(Long licenseResourceId, String licenseReturnKey) throws SystemLicenseManagerException {
		try{
			ILicense license = licenseRetriever.getLicenseByResourceId(SYSTEM_APPLICATION_ID, licenseResourceId);
			// A missing license is reported with the same code used when the system application
			// cannot be found.
			if(license == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.get.error");
				throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}
			// Completes the offline return using the key supplied by the caller.
			xoaLicenseContainer.confirmReturnLicense(license, licenseReturnKey);
		} catch (LicenseRetrieverException e) {
			throw new SystemLicenseManagerException(e);
		} catch (XOALicenseException e) {
			IMessageCode messageCode = licenseContainerMessageCodeFactory.get(e);
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager#getMachineSerialNumber()
	 */
	@Log
	@Override
	public String getMachineSerialNumber() throws SystemLicenseManagerException {
		// Delegates directly to the container.
		return xoaLicenseContainer.getMachineSerialNum();
	}
	
	/**
	 * Retrieves the system application identificator.
	 * 
	 * @return (ApplicationIdentificator) identificator of the system application
	 * @throws SystemLicenseManagerException if the system application cannot be identified
	 */
	@Log
	private ApplicationIdentificator getSystemApplicationIdentificator() throws SystemLicenseManagerException
	{
		ApplicationIdentificator result = null;
		// getSystemApplication throws when nothing matches, so the identificator is never built
		// from null.
		result = new ApplicationIdentificator(getSystemApplication());
		return result;
	}

	
	/**
	 * get the system application through the app container
	 * 
	 * @return The {@link Application} of the system
	 * @throws SystemLicenseManagerException if no application has the system application id
	 */
	@Log
	private Application getSystemApplication() throws SystemLicenseManagerException {
		Application result = null;
		
		// Linear scan over all installed applications; the first one whose ID metadata equals the
		// system id wins and any later match is ignored.
		List<Application> applications = xoaAppContainer.getAllApplications();
		for(Application application : applications) {
			if(application.getMetaInfo(EAppKey.ID).equals(SYSTEM_APPLICATION_ID)) {
				result = application;
				break;
			}
		}
		if(result == null)
		{
			// Reuses the "license.get.error" code, so a missing application and a missing license
			// produce the same message to callers.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.ipc.license.get.error");
			throw new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		return result;
	}
	
	static {
		//Fill the sorting properties names map
		SORT_PROP_NAMES = new HashMap<String, String>();
		// Keys are the names callers pass as sort and values are listing property names. "state"
		// maps to itself.
		SORT_PROP_NAMES.put("licenseType", "type");
		SORT_PROP_NAMES.put("expirationDate", "expireDate");
		SORT_PROP_NAMES.put("deviceCount", "deviceLimit");
		SORT_PROP_NAMES.put("state", "state");
	}
}
