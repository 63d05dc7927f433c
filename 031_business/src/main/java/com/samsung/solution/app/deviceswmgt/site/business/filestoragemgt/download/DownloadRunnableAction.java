/*
 * Downloads one file from a device's storage and forwards its bytes, then reports a single result.
 * run tries the main settings first and then the default settings, and within each set it tries
 * SNMP versions 1, 2 and 3 in that order, stopping at the first attempt that succeeds. Each
 * attempt builds a network locator from the chosen settings, reads the file over EWS, and sends
 * the bytes as a repository message through fileSender. Every attempt that reaches the download
 * step overwrites the shared pendingResultMessage, and run sends only that last message through
 * resultSender when it finishes.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.download;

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
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;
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

/**
 * Class DownloadRunnableAction
 */
public class DownloadRunnableAction extends FileStorageRunnableAction<FileStorageMessage> {

	/**
	 * Receives the downloaded bytes wrapped in a FileStorageRepositoryMessage; it is set from the
	 * constructor's last argument and used only in perform.
	 */
	public ISender<FileStorageRepositoryMessage> fileSender;
	
    /**
     * Written in perform's finally block and read by sendPendingResult. It stays null when no
     * attempt had complete settings and a locator, and in that case run sends no result at all.
     */
    private ResultMessage pendingResultMessage;

    /**
     * Constructor.
     *
     * @param msg
     *            the content message
     * @param clientId
     *            the client ID
     * @param listener
     *            the action complete listener
     * @param remoteRequestSiteService
     *            the remote request site service
     * @param resultSender
     *            the sender
     * @param logger
     *            logger
     * @param messageCodeServiceHelper
     *            the messageCodeServiceHelper
     * @param sender
     *            the sender for the downloaded file
     */
    public DownloadRunnableAction(
                    final FileStorageMessage msg,
                    final String clientId,
                    final IActionCompleteListener<FileStorageMessage> listener,
                    final IRemoteRequestSiteService remoteRequestSiteService,
                    final ISender<ResultMessage> resultSender,
                    final LogService logger, final IMessageCodeServiceHelper messageCodeServiceHelper,
                    final ISender<FileStorageRepositoryMessage> sender) {
        // The base class holds the request message, the result sender, the logger and the
        // message-code helper. The fields message, siteConnectionSetting, resultSender, logger,
        // messageCodeServiceHelper and coreErrorCode used below are not declared in this class.
        super(msg, clientId, listener, remoteRequestSiteService,
                        resultSender, logger, messageCodeServiceHelper);
        this.fileSender = sender;
    }

    @Override
    public void run() {
        // Cleared so that a value from an earlier run cannot remain; perform also clears it on
        // each attempt.
        coreErrorCode = null;
        boolean upgradeResult = false;
        // The default settings are tried only when all three SNMP versions failed with the main
        // settings. For example, if main V1 fails and main V2 succeeds, the default set is never
        // tried and the V2 result is the one sent.
        upgradeResult = tryToPerform(true);
        if (!upgradeResult) {
            upgradeResult = tryToPerform(false);
        }
        if (!upgradeResult) {
            // Set only after all six attempts (two setting sets times three SNMP versions) have
            // returned false.
            coreErrorCode = CoreErrorCode.FS_CANNOT_DOWNLOAD_FILE;
        }
        // Called whether or not the download succeeded, so a failure result is still sent if some
        // attempt reached the download step.
        sendPendingResult();
    }

    private boolean tryToPerform(boolean useMainSettings) {
        boolean upgradeResult = false;
        // The versions are tried in the fixed order 1, 2, 3, and the loop breaks at the first
        // attempt that returns true, so later versions are not contacted after a success.
        for (int snmpVersion = 1; snmpVersion <= 3; snmpVersion++) { // from V1 to
                                                                     // V3
            upgradeResult = perform(snmpVersion, useMainSettings);
            if (upgradeResult) {
                break;
            }
        }
        return upgradeResult;
    }

    private void sendPendingResult() {
        // There is nothing to send when no attempt got past the settings and locator checks in
        // perform.
        if (null == pendingResultMessage) {
            return;
        }
        try {
            // If this send throws CommunicationException, the stack trace is printed and the
            // exception is swallowed, so run still returns normally. The debug line is logged only
            // when the send returns.
            resultSender.send(siteConnectionSetting, pendingResultMessage);
            logger.log(LogService.LOG_DEBUG, "FS download successfully");
        } catch (CommunicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the device returned non-null bytes and fileSender accepted them.
     * Every other outcome returns false, so the caller moves on to the next SNMP version or
     * setting set.
     */
    private boolean perform(Integer snmpVersion, boolean mainSettings) {
    	//download result and file content
    	boolean result = false;
    	byte[] download = null;
    	
        coreErrorCode = null;
        String errorMessageCode = null;
        // Stays FAILED unless a download returns data. The EWS connection below always uses port
        // 80 with HTTPS disabled.
        StatusCodes codeResult = StatusCodes.FAILED;
      //EWS port 
    	int ewsPort = 80;
    	//Device EWS protocol
    	boolean isHttpsEnabled = false;
        // This check must come first, because getDeviceLocator dereferences the SNMP containers
        // without null checks. If the check fails, the attempt returns false and leaves
        // pendingResultMessage as it was.
        if (isConnectionSettingsSet(snmpVersion, mainSettings)) {
            DeviceLocatorNetwork locator = getDeviceLocator(snmpVersion, mainSettings);
            // In getDeviceLocator, the locator is left null only for a version outside 1 to 3.
            if (null != locator) {
            	// The EWS credentials come from the same setting set (main or default) as the SNMP
            	// settings. The TCP/IP container is known to be non-null here because of the check
            	// above.
            	String ewsLogin = mainSettings ? message.getTcpIpMainSettingsContainer()
                        .getEwsLogin() : message.getTcpIpDefaultSettingsContainer()
                        .getEwsLogin();
            	String ewsPassword = mainSettings ? message.getTcpIpMainSettingsContainer()
                        .getEwsPassword() : message.getTcpIpDefaultSettingsContainer()
                        .getEwsPassword();

            	// The device is contacted only when getFileStorage equals "Enable" exactly, and
            	// the comparison is case-sensitive. A null file-storage value throws
            	// NullPointerException here, which the generic catch below turns into the Normal
            	// error code.
            	try {
            		//Download file
            		if(message.getFileStorage().equals("Enable")){
            			// Only the host name is taken from the locator; the SNMP settings
            			// themselves are not passed to DeviceStorage.
            			DeviceStorage deviceStorage = new DeviceStorage(locator.getHostName(),ewsPort,isHttpsEnabled,ewsLogin,ewsPassword);
                		//Convert the file type.
                		FileInformation.Type type = DeviceStorageUtils.convertType(message.getFileType());
                		// A null, empty or blank file ID becomes 0. Otherwise the trimmed text is
                		// parsed as a long and narrowed to an int: "42" gives 42, while
                		// "4294967297" gives 1 because the upper bits are dropped. Text that is
                		// not a number throws NumberFormatException, which the generic catch
                		// reports with the Normal error code.
                		int fileId =  0;
                		if(message.getFileID() != null && !message.getFileID().trim().equals("")){
                			fileId = new Long(message.getFileID().trim()).intValue();
                		}
                		
                		// The download is treated as failed only when this returns null; an empty
                		// array still counts as a success.
                		download = deviceStorage.getFile(message.getFileName(),type,fileId);
                            
                		if (download != null) {
                			codeResult = StatusCodes.SUCCEED;
                			result = true;
                			// A failure to forward the file reports FAILED and returns false, so
                			// the next attempt is tried.
                			try {
                				FileStorageRepositoryMessage repository = new FileStorageRepositoryMessage();
                				repository.setFile(download);
                				// The repository message carries the raw FileID string exactly as
                				// received, not the trimmed and parsed fileId used for the
                				// download.
                				repository.setFileID(message.getFileID());
                				repository.setFileName(message.getFileName());
                				repository.setFileType(message.getFileType());
                				repository.setRepositoryName("FILESTORAGE");
                				// The file is forwarded before any result message is built, so the
                				// receiver can get the file before it gets the SUCCEED result.
                				fileSender.send(siteConnectionSetting, repository );
                			} catch (CommunicationException e) {
                				//Message send exception
                				e.printStackTrace();
                				codeResult = StatusCodes.FAILED;
                				result = false;
                				errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal",
                                        "filestoragemgt.cannot.download.files");
                			}
                		} else {
                			// A null download records a failure with the Normal severity and
                			// returns false, so the next attempt is tried.
                			codeResult = StatusCodes.FAILED;
                			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal",
                                    "filestoragemgt.cannot.download.files");
                		}
                	}else{
                		// When file storage is not enabled, the device is never contacted. Because
                		// every attempt fails the same way, all six attempts end with this Severe
                		// error code.
                		codeResult = StatusCodes.FAILED;
            			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                                "filestoragemgt.cannot.download.files");
                	}
            		
            	}  catch (UnknownHostException e) {
            		//Unkown host
    				e.printStackTrace();
    				// UnknownHostException is a subclass of IOException, so this catch must stay
    				// ahead of the IOException catch; otherwise that catch would take these errors
    				// and they would lose the unknown-host code.
    				codeResult = StatusCodes.FAILED;
        			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                            "filestoragemgt.unkownhost");

    			} catch (TransactionException.HttpException e) {
    				//http protocol error
    				e.printStackTrace();
    				codeResult = StatusCodes.FAILED;
        			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                            "filestoragemgt.http.error.occurred");
    			} catch (IOException e) {
    				//IO exception
    				e.printStackTrace();
    				codeResult = StatusCodes.FAILED;
        			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                            "filestoragemgt.io.exception.occurred");
    			} catch (Exception e) {
            		// This catches everything not handled above, including NumberFormatException
            		// from the file ID and runtime errors. Unlike the catches above, it prints no
            		// stack trace.
            		codeResult = StatusCodes.FAILED;
        			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal",
                            "filestoragemgt.cannot.download.files");
                } finally {
                    // Runs for every attempt that got this far; only the result of the last such
                    // attempt is sent when the run ends.
                    {
                        ResultMessage resultMessage = new ResultMessage();

                        // The error code is attached only to a failure that found a message code.
                        // A successful result carries only the SUCCEED code and the request id.
                        if (StatusCodes.FAILED == codeResult && null != errorMessageCode) {
                            resultMessage.setErrorCode(errorMessageCode);
                        }
                        resultMessage.setCode(codeResult);
                        // The request's id is copied into the result so that it can be matched to
                        // the original message.
                        resultMessage.setId(message.getId());
                        
                        pendingResultMessage = resultMessage;
                    }

                }
            }
        }
        // In the finally path, result is false whenever codeResult is FAILED, so the returned
        // value agrees with the code in the pending result.
        return result;
    }

    /** 
    * @Title: isConnectionSettingsSet 
    * @Description:Check host destination information.
    * @param Integer snmpVersion
    * @param boolean mainSettings
    * @return boolean
    */
    private boolean isConnectionSettingsSet(Integer snmpVersion, boolean mainSettings) {
        // Both checks run every time; each is a plain null test on the message's containers.
        boolean isTcpIpSet = isTcpIpSettingsSet(mainSettings);
        boolean isSnmpSet = isSnmpSettingsSet(snmpVersion, mainSettings);
        return isTcpIpSet && isSnmpSet;
    }
    /** 
    * @Title: isTcpIpSettingsSet 
    * @Description: To check whether device local IP information is set or not.
    * @param boolean mainSettings
    * @return boolean
    */
    private boolean isTcpIpSettingsSet(boolean mainSettings) {
        // Only the presence of the container is checked, not its login, password or host values.
        return mainSettings ? null != message.getTcpIpMainSettingsContainer() : null != message
                        .getTcpIpDefaultSettingsContainer();
    }

    /** 
    * @Title: isSnmpSettingsSet 
    * @Description: To check whether device local SNMP information is set or not.
    * @param Integer snmpVersion
    * @param boolean mainSettings
    * @return boolean
    */
    private boolean isSnmpSettingsSet(Integer snmpVersion, boolean mainSettings) {
        boolean isSnmpSet;
        // The Integer is unboxed for the switch. Callers pass only the loop values 1 to 3.
        switch (snmpVersion) {
            case 1:
                isSnmpSet = mainSettings ? null != message.getSnmpV1MainSettingsContainer() : null != message
                                .getSnmpV1DefaultSettingsContainer();
                break;
            case 2:
                isSnmpSet = mainSettings ? null != message.getSnmpV2MainSettingsContainer() : null != message
                                .getSnmpV2DefaultSettingsContainer();
                break;
            case 3:
                isSnmpSet = mainSettings ? null != message.getSnmpV3MainSettingsContainer() : null != message
                                .getSnmpV3DefaultSettingsContainer();
                break;
            // Any other version counts as not configured, so perform skips that attempt.
            default:
                isSnmpSet = false;
        }
        return isSnmpSet;
    }
    /** 
    * @Title: getDeviceLocator 
    * @Description: Get the parameters of the device locator.
    * @param snmpVersion
    * @param mainSettings
    * @return: DeviceLocatorNetwork
    */
    private DeviceLocatorNetwork getDeviceLocator(Integer snmpVersion, boolean mainSettings) {
        DeviceLocatorNetwork locator = null;
        // Callers must first confirm, through isSnmpSettingsSet, that the matching container
        // exists, because each case dereferences it directly. The result of DeviceLocator.create
        // is cast to DeviceLocatorNetwork.
        switch (snmpVersion) {
            case 1:
                String snmpV1ReadCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer()
                                .getSnmpReadCommunity() : message.getSnmpV1DefaultSettingsContainer()
                                .getSnmpReadCommunity();

                String snmpV1WriteCommunity = mainSettings ? message.getSnmpV1MainSettingsContainer()
                                .getSnmpWriteCommunity() : message.getSnmpV1DefaultSettingsContainer()
                                .getSnmpWriteCommunity();
                
                // V1 and V2 differ only in the protocol constant; both use the read and write
                // community strings of the chosen setting set.
                locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(),
                                DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmpV1ReadCommunity,
                                snmpV1WriteCommunity);
                break;
            case 2:
                String snmpV2ReadCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer()
                                .getSnmpReadCommunity() : message.getSnmpV2DefaultSettingsContainer()
                                .getSnmpReadCommunity();

                String snmpV2WriteCommunity = mainSettings ? message.getSnmpV2MainSettingsContainer()
                                .getSnmpWriteCommunity() : message.getSnmpV2DefaultSettingsContainer()
                                .getSnmpWriteCommunity();
                                
                locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(),
                                DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmpV2ReadCommunity,
                                snmpV2WriteCommunity);
                break;
            case 3:
                    // V3 uses user-based settings (user name, context, authentication and privacy)
                    // instead of community strings.
                    String snmpV3UserName = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3UserName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3UserName();
                    String snmpV3ContextName = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3ContextName() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3ContextName();

                    SnmpAuthProtocol snmpV3AuthProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3AuthProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthProtocol();
                    String snmpV3AuthPassword = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3AuthPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3AuthPassword();

                    SnmpPrivProtocol snmpV3PrivProtocol = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3PrivProtocol() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivProtocol();
                    // The two protocol enums are converted by name below. valueOf throws
                    // IllegalArgumentException when the SOPAPI enum has no constant with the same
                    // name, and name() throws NullPointerException when a protocol value is null.
                    String snmpV3PrivPassword = mainSettings ? message.getSnmpV3MainSettingsContainer()
                                    .getSnmpV3PrivPassword() : message.getSnmpV3DefaultSettingsContainer().getSnmpV3PrivPassword();

                    // map the message protocol enums onto the SOPAPI ones by name
                    locator = (DeviceLocatorNetwork)DeviceLocator.create(message.getDeviceIpAddress(),
                                                snmpV3UserName,
                                                snmpV3ContextName,
                                                com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol.valueOf(snmpV3AuthProtocol.name()),
                                                snmpV3AuthPassword,
                                                com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol.valueOf(snmpV3PrivProtocol.name()),
                                                snmpV3PrivPassword);
                    break;
            default:
                break;
        }

        // Null here only for a version outside 1 to 3; perform checks for null before using the
        // locator.
        return locator;
    }

}
