/*
 * Answers device property requests by reading attribute values from a device through one shared
 * DeviceSession, and turns each value into a Result for the requested property. collect checks the
 * request, gets a DeviceLocator for the connection settings, and maps each property id to an
 * adapter through namesMapping, adding a Failed result for any id it can't map.
 * collectSnmpProperties then reads the device: each ComplexSopapiAdapter makes its own reads for a
 * primary attribute and its subsidiaries, while all SimpleSopapiAdapter names go out in one
 * batched read at the end. The adapters in namesMapping are built once per class load and reused
 * across every instance and call.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.AlertTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ChannelProtocolsTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ConsoleTextAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CountersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DeviceStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.HostNameAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.HttpsEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IPAddressAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ImageBinaryAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.InputTraysTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LongAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.MarkerSuppliesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkAlertTrapInsertAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkInterfaceTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.OutputTraysTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PagesPrintedUnitAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDetectedErrorStateAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterOrientationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StorageTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.DateAndTimeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import javax.security.sasl.AuthenticationException;

import org.apache.log4j.Logger;

public class CoreDeviceDataCollectionService implements IDeviceDataCollectionSpiService {


	/**
	 * Set of supported IProperty
	 */
	private static final Set<IProperty<?>> SUPPORTED_PROPERTIES;

	static {
		// Set of supported xoa IProperty
		Set<IProperty<?>> setOfSupportedProperties = new HashSet<>(Arrays.asList(IDeviceProperties.IpAddress,
				IDeviceProperties.ImageBinary, IDevicePropertiesExtended.DeviceDateAndTime,
				IDeviceProperties.HostName, IDeviceAdditionalProperties.ConsoleTextBinary,
				IDeviceProperties.PagesPrintedUnit, IDeviceProperties.Contact, IDeviceProperties.SerialNumber,
				IDeviceProperties.Location, IDeviceProperties.GatewayAddress, IDeviceProperties.MemorySize,
				IDeviceProperties.SystemDescription, IDeviceProperties.SubnetMask, IDeviceProperties.ModelName,
				IDeviceProperties.Manufacturer, IDeviceProperties.ImageUrl,
				IDeviceProperties.PrinterDetectedErrorState, IDeviceProperties.MacAddress,
				IDeviceProperties.PagesPrinted, IDeviceProperties.PagesPrintedSincePowerOn,
				IDeviceProperties.EngineFirmwareVersion, IDeviceProperties.NicFirmwareVersion,
				IDeviceProperties.OsFirmwareVersion, IDeviceProperties.ConsoleLocked,
				IDeviceProperties.ConsolePanelLocked, IDeviceProperties.UsbDirectPrintingEnabled,
				IDeviceProperties.ConsoleLocked, IDeviceProperties.ConsolePanelLocked,
				IDeviceProperties.Status, IDeviceProperties.PrinterStatus, IDeviceProperties.PagesPrintedMono,
				IDeviceProperties.PagesPrintedColor, IDeviceProperties.MarkerSuppliesTable,
				IDeviceProperties.CountersTable, IDeviceProperties.InputTraysTable, IDeviceProperties.OutputTraysTable,
				IDeviceProperties.StorageTable, IDeviceProperties.NetworkInterfaceTable,
				IDeviceProperties.ChannelProtocolTable, IDeviceProperties.AlertTable,
				IDeviceCopyProperties.Enabled, IDeviceCopyProperties.OriginalType,
				IDeviceCopyProperties.Darkness, IDeviceEwsProperties.SecureTlsPort,
				IDeviceEwsProperties.EnableSecureTls, IDevicePrintProperties.DefaultDuplex,
				IDevicePrintProperties.Darkness, IDevicePrintProperties.ColorMode,
				IDevicePrintProperties.DefaultOrientation, IDeviceSystemProperties.AssetNumber,
				IDevicePropertiesExtended.NetworkAlertTrapInsert
		));

		// The unmodifiable view means callers of getSupportedProperties cannot add to or remove
		// from the set that every instance shares.
		SUPPORTED_PROPERTIES = Collections.unmodifiableSet(setOfSupportedProperties);
	}

	/**
	 * Map between xoa IProperty ids and Sopapi adapters.
	 */
	private static final Map<String, SopapiAdapter<?, ?>> namesMapping = new HashMap<>();

	static {
		// Each adapter is given the host property it reports for, which addFailedResult reads back
		// through getHostProperty. Most adapters are also given the device attribute name they
		// read; some take two names.
		namesMapping.put(IDeviceProperties.IpAddress.getId(), new IPAddressAdapter(IDeviceProperties.IpAddress));
		namesMapping.put(IDeviceEwsProperties.EnableSecureTls.getId(), new HttpsEnabledAdapter(IDeviceEwsProperties.EnableSecureTls));
		namesMapping.put(IDeviceProperties.ImageBinary.getId(), new ImageBinaryAdapter());
		namesMapping.put(IDevicePropertiesExtended.DeviceDateAndTime.getId(), new DateAndTimeAdapter(IDevicePropertiesExtended.DeviceDateAndTime, "prnDateAndTime"));
		namesMapping.put(IDeviceProperties.HostName.getId(), new HostNameAdapter());
		namesMapping.put(IDeviceAdditionalProperties.ConsoleTextBinary.getId(), new ConsoleTextAdapter());
		namesMapping.put(IDeviceProperties.PagesPrintedUnit.getId(), new PagesPrintedUnitAdapter(IDeviceProperties.PagesPrintedUnit, "pagesPrintedUnit"));
		namesMapping.put(IDeviceProperties.Contact.getId(), new StringAdapter(IDeviceProperties.Contact, "contact"));
		namesMapping.put(IDeviceProperties.SerialNumber.getId(), new StringAdapter(IDeviceProperties.SerialNumber, "serialNumber"));
		namesMapping.put(IDeviceProperties.Location.getId(), new StringAdapter(IDeviceProperties.Location, "location"));
		namesMapping.put(IDeviceProperties.GatewayAddress.getId(), new StringAdapter(IDeviceProperties.GatewayAddress, "gatewayAddress"));
		namesMapping.put(IDeviceProperties.MemorySize.getId(), new IntegerAdapter(IDeviceProperties.MemorySize, "memorySize"));
		namesMapping.put(IDeviceProperties.SystemDescription.getId(), new StringAdapter(IDeviceProperties.SystemDescription, "sysDescr"));
		namesMapping.put(IDeviceProperties.SubnetMask.getId(), new StringAdapter(IDeviceProperties.SubnetMask, "subnetMask"));
		namesMapping.put(IDeviceProperties.ModelName.getId(), new StringAdapter(IDeviceProperties.ModelName, "modelName"));
		namesMapping.put(IDeviceProperties.Manufacturer.getId(), new StringAdapter(IDeviceProperties.Manufacturer, "manufacturer"));
		namesMapping.put(IDeviceProperties.ImageUrl.getId(), new StringAdapter(IDeviceProperties.ImageUrl, "imageUrl"));
		namesMapping.put(IDeviceProperties.PrinterDetectedErrorState.getId(), new PrinterDetectedErrorStateAdapter(IDeviceProperties.PrinterDetectedErrorState, "hrPrinterDetectedErrorState"));
		namesMapping.put(IDeviceProperties.MacAddress.getId(), new StringAdapter(IDeviceProperties.MacAddress, "hwAddress"));
		namesMapping.put(IDeviceProperties.PagesPrinted.getId(), new LongAdapter(IDeviceProperties.PagesPrinted, "pagesPrinted"));
		namesMapping.put(IDeviceProperties.PagesPrintedSincePowerOn.getId(), new LongAdapter(IDeviceProperties.PagesPrintedSincePowerOn, "pagesPrintedPowerOn"));
		namesMapping.put(IDeviceProperties.EngineFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.EngineFirmwareVersion, "firmwareVersionEngine"));
		namesMapping.put(IDeviceProperties.NicFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.NicFirmwareVersion, "firmwareVersionNic"));
		namesMapping.put(IDeviceProperties.OsFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.OsFirmwareVersion, "firmwareVersionOs"));
		namesMapping.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
		namesMapping.put(IDeviceProperties.ConsolePanelLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsolePanelLocked, "consolePanelLocked"));
		namesMapping.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(), new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));
		namesMapping.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
		namesMapping.put(IDeviceProperties.ConsolePanelLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsolePanelLocked, "consolePanelLocked"));
		namesMapping.put(IDeviceProperties.Status.getId(), new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus"));
		namesMapping.put(IDeviceProperties.PrinterStatus.getId(), new PrinterStatusAdapter(IDeviceProperties.PrinterStatus, "printerStatus"));
		namesMapping.put(IDeviceProperties.PagesPrintedMono.getId(), new LongAdapter(IDeviceProperties.PagesPrintedMono, "pagesPrintedMono"));
		namesMapping.put(IDeviceProperties.PagesPrintedColor.getId(), new LongAdapter(IDeviceProperties.PagesPrintedColor, "pagesPrintedColor"));
		namesMapping.put(IDeviceProperties.MarkerSuppliesTable.getId(), new MarkerSuppliesTableAdapter(IDeviceProperties.MarkerSuppliesTable, "markerSupplies"));
		namesMapping.put(IDeviceProperties.CountersTable.getId(), new CountersTableAdapter(IDeviceProperties.CountersTable, "counters"));
		namesMapping.put(IDeviceProperties.InputTraysTable.getId(), new InputTraysTableAdapter(IDeviceProperties.InputTraysTable, "inputTrays"));
		namesMapping.put(IDeviceProperties.OutputTraysTable.getId(), new OutputTraysTableAdapter(IDeviceProperties.OutputTraysTable, "outputTrays"));
		namesMapping.put(IDeviceProperties.StorageTable.getId(), new StorageTableAdapter(IDeviceProperties.StorageTable, "storages"));
		namesMapping.put(IDeviceProperties.NetworkInterfaceTable.getId(), new NetworkInterfaceTableAdapter(IDeviceProperties.NetworkInterfaceTable, "networkInterface"));
		namesMapping.put(IDeviceProperties.ChannelProtocolTable.getId(), new ChannelProtocolsTableAdapter(IDeviceProperties.ChannelProtocolTable, "channelProtocols"));
		namesMapping.put(IDeviceProperties.AlertTable.getId(), new AlertTableAdapter(IDeviceProperties.AlertTable, "alerts"));
		// These adapters are given two name parts instead of one, for example "copier" and
		// "enable". How the parts are joined into an attribute name is up to the adapter.
		namesMapping.put(IDeviceCopyProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceCopyProperties.Enabled, "copier", "enable"));
		namesMapping.put(IDeviceCopyProperties.OriginalType.getId(), new CopierOriginalTypeAdapter(IDeviceCopyProperties.OriginalType, "copier", "originalType"));
		namesMapping.put(IDeviceCopyProperties.Darkness.getId(), new TransparentAdapter(IDeviceCopyProperties.Darkness, "copier", "darkness"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsPort.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsPort, "ews", "secureTlsPort"));
		namesMapping.put(IDevicePrintProperties.DefaultDuplex.getId(), new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
		namesMapping.put(IDevicePrintProperties.Darkness.getId(), new PrinterDarknessAdapter(IDevicePrintProperties.Darkness, "printer", "darkness"));
		namesMapping.put(IDevicePrintProperties.ColorMode.getId(), new PrinterColorModeAdapter(IDevicePrintProperties.ColorMode, "printer", "colorMode"));
		namesMapping.put(IDevicePrintProperties.DefaultOrientation.getId(), new PrinterOrientationAdapter(IDevicePrintProperties.DefaultOrientation, "printer", "defaultOrientation"));
		namesMapping.put(IDeviceSystemProperties.AssetNumber.getId(), new StringAdapter(IDeviceSystemProperties.AssetNumber, "SystemAssetNumber"));
		namesMapping.put(IDevicePropertiesExtended.NetworkAlertTrapInsert.getId(), new NetworkAlertTrapInsertAdapter());
	}

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(CoreDeviceDataCollectionService.class);

	/**
	 * Sopapi device session
	 */
	private final DeviceSession deviceSession;

	/**
	 * The session is kept for the object's life and used for every device read, so one instance
	 * holds a single session across all collect calls.
	 */
	public CoreDeviceDataCollectionService(DeviceSession deviceSession) {
		// Failing here, at construction, keeps every later device read free of a null check on the
		// session.
		if (deviceSession == null) {
			throw new IllegalArgumentException("DeviceSession couldn't be null");
		}
		this.deviceSession = deviceSession;
	}

	public String getAlgorithm() {
		return "NETWORK+SOP+API";
	}

	@Override
	public String getId() {
		return CoreDeviceDataCollectionService.class.getName();
	}

	/**
	 * Returns a fixed string that goes into every Result next to getId().
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return IDeviceDataCollectionSpiService.class.getName();
	}


	/**
	 * To collect data from consumers device this method should be used
	 *
	 * @param deviceConnectionSettings device connection setting
	 * @param properties               a collection of device properties
	 * @return collection of collected values from artifact using provided {@code properties} collection
	 * @throws DeviceManagementException in a case, when {@code properties}, a property or its id is null
	 */
	@Override
	public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException {
		Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<Result<Result.ResultEnum, IProperty<?>>>();
		// A null collection is rejected before the locator is built. Null elements are checked
		// only inside the loop below, after a locator exists.
		if (properties == null) {
			logger.debug("Collect failed - properties is null");
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		}

		// Get device locator and configure device session
		DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		// With no locator, the method returns an empty result at once. In that case no property is
		// reported, not even as Failed, and the elements of properties are never examined.
		if (locator == null) {
			logger.warn("device locator is null!!");
			return result;
		}

		// Held in a HashSet, so a property requested twice, or also added by the serial and MAC
		// step below, puts its single shared adapter instance in only once and the device is read
		// for it once.
		Collection<SopapiAdapter<?,?>> adapters = new HashSet<>();
		for (IProperty<?> property : properties) {
			// Confirm the properties is supported by checking it in the namesMapping map
			if (property == null) {
				logger.warn("property is null");
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
			}
			String propertyId = property.getId();
			if (propertyId == null) {
				logger.warn("property id is null");
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
			}
			// A property without an adapter does not stop the call. It gets its own Failed result
			// with DiscoveryAlgorithmNotSupported and an "<id> not found" message. For example, if
			// properties holds Location and one unmapped id, the loop ends with one Failed result
			// and one adapter, and the two additions below bring the adapter count to three.
			SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
			if (adapter != null) {
				adapters.add(adapter);
			} else {
				result.add(new Result(property, Result.ResultEnum.Failed, getId(), getProviderId(),
						new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, property.getId() + " not found")));
			}
		}

		// always collect serial number and MAC address
		adapters.add(namesMapping.get(IDeviceProperties.SerialNumber.getId()));
		// Because these two adapters are always added, the device is read at least for the serial
		// and MAC attributes even when every requested property was unknown. Their Results appear
		// in the output even if the caller never asked for them.
		adapters.add(namesMapping.get(IDeviceProperties.MacAddress.getId()));
		logger.debug("Preparing for sopapi calls via " + locator);

		// Per-property failures from the device come back as Failed entries merged into the same
		// set, not as exceptions. The only throws in collect are the ones for null input above.
		result.addAll(collectSnmpProperties(deviceConnectionSettings, locator, adapters));

		return (result);
	}

	/**
	 * Makes no read until it has sorted the adapters. An adapter that is neither a
	 * SimpleSopapiAdapter nor a ComplexSopapiAdapter is skipped and yields no Result at all.
	 */
	private Collection<Result<Result.ResultEnum, IProperty<?>>> collectSnmpProperties(Collection<IConnectionSetting> deviceConnectionSettings,
																					  DeviceLocator locator,
																					  Collection<SopapiAdapter<?,?>> adapters) {
		Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<>();
		// These two lists grow together, one name and its adapter at each index. The batched read
		// at the end relies on this to link values[i] back to its adapter.
		List<String> simpleAttributeNames = new ArrayList<>();
		List<SopapiAdapter<?,?>> simpleAttributeAdapters = new ArrayList<>();
		for (SopapiAdapter<?,?> adapter : adapters) {
			if (adapter instanceof SimpleSopapiAdapter) {
				SimpleSopapiAdapter<?, ?> simpleAdapter = (SimpleSopapiAdapter<?, ?>) adapter;
				String sopapiAttributeName = simpleAdapter.getSopapiAttributeName();
				// A simple adapter with no attribute name is never sent to the device. It is
				// reported as Failed with the SNMP_PROPERTY_NOT_SUPPORTED message code.
				if (sopapiAttributeName == null) {
					result.add(new Result(adapter.getHostProperty(), Result.ResultEnum.Failed, getId(), getProviderId(),
							new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "This property is unsupported")));
					continue;
				}
				simpleAttributeAdapters.add(adapter);
				simpleAttributeNames.add(sopapiAttributeName);
			} else if (adapter instanceof ComplexSopapiAdapter) {
				ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter<?, ?>) adapter;
				String primaryAttributeName = complexSopapiAdapter.getPrimaryAttributeName();
				Object primaryValue;
				try {
					// The primary attribute is read first and on its own. If that read fails, a
					// Failed result is recorded for that property and the adapter is skipped.
					primaryValue = valueOf(deviceSession.getAttribute(locator, primaryAttributeName));
				} catch (DeviceManagementException e) {
					// A failed primary read ends the work for this adapter only. The loop moves on
					// to the next adapter and no subsidiary read is made.
					logger.warn("Failed to get attribute value using \"" + complexSopapiAdapter + "\" adapter", e);
					addFailedResult(result, adapter, e);
					continue;
				}
				List<String> subAttributesNames = new ArrayList<>();
				Collection<ComplexSopapiAdapter.Subsidiary> subsidiaries = complexSopapiAdapter.getSubsidiaries();
				// The subsidiaries are copied into a list so they have a fixed order. The request
				// names are built in this order, and the loop below uses the same index i to find
				// subsidiaryList.get(i), which lets each returned Attribute be matched to its
				// subsidiary key.
				List<ComplexSopapiAdapter.Subsidiary> subsidiaryList = new ArrayList<>(subsidiaries);
				for (ComplexSopapiAdapter.Subsidiary subsidiary : subsidiaryList) {
					String requestedAttributeName = subsidiary.getSubsidiarySopapiAttributeName();
					subAttributesNames.add(requestedAttributeName);
				}
				try {
					// One batched read per complex adapter covers all its subsidiaries, separate
					// from the primary read above. The loop below depends on the returned array
					// following the order of the requested names.
					Attribute[] attributeValues = deviceSession.getAttributes(locator, subAttributesNames.toArray(new String[subAttributesNames.size()]));
					Map<String, Object> subsidiaryValues = new HashMap<>();
					int size = subAttributesNames.size();
					for (int i = 0; i < size; i++) {
						Attribute attribute = attributeValues[i];
						DeviceManagementException failure = attribute.getFailure();
						// A subsidiary that reports a failure records a Failed result for the
						// adapter's host property, and its key is left out of subsidiaryValues.
						if (failure != null) {
							addFailedResult(result, adapter, failure);
							continue;
						}
						// If valueOf throws here, control jumps to the catch below. One Failed
						// result then stands for the whole adapter, and no Ok result is built.
						subsidiaryValues.put(subsidiaryList.get(i).getSubsidiaryKey(), valueOf(attribute));
					}
					// getXoaPropertyWithValue combines the primary value, the gathered subsidiary
					// values by key, and the connection settings into the property that is
					// reported as Ok.
					result.add(new Result(((ComplexSopapiAdapter<?, ?>) adapter).getXoaPropertyWithValue(deviceConnectionSettings, primaryValue, subsidiaryValues),
							Result.ResultEnum.Ok, getId(), getProviderId()));
				} catch (DeviceManagementException e) {
					addFailedResult(result, adapter, e);
				}
			}
		}
		// All simple attributes go out in one request, made after every complex adapter is done.
		// The array is sized from simpleAttributeAdapters, which is the same length as
		// simpleAttributeNames because the two lists grow together. When no simple adapter is
		// present, an empty name array is sent.
		Attribute[] values = deviceSession.getAttributes(locator, simpleAttributeNames.toArray(new String[simpleAttributeAdapters.size()]));
		// Index i links values[i] to simpleAttributeAdapters.get(i). For example, with names
		// ["location", "serialNumber", "hwAddress"], values[1] is handed to the SerialNumber
		// adapter.
		for (int i = 0; i < simpleAttributeNames.size(); i++) {
			Attribute attribute = values[i];
			DeviceManagementException failure = attribute.getFailure();
			SopapiAdapter<?, ?> adapter = simpleAttributeAdapters.get(i);
			// A failure on one attribute affects only its own property. The rest of the batch is
			// still turned into results.
			if (failure != null) {
				addFailedResult(result, adapter, failure);
				continue;
			}
			// Conversion errors from valueOf or from the adapter are caught for each attribute.
			// One bad value becomes a Failed result for that property alone and does not abort the
			// loop.
			try {
				result.add(new Result(((SimpleSopapiAdapter<?, ?>) adapter).getXoaPropertyWithValue(deviceConnectionSettings, valueOf(attribute)),
						Result.ResultEnum.Ok, getId(), getProviderId()));
			} catch (DeviceManagementException e) {
				addFailedResult(result, adapter, e);
			}
		}
		return result;
	}

	/**
	 * Reads an attribute's value; a connection or authentication failure comes out as a
	 * connection error, as Attribute.getFailure reports it.
	 */
	private static Object valueOf(Attribute<?> attribute) throws DeviceManagementException {
		// Only ConnectException and AuthenticationException are translated. They are rethrown as
		// ConnectionError with a null message code and the original exception as the cause, so
		// callers need to catch only DeviceManagementException.
		try {
			return attribute.getValue();
		} catch (ConnectException | AuthenticationException e) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
		}
	}

	/**
	 * Every Failed result built here is keyed by the adapter's host property, not by the IProperty
	 * object the caller passed in. It carries this service's id and provider id, with the given
	 * exception attached.
	 */
	private void addFailedResult(Collection<Result<Result.ResultEnum, IProperty<?>>> result, SopapiAdapter<?, ?> adapter, Exception e) {
		result.add(new Result(adapter.getHostProperty(), Result.ResultEnum.Failed, getId(), getProviderId(), e));
	}

	/**
	 * Returns set of supported IProperty
	 *
	 * @return set of supported IProperty
	 */
	public Set<IProperty<?>> getSupportedProperties() {
		// Returns the same read-only instance on every call, shared by all instances of this
		// class.
		return SUPPORTED_PROPERTIES;
	}


}
