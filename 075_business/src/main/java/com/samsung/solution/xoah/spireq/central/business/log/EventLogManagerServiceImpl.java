/*
 * Manages named event logs per managed domain: creating, clearing and deleting logs, deleting
 * entries, and listing log IDs. createLog, deleteLog and clearEventLog each resolve the calling
 * site's managed domain ID, check the requested log ID against that domain's existing IDs, and
 * only then call IEventLogServiceDao. The domain ID comes from the site listing, looked up by host
 * name, and falls back to ManagedDomainFromXoaContextRetriever when no site matches. As an OSGi
 * event handler it also creates the system event logs for a newly added managed domain.
 * initialized() does the same for domain ID -1.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.log.IEventLogManagerService;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class EventLogManagerServiceImpl implements IEventLogManagerService, EventHandler {

	private LogService logService;
	private IEventLogServiceDao eventLogServiceDao;
	private IListingManagerService listingManagerService;

	public EventLogManagerServiceImpl(LogService logService, IEventLogServiceDao eventLogServiceDao,
			IListingManagerService listingManagerService) {
		this.logService = logService;
		this.eventLogServiceDao = eventLogServiceDao;
		this.listingManagerService = listingManagerService;
		this.logService.log(LogService.LOG_INFO, "EventLogManagerServiceImpl(constructor)");
	}

	public void initialized() {

		// Domain ID -1 is passed so the system logs exist for that ID at startup; the provisioning
		// cleanup also matches entries with ID -1 alongside the current domain.
		createEventLogSettings(-1L);
		logService.log(LogService.LOG_INFO, "IEventLogManagerService(initialized)");
	}

	public void createLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId, String description)
			throws LogException {
		// erroring out if connection Setting is null
		if (xoaSiteConnectionSetting == null) {
			throw new IllegalArgumentException(
					"xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
		}
		// Get the MD ID
		try {
			// Throws ListingException if the site listing fails, which the catch below turns into
			// a LogException with code Unknown.
			long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());
			Collection<String> tmpLogIds = null;
			// Retrieve the LogIDs
			tmpLogIds = this.getLogIds(xoaSiteConnectionSetting);
			// If the DAO returns null for the ID list, nothing is created and no error is raised.
			if (tmpLogIds != null) {
				// A duplicate ID is rejected with OperationNotPermitted before the DAO is reached.
				if (tmpLogIds.contains(logId)) {
					logService.log(LogService.LOG_ERROR,
							"EventLogManagerServiceImpl(createLog) Operation not permitted as logId exists: ");
					throw new LogException(XoahSpiReqMesssageCodes.LoggingExists,
							LogException.LogExceptionCode.OperationNotPermitted, XoahSpiReqMesssageCodes.LoggingExists
									.getMessageFormat().format(null));
				} else {
					eventLogServiceDao.createLog(logId, description, managedDomainId);
				}
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
			throw new LogException(XoahSpiReqMesssageCodes.Unknown, LogException.LogExceptionCode.Unknown,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
		}
	}

	public void deleteLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId) throws LogException {
		// erroring out if connection Setting is null
		if (xoaSiteConnectionSetting == null) {
			throw new IllegalArgumentException(
					"xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
		}
		// Get the MD ID
		try {
			long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());
			Collection<String> tmpLogIds = null;
			// Retrieve the LogIDs
			tmpLogIds = this.getLogIds(xoaSiteConnectionSetting);
			if (tmpLogIds != null) {
				if (!tmpLogIds.contains(logId)) {
					logService
							.log(LogService.LOG_ERROR,
									"EventLogManagerServiceImpl(deleteLog) Operation not permitted as logId does not exist: ");
					throw new LogException(XoahSpiReqMesssageCodes.LoggingDoesNotExists,
							LogException.LogExceptionCode.OperationNotPermitted, XoahSpiReqMesssageCodes.LoggingDoesNotExists
									.getMessageFormat().format(null));
				} else {// event log to be cleared before deleting the log
					// clearEventLog checks existence and resolves the domain again; entries are
					// cleared first, so if clearing throws, the log itself is not deleted.
					this.clearEventLog(xoaSiteConnectionSetting, logId);
					this.eventLogServiceDao.deleteLog(logId, managedDomainId);
				}
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
			throw new LogException(XoahSpiReqMesssageCodes.Unknown, LogException.LogExceptionCode.Unknown,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
		}
	}

	public void deleteLogEntries(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId,
			Collection<Long> eventEntryResourceIdList) throws LogException {
		// Unlike the other operations, this one neither checks the connection setting nor resolves
		// a domain; the log ID and entry IDs go straight to the DAO.
		this.eventLogServiceDao.deleteLogEntries(logId, eventEntryResourceIdList);
	}

	public Collection<String> getLogIds(IXoaSiteConnectionSetting xoaSiteConnectionSetting) {
		// erroring out if connection Setting is null
		if (xoaSiteConnectionSetting == null) {
			throw new IllegalArgumentException(
					"xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
		}

		// This empty default is returned when the site listing throws, so callers see no logs
		// rather than an error.
		Collection<String> logIds = Collections.emptyList();
		// Retrieve the MD ID for this call
		try {
			long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());

			logIds = eventLogServiceDao.getLogIds(managedDomainId);

		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
		}
		return logIds;
	}

	public void clearEventLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId) throws LogException {
		// erroring out if connection Setting is null
		if (xoaSiteConnectionSetting == null) {
			throw new IllegalArgumentException(
					"xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
		}
		// Get the MD ID
		try {
			long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());
			Collection<String> tmpLogIds = null;
			// Retrieve the LogIDs
			tmpLogIds = this.getLogIds(xoaSiteConnectionSetting);
			if (tmpLogIds != null) {
				if (!tmpLogIds.contains(logId)) {
					logService
							.log(LogService.LOG_ERROR,
									"EventLogManagerServiceImpl(clearEventLog) Operation not permitted as logId does not exist: ");
					throw new LogException(XoahSpiReqMesssageCodes.LoggingDoesNotExists,
							LogException.LogExceptionCode.OperationNotPermitted, XoahSpiReqMesssageCodes.LoggingDoesNotExists
									.getMessageFormat().format(null));
				} else
					// clear the entries
					eventLogServiceDao.clearEventLog(logId, managedDomainId);
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
			throw new LogException(XoahSpiReqMesssageCodes.Unknown, LogException.LogExceptionCode.Unknown,
					"Unable to retrieve managedDomainId for site " + xoaSiteConnectionSetting.getHostId(), e);
		}
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return EventLogManagerServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IEventLogManagerService.class.getName();
	}

	// for only when MD removed and added
	@Override
	public void handleEvent(Event event) {
		// Only IManagedDomain resources are accepted; any other resource, or a missing property
		// (which yields null), throws IllegalArgumentException.
		Object resource = event.getProperty("EventResourceKey");

		if (resource instanceof IManagedDomain) {
			// The topic suffix picks the action: on ADDED the system logs are created for the new
			// domain's resource ID, while on DELETED the event is only logged and nothing is
			// removed here.
			if (event.getTopic().endsWith("ADDED")) {
				logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
				IManagedDomain managedDomain = (IManagedDomain) resource;
				long mdID = managedDomain.getResourceId();
				createEventLogSettings(mdID);
			}
			if (event.getTopic().endsWith("DELETED")) {
				logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
			}
		} else
			throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
	}

	/**
	 * Creates the system event logs that do not yet exist for the managed domain.
	 * 
	 * @param managedDomainId
	 */
	private void createEventLogSettings(long managedDomainId) {
		IEventLogService.SystemEventLogIds[] values = IEventLogService.SystemEventLogIds.values();
		long mdID = managedDomainId;
		// For each SystemEventLogIds value the domain's current IDs are fetched again and an ID
		// already present is skipped; a failed creation is logged and the loop moves on to the
		// next ID.
		for (IEventLogService.SystemEventLogIds logId : values) {
			Collection<String> dbLogIdList = eventLogServiceDao.getLogIds(mdID);
			if (!dbLogIdList.contains(logId.toString())) {
				try {
					// The description is built from the enum name, so a value named X gets the
					// description "System X event log."
					this.eventLogServiceDao.createLog(logId.toString(), "System " + logId.toString() + " event log.",
							mdID);
				} catch (Exception e) {
					logService.log(LogService.LOG_ERROR, "IEventLogService(initialized) error: " + e.getMessage(), e);
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * Helper method to get the ManagedDomain Id associated with the given site.
	 * Falls back to the managed domain of the current XoaContext.
	 */
	private long getManagedDomainId(String host) throws ListingException {
		IListingService<IXoaSite> sitemanageListingService = listingManagerService.getService(IXoaSite.class.getName());
		// Builds one equality restriction matching the site's Name property against the host ID.
		Object criterion = sitemanageListingService.getRestrictionFactory()
				.eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), host);
		List<Object> criteria = new ArrayList<Object>();
		criteria.add(criterion);
		// Look up the xoa site by its host name.
		Iterator<IXoaSite> iterator = sitemanageListingService.getIterator(criteria);
		// The first matching site wins; with no iterator or no match, the ID comes from
		// ManagedDomainFromXoaContextRetriever instead of an error being thrown.
		if ((iterator != null) && (iterator.hasNext())) {
			return iterator.next().getManagedDomainResourceId();
		}

		return ManagedDomainFromXoaContextRetriever.getManagedDomainIdFromXoaContext();
	}
}
