/*
 * Serves a UI layer with firmware repository work through an injected data-access object: it reads
 * one page of entries, collects the ids of all matching entries, loads details, deletes and
 * updates files, and looks up a file's name or size by name. The four collaborators are set once
 * in the constructor and kept in fields. Methods that catch failures first pass the exception text
 * to sendEventLogEvent, which writes it to the debug log and to the application event log. They
 * then rethrow it as a FirmwareManagementException built from a message code, with the original
 * exception as cause.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.repository;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * <code> RepositoryManager </code> Provides the firmware repository functionalities for the UI service.
 */
public class RepositoryManager {

	private IFirmwareRepositoryManager firmwareRepositoryManager;
	private LogService logService;
	private IEventLogService eventLogService;
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Constructor with the required services.
	 *
	 * @param  firmwareRepositoryManager_p
	 * @param  logService_p
	 * @param  eventLogService_p
	 * @param  messageCodeManagerService_p
	 */	
	public RepositoryManager(IFirmwareRepositoryManager firmwareRepositoryManager_p,
			LogService logService_p, IEventLogService eventLogService_p,
			IMessageCodeManagerService messageCodeManagerService_p) {
		this.firmwareRepositoryManager = firmwareRepositoryManager_p;
		this.logService = logService_p;
		this.eventLogService = eventLogService_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
	}

	/**
	 * Logs the given message as an IEventLogEntry.
	 *
	 * @param  message
	 */
	private void sendEventLogEvent(String message) {
		// The debug line is written before the event entry is built, so it is kept even if
		// building or adding the entry fails.
		logService.log(LogService.LOG_DEBUG, "FirmwareManagement: " + message);
		// The entry goes to the Application system log and carries the current user id from
		// SecurityUtils.
		final IEventLogEntry eventLogEntry = eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				IFirmwareManagementService.class.getName(),
				EventTypeEnum.Information, message, "FirmwareManagement",
				SecurityUtils.getUserId());
		try {
			eventLogService
					.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			logService
					.log(LogService.LOG_ERROR,
							"Cannot write logs with IEventLogEntry.");
		}
	}

	/**
	 * Function to retrieve all Firmware  information stored in Firmware
	 * Repository.
	 * 
	 * @param storeRequest
	 *
	 */
	
	public UiComptibleListReply<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest storeRequest)
			throws FirmwareManagementException {
		// The reply starts as an empty list with count 0, and that is what is returned when
		// storeRequest is null or the query gives null or no rows.
		final UiComptibleListReply<FirmwareRepositoryInfo> reply = new UiComptibleListReply<FirmwareRepositoryInfo>();
		List<FirmwareRepositoryInfo> replyData = new ArrayList<FirmwareRepositoryInfo>();
		reply.setData(replyData);
		reply.setCount(replyData.size());
		// group stays null, so neither getAll nor getAllTotal is narrowed by group here.
		Long group  = null;
		try {
			if(storeRequest!=null) {
				// Reassigning replyData does not change the reply, which keeps the empty list
				// unless the result is non-empty.
				replyData = firmwareRepositoryManager.getAll(group, storeRequest.getSearch(), storeRequest.getStart(),
						storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir());
				
				if (null != replyData && replyData.size() > 0) {
					reply.setData(replyData);
					// The count comes from a second call, getAllTotal, with the same arguments,
					// not from the size of the returned list, so it can differ from the number of
					// items in data.
					reply.setCount(firmwareRepositoryManager.getAllTotal(group,
							storeRequest.getSearch(), storeRequest.getStart(), storeRequest.getLimit(),
							storeRequest.getSort(), storeRequest.getDir()));
				}
			}
		} catch (Exception e) {
			// Any Exception, runtime ones included, is logged and wrapped as
			// RepositoryAccessError, with the message text formatted with no arguments.
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"firmwaremgt.repositorymanager.access.error");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.RepositoryAccessError,
					messageCode.getMessageFormat().format(null), e);
		}
		
		
		return reply;
	}

	/**
	 * Returns the ids of all entries matching the request's search and sort, ignoring its paging.
	 * A null request or an empty result gives an empty list, never null.
	 */
	public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest storeRequest)
			throws FirmwareManagementException {
		List<Long> result = new ArrayList<Long>();
		List<FirmwareRepositoryInfo> infoList = null;
		Long group = null;
		try {
			if(storeRequest!=null){
				// This changes the caller's storeRequest: afterwards it holds start 0 and limit
				// Integer.MAX_VALUE.
				storeRequest.setStart(0);
				storeRequest.setLimit(Integer.MAX_VALUE);
				infoList = firmwareRepositoryManager.getAll(group, storeRequest.getSearch(), storeRequest.getStart(),
						storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir());
			}
			if (null != infoList && infoList.size() > 0) {
				for (FirmwareRepositoryInfo record : infoList) {
					result.add(Long.valueOf(record.getId()));
				}
			}
		} catch (Exception e) {
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"firmwaremgt.repositorymanager.access.error");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.RepositoryAccessError,
					messageCode.getMessageFormat().format(null), e);
		}
		return result;
	}
	
	/**
	 * Calls detail once per id, in list order, and skips ids for which detail returns null.
	 * Failures are not wrapped here. A null list or a null element throws NullPointerException.
	 */
	public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Integer> convertedIds) {
		List<FirmwareRepositoryInfo> result = new ArrayList<FirmwareRepositoryInfo>();
		FirmwareRepositoryInfo firmwareRepositoryInfo = null;
		for (Integer id : convertedIds) {
			firmwareRepositoryInfo = firmwareRepositoryManager.detail(Long.valueOf(id));
			if (firmwareRepositoryInfo != null) {
				result.add(firmwareRepositoryInfo );
			}
		}
		return result;
	}

	/**
	 * Removes the ids one at a time. The result is only the value of the last removeFile call, so
	 * an earlier false is overwritten, and an empty list returns false.
	 */
	public boolean deleteFirmwareFile(List<Integer> convertedIds)
			throws FirmwareManagementException {
		boolean rtnValue = false;
		for(Integer id: convertedIds){
			try{
				// The first exception stops the loop: ids before it have already been removed, and
				// later ids are not tried.
				rtnValue =  firmwareRepositoryManager.removeFile(Long.valueOf(id));
			}catch (Exception e) {
				sendEventLogEvent(e.toString());
				IMessageCode messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.High,
								"firmwaremgt.repositorymanager.delete.failed");
				throw new FirmwareManagementException(
						messageCode,
						FirmwareManagementException.FirmwareManagementCode.FirmwareFileDeleteError,
						messageCode.getMessageFormat().format(null), e);
		}
		}
		return rtnValue;
	}
	
	/**
	 * Returns whatever updateFirmware returns. Any failure is wrapped as FirmwareFileUpdateError
	 * with High severity.
	 */
	public boolean modifyFirmwareFile(FirmwareRepositoryInfo convertedFirmwareInfo)
			throws FirmwareManagementException {
		boolean rtnValue = false;	
		try{
			rtnValue =  firmwareRepositoryManager.updateFirmware(convertedFirmwareInfo);
		}catch (Exception e) {
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.High,
							"firmwaremgt.repositorymanager.update.failed");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.FirmwareFileUpdateError,
					messageCode.getMessageFormat().format(null), e);
	}
		return rtnValue;
	}
	
	public String getFileNameInfo(String name){
		// Stays null when getFileInfo finds no entry for the name.
		String rtnValue = null;
		FirmwareRepositoryInfo firmwareRepositoryInfo = firmwareRepositoryManager.getFileInfo(name);
		if (firmwareRepositoryInfo != null) {
			rtnValue = firmwareRepositoryInfo.getFileName();
		}
		return rtnValue;
	}

	/**
	 * Returns 0 when no entry is found for the name.
	 */
	public long getFileSizeInfo(String name){
		FirmwareRepositoryInfo firmwareRepositoryInfo = firmwareRepositoryManager.getFileInfo(name);
		return firmwareRepositoryInfo == null ? 0 : firmwareRepositoryInfo.getSize();
	}
}
