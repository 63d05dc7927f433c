/*
 * Runs one firmware update request for a single device and reports the outcome back to the
 * requesting client. run first reads the current engine, NIC and OS firmware versions over SNMP
 * and sends them as a version message. It then downloads the firmware file, installs it through an
 * HTTP installation transaction and sends a ResultMessage of SUCCEED or FAILED. Both device steps
 * try SNMP versions 1, 2 and 3 in turn, building a device locator from the settings containers the
 * message carries. All steps share the coreErrorCode and errorMessageCode fields; an error is
 * recorded only when none is set yet, so the first failure is the one reported unless a later
 * success clears it.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.updatetask;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.firmware.FirmwareUpgradeResult;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes.CoreErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.File;
import java.net.ConnectException;

import javax.security.sasl.AuthenticationException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class FirmwareUpgradeRunnableAction implements Runnable {

	/**
	 * The request being served; the settings checks, locator building and EWS credentials all read
	 * this field.
	 */
	FirmwareUpdateMessage message;
	/**
	 * Destination for both senders; built in the constructor so that its host id is the client id
	 * passed in.
	 */
	IXoaSiteConnectionSetting siteConnectionSetting;
	IActionCompleteListener<FirmwareUpdateMessage> completeListener;
	private IRemoteRequestSiteService remoteRequestSiteService;
	private LogService logger;
	private ISender<ResultMessage> resultSender;
	private ISender<FirmwareUpdateVersionMessage> firmwareUpdateVersionMessage;
	/**
	 * Error from the first failure in this run; while it is non-null, later catches do not
	 * overwrite it. run resets it to null at start, and successful steps clear it.
	 */
	private CoreErrorCode coreErrorCode;
	private IMessageCodeServiceHelper messageCodeServiceHelper;
	/**
	 * Message code looked up from coreErrorCode's code with type Error and level High; it is
	 * attached to the ResultMessage only when non-null.
	 */
	private String errorMessageCode;
	private DeviceSession deviceSession;

	public FirmwareUpgradeRunnableAction(FirmwareUpdateMessage message,
			final String clientId,
			IActionCompleteListener<FirmwareUpdateMessage> listener,
			IRemoteRequestSiteService remoteRequestSiteService,
			LogService logger, ISender<ResultMessage> resultSender,
			IMessageCodeServiceHelper messageCodeServiceHelper,
			ISender<FirmwareUpdateVersionMessage> firmwareUpdateVersionMessage,
			DeviceSession deviceSession) {
		this.message = message;
		// clientId must be final to be captured by this anonymous class; getHostId returns it on
		// every call.
		this.siteConnectionSetting = new IXoaSiteConnectionSetting() {

			@Override
			public String getHostId() {
				return clientId;
			}
		};
		this.completeListener = listener;
		this.remoteRequestSiteService = remoteRequestSiteService;
		this.logger = logger;
		this.resultSender = resultSender;
		this.messageCodeServiceHelper = messageCodeServiceHelper;
		this.firmwareUpdateVersionMessage = firmwareUpdateVersionMessage;
		this.deviceSession = deviceSession;
	}

	@Override
	public void run() {
		File fileToDownload = null;
		// Stays FAILED on every path except a successful install, so an exception escaping the try
		// still reports failure from the finally block.
		StatusCodes fwUpgradeResult = StatusCodes.FAILED;
		coreErrorCode = null;
		FirmwareUpdateMessage localMessage = message;

		logger.log(LogService.LOG_DEBUG, "FW update request arrived from CM.");

		try {

			boolean updateVerResult = false;

			// run passes true here and below, so only the main settings containers are used from
			// this entry point. The download goes ahead whichever way the version read ends, but
			// any error it recorded stays in coreErrorCode.
			updateVerResult = tryToUpdateFirmwareInitVersionMessage(
					deviceSession, localMessage, true);

			// A null file is treated as a failed download.
			fileToDownload = remoteRequestSiteService.downloadRepositoryFile(localMessage);
			if (null != fileToDownload) {

				boolean upgradeResult = false;

				upgradeResult = tryToPerformUpgrade(deviceSession,
						fileToDownload, true);

				if (upgradeResult) {
					fwUpgradeResult = StatusCodes.SUCCEED;
				} else {

				    // Only fills in the generic install error when no step recorded a more
				    // specific one; e.g. if all three SNMP attempts threw HttpException, the HTTP
				    // code from the first attempt is kept.
				    if(coreErrorCode == null) {
                        coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_INSTALL_FW_FILE;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
				}
			} else {
				// An error already recorded by the version read, such as CANNOT_CONNECT_DEVICE,
				// takes precedence over the download error here.
				if (coreErrorCode == null) {
					coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_DOWNLOAD_FILE;
					errorMessageCode = messageCodeServiceHelper.getMessageCode(
							"Error", "High", coreErrorCode.code());
				}
			}

		}
		finally {
			// Nested finally blocks make the listener call and the file deletion happen even if
			// sending the result throws. The result is sent before the listener is told the action
			// is complete, and the file is removed last.
			try {
				sendBackResultMessage(fwUpgradeResult, localMessage, errorMessageCode);
			} finally {
				completeListener.onComplete(localMessage);
				deleteFileSafely(fileToDownload);
			}
		}
	}

	/**
	 * Sends the status with the request's id. A CommunicationException is printed and swallowed,
	 * so a failed send does not stop the completion steps in run.
	 */
	private void sendBackResultMessage(StatusCodes result,
			FirmwareUpdateMessage message, final String errorMessageCode) {
		try {

			ResultMessage resultMessage = new ResultMessage();
			resultMessage.setCode(result);
			resultMessage.setId(message.getId());
            if(null != errorMessageCode) {
				resultMessage.setErrorCode(errorMessageCode);
            }

			resultSender.send(siteConnectionSetting, resultMessage);

			logger.log(LogService.LOG_DEBUG,
					"Firmware upgrade status: " + result.toString());

		} catch (CommunicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null means nothing was downloaded; a failed delete is only logged, never thrown.
	 */
	private void deleteFileSafely(File file) {
		if (null != file) {
			if (!file.delete()) {
				logger.log(LogService.LOG_ERROR,
						"Cannot delete file: " + file.getName());
			}
		}
	}

	/**
	 * One install attempt with the given SNMP version's settings. Returns false without touching
	 * the error fields when the TCP/IP or SNMP container for that version is absent, so the caller
	 * moves on to the next version. The locator and credentials are built outside the try, so only
	 * TransactionException subclasses are mapped to error codes; anything else thrown there
	 * escapes to run.
	 */
	private boolean performFirmwareUpgrade(DeviceSession deviceSession,
			File fileToDownload, Integer snmpVersion, boolean mainSettings) {
		boolean result = false;
		FirmwareUpdateMessage localMessage = message;

		if (isConnectionSettingsSet(snmpVersion, mainSettings)) {

			DeviceLocatorNetwork locator = getDeviceLocator(
					snmpVersion, mainSettings);

            if(null != locator) {
				
				// The EWS credentials come from the TCP/IP container of the same kind, main or
				// default, as the SNMP settings; isConnectionSettingsSet has already checked that
				// it is non-null.
				String ewsLogin = mainSettings ? message.getTcpIpMainSettingsContainer().getEwsLogin() :message.getTcpIpDefaultSettingsContainer().getEwsLogin() ;
				String ewsPassword = mainSettings ? message.getTcpIpMainSettingsContainer().getEwsPassword() : message.getTcpIpDefaultSettingsContainer().getEwsPassword();

				try {
					FirmwareInstallationTransaction firmwareInstallationTransaction = deviceSession
							.createFirmwareInstallationTransaction(locator, ewsLogin, ewsPassword);

					FirmwareUpgradeResult firmwareUpgradeResult = firmwareInstallationTransaction
							.installFirmware(fileToDownload);

					// A null result leaves result false and sets no error code, so the caller
					// tries the next SNMP version.
					if (null != firmwareUpgradeResult) {

						updateFirmwareUpdateVersionMessage(
								firmwareUpgradeResult, localMessage);

						// The upgrade counts as successful when the transaction was not
						// cancelled, whether or not the version report was delivered. Clearing
						// coreErrorCode and errorMessageCode drops any error left by an earlier
						// SNMP attempt.
						if (!firmwareUpgradeResult.isCancelled()) {
							result = true;
							coreErrorCode = null;
							errorMessageCode = null;
						} else {
							// A cancelled transaction records no error code of its own here; run
							// falls back to the generic install error if nothing else was set.
							result = false;
						}

						if (firmwareUpgradeResult.isVersionChanged()) {
							logger.log(LogService.LOG_DEBUG,
									"Firmware version was changed.");
						} else {
							logger.log(LogService.LOG_DEBUG,
									"Firmware version was not changed.");
						}

					} 

				} catch (TransactionException.CanceledException e) {
					// The specific subclasses are caught before the final TransactionException
					// catch, which handles any other subtype. Each keeps the first error recorded,
					// and the three HTTP variants share one code.
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_CANCELED_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.FileNotFoundException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_FILENOTFOUND_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.HttpException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_HTTP_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.HttpExceptionRecoverable e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_HTTP_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.HttpExceptionUnrecoverable e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_HTTP_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.PrinterDoesntSwitchedOffException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_OFF_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.PrinterDoesntTurnedOnException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_ON_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.TransactionInterruptedException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_TRANSACTION_INTERRUPTED_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException.DeviceNotFoundExceptopn e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION_DEVICENOTFOUND_EXCEPTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High",
										coreErrorCode.code());					}
					e.printStackTrace();
				} catch (TransactionException.NotSupportedException e) {
					if(coreErrorCode == null) {
						// Unsupported operations get the same generic transaction code as the
						// final catch.
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High", coreErrorCode.code());
					}
					e.printStackTrace();
				} catch (TransactionException e) {
					if(coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High", coreErrorCode.code());
					}
					e.printStackTrace();
				}
			} 
		} 
		return result;
	}

    /**
     * True when the message carries the main, or else the default, TCP/IP container, which holds
     * the EWS login and password used for the install.
     */
    private boolean isTcpIpSettingsSet(boolean mainSettings) {
		return mainSettings ? null != message.getTcpIpMainSettingsContainer() : null !=  message.getTcpIpDefaultSettingsContainer() ;
	}

    private boolean isSnmpSettingsSet(Integer snmpVersion, boolean mainSettings) {
        boolean isSnmpSet;

        // Switching on the Integer unboxes it. The callers pass only loop values 1 to 3, and any
        // other value gives false.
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
                break;
        }
        return isSnmpSet;
    }

    private boolean isConnectionSettingsSet(Integer snmpVersion, boolean mainSettings) {
        boolean isTcpIpSet = isTcpIpSettingsSet(mainSettings);
        boolean isSnmpSet = isSnmpSettingsSet(snmpVersion, mainSettings);

        // Both checks are evaluated before combining; e.g. with a main TCP/IP container but no
        // SNMPv2 main container, version 2 gives false and is skipped.
        return (isTcpIpSet && isSnmpSet);
    }

    /**
     * Precondition: isConnectionSettingsSet returned true for the same arguments, otherwise the
     * container getters below would return null and the chained calls would throw. A version other
     * than 1, 2 or 3 matches no case and yields null, which the callers check.
     */
    private DeviceLocatorNetwork getDeviceLocator(Integer snmpVersion, boolean  mainSettings) {
		DeviceLocatorNetwork locator = null;

        switch (snmpVersion) {
            case 1: {
                final String snmpV1ReadCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer().getSnmpReadCommunity(): message.getSnmpV1DefaultSettingsContainer().getSnmpReadCommunity();
                final String snmpV1WriteCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer().getSnmpWriteCommunity() : message.getSnmpV1DefaultSettingsContainer().getSnmpWriteCommunity();
                locator = (DeviceLocatorNetwork) DeviceLocator.create(message
                        .getDeviceIpAddress(),
                        DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmpV1ReadCommunity, snmpV1WriteCommunity);
                break;
            }
            case 2: {
                final String snmpV2ReadCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer().getSnmpReadCommunity() : message.getSnmpV2DefaultSettingsContainer().getSnmpReadCommunity();
                final String snmpV2WriteCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer().getSnmpWriteCommunity() : message.getSnmpV2DefaultSettingsContainer().getSnmpWriteCommunity();
                locator = (DeviceLocatorNetwork) DeviceLocator.create(message
                        .getDeviceIpAddress(),
                        DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmpV2ReadCommunity, snmpV2WriteCommunity);
                break;
            }
            case 3: {
				// SNMPv3 takes a user, a context and auth/priv protocols and passwords instead of
				// community strings. If an enum name has no constant in the device API enum,
				// valueOf throws IllegalArgumentException, which is not a TransactionException and
				// so escapes the callers' catches.
				final String snmpV3UserName = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3UserName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3UserName();
				final String snmpV3ContextName = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3ContextName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3ContextName();

				final SnmpAuthProtocol snmpV3AuthProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3AuthProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthProtocol();
				final String snmpV3AuthPassword = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3AuthPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthPassword();
				final SnmpPrivProtocol snmpV3PrivProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3PrivProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivProtocol();
				final String snmpV3PrivPassword = mainSettings ? message.getSnmpV3MainSettingsContainer().getSnmpV3PrivPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivPassword();

                // map the message protocol enums onto the device API enums by name
                locator = (DeviceLocatorNetwork) DeviceLocator.create(message
                        .getDeviceIpAddress(), snmpV3UserName,
						snmpV3ContextName,
						com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol.valueOf(snmpV3AuthProtocol.name()),
						snmpV3AuthPassword,
						com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol.valueOf(snmpV3PrivProtocol.name()), snmpV3PrivPassword);
                break;
            }
        }
        return locator;
    }

    /**
     * Stops at the first version whose attempt returns true; e.g. v1 throws HttpException and
     * records the HTTP code, then v2 installs without cancellation, which clears the code and
     * returns true. If all attempts fail, false is returned and the first recorded error remains.
     */
    private boolean tryToPerformUpgrade(DeviceSession deviceSession,
			File fileToDownload, boolean useMainSettings) {
		boolean upgradeResult = false;

		// try SNMP versions 1 to 3 until one of them succeeds
		for (int snmpVersion = 1; snmpVersion <= 3; snmpVersion++) {
			upgradeResult = performFirmwareUpgrade(deviceSession,
					fileToDownload, snmpVersion, useMainSettings);

			if (upgradeResult) {
				break;
            }
		}

			return upgradeResult;
		}

	/**
	 * A TransactionException from one version is recorded and the loop moves on, so v1 failing to
	 * connect still lets v2 and v3 be tried. The inner method has already set a specific code
	 * before throwing, so the generic code here applies only when none was set.
	 */
	private boolean tryToUpdateFirmwareInitVersionMessage(
            DeviceSession deviceSession, FirmwareUpdateMessage localMessage, boolean useMainSettings) {
		boolean upgradeResult = false;

		for (int snmpVersion = 1; snmpVersion <= 3; snmpVersion++) {

			try {
				upgradeResult = updateFirmwareInitVersionMessage(deviceSession,
                        localMessage, snmpVersion, useMainSettings);

				if (upgradeResult) {
					break;
				}
			} catch (TransactionException e) {
				if(coreErrorCode == null) {
					coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_TRANSACTION;
					errorMessageCode = messageCodeServiceHelper
							.getMessageCode("Error",
									"High",
									coreErrorCode.code());
				}
				e.printStackTrace();

			}
		}

		return upgradeResult;
	}

	/**
	 * Reads the engine, NIC and OS firmware versions before the upgrade and sends them, with the
	 * request id, as before-versions. Returns true only when the send succeeds, and false when
	 * this version's settings are missing or the send fails. Any failure while reading the
	 * attributes is rethrown as DeviceNotFoundExceptopn after an authentication or connection code
	 * is recorded.
	 */
	private boolean updateFirmwareInitVersionMessage(
            DeviceSession deviceSession,
			FirmwareUpdateMessage message, Integer snmpVersion, boolean mainSettings) throws TransactionException {
		boolean result = false;

		FirmwareUpdateVersionMessage updateVersionMessage = new FirmwareUpdateVersionMessage();
		// The id comes from the parameter, while the settings checks and the locator read the
		// field; run passes the field itself, so both refer to the same request.
		updateVersionMessage.setId(message.getId());

		if (isConnectionSettingsSet(snmpVersion, mainSettings)) {

            DeviceLocatorNetwork locator = getDeviceLocator(snmpVersion, mainSettings);

            if(null != locator) {

                try {
					Attribute engine = deviceSession
							.getAttribute(locator, "firmwareVersionEngine");

					Attribute nic = deviceSession.getAttribute(locator, "firmwareVersionNic");
					Attribute os = deviceSession.getAttribute(locator, "firmwareVersionOs");


                    // The casts assume String values; a ClassCastException here falls to the final
                    // catch and is reported as a connection error.
                    updateVersionMessage.setBeforeEngineVersion((String) engine
                            .getValue());

					updateVersionMessage.setBeforeNicVersion((String) nic
						   .getValue());

					updateVersionMessage.setBeforeOsVersion((String) os
							.getValue());

					try {
						firmwareUpdateVersionMessage.send(siteConnectionSetting,
								updateVersionMessage);
						// A successful send clears any coreErrorCode left by an earlier SNMP
						// version, and setting result to true stops the calling loop.
						coreErrorCode = null;
						result = true;
					} catch (CommunicationException e) {
						// A failed send leaves result false, so the caller tries the next SNMP
						// version without recording an error.
						e.printStackTrace();
					}
				} catch (AuthenticationException e) {
					// Authentication and connect failures are recorded with their own codes, and
					// every catch here throws the same exception type, which the calling loop
					// catches.
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_AUTHENTICATE_DEVICE;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High", coreErrorCode.code());
					}
					throw new TransactionException.DeviceNotFoundExceptopn();
				} catch (ConnectException e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_CONNECT_DEVICE;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High", coreErrorCode.code());
					}
					throw new TransactionException.DeviceNotFoundExceptopn();
				} catch (Exception e) {
					if (coreErrorCode == null) {
						coreErrorCode = CoreErrorCode.FWU_SITE_MANAGER_CANNOT_CONNECT_DEVICE;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode("Error",
										"High", coreErrorCode.code());
					}
					e.printStackTrace();
					throw new TransactionException.DeviceNotFoundExceptopn();
				}
			}
		}
		return result;
	}
	
	/**
	 * Copies the before and after versions from the install result into a new version message; if
	 * the result is null, only the id is sent. Returns true when the send did not throw.
	 */
	private boolean updateFirmwareUpdateVersionMessage(
			FirmwareUpgradeResult firmwareUpgradeResult,
			FirmwareUpdateMessage message) {

		boolean result = false;
		FirmwareUpdateVersionMessage updateVersionMessage = new FirmwareUpdateVersionMessage();
		updateVersionMessage.setId(message.getId());

		if (null != firmwareUpgradeResult) {
			updateVersionMessage.setBeforeEngineVersion(firmwareUpgradeResult
					.getBeforeEngineVersion());
			updateVersionMessage.setBeforeNicVersion(firmwareUpgradeResult
					.getBeforeNicVersion());
			updateVersionMessage.setBeforeOsVersion(firmwareUpgradeResult
					.getBeforeOsVersion());
			updateVersionMessage.setAfterEngineVersion(firmwareUpgradeResult
					.getAfterEngineVersion());
			updateVersionMessage.setAfterNicVersion(firmwareUpgradeResult
					.getAfterNicVersion());
			updateVersionMessage.setAfterOsVersion(firmwareUpgradeResult
					.getAfterOsVersion());
		}

		try {
			firmwareUpdateVersionMessage.send(siteConnectionSetting,
					updateVersionMessage);
			result = true;
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		return result;
	}
}
