/*
 * Runs as a queue worker that configures devices one at a time and records each outcome in a
 * configuration history store. For each device it asks the provider manager for an SPI service,
 * then either sends the request through the requester to a remote site (when the device has a site
 * connection setting) or calls the service directly. Properties left unhandled after a pass are
 * retried with the next service the provider manager returns. Each history write runs in its own
 * transaction through TransactionOperations, and successful SNMP community or web admin changes
 * are written back into the device's stored connection settings. The hasErrors flag and the
 * configured-id collection are exposed to the creator of the handler.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityAction;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationReply;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationRequest;
import com.samsung.solution.app.devicemgt.common.business.tables.Alert;
import com.samsung.solution.app.devicemgt.common.business.tables.ChannelProtocol;
import com.samsung.solution.app.devicemgt.common.business.tables.InputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerCounterUnit;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.common.business.tables.NetworkInterface;
import com.samsung.solution.app.devicemgt.common.business.tables.OutputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.RawPrinting;
import com.samsung.solution.app.devicemgt.common.business.tables.Storage;
import com.samsung.solution.app.devicemgt.common.business.tables.StorageFile;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.central.business.discovery.DiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeoutException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.ObjectUtils;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Consumes devices from a shared BlockingQueue until the POISON instance arrives; a caller starts
 * it on a thread and afterwards reads hasErrors and getConfiguredDeviceIds.
 */
public class DeviceConfigurationHandler implements Runnable {

	/**
	 * Sentinel that ends run's loop; it is compared by reference (!=), so only this exact instance
	 * stops the worker, and a producer must enqueue it once for each handler reading the queue.
	 */
	public static final IDevice POISON = new PoisonDevice();

	private final LogService logService;

	private final IProviderManagerSpiService providerManagerSpiService;

	private final TransactionOperations transactionTemplate;

	/**
	 * Key for every history lookup: the task record and the per-device and per-property records
	 * are all loaded by this id.
	 */
	private final Long taskId;

	/**
	 * Used, together with providerId, only to tag the Failed results built when a table property
	 * value cannot be converted; the ids of the SPI service that actually configures the device
	 * come from that service instead.
	 */
	private final String serviceId;

	private final String providerId;

	/**
	 * Shared with the producer; take() blocks the worker thread until a device or POISON is
	 * available.
	 */
	private final BlockingQueue<IDevice> devicesBlockingQueue;

	/**
	 * Source of the properties to configure for a device id; run, the request builder and the
	 * failure recorder each ask it again rather than reusing the narrowed per-pass collection.
	 */
	private final IDeviceConfigurationCallbackParam2 callbackParam;

	private final IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller;

	/**
	 * Held by reference, not copied, so ids added here are visible to whoever passed the set in;
	 * only a successful remote-site reply adds an id.
	 */
	private final Collection<Long> configuredDeviceIds;

	/**
	 * Becomes true after any recorded device failure, any pass with a failed property, or a failed
	 * write of SNMP community settings; nothing resets it.
	 */
	private boolean hasErrors = false;

	private final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository;

	private final IMessageCodeManagerService messageCodeManagerService;

	private final IDeviceManager deviceManager;

	private final IListingManagerService listingManagerService;

	/**
	 * Stores the collaborators as given without checks; the Set of configured ids is kept as the
	 * very instance passed in.
	 */
	public DeviceConfigurationHandler(final Long taskId, final String serviceId, final String providerId, final IDeviceConfigurationCallbackParam2 callbackParam,
									  final BlockingQueue<IDevice> devices, final IProviderManagerSpiService providerManagerSpiService,
									  final TransactionOperations transactionTemplate,
									  final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository,
									  final IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller,
									  final Set<Long> configuredDeviceIds, final LogService logService, final IMessageCodeManagerService messageCodeManagerService,
									  final IDeviceManager deviceManager, final IListingManagerService listingManagerService) {
		this.taskId = taskId;
		this.serviceId = serviceId;
		this.providerId = providerId;
		this.callbackParam = callbackParam;
		this.providerManagerSpiService = providerManagerSpiService;
		this.transactionTemplate = transactionTemplate;
		this.deviceConfigurationHistoryRepository = deviceConfigurationHistoryRepository;
		this.remoteDeviceConfigurationCaller = remoteDeviceConfigurationCaller;
		this.configuredDeviceIds = configuredDeviceIds;
		this.logService = logService;
		this.devicesBlockingQueue = devices;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceManager = deviceManager;
		this.listingManagerService = listingManagerService;
	}

	@Override
	public void run() {
		// Both catch blocks end the whole worker, so one unexpected RuntimeException for one
		// device leaves the rest of the queue unprocessed by this handler.
		try {
			IDevice device = null;
			// Loops until the sentinel is taken; any other device, including one with no
			// connection settings, enters the loop body.
			while ((device = this.devicesBlockingQueue.take()) != POISON) {
				final Long deviceId = device.getResourceId();

				// Scanned from the device's settings below; if several settings of a kind exist,
				// the last one seen wins, and both stay null when none match.
				IXoaSiteConnectionSetting xoaSiteConnectionSetting = null;
				String internalAddress = null;
				String xoaSiteId = null;
				final Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
				for (final IConnectionSetting setting : connectionSettings) {
					// Presence of a site setting decides the path further down: remote request
					// when non-null, direct SPI call otherwise.
					if (setting instanceof IXoaSiteConnectionSetting) {
						xoaSiteConnectionSetting = (IXoaSiteConnectionSetting) setting;
						xoaSiteId = setting.getHostId();
					} else if (setting instanceof ISnmpManagementAgentSetting) {
						internalAddress = setting.getHostId();
					}
				}

				// The address and site shown in this and the later log lines may be null when the
				// device lacks the matching setting.
				this.logService.log(LogService.LOG_INFO, "DeviceConfigurationHandler initialized for device [id=" + deviceId + " address=" + internalAddress
						+ " site=" + xoaSiteId + "]");

				// Runs before any configuration attempt, so the task's configured-devices counter
				// and the device's start time are written even for devices that fail right after.
				this.updateDeviceConfigurationHistoryStatus(device);

				// Narrowed on each pass to the properties still to be handled; this collection
				// drives the service lookup and the next-pass computation.
				Collection<IProperty<?>> properties = this.callbackParam.getProperties(device.getResourceId());
				// Id of the service used on the previous pass; if the provider manager hands back
				// the same id again the loop stops instead of retrying it forever.
				String prevFailingService = null;
				do {
					// The lookup receives the current properties, so on later passes the provider
					// manager chooses a service for what is still outstanding only.
					final IDeviceConfigurationSpiService deviceConfigurationSpiService = (IDeviceConfigurationSpiService) this.providerManagerSpiService.getXoaService(
							IDeviceConfigurationSpiService.class.getName(), device, properties);

					// No service at all counts as a failure of the whole device, and every
					// property record is marked Failed with the not-found key.
					if (deviceConfigurationSpiService == null) {
						this.logService.log(LogService.LOG_INFO, "DeviceConfigurationHandler SPI service not found for device [id=" + deviceId + " address="
								+ internalAddress + " site=" + xoaSiteId + "]");
						this.saveDeviceConfigurationFailure(device, "device.configuration.error.spi.service.for.device.notfound");
						break;
					} else if (ObjectUtils.equals(prevFailingService, deviceConfigurationSpiService.getId())) {
						break;
					}
					prevFailingService = deviceConfigurationSpiService.getId();

					this.logService.log(LogService.LOG_INFO,
							"DeviceConfigurationHandler SPI service id=" + deviceConfigurationSpiService.getId() + " providerId="
									+ deviceConfigurationSpiService.getProviderId() + "used for device [id=" + deviceId + " address=" + internalAddress
									+ " site=" + xoaSiteId + "]");

					Collection<Result<ResultEnum, IProperty<?>>> configurationResult;
					if (xoaSiteConnectionSetting != null) {
						// Built per pass from the device's current settings, converted into the
						// sendable setting classes the remote site receives.
						final Collection<IConnectionSetting> connectionSettings2 = this.computeConnectionSettings(device);
						try {
							// The request carries the callback's full property list for the
							// device, converted to sendable form, while the narrowed properties
							// only steer the lookup and the next pass.
							final IReply<DeviceConfigurationReply> future = this.remoteDeviceConfigurationCaller.sendRequest(
									xoaSiteConnectionSetting,
									new DeviceConfigurationRequest(deviceConfigurationSpiService.getId(), deviceConfigurationSpiService.getProviderId(),
											connectionSettings2, this.convertTheValuesToSendable(deviceId, this.callbackParam.getProperties(device.getResourceId()))));

							// Blocks until the reply arrives or the requester signals
							// TimeoutException, which is handled below like a connection failure.
							final DeviceConfigurationReply reply = future.get();
							final DeviceManagementExceptionCode errorCode = reply.getResultExceptionCode();

							// A non-null code means the remote site failed as a whole; the device
							// is recorded as failed and no further pass is tried.
							if (errorCode != null) {
								this.saveDeviceConfigurationFailure(device, errorCode);
								this.logService.log(LogService.LOG_ERROR, "DeviceConfigurationHandler exception on the remote site for device [id=" + deviceId
										+ " address=" + internalAddress + " site=" + xoaSiteId + "] :" + errorCode);
								break;
							} else {
								// Conversion also rebuilds failure causes and applies community or
								// admin settings back to the device, so it must happen before the
								// history is updated.
								configurationResult = this.convertToRegularResult(reply.getResult(), device, properties);
								this.updateSuccessDeviceConfigurationResult(device, configurationResult);
								// Only the remote path records the device as configured here; the
								// direct path below never adds to this collection.
								this.configuredDeviceIds.add(deviceId);
							}
						} catch (final CommunicationException e) {
							// Both communication failure and timeout record the same
							// cannot-connect key for every property of the device and stop its
							// passes.
							this.logService.log(LogService.LOG_ERROR, "DeviceConfigurationHandler error connecting to the remote site for device [id="
									+ deviceId + " address=" + internalAddress + " site=" + xoaSiteId + "]");
							this.saveDeviceConfigurationFailure(device, "device.configuration.error.cannot.connnect.to.remote.site");
							break;
						} catch (final TimeoutException e) {
							this.logService.log(LogService.LOG_ERROR, "DeviceConfigurationHandler error connecting to the remote site for device [id="
									+ deviceId + " address=" + internalAddress + " site=" + xoaSiteId + "]");
							this.saveDeviceConfigurationFailure(device, "device.configuration.error.cannot.connnect.to.remote.site");
							break;
						}
					} else {
						try {
							// Direct call with all of the device's connection settings as stored;
							// unlike the remote path, settings are not converted first.
							configurationResult = deviceConfigurationSpiService.configure(
									device.getAllConnectionSettings(), this.callbackParam.getProperties(device.getResourceId()));
							this.updateSuccessDeviceConfigurationResult(device, configurationResult);
						} catch (final DeviceManagementException e) {
							this.logService.log(LogService.LOG_ERROR, "DeviceConfigurationHandler exception for device [id=" + deviceId + " address="
									+ internalAddress + " site=" + xoaSiteId + "]", e);
							// The exception's code is mapped to a history key by the code-taking
							// saveDeviceConfigurationFailure overload; a null code gives the
							// generic setting key.
							this.saveDeviceConfigurationFailure(device, e.getDeviceManagementExceptionCode());
							break;
						}
					}
					// Example: properties {A,B,C}; A Ok, B Failed with
					// DiscoveryAlgorithmNotSupported, C missing from the results, so the next pass
					// handles {B,C}; an empty set ends the loop.
					properties = this.computePropertiesForConfigure(properties, configurationResult);
				} while (!properties.isEmpty());

				this.logService.log(LogService.LOG_INFO,
						"DeviceConfigurationHandler finished for device [id=" + deviceId + " address=" + internalAddress + " site=" + xoaSiteId + "]");
			}
			// Reached only after the sentinel was taken, not after an interrupt or runtime
			// failure.
			this.logService.log(LogService.LOG_INFO, "DeviceConfigurationHandler work finished");
		} catch (final InterruptedException e) {
			// restore the interrupt flag and stop processing
			Thread.currentThread().interrupt();
		} catch (final RuntimeException e) {
			// Logged with the cause; the handler stops here and does not rethrow.
			this.logService.log(LogService.LOG_ERROR, "Unexpected Runtime Exception during configuration. Handler Execution finished", e);
		}
	}

	/**
	 * Turns the remote site's sendable results back into regular Result objects, rebuilding each
	 * failure cause as a DeviceManagementException with a resolved message code. Ok results for
	 * SNMP community or web admin settings are also applied to the device's stored connection
	 * settings, using the values found in the properties of the current pass.
	 */
	@SuppressWarnings("unchecked")
	private Collection<Result<ResultEnum, IProperty<?>>> convertToRegularResult(Collection<DeviceManagementSendableResult<ResultEnum, IProperty<?>>> results,
																				IDevice device,
																				Collection<IProperty<?>> propertiesForConfigure) {
		Collection<Result<ResultEnum, IProperty<?>>> convertedResults = new HashSet<Result<ResultEnum, IProperty<?>>>();

		for (DeviceManagementSendableResult<ResultEnum, IProperty<?>> result : results) {

			DeviceManagementException failureCause = null;
			// Three cases: both code and message id present uses the reply's own type, severity
			// and id; otherwise a ConnectionError code gets a fixed connect-error key; anything
			// else gets an unknown-result key.
			if (result.getFailureCauseErrorCode() != null && result.getFailureCauseMessageId() != null) {
				IMessageCode messageCode = this.messageCodeManagerService.instance(result.getFailureCauseMessageType(), result.getFailureCauseMessageSeverity(),
						result.getFailureCauseMessageId());
				// When the message code service returns null, failureCause stays null and the
				// result is rebuilt without a cause.
				if (messageCode != null) {
					failureCause = new DeviceManagementException(messageCode, result.getFailureCauseErrorCode());
				}
			} else if (DeviceManagementExceptionCode.ConnectionError.equals(result.getFailureCauseErrorCode())) {
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
						"device.discovery.error.cannot.connect.to.device");
				if (messageCode != null) {
					failureCause = new DeviceManagementException(messageCode, result.getFailureCauseErrorCode());
				}
			} else {
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
						"device.discovery.error.unknown.result");
				if (messageCode != null) {
					failureCause = new DeviceManagementException(messageCode, result.getFailureCauseErrorCode());
				}
			}

			// apply the configured community names to the device's stored
			// connection settings
			if (result.getResult().equals(ResultEnum.Ok) && result.getValue().getId().equals(IDeviceConfigurationParameters.SnmpCommunitySettings.getId())) {

				// Taken from the properties of this pass; if none carries the community settings
				// id, nothing is applied even though the device reported success.
				final SnmpCommunitySettings settings = this.findCommunitySettings(propertiesForConfigure);
				if (settings != null) {
					for (final SnmpCommunityAction action : settings.getActions()) {
						// Each action flagged to apply triggers its own rewrite of the device's
						// stored SNMPv1 settings, in the order the actions are listed.
						if (action.getApplySettings()) {
							this.updateDeviceSnmpCommunities(device, action);
						}
					}
				}
			}

			if (result.getResult().equals(ResultEnum.Ok) && result.getValue().getId().equals(IHttpDeviceConfigurationProperties.swsAdminSettings.getId())) {
				// The last matching property in the pass supplies the password; a null result
				// skips the update.
				SwsAdminSettings settings = this.findAdminSettings(propertiesForConfigure);
				if (settings != null) {
					this.updateDeviceWebAdminSettings(device, settings);
				}

			}

			// Raw constructor because the sendable value type does not match the generic Result
			// signature, hence the unchecked suppression on this method.
			convertedResults.add(new Result(result.getValue(), result.getResult(), result.getServiceId(), result.getProviderId(), failureCause));
		}

		return convertedResults;
	}

	/**
	 * Rewrites the device's stored connection settings so that each TCP/IP setting becomes an HTTP
	 * setting carrying the newly configured admin password, keeping all other settings as they
	 * were.
	 */
	private void updateDeviceWebAdminSettings(IDevice device, SwsAdminSettings settings) {
		final Collection<IConnectionSetting> newSettings = new ArrayList<IConnectionSetting>();

		Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
		for (IConnectionSetting cs : connectionSettings) {
			if (cs instanceof ITcpIpConnectionSetting) {
				ITcpIpConnectionSetting iTcpIpConnectionSetting = (ITcpIpConnectionSetting) cs;
				HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting(iTcpIpConnectionSetting);
				httpConnectionSetting.setPassword(settings.getPassword());
				newSettings.add(httpConnectionSetting);
			} else {
				newSettings.add(cs);
			}
		}

		// The current flags are read so they can be written back unchanged, except the EWS flag
		// below.
		Boolean defaultSnmpV12ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed);
		Boolean defaultSnmpV3ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed);
		Boolean defaultEwsConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed);
		Boolean defaultLocalConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed);

		Collection<IProperty<Boolean>> defaults = new ArrayList<IProperty<Boolean>>();
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.createPropertyWithValue(defaultSnmpV12ConnectionSettingsUsed));

		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.createPropertyWithValue(defaultSnmpV3ConnectionSettingsUsed));
		// Forced to false because the HTTP settings now carry an explicitly configured password
		// rather than the default.
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.createPropertyWithValue(false));
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.createPropertyWithValue(defaultLocalConnectionSettingsUsed));

		// A failure here is only printed to standard error; it neither logs through the log
		// service nor sets hasErrors, unlike the SNMP community variant.
		try {
			deviceManager.updateDeviceConnectionSettings(device, newSettings, defaults);
		} catch (final DeviceManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value of the last property whose id matches the admin settings id, or null when
	 * none does; a value of another type would throw ClassCastException on the cast.
	 */
	private SwsAdminSettings findAdminSettings(final Collection<IProperty<?>> propertiesForConfigure) {
		SwsAdminSettings result = null;
		for (final IProperty<?> property : propertiesForConfigure) {
			if (IHttpDeviceConfigurationProperties.swsAdminSettings.getId().equals(property.getId())) {
				result = (SwsAdminSettings) property.getValue();

			}
		}
		return result;
	}

	/**
	 * Same search as findAdminSettings but for the SNMP community settings id; last match wins,
	 * null when absent.
	 */
	private SnmpCommunitySettings findCommunitySettings(final Collection<IProperty<?>> propertiesForConfigure) {
		SnmpCommunitySettings result = null;
		for (final IProperty<?> property : propertiesForConfigure) {
			if (IDeviceConfigurationParameters.SnmpCommunitySettings.getId().equals(property.getId())) {
				result = (SnmpCommunitySettings) property.getValue();
			}
		}
		return result;
	}

	/**
	 * Copies every SNMPv1 setting of the device with its community names changed according to one
	 * action, leaves all other settings untouched, and stores the result through the device
	 * manager.
	 */
	private void updateDeviceSnmpCommunities(IDevice device, SnmpCommunityAction action) {
		final Collection<IConnectionSetting> newSettings = new ArrayList<IConnectionSetting>();

		Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
		for (IConnectionSetting cs : connectionSettings) {
			if (cs instanceof ISnmpV1ConnectionSetting) {
				ISnmpV1ConnectionSetting iSnmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) cs;
				SnmpV1Setting snmpV1Setting = new SnmpV1Setting(iSnmpV1ConnectionSetting);

				// ReadOnly sets only the get community name; ReadWrite sets both get and set to
				// the same name N; None and unknown values keep the copied names.
				switch (action.getAccessPermission()) {
					case ReadOnly:
						snmpV1Setting.setGetCommunityName(action.getName());
						break;
					case ReadWrite:
						snmpV1Setting.setGetCommunityName(action.getName());
						snmpV1Setting.setSetCommunityName(action.getName());
						break;
					case None:
						break;
					default:
						break;
				}
				newSettings.add(snmpV1Setting);
			} else {
				newSettings.add(cs);
			}
		}

		Boolean defaultSnmpV12ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed);
		Boolean defaultSnmpV3ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed);
		Boolean defaultEwsConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed);
		Boolean defaultLocalConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed);

		Collection<IProperty<Boolean>> defaults = new ArrayList<IProperty<Boolean>>();
		// Set to false because the SNMPv1/v2 settings no longer hold default community names; the
		// other three flags are written back as read.
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.createPropertyWithValue(false));
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.createPropertyWithValue(defaultSnmpV3ConnectionSettingsUsed));
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.createPropertyWithValue(defaultEwsConnectionSettingsUsed));
		defaults.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.createPropertyWithValue(defaultLocalConnectionSettingsUsed));

		try {
			deviceManager.updateDeviceConnectionSettings(device, newSettings, defaults);
		} catch (final DeviceManagementException e) {
			// Failure is remembered and logged but does not change the configuration result
			// already reported for the device.
			this.hasErrors = true;
			this.logService.log(LogService.LOG_ERROR, "DeviceConfigurationHandler could not store SNMP community settings for device [id="
					+ device.getResourceId() + "]", e);
		}
	}

	/**
	 * Works out which properties need another pass: ids never mentioned in the results plus ids
	 * that failed with DiscoveryAlgorithmNotSupported. Results with a null value are ignored. The
	 * returned properties carry only ids, which is enough because the lookup and the next pass
	 * only compare ids and the callback supplies the values again.
	 */
	private Collection<IProperty<?>> computePropertiesForConfigure(final Collection<IProperty<?>> propertiesForConfigure,
																   final Collection<Result<ResultEnum, IProperty<?>>> configurationResults) {

		// A fresh mutable set, so removing answered ids does not touch the caller's collection.
		final Collection<String> previousIds = this.computePropertyIds(propertiesForConfigure);
		final Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
		for (final Result<ResultEnum, IProperty<?>> configurationResult : configurationResults) {
			if (configurationResult.getValue() != null) {
				previousIds.remove(configurationResult.getValue().getId());
				// Example: B failed with DiscoveryAlgorithmNotSupported, so B is queued for
				// another service; B failing with ConnectionError is final and is not retried.
				if (ResultEnum.Failed.equals(configurationResult.getResult())) {
					final Exception failureCause = configurationResult.getFailureCause();
					if ((failureCause instanceof DeviceManagementException)
							&& DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported
							.equals(((DeviceManagementException) failureCause).getDeviceManagementExceptionCode())) {
						result.add(new PropertyImpl<IProperty<?>>(configurationResult.getValue().getId()));
					}
				}
			}
		}
		// Whatever the service did not report back at all is retried as well.
		for (final String uncollectedId : previousIds) {
			result.add(new PropertyImpl<IProperty<?>>(uncollectedId));
		}

		return result;
	}

	/**
	 * Returns a new mutable HashSet of ids; duplicate ids collapse into one entry.
	 */
	private Set<String> computePropertyIds(final Collection<IProperty<?>> properties) {
		final Set<String> results = new HashSet<String>();
		for (final IProperty<?> property : properties) {
			results.add(property.getId());
		}
		return results;
	}

	/**
	 * Marks the start of a device's configuration in one transaction: the task's configured-device
	 * counter goes up and the device record gets its start time. A null from either repository
	 * load throws NullPointerException, which reaches run's RuntimeException handler and stops the
	 * worker.
	 */
	private void updateDeviceConfigurationHistoryStatus(final IDevice device) {
		this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {
				// Update task info
				final DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskInfo = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(DeviceConfigurationHandler.this.taskId);
				deviceConfigurationHistoryTaskInfo.incrementNumberOfConfiguredDevices();

				// Update deviceinfo
				final DeviceConfigurationHistoryDeviceResult deviceConfigurationHistoryDeviceResult = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHandler.this.taskId, device.getResourceId());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultConfigurationStartTime(Calendar.getInstance());
			}
		});
	}

	/**
	 * Maps an exception code to a history message key. Example: ConnectionError gives the
	 * cannot-connect key, DeviceDoesNotExist the not-found key, UnsupportedProperty the processing
	 * key; any other code, or null, gives the generic setting key.
	 */
	private String computeMessageCodeByDeviceManagementExcetionCode(
			final DeviceManagementExceptionCode deviceManagementExceptionCode) {
		if (deviceManagementExceptionCode != null) {
			switch (deviceManagementExceptionCode) {
				case ConnectionError:
					return "device.configuration.error.cannot.connnect.to.device";
				case DeviceDoesNotExist:
					return "device.configuration.error.device.notfound";
				case UnsupportedProperty:
					return "device.configuration.error.property.processing";
				default:
					return "device.configuration.error.setting.property.to.device";
			}
		} else {
			return "device.configuration.error.setting.property.to.device";
		}
	}

	/**
	 * Routes a possibly null exception code to the string overload; both null handling here and in
	 * the mapping method yield the same generic key.
	 */
	private void saveDeviceConfigurationFailure(final IDevice device,
												final DeviceManagementExceptionCode deviceManagementExceptionCode) {
		if (deviceManagementExceptionCode != null) {
			this.saveDeviceConfigurationFailure(device, this.computeMessageCodeByDeviceManagementExcetionCode(deviceManagementExceptionCode));
		} else {
			this.saveDeviceConfigurationFailure(device, "device.configuration.error.setting.property.to.device");
		}
	}

	/**
	 * Records a whole-device failure in one transaction. Failed properties are counted from the
	 * callback's full list for the device, not from the current pass, success count is zero, state
	 * is Failed, and every stored property record gets Failed with the given key.
	 */
	private void saveDeviceConfigurationFailure(final IDevice device, final String resultErrorCode) {
		// Set before the transaction runs, so the flag is true even if the history write itself
		// throws.
		this.hasErrors = true;
		this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {
				// Update task info
				final DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskInfo = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(DeviceConfigurationHandler.this.taskId);
				deviceConfigurationHistoryTaskInfo.incrementNumberOfFailedDevices();

				// Update deviceinfo
				final DeviceConfigurationHistoryDeviceResult deviceConfigurationHistoryDeviceResult = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHandler.this.taskId, device.getResourceId());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultConfigurationFinishTime(Calendar.getInstance());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties(
						DeviceConfigurationHandler.this.callbackParam.getProperties(device.getResourceId()).size());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(0);
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum.Failed);

				// Update propertyresult
				final Collection<DeviceConfigurationHistoryPropertyResult> deviceConfigurationHistoryPropertyResults = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryPropertyResults(DeviceConfigurationHandler.this.taskId, device.getResourceId());
				// A null collection from the repository simply skips the per-property update.
				if (deviceConfigurationHistoryPropertyResults != null) {
					for (final DeviceConfigurationHistoryPropertyResult propertyResult : deviceConfigurationHistoryPropertyResults) {
						propertyResult.setResult(ResultEnum.Failed);
						propertyResult.setResultMessageCodeKey(resultErrorCode);
					}
				}
			}
		});
	}

	/**
	 * Stores one pass's results for a device. Example: results A Ok, B Failed and one with no
	 * value give 1 success and 2 failures, so the device becomes CompletedWithErrors and the
	 * task's failed-device counter goes up. Each pass overwrites the device record with its own
	 * counts.
	 */
	private void updateSuccessDeviceConfigurationResult(final IDevice device,
														final Collection<Result<ResultEnum, IProperty<?>>> results) {
		this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {
				final Map<String, Result<ResultEnum, IProperty<?>>> propertiesMap = new HashMap<String, Result<ResultEnum, IProperty<?>>>();
				int successfulPropertiesCount = 0;
				int failedPropertiesCount = 0;
				for (final Result<ResultEnum, IProperty<?>> result : results) {
					// A result without a value cannot be matched to a property record, so it only
					// raises the failure count.
					if (result.getValue() != null) {
						propertiesMap.put(result.getValue().getId(), result);

						if (result.getResult() == ResultEnum.Ok) {
							successfulPropertiesCount++;
						} else {
							failedPropertiesCount++;
						}
					} else {
						failedPropertiesCount++;
					}
				}

				// Update task info
				final DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskInfo = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(DeviceConfigurationHandler.this.taskId);

				// Update deviceinfo
				final DeviceConfigurationHistoryDeviceResult deviceConfigurationHistoryDeviceResult = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHandler.this.taskId, device.getResourceId());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultConfigurationFinishTime(Calendar.getInstance());
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties(failedPropertiesCount);
				deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(successfulPropertiesCount);
				if (failedPropertiesCount > 0) {
					deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum.CompletedWithErrors);
					deviceConfigurationHistoryTaskInfo.incrementNumberOfFailedDevices();
					// Set inside the transaction callback, so it stays true even if the
					// transaction later rolls back.
					DeviceConfigurationHandler.this.hasErrors = true;
				} else {
					deviceConfigurationHistoryDeviceResult.setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum.CompletedNoErrors);
				}

				// Update propertyresult
				final Collection<DeviceConfigurationHistoryPropertyResult> deviceConfigurationHistoryPropertyResults = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryPropertyResults(DeviceConfigurationHandler.this.taskId, device.getResourceId());
				if (deviceConfigurationHistoryPropertyResults != null) {
					for (final DeviceConfigurationHistoryPropertyResult propertyResult : deviceConfigurationHistoryPropertyResults) {
						// A stored property with no result in this pass is treated as failed with
						// the SPI-not-found key.
						final Result<ResultEnum, IProperty<?>> spiResult = propertiesMap.get(propertyResult.getPropertyId());
						if (spiResult != null && spiResult.getResult() == ResultEnum.Ok) {
							propertyResult.setResult(ResultEnum.Ok);
							propertyResult.setResultMessageCodeKey("device.configuration.info.device.property.set.successfully");
						} else {
							propertyResult.setResult(ResultEnum.Failed);
							if (spiResult != null) {
								final Exception resultException = spiResult.getFailureCause();
								if (resultException instanceof DeviceManagementException) {
									final DeviceManagementException deviceManagementException = (DeviceManagementException) resultException;
									// The exception's own message code id is preferred; without
									// one the exception code is mapped through
									// computeMessageCodeByDeviceManagementExcetionCode.
									if (deviceManagementException.getMessageCode() != null
											&& deviceManagementException.getMessageCode().getId() != null) {
										propertyResult.setResultMessageCodeKey(deviceManagementException.getMessageCode().getId());
									} else {
										propertyResult.setResultMessageCodeKey(DeviceConfigurationHandler.this
												.computeMessageCodeByDeviceManagementExcetionCode(deviceManagementException.getDeviceManagementExceptionCode()));
									}
								} else {
									// A failure cause that is absent or not a
									// DeviceManagementException gets the generic setting key.
									propertyResult.setResultMessageCodeKey("device.configuration.error.setting.property.to.device");
								}
							} else {
								propertyResult.setResultMessageCodeKey("device.configuration.error.spi.service.for.device.notfound");
							}
						}
					}
				}

			}
		});
	}

	/**
	 * Updates one property record in its own transaction with the result's state and the given
	 * key; nothing happens when the record does not exist, and the result must carry a value since
	 * its id is read unconditionally.
	 */
	private void updateDeviceConfigurationPropertyResult(final Long deviceId, final String resultErrorCode,
														 final Result<ResultEnum, IProperty<?>> result) {
		this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {
				// Update propertyresult
				final DeviceConfigurationHistoryPropertyResult propertyResult = DeviceConfigurationHandler.this.deviceConfigurationHistoryRepository
						.loadDeviceConfigurationHistoryPropertyResult(DeviceConfigurationHandler.this.taskId, deviceId, result.getValue().getId());

				if (propertyResult != null) {
					propertyResult.setResult(result.getResult());
					propertyResult.setResultMessageCodeKey(resultErrorCode);
				}
			}
		});
	}

	/**
	 * Converts each non-null property for the remote request; properties rejected during
	 * conversion are left out of the returned set after being recorded as failed.
	 */
	private Collection<IProperty<?>> convertTheValuesToSendable(final Long deviceId, final Collection<IProperty<?>> properties) {
		final Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
		for (final IProperty<?> property : properties) {
			if (property != null) {
				final IProperty<?> convertedProperty = this.convertTheValueToSendable(deviceId, property);
				if (convertedProperty != null) {
					result.add(convertedProperty);
				}
			}
		}
		return result;
	}

	/**
	 * Replaces the value of each known table property with a list of concrete table-row copies so
	 * the request carries concrete types. For every table the same rule applies: a List keeps only
	 * items of the matching interface, a null value stays null, any other value is recorded as a
	 * failed property and null is returned.
	 */
	@SuppressWarnings("unchecked")
	private <T> IProperty<T> convertTheValueToSendable(final Long deviceId, final IProperty<T> property) {

		if (IDeviceProperties.AlertTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IAlert> result = new ArrayList<IAlert>();
				for (final Object tableItem : table) {
					// Items of other types are dropped silently. Example: a list holding one
					// IAlert and one String becomes a list with a single Alert copy.
					if (tableItem instanceof IAlert) {
						result.add(new Alert((IAlert) tableItem));
					}
				}
				// Raw cast because the new property's value type differs from the caller's T,
				// which is why the method suppresses unchecked warnings.
				return (IProperty) IDeviceProperties.AlertTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.AlertTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValueToSendable):the property to configure is incorrect");
				// The result is tagged with this handler's service and provider ids, not the SPI
				// service's, and is written in its own transaction before the request is sent.
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.MarkerSuppliesTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IMarkerSupplies> result = new ArrayList<IMarkerSupplies>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IMarkerSupplies) {
						result.add(new MarkerSupplies((IMarkerSupplies) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.MarkerSuppliesTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.MarkerSuppliesTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.InputTraysTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IInputTray> result = new ArrayList<IInputTray>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IInputTray) {
						result.add(new InputTray((IInputTray) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.InputTraysTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.InputTraysTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.OutputTraysTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IOutputTray> result = new ArrayList<IOutputTray>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IOutputTray) {
						result.add(new OutputTray((IOutputTray) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.OutputTraysTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.OutputTraysTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.NetworkInterfaceTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<INetworkInterface> result = new ArrayList<INetworkInterface>();
				for (final Object tableItem : table) {
					if (tableItem instanceof INetworkInterface) {
						result.add(new NetworkInterface((INetworkInterface) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.NetworkInterfaceTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.NetworkInterfaceTable.createPropertyWithValue(null);
			} else {
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.CountersTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IMarkerCounterUnit> result = new ArrayList<IMarkerCounterUnit>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IMarkerCounterUnit) {
						result.add(new MarkerCounterUnit((IMarkerCounterUnit) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.CountersTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.CountersTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.RawPrintingTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IRawPrinting> result = new ArrayList<IRawPrinting>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IRawPrinting) {
						result.add(new RawPrinting((IRawPrinting) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.RawPrintingTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.RawPrintingTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.StorageTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IStorage> result = new ArrayList<IStorage>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IStorage) {
						result.add(new Storage((IStorage) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.StorageTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.StorageTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.StorageFilesTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IStorageFile> result = new ArrayList<IStorageFile>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IStorageFile) {
						result.add(new StorageFile((IStorageFile) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.StorageFilesTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.StorageFilesTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		} else if (IDeviceProperties.ChannelProtocolTable.getId().equals(property.getId())) {
			final Object value = property.getValue();
			if (value instanceof List<?>) {
				final List<?> table = (List<?>) value;
				final List<IChannelProtocol> result = new ArrayList<IChannelProtocol>();
				for (final Object tableItem : table) {
					if (tableItem instanceof IChannelProtocol) {
						result.add(new ChannelProtocol((IChannelProtocol) tableItem));
					}
				}
				return (IProperty) IDeviceProperties.ChannelProtocolTable.createPropertyWithValue(result);
			} else if (value == null) {
				return (IProperty) IDeviceProperties.ChannelProtocolTable.createPropertyWithValue(null);
			} else {
				this.logService.log(LogService.LOG_ERROR, "DeviceManagementTaskHandlerImpl(convertTheValuesToSendable): the property to configure is incorrect");
				this.updateDeviceConfigurationPropertyResult(deviceId, "device.configuration.error.property.processing",
						new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getServiceId(), this.getProviderId()));
				return null;
			}
		}

		// Any property whose id is not one of the listed tables is sent with its value unchanged.
		return property;
	}

	/**
	 * Supplies the provider id for the failed results built during value conversion.
	 */
	private String getProviderId() {
		return this.providerId;
	}

	private String getServiceId() {
		return this.serviceId;
	}

	/**
	 * Builds the sendable copies of a device's settings for a remote request: TCP/IP becomes
	 * HttpConnectionSetting, SNMPv3 becomes SnmpV3Setting, SNMPv1 is converted by a discovery
	 * processor using the device's managed domain id. Other setting types, such as the site
	 * setting, are dropped; a null collection yields an empty set.
	 */
	private Collection<IConnectionSetting> computeConnectionSettings(final IDevice device) {
		final Collection<IConnectionSetting> toBeSent = new HashSet<IConnectionSetting>();
		final Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
		if (connectionSettings != null) {
			for (final IConnectionSetting connectionSetting : connectionSettings) {
				// The checks run in this order, so a setting implementing more than one of these
				// interfaces is converted by the first match only.
				if (connectionSetting instanceof ITcpIpConnectionSetting) {
					toBeSent.add(new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting));
				} else if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
					toBeSent.add(new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting));
				} else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
					// A new processor is created for every SNMPv1 setting encountered.
					toBeSent.add(new DiscoveryConnectionSettingsProcessor(this.listingManagerService, this.messageCodeManagerService)
							.toSendableSnmpV12ConnectionSetting((ISnmpV1ConnectionSetting) connectionSetting, device.getManagedDomainResourceId()));
				}
			}
		}
		return toBeSent;
	}

	/**
	 * True once any failure has been recorded during run; it has no synchronization, so it is
	 * meant to be read after the worker finishes.
	 */
	public boolean hasErrors() {
		return this.hasErrors;
	}

	/**
	 * Returns the same collection given to the constructor, not a copy, so callers see later
	 * additions.
	 */
	public Collection<Long> getConfiguredDeviceIds() {
		return this.configuredDeviceIds;
	}

}
