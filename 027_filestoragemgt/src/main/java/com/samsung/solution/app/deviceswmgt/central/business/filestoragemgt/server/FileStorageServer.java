/*
 * Deletes stored files by id and re-uploads a stored file under a new ID value, reporting each
 * outcome as a message-code text and an application event-log entry. Both operations read the
 * stored record through the repository interface, act on the file through the management
 * interface, and log with the current user's id. Any exception inside either operation is rethrown
 * as a FileStorageMessageException carrying a severe internal-error message code, with the
 * original exception attached as its cause. All collaborators come only from the constructor.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.server;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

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
 * <PRE>
 * Remove the information and files registered in repository
 *
 * </PRE>
 *
 */
public class FileStorageServer implements IFileStorageServer {
	private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;
	private IFileStorageManagement iFileStorageManagement;
	private LogService logService;
	private IMessageCodeManagerService messageCodeManagerService;
	private IEventLogService eventLogService;

	//Constructor
	public FileStorageServer(LogService logService, IFileStorageRepositoryInfo iFileStorageRepositoryInfo, IFileStorageManagement iFileStorageManagement, IMessageCodeManagerService messageCodeManagerService, IEventLogService eventLogService) {
		this.logService = logService;
		this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo;
		this.iFileStorageManagement = iFileStorageManagement;
		this.messageCodeManagerService = messageCodeManagerService;
		this.eventLogService = eventLogService;
	}

	public void initialized() {
		logService.log(LogService.LOG_DEBUG, "FileStorageServer initialized");
	}

	String msgStr = "";

	/**
	 * Removes every listed file and returns one summary message. totalCnt counts each id and
	 * removeCnt counts each removeFile call that returns true. Example: three ids where two
	 * removals succeed gives 3 != 2, so the "to.delete.failed" text is returned. An empty list
	 * gives 0 == 0 and returns the success text.
	 */
	@Override
	public String removeFiles(List<Integer> ids) throws FileStorageMessageException {
		int removeCnt = 0;
		int totalCnt = 0;
		String msg = null;

		try {

			//delete files one by one
			for (Integer id : ids) {
				totalCnt++;
				// A null id fails when unboxed, and a null record fails at getFileName; either one
				// lands in the catch-all below.
				FileStorageInfo info = iFileStorageRepositoryInfo.getFileStorageDetail(new Long(id));

				boolean rtn = iFileStorageManagement.removeFile(info.getFileName());
				if (rtn) {
					removeCnt++;
				}
			}

			if (totalCnt == removeCnt) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.successfully.deleted");
				String description = messageCode.getMessageFormat().format(new Object[] { null });

				msg = description;

			} else {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.to.delete.failed");
				String description = messageCode.getMessageFormat().format(new Object[] { null });

				msg = description;

			}
			// One Information entry is logged whatever the outcome. A logging failure is only
			// printed, so the message is still returned.
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central", EventTypeEnum.Information, msg, "Font/Form/Macro Management", SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// This also catches failures from the message-code lookups above, so the caller only
			// ever sees the wrapped internal-error exception.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		return msg;
	}

	/**
	 * Returns a two-element list, code first and message second. W0509U0207 is returned when the
	 * repository reports the value already exists for this id, I0509U0209 after a successful
	 * re-upload, and E0509P0220 for any other outcome.
	 */
	@Override
	public ArrayList<String> setFileID(Long id, String fileIDValue) throws FileStorageMessageException {
		String msg = null;
		byte[] convertFile = null;
		String[] splitName = null;
		String mCode = null;

		try {
			//re-upload the file with the new ID unless another file already uses it
			if (!(iFileStorageRepositoryInfo.isExistValue(fileIDValue, id))) {
				FSOperationResult result = null;

				FileStorageInfo info = iFileStorageRepositoryInfo.getFileStorageDetail(id);
				// Keeps the text before the first caret as the new name. Example: "A^B" gives "A",
				// and a name with no caret is kept whole.
				splitName = info.getFileName().split("\\^");
				convertFile = iFileStorageManagement.updateSetID(info.getFileName(), fileIDValue);
				// The old file is removed only when conversion returned bytes, so a null conversion
				// leaves the file in place.
				boolean removeRtn = convertFile != null && iFileStorageManagement.removeFile(info.getFileName());

				// The upload runs only after the old file has been removed. The record is renamed
				// to the trimmed name first, so uploadFile receives that name.
				if (removeRtn) {
					info.setName(splitName[0]);
					info.setFileName(splitName[0]);
					result = iFileStorageManagement.uploadFile("FILESTORAGE", convertFile, info);
				}
				// result stays null when conversion returned null or removal failed, and both
				// cases take the error branch. If removal succeeded but the upload reports
				// failure, the error branch runs after the old file is already gone.
				if (result != null && result.getSuccess()) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.successfully.updated");
					String description = messageCode.getMessageFormat().format(new Object[] { null });
					msg = description;
					mCode = "I0509U0209";
					// The entry text is prefixed with the record's name, which by now is the
					// trimmed name.
					IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central", EventTypeEnum.Information, info.getName() + " : " + msg, "Font/Form/Macro Management", SecurityUtils.getUserId());
					try {
						eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
					} catch (LogException e) {
						e.printStackTrace();
					}

				} else {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
					String description = messageCode.getMessageFormat().format(new Object[] { null });
					msg = description;
					mCode = "E0509P0220";

					IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central", EventTypeEnum.Error, msg, "Font/Form/Macro Management", SecurityUtils.getUserId());
					try {
						eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
					} catch (LogException e) {
						e.printStackTrace();
					}
				}
			} else {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "filestoragemgt.key.already.exists");
				// The value already in use is passed as the first format argument and the literal
				// text "null" as the second.
				String description = messageCode.getMessageFormat().format(new Object[] { fileIDValue, "null" });
				msg = description;
				mCode = "W0509U0207";
			}

		} catch (Exception e) {
			// Wrapped the same way as in removeFiles, so no partial code/message list is returned
			// when an exception occurs.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		// The list is built only after the try block completes normally, so the code and message
		// always come from the same branch.
		ArrayList<String> result = new ArrayList<String>();
		result.add(mCode);
		result.add(msg);

		return result;
	}
}
