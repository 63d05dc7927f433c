/*
 * Runs on its own thread and turns each discovered connection setting, taken from a shared
 * blocking queue, into a preliminary data collection and then a success or failure message sent to
 * a site destination. The run loop takes results until it meets the POISON sentinel queued by
 * sendStopCommand, and between results it waits in one-second steps while the volatile paused flag
 * is set by sendPauseCommand. The collection service is picked by setting type: SNMP agent
 * settings use the network service and local-device settings use the local one. Per-service
 * properties from the parameters map add default-settings flags and an extra HTTP setting to SNMP
 * devices. Messages are sent through a sender that is retried on communication errors.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class SitePreliminaryDataCollectionProcess implements Runnable {
    /**
     * Sentinel compared by reference in run, so only this exact instance ends the loop; a result
     * built elsewhere with the same fields would be processed like any other.
     */
    private static final Result<Result.ResultEnum, IConnectionSetting> POISON =
            new Result<Result.ResultEnum, IConnectionSetting> (null, null, "providerId", "serviceId");

    /**
     * Monitor used only for the timed waits while paused; nothing notifies it, so a resume takes
     * effect within about one second.
     */
    private final Object waitObject = new Object();
	private final Long taskTrackId;
	private final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultBlockingQueue;
	private final IDeviceDataCollectionSpiService networkDataCollectionSpiService;
	private final ISender<CommonDiscoveryResultMessage> discoveryResultSender;
    private final IXoaSiteConnectionSetting messageDestination;
	/**
	 * Volatile because pause and resume are called from other threads while run reads the flag on
	 * the worker thread.
	 */
	private volatile boolean paused = false;
	private final LogService logService;
    private final IDeviceDataCollectionSpiService localDataCollectionSpiService;
    /**
     * Properties grouped by service and provider id, looked up for each successful result; a
     * missing key simply skips the extra flags and settings.
     */
    private final Map<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>> parameters;

    public SitePreliminaryDataCollectionProcess(final Long taskTrackId,
                                                final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultBlockingQueue,
                                                final IDeviceDataCollectionSpiService networkDataCollectionSpiService,
                                                final IDeviceDataCollectionSpiService localDataCollectionSpiService,
                                                final ISender<CommonDiscoveryResultMessage> discoveryResultSender,
                                                final IXoaSiteConnectionSetting messageDestination,
                                                final LogService logService,
                                                final Map<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>> serviceMappedProperties) {
		this.taskTrackId = taskTrackId;
		this.resultBlockingQueue = resultBlockingQueue;
		this.localDataCollectionSpiService = localDataCollectionSpiService;
		this.networkDataCollectionSpiService = networkDataCollectionSpiService;
		this.discoveryResultSender = discoveryResultSender;
        this.messageDestination = messageDestination;
		this.logService = logService;
        this.parameters = serviceMappedProperties;
	}		

	@Override
	public void run() {
		try {
			logService.log(LogService.LOG_DEBUG, "Discovery id=" + taskTrackId + " Preliminary Data Collection process started");
            //1. pick up next discovery result!
            Result<Result.ResultEnum, IConnectionSetting> result;
			// take blocks until a result arrives; an interrupt while blocked ends run through the
			// InterruptedException handler below.
			while ((result = resultBlockingQueue.take()) != POISON) {
                // The pause check comes after a result has already been taken, so that result is
                // held and processed after resume, and a stop queued during a pause is not seen
                // until the pause is lifted.
                while (paused == true) {
                    synchronized (waitObject) {
                        waitObject.wait(1000);
                    }
                }
                
				if (result != null) {
	                IConnectionSetting setting = result.getValue();
					if(result.getResult() == Result.ResultEnum.Ok) {

						logService.log(LogService.LOG_INFO,
								"Discovery id=" + taskTrackId + "initialized the Preliminary Data Collection processing for the host=" + setting.getHostId());

						// The device starts with only the discovered setting and the result's
						// service and provider ids, and the host id is applied as its IP address
						// property before collection.
						PreliminaryDataCollectionSendableDevice newDevice = new PreliminaryDataCollectionSendableDevice(Arrays.asList(setting), result.getServiceId(), result.getProviderId());
						//set default ip address
						newDevice.applyProperty(IDeviceProperties.IpAddress.createPropertyWithValue(setting.getHostId()));
						Collection<Result<Result.ResultEnum, IProperty<?>>> preliminaryResults = null;
                        try {
                            IDeviceDataCollectionSpiService preliminaryDataCollectionSpiService = computePreliminaryDataCollectionService(setting);
                            //no data collection service for this connection setting type
                            if (preliminaryDataCollectionSpiService != null) {
                                // A null return from collect sends a failure with the
                                // results-empty code, while an empty but non-null collection still
                                // goes to processFoundDevice.
                                preliminaryResults = preliminaryDataCollectionSpiService.collect(newDevice.getAllConnectionSettings(), newDevice.getPropertyIds());
                                if (preliminaryResults != null) {
                                    //fill up additional properties with activate_default_* parameters
                                    if (setting instanceof ISnmpManagementAgentSetting) {
                                        Collection<IProperty<?>> serviceProperties = this.parameters.get(new SiteDiscoverySpiServiceKey(result.getServiceId(), result.getProviderId()));
                                        if (serviceProperties != null) {
                                            for (IProperty<?> property : serviceProperties) {
                                                if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId().equals(property.getId())) {
                                                    // The property value is cast to Boolean; any other
                                                    // value type throws, and the outer catch then ends
                                                    // the whole loop.
                                                    newDevice.setDefaultSnmpV12ConnectionSettingsUsed((Boolean) property.getValue());
                                                }
                                                if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(property.getId())) {
                                                    newDevice.setDefaultSnmpV3ConnectionSettingsUsed((Boolean) property.getValue());
                                                }
                                                // This check starts a separate if/else-if pair, so a
                                                // property is tested against the EWS default flag
                                                // and, only if that id does not match, against the
                                                // EWS connection settings id.
                                                if (IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId().equals(property.getId())) {
                                                    newDevice.setDefaultEwsConnectionSettingsUsed((Boolean) property.getValue());
                                                }
                                                else if (IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId().equals(property.getId())) {
                                                    Object tcpIpConnectionSettingObject = property.getValue();
                                                    // Values of any other type under the EWS settings id
                                                    // are ignored.
                                                    if (tcpIpConnectionSettingObject instanceof ITcpIpConnectionSetting) {
                                                        HttpConnectionSetting httpSetting = new HttpConnectionSetting((ITcpIpConnectionSetting) tcpIpConnectionSettingObject);
                                                        //use the same host as the snmp connection
                                                        httpSetting.setHostId(setting.getHostId());
                                                        // The HTTP setting is added after collect has run,
                                                        // so it is not used for this collection but travels
                                                        // with the device in the success message.
                                                        newDevice.addConnectionSetting(httpSetting);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (setting instanceof ILocalDeviceConnectionSetting) {
                                        Collection<IProperty<?>> serviceProperties = this.parameters.get(new SiteDiscoverySpiServiceKey(result.getServiceId(), result.getProviderId()));
                                        if (serviceProperties != null) {
                                            for (IProperty<?> property : serviceProperties) {
                                                if (IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId().equals(property.getId())) {
                                                    newDevice.setDefaultLocalConnectionSettingsUsed((Boolean) property.getValue());
                                                }
                                            }
                                        }
                                    }

                                    // Runs only after the type-specific flags and extra settings
                                    // are in place, so the success message carries them.
                                    processFoundDevice(result, newDevice, preliminaryResults);
                                } else {
                                    //operation performed, but no results
                                    processFailedDevice(result, "device.discovery.error.data.collection.results.empty");
                                }
                            } else {
                                // Reached when the setting is neither an SNMP agent setting nor a
                                // local-device setting.
                                processFailedDevice(result, "device.discovery.error.general.on.site");
                            }
                        } catch (DeviceManagementException deviceManagementException) {
                            // Only the ConnectionError code maps to the cannot-connect message;
                            // every other code gets the generic preliminary collection error, and
                            // exception types other than DeviceManagementException fall to the
                            // outer catch.
                            if (deviceManagementException.getDeviceManagementExceptionCode() ==
                                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError) {
                                processFailedDevice(result, "device.discovery.error.cannot.connect.to.device");
                            } else {
                                processFailedDevice(result, "device.discovery.error.preliminary.data.collection.error");
                            }
                        }
                    } else {
                        //not succeeded
                        if (setting != null) {
                            // The failure cause picks the message: ConnectException gives
                            // cannot-connect, UnknownHostException gives host-not-found, and any
                            // other cause, including none, gives the general site error.
                            if (result.getFailureCause() instanceof ConnectException) {
                                processFailedDevice(result, "device.discovery.error.cannot.connect.to.device");
                            } else if (result.getFailureCause() instanceof UnknownHostException) {
                                processFailedDevice(result, "device.discovery.error.host.not.found");
                            } else {
                                processFailedDevice(result, "device.discovery.error.general.on.site");
                            }
						}
                        else {
                            // A failed result without a setting is only logged and no message is
                            // sent, since processFailedDevice needs a host id.
                            logService.log(LogService.LOG_ERROR, "Discovery id="+ taskTrackId + " null connection setting obtained by preliminary data collection process");
                        }
					}
				}
				else {
                    logService.log(LogService.LOG_ERROR, "Discovery id="+ taskTrackId + " null discovery result obtained by preliminary data collection process");
				}
			}
		} catch (InterruptedException interruptedException) {
			// Restores the interrupt status for whoever owns the thread; the finally block still
			// logs that the process finished.
			Thread.currentThread().interrupt();
			return;
		} catch (Exception e) {
            // Any other exception ends the loop, so results still in the queue are not processed.
            logService.log(LogService.LOG_ERROR, "Discovery id=" + taskTrackId + " Obtained the unexpected error", e);
		} finally {
			logService.log(LogService.LOG_DEBUG, "Discovery id="+ taskTrackId + " Preliminary Data Collection process finished");
		}
	}

    /**
     * SNMP is tested first, so a setting implementing both interfaces goes to the network service;
     * any other type, or a null setting, yields null.
     */
    private IDeviceDataCollectionSpiService computePreliminaryDataCollectionService(IConnectionSetting setting) {
        if (setting instanceof ISnmpManagementAgentSetting) {
            return networkDataCollectionSpiService;
        } else if (setting instanceof ILocalDeviceConnectionSetting) {
            return localDataCollectionSpiService;
        }
        return null;
    }

	private void processFoundDevice(Result<Result.ResultEnum, IConnectionSetting> result,
                                    PreliminaryDataCollectionSendableDevice foundDevice,
                                    Collection<Result<Result.ResultEnum, IProperty<?>>> dataCollectionResults) throws InterruptedException {
        foundDevice.applyResults(dataCollectionResults);
        String hostId = result.getValue().getHostId();
        logService.log(LogService.LOG_INFO,
                       "Discovery id=" + taskTrackId + "is succeeded Preliminary Data Collection for the host=" + hostId);

        //Replace the host id with the host name if the host name resolves to the same address;
        //skipped for local connection settings
        try {
            // Local-device settings skip name resolution entirely and keep their host id.
            if (!(result.getValue() instanceof ILocalDeviceConnectionSetting)) {
                InetAddress hostNameAddress = InetAddress.getByName(foundDevice.getHostName());
                InetAddress ipAddress = InetAddress.getByName(hostId);
                if (Arrays.equals(hostNameAddress.getAddress(), ipAddress.getAddress())) {
                    foundDevice.applyNewConnectionSettingsHostId(foundDevice.getHostName());
                }
            }
        } catch (UnknownHostException e) {
            //not resolved
        }
        // Sent whether or not the name replacement happened or resolution failed.
        sendResultMessage(new CommonDiscoveryResultMessage(CommonDiscoveryResultMessage.DiscoveryResult.SUCCESS, taskTrackId, foundDevice));
	}

	private void processFailedDevice(Result<Result.ResultEnum, IConnectionSetting> result,
                                     String failureErrorCode) throws InterruptedException {
		// Both callers in run pass only results whose value is non-null.
		String hostId = result.getValue().getHostId();
		logService.log(LogService.LOG_INFO,
                       "Discovery id=" + taskTrackId +
                               "is failed Preliminary Data Collection for the host=" + hostId +
                               " error code=" + failureErrorCode);
        // The failed device gets a fresh ArrayList holding just the discovered setting and the
        // result's service and provider ids.
        PreliminaryDataCollectionSendableDevice failedDevice =
				new PreliminaryDataCollectionSendableDevice(new ArrayList<IConnectionSetting>(Arrays.asList(result.getValue())),
                                               result.getServiceId(),
                                               result.getProviderId());

        try {
            // For a host id that is a name, its resolved address becomes the IP address; for an
            // address literal, getHostName may do a reverse lookup and falls back to the literal
            // text.
            InetAddress address = InetAddress.getByName(hostId);
            failedDevice.setIpAddress(address.getHostAddress());
            failedDevice.setHostName(address.getHostName());
        } catch (UnknownHostException e) {
            // An unresolved host gets only a host name and no IP address.
            failedDevice.setHostName(hostId); //hostId can be only a name
        }

		sendResultMessage(new CommonDiscoveryResultMessage(CommonDiscoveryResultMessage.DiscoveryResult.FAILED,
                                                            taskTrackId,
                                                            failedDevice,
                                                            failureErrorCode));
	}

	private void sendResultMessage(CommonDiscoveryResultMessage message) throws InterruptedException {
        // Up to 20 send attempts with a one-second sleep after each failure, for example 20
        // failures take about 20 seconds, after which the message is dropped without further
        // notice; an interrupt during the sleep propagates to run and ends it.
        int retryCount = 20; //20 sec
        while(true) {
            try {
                discoveryResultSender.send(messageDestination, message);
                break;
            } catch (CommunicationException ce) {
                Thread.sleep(1000);
                if (--retryCount <= 0) {
                    break;
                }
            }
        }
	}

    /**
     * Takes effect only after run takes its next result, because the pause check follows take.
     */
    public void sendPauseCommand() {
        paused = true;
    }

    public void sendResumeCommand() {
        paused = false;
    }

    /**
     * POISON goes to the tail, so results already queued are processed before the loop stops; on a
     * full bounded queue put blocks, and if interrupted the sentinel is not queued and the
     * interrupt status is restored.
     */
    public void sendStopCommand() {
		try {
			resultBlockingQueue.put(POISON);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
    }

    public boolean isPaused() {
        return paused;
    }
}
