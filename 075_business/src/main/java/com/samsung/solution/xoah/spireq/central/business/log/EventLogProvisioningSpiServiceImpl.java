/*
 * Implements data-provisioning cleanup for event log history: cleanup() removes entries of the
 * current managed domain and of domain -1 whose timestamp falls outside a given range. The domain
 * ID is read from the XoaContext holder, and matching entries are found through the listing
 * service. Their resource IDs are then passed to the DAO for deletion. Listing and deletion
 * failures are logged and not rethrown.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

public class EventLogProvisioningSpiServiceImpl implements IDataProvisioningSpiService {

	private LogService logService;
	private IListingManagerService listingManagerService;
	private IEventLogServiceDao eventLogServiceDao;
	private IXoaContextHolderService xoaContextHolderService;

	public EventLogProvisioningSpiServiceImpl(LogService logService, IListingManagerService listingManagerService,
			IEventLogServiceDao eventLogServiceDao, IXoaContextHolderService xoaContextHolderService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.eventLogServiceDao = eventLogServiceDao;
		this.xoaContextHolderService = xoaContextHolderService;
	}

	public String getResourceClassName() {
		return "net.obsalio.provisioning.IHistory";
	}

	public String getId() {
		return EventLogProvisioningSpiServiceImpl.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
		// If either date is null, nothing is listed or deleted.
		if ((startDate != null) && (endDate != null)) {

			// This is 0 when no context or managed domain is set, in which case only entries of
			// domain 0 and -1 are considered.
			long managedDomainId = getManagedDomainIdFromContext();

			IListingService<IEventLogEntry> listingService = listingManagerService.getService(IEventLogEntry.class
					.getName());

			// cleanup all but records with in START and END time of the calendar
			List<Object> list = new ArrayList<Object>();
			// Hibernate's between is inclusive at both ends and not() inverts it: with a range
			// covering one month, an entry stamped inside the month is kept, while one stamped the
			// day before the start or the day after the end is selected for deletion.
			list.add(Restrictions.not(Restrictions.between("eventTimeStamp", startDate.getTime(), endDate.getTime())));
			list.add(Restrictions.in(IEventLogEntry.IEventLogEntryPropertyIds.ManagedDomainResourceId.getId(),
					new Long[] { managedDomainId, -1L }));

			Set<Long> dbIds;
			List<ListingOrder> listingOrder = new Vector<ListingOrder>();
			listingOrder.add(new ListingOrder("eventTimeStamp", true));

			IQueryFilter queryFilter;
			try {
				// Offset 0 and Integer.MAX_VALUE rows fetch every matching entry in a single
				// listing.
				queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, listingOrder, list, null);

				List<IEventLogEntry> entries = listingService.getListing(queryFilter);
				if ((entries == null) || (entries.size() == 0)) {
					return;
				}
				// A TreeSet drops duplicate resource IDs and keeps them sorted before the delete.
				dbIds = new TreeSet<Long>();
				for (IEventLogEntry eventLogEntry : entries) {
					dbIds.add(eventLogEntry.getResourceId());
				}
				// The query did not restrict by log, so entries from any log of these domains are
				// included and an empty log ID is passed.
				eventLogServiceDao.deleteLogEntries("", dbIds);
			} catch (ListingException e) {
				logService.log(
						LogService.LOG_ERROR,
						"EventLogProvisioningSpiServiceImpl.cleanup Exception while listing log entries. Reason:"
								+ e.getMessage());
			} catch (LogException e) {
				logService.log(
						LogService.LOG_ERROR,
						"EventLogProvisioningSpiServiceImpl.cleanup Exception while deleting log entries. Reason:"
								+ e.getMessage());
			}
		}
	}

	/**
	 * Retrieve the MD Id from the XoaContext
	 */
	private long getManagedDomainIdFromContext() {
		long managedDomainId = 0;
		IXoaContext context = xoaContextHolderService.getXoaContext();
		if (context != null && context.getManagedDomain() != null) {
			managedDomainId = context.getManagedDomain().getResourceId();
		}
		return managedDomainId;
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "EventLogProvisioningSpiServiceImpl initialized");
	}
}
