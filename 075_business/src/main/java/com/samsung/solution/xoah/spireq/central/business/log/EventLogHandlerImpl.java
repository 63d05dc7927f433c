/*
 * Answers event-log requests arriving from a site. onRequest finds the managed domain of the
 * sending host, stamps that id onto the event and hands the DTO to EventLogHelper for storage. The
 * domain lookup searches the site listing by host name and uses the context's domain when no site
 * matches. Errors never escape to the caller. A LogException is logged and attached to the
 * returned reply, and a ListingException is wrapped as a LogException with code Unknown first.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventLogReplyObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class EventLogHandlerImpl implements IReplier<EventDTO, EventLogReplyObject> {
	private LogService logService;
	private IListingManagerService listingManagerService;

	public EventLogHandlerImpl(LogService logService, IListingManagerService listingManagerService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Always returns a reply object. It holds a LogException only when the domain lookup or the
	 * store failed, so it stays empty on success and also when eventDTO is null.
	 */
	public EventLogReplyObject onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, EventDTO eventDTO) {
		EventLogReplyObject eventLogReplyObject = new EventLogReplyObject();
		// The no-argument helper relies on the static log service and DAO that an earlier
		// two-argument construction of EventLogHelper assigned.
		EventLogHelper eventLogHelper = new EventLogHelper();

		try {
			String hostId = xoaSiteConnectionSetting.getHostId();
			// The domain is resolved before the null check, so a listing failure is reported in
			// the reply even for a null DTO.
			long mdId = getManagedDomainId(hostId);

			// add the event to the event log DB
			if (null != eventDTO) {
				((BeEvent) eventDTO.getEventLogEntry()).setManagedDomainResourceId(mdId);
				// The entry must be a BeEvent for the cast above. Only a LogStoreFull failure
				// comes back from the helper as an exception; other store errors are logged inside
				// it and leave this reply empty.
				eventLogHelper.addEventToDatastore(xoaSiteConnectionSetting, eventDTO);
			}
		} catch (LogException e) {
			eventLogReplyObject.setLogException(e);
			logService.log(LogService.LOG_ERROR,
					"Exception occurred while adding event log entry. Reason: " + e.getMessage(), e);
		} catch (ListingException e) {
			// The reply can only hold a LogException, so the listing error becomes its cause under
			// code Unknown with no message code.
			LogException logException = new LogException(null, LogException.LogExceptionCode.Unknown, e);
			eventLogReplyObject.setLogException(logException);
			logService.log(LogService.LOG_ERROR,
					"Exception occurred while adding event log entry. Reason: " + e.getMessage(), e);
		}
		return eventLogReplyObject;
	}

	/*
	 * Helper method to get the ManagedDomain Id associated with the given site.
	 * Falls back to the managed domain of the current XoaContext.
	 */
	private long getManagedDomainId(String host) throws ListingException {
		IListingService<IXoaSite> sitemanageListingService = listingManagerService.getService(IXoaSite.class.getName());
		Object criterion = sitemanageListingService.getRestrictionFactory()
				.eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), host);
		List<Object> criteria = new ArrayList<Object>();
		criteria.add(criterion);
		// Look up the xoa site by its host name.
		Iterator<IXoaSite> iterator = sitemanageListingService.getIterator(criteria);
		// When several sites share the host name, the first one returned decides the domain id.
		if ((iterator != null) && (iterator.hasNext())) {
			return iterator.next().getManagedDomainResourceId();
		}

		return ManagedDomainFromXoaContextRetriever.getManagedDomainIdFromXoaContext();
	}
}
