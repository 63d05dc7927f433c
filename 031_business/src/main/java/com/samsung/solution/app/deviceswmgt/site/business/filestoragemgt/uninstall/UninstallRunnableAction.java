/*
 * Deletes a named file from a device's storage. It locates the device over SNMP, then reaches its
 * storage over HTTP on port 80 with the EWS login and password from the message. run tries the
 * main settings first and then the default settings. For each, it walks SNMP versions 1 to 3 and
 * stops at the first attempt that deletes the file. Each attempt that gets a locator overwrites
 * pendingResultMessage. run sends only that last result, sets coreErrorCode when every attempt
 * failed, and notifies the completion listener. Attempts whose TCP/IP or SNMP container is missing
 * are skipped without building a result.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.uninstall;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.storage.DeviceStorage;
import com.samsung.dpd.sopapi.storage.FileInformation;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.DeviceStorageUtils;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes.CoreErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.IOException;
import java.net.UnknownHostException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class UninstallRunnableAction extends FileStorageRunnableAction<FileStorageMessage> {

    /**
     * Stays null until an attempt gets past the locator step; if none does, nothing is sent to the
     * site.
     */
    private ResultMessage pendingResultMessage;

    public UninstallRunnableAction(FileStorageMessage msg, String clientId, IActionCompleteListener<FileStorageMessage> listener, IRemoteRequestSiteService remoteRequestSiteService, ISender<ResultMessage> resultSender, LogService logger, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(msg, clientId, listener, remoteRequestSiteService, resultSender, logger, messageCodeServiceHelper);
    }

    public void run() {

        try {
            // try the main settings first, then fall back to the default settings
            boolean upgradeResult = false;
            // Example: main settings hold only an SNMPv2 container whose delete fails, and default
            // settings hold an SNMPv1 container whose delete succeeds. Main v1 and v3 are skipped
            // and v2 fails, so the default pass runs; its v1 attempt succeeds and stops the loop.
            // The success result is the one sent.
            upgradeResult = tryToPerform(true);
            if (!upgradeResult) {
                upgradeResult = tryToPerform(false);
            }
            if (!upgradeResult) {
                // perform clears coreErrorCode at its start, so this value replaces whatever the
                // last attempt left.
                coreErrorCode = CoreErrorCode.FS_CANNOT_UNINSTALL_FILE;
            }
            // Sends the success or failure built by the last attempt that reached the device step,
            // or nothing if no attempt got that far.
            sendPendingResult();
        } finally {
            logger.log(LogService.LOG_DEBUG, "Finished");
            // Sits in the finally so the listener is told even when an unchecked exception escapes
            // an attempt.
            completeListener.onComplete(message);
        }
    }

    private boolean tryToPerform(boolean useMainSettings) {
        boolean upgradeResult = false;
        // The range 1 to 3 matches the cases in isSnmpSettingsSet and getDeviceLocator; any other
        // number would be skipped as unset.
        for (int snmpVersion = 1; snmpVersion <= 3; snmpVersion++) {
            upgradeResult = perform(snmpVersion, useMainSettings);
            if (upgradeResult) {
                break;
            }
        }
        return upgradeResult;
    }

    /**
     * Send failures are printed and swallowed so run's finally still notifies the listener.
     */
    private void sendPendingResult() {
        if (null == pendingResultMessage) {
            return;
        }
        try {
            resultSender.send(siteConnectionSetting, pendingResultMessage);
            logger.log(LogService.LOG_DEBUG, "FS uninstall successfully");
        } catch (CommunicationException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns true only when file storage is "Enable" and deleteFile returns without throwing. Any
	 * other outcome returns false, so the caller moves on to the next SNMP version or settings
	 * set.
	 */
	private boolean perform(Integer snmpVersion, boolean mainSettings) {
		boolean result = false;
		coreErrorCode = null;
		String errorMessageCode = null;
		StatusCodes codeResult = StatusCodes.FAILED;
		// The storage connection always uses plain HTTP on port 80; neither value is taken from
		// the message.
		int ewsPort = 80;
		boolean isHttpsEnabled = false;

		// This check must come first, because getDeviceLocator and the EWS lookups below
		// dereference the settings containers without null checks.
		if (isConnectionSettingsSet(snmpVersion, mainSettings)) {
			DeviceLocatorNetwork locator = getDeviceLocator(snmpVersion, mainSettings);

			// Without a locator the attempt returns false and leaves any earlier pending result in
			// place.
			if (null != locator) {
				String ewsLogin = mainSettings ? message.getTcpIpMainSettingsContainer().getEwsLogin() : message.getTcpIpDefaultSettingsContainer().getEwsLogin();
				String ewsPassword = mainSettings ? message.getTcpIpMainSettingsContainer().getEwsPassword() : message.getTcpIpDefaultSettingsContainer().getEwsPassword();

				try {
					if (message.getFileStorage().equals("Enable")) {

						DeviceStorage deviceStorage = new DeviceStorage(locator.getHostName(), ewsPort, isHttpsEnabled, ewsLogin, ewsPassword);
						FileInformation.Type type = DeviceStorageUtils.convertType(message.getFileType());
						// Null or blank gives 0, and " 42 " gives 42. The value is parsed as a
						// long and truncated to int, so "4294967297" becomes 1. A non-numeric id
						// throws NumberFormatException, which the generic catch reports with the
						// deleting-failed code.
						int fileId = (message.getFileID() == null || message.getFileID().trim().equals("")) ? 0 : new Long(message.getFileID().trim()).intValue();

						deviceStorage.deleteFile(message.getFileName(), type, fileId);
						codeResult = StatusCodes.SUCCEED;
						result = true;

					} else {
						// A storage value other than "Enable" never contacts the device and
						// records the deleting-failed code.
						codeResult = StatusCodes.FAILED;
						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe", "filestoragemgt.deleting.permanent.file.failed");
					}

				} catch (UnknownHostException e) {
					e.printStackTrace();
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe", "filestoragemgt.unkownhost");

				} catch (TransactionException.HttpException e) {
					e.printStackTrace();
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe", "filestoragemgt.http.error.occurred");

				} catch (IOException e) {
					e.printStackTrace();
					codeResult = StatusCodes.FAILED;
					// This is the only failure inside perform that sets a core error code.
					coreErrorCode = CoreErrorCode.FS_IO_EXCEPTION;
					errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe", "filestoragemgt.io.exception.occurred");

				} catch (Exception e) {
					// Catches everything else from the device step, including unchecked
					// exceptions, without printing it.
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe", "filestoragemgt.deleting.permanent.file.failed");

				} finally {

					// A result message is built for every attempt that reaches the device step;
					// only the one from the last such attempt is sent when the run ends.
					{
						ResultMessage resultMessage = new ResultMessage();
						// For example, a disabled storage value gives FAILED with the
						// deleting-failed code, while a success carries no error code.
						if (StatusCodes.FAILED == codeResult && null != errorMessageCode) {
							resultMessage.setErrorCode(errorMessageCode);
						}
						resultMessage.setCode(codeResult);
						resultMessage.setId(message.getId());
						pendingResultMessage = resultMessage;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Both checks are pure null tests and both always run; the attempt needs a TCP/IP container
	 * and the SNMP container for this version.
	 */
	private boolean isConnectionSettingsSet(Integer snmpVersion, boolean mainSettings) {
		boolean isTcpIpSet = isTcpIpSettingsSet(mainSettings);
		boolean isSnmpSet = isSnmpSettingsSet(snmpVersion, mainSettings);
		return isTcpIpSet && isSnmpSet;
	}

	private boolean isTcpIpSettingsSet(boolean mainSettings) {
		return mainSettings ? null != message.getTcpIpMainSettingsContainer() : null != message.getTcpIpDefaultSettingsContainer();
	}

	/**
	 * Picks the SNMP container matching the version and settings choice. Versions outside 1 to 3
	 * count as unset.
	 */
	private boolean isSnmpSettingsSet(Integer snmpVersion, boolean mainSettings) {
		boolean isSnmpSet;
		switch (snmpVersion) {
			case 1:
				isSnmpSet = mainSettings ? null != message.getSnmpV1MainSettingsContainer() : null != message.getSnmpV1DefaultSettingsContainer();
				break;
			case 2:
				isSnmpSet = mainSettings ? null != message.getSnmpV2MainSettingsContainer() : null != message.getSnmpV2DefaultSettingsContainer();
				break;
			case 3:
				isSnmpSet = mainSettings ? null != message.getSnmpV3MainSettingsContainer() : null != message.getSnmpV3DefaultSettingsContainer();
				break;
			default:
				isSnmpSet = false;
		}
		return isSnmpSet;
	}

	/**
	 * Requires the container for this version and settings choice to be non-null, which
	 * isConnectionSettingsSet guarantees before perform calls it. Any other version returns null.
	 */
	private DeviceLocatorNetwork getDeviceLocator(Integer snmpVersion, boolean mainSettings) {
		DeviceLocatorNetwork locator = null;

		switch (snmpVersion) {
			case 1: {
				String snmpV1ReadCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer().getSnmpReadCommunity() : message.getSnmpV1DefaultSettingsContainer().getSnmpReadCommunity();
				String snmpV1WriteCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer().getSnmpWriteCommunity() : message.getSnmpV1DefaultSettingsContainer().getSnmpWriteCommunity();
				// The cast to DeviceLocatorNetwork gives perform access to getHostName for the
				// storage connection.
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmpV1ReadCommunity, snmpV1WriteCommunity);
				break;
			}
			case 2: {
				String snmpV2ReadCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer().getSnmpReadCommunity() : message.getSnmpV2DefaultSettingsContainer().getSnmpReadCommunity();
				String snmpV2WriteCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer().getSnmpWriteCommunity() : message.getSnmpV2DefaultSettingsContainer().getSnmpWriteCommunity();
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmpV2ReadCommunity, snmpV2WriteCommunity);
				break;
			}
			case 3: {
				String snmpV3UserName = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3UserName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3UserName();
				String snmpV3ContextName = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3ContextName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3ContextName();
				SnmpAuthProtocol snmpV3AuthProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3AuthProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthProtocol();
				String snmpV3AuthPassword = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3AuthPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthPassword();
				SnmpPrivProtocol snmpV3PrivProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3PrivProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivProtocol();
				String snmpV3PrivPassword = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3PrivPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivPassword();
				// The message's auth and privacy protocols map onto the library's enums by
				// constant name, so both enum pairs must share constant names.
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), snmpV3UserName, snmpV3ContextName, com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol.valueOf(snmpV3AuthProtocol.name()), snmpV3AuthPassword, com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol.valueOf(snmpV3PrivProtocol.name()), snmpV3PrivPassword);
				break;
			}
		}
		return locator;
	}

}
