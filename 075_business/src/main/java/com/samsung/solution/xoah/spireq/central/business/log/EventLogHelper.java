package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.LogException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * The DAO and log service are static and are shared by every instance. Instances made with the
 * no-argument constructor depend on an earlier call to the two-argument constructor.
 */
public class EventLogHelper {

	private static LogService logService;
	private static IEventLogServiceDao eventLogServiceDao;

	/**
	 * @param logService
	 * @param eventLogServiceDao
	 */
	public EventLogHelper(LogService logService, IEventLogServiceDao eventLogServiceDao) {
		EventLogHelper.logService = logService;
		EventLogHelper.eventLogServiceDao = eventLogServiceDao;
	}

	public EventLogHelper() {

	}

	/**
	 * Adds the event of the given DTO to the event log datastore.
	 * 
	 * @param xoaSiteConnectionSetting
	 * @param eventDTO
	 * @throws LogException 
	 */
	public void addEventToDatastore(IXoaSiteConnectionSetting xoaSiteConnectionSetting, EventDTO eventDTO)
			throws LogException {
		try {
			IEventLogEntry eventLogEntry = eventDTO.getEventLogEntry();
			// The description is trimmed and recorded with at most 254 characters.
			String description;
			description = eventLogEntry.getDescription();
			// A null or empty description is stored unchanged; otherwise it is trimmed first and
			// then cut. For example, 300 characters with two spaces in front become 298, then 254.
			if (description != null && (description.length() != 0)) {
				description = description.trim();
				int length = description.length();
				if (length > 254) {
					description = description.substring(0, 254);
				}

				((BeEvent) eventLogEntry).setDescription(description);
			}

			eventLogServiceDao.addEvent(eventLogEntry);
		} catch (LogException e) {
			// A full log store is raised to the caller wrapped with an Unknown message code; every
			// other LogException is logged and raised as it is.
			if (e.getLogExceptionCode().name().equalsIgnoreCase(LogException.LogExceptionCode.LogStoreFull.name())) {
				Object[] args = { e.getMessage() };
				throw new LogException(XoahSpiReqMesssageCodes.Unknown, LogException.LogExceptionCode.LogStoreFull,
						XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e);
			} else {
				logService.log(LogService.LOG_ERROR,
						"EventLogHelper.addEventToDatastore() Exception while adding event to database.", e);
				throw e;
			}
		}
	}
}
