/*
 * Accepts event log entries and stores them asynchronously. addEvent() validates its arguments,
 * then queues a task on a single-thread executor that stamps the entry with its log ID and managed
 * domain ID and passes it to EventLogHelper. instance() builds the BeEvent entries this path
 * expects, since the task casts the entry to BeEvent.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;

public class EventLogServiceImpl implements IEventLogService {

	private LogService logService;
	private IXoaSiteManagerService siteManagerService;

	/**
	 * One worker thread stores events one at a time, in the order addEvent() queued them.
	 */
	private ExecutorService executors = Executors.newSingleThreadExecutor();

	public EventLogServiceImpl(LogService logService, IXoaSiteManagerService siteManagerService) {
		this.logService = logService;
		this.siteManagerService = siteManagerService;
		this.logService.log(LogService.LOG_INFO, "EventLogServiceImpl(constructor)");
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "EventLogListenerImpl(initialized)");
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getId() {
		return EventLogServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IEventLogService.class.getName();
	}

	public void addEvent(final String logId, final IEventLogEntry eventLogEntry) throws LogException {
		// Null arguments fail synchronously; all later failures happen in the background.
		if (logId == null || eventLogEntry == null) {
			logService.log(LogService.LOG_ERROR,
					"EventLogServiceImpl(addEvent) Operation not permitted as parameter is null: ");
			throw new LogException(XoahSpiReqMesssageCodes.LoggingInvalidParam,
					LogException.LogExceptionCode.OperationNotPermitted, XoahSpiReqMesssageCodes.LoggingInvalidParam
							.getMessageFormat().format(null));
		}

		// the event is stored asynchronously
		executors.execute(new Runnable() {
			public void run() {
				final EventDTO eventDTO = new EventDTO();
				if (null != eventLogEntry) {
					// The domain ID is looked up inside the task, so it is read on the executor
					// thread rather than the caller's.
					long mdId = ManagedDomainFromXoaContextRetriever.getManagedDomainIdFromXoaContext();
					((BeEvent) eventLogEntry).setLogId(logId);
					((BeEvent) eventLogEntry).setManagedDomainResourceId(mdId);
					eventDTO.setEventLogEntry(eventLogEntry);

					// add the event to the event log DB
					EventLogHelper eventLogHelper = new EventLogHelper();

					try {
						// The no-argument EventLogHelper uses the log service and DAO held in its
						// static fields, so its two-argument constructor must have run before any
						// event is stored.
						eventLogHelper.addEventToDatastore(siteManagerService.getCentralManager()
								.getConnectionSetting(), eventDTO);
					} catch (LogException e) {
						// Storage failures, including a full log store, are only logged here;
						// addEvent() has already returned and its caller never sees them.
						logService.log(LogService.LOG_ERROR,
								"EventLogServiceImpl.addEvent Exception while adding event to Database.", e);
					}
				}
			}
		});
	}

	/**
	 * The returned entry is a BeEvent, which addEvent() requires because its task casts the entry
	 * to that class.
	 */
	public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description,
			String category, String userId) {
		// the host id of the central manager is recorded as the event's address
		String ipAddrString = siteManagerService.getCentralManager().getConnectionSetting().getHostId();

		// create and return a new Bevent object.
		return new BeEvent(event, source, eventTypeEnum, description, category, userId,
				ipAddrString);
	}
}
