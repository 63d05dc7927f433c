/*
 * Writes a set of requested properties to one device through a DeviceSession and returns a Result
 * for each property. A static table maps each supported property id to an adapter that knows which
 * device attribute holds that property. configure calls createSettersAndResultMapping, which
 * groups the properties by attribute, reads each attribute's current value, has the adapters merge
 * the new values into it and collects the changed values as setters. One setAttributes call then
 * writes them all, and each returned outcome is mapped back to the properties it covers; any
 * property left without an outcome is reported as failed.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterOrientationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.DateAndTimeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

import javax.security.sasl.AuthenticationException;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * The CoreDeviceConfigurationService does connects to a device and sets different device properties.
 */
public class CoreDeviceConfigurationService implements IDeviceConfigurationSpiService{
    /**
     * Filled once in the static block and only read afterwards: property id to adapter. A property
     * whose id is not in this map is never written and ends up reported as not configurable.
     */
    private static final Map<String, SopapiAdapter<?, ?>> namesMapping = new HashMap<String, SopapiAdapter<?, ?>>();
    /**
     * The one session used both to read current attribute values and to write the new ones.
     */
    private final DeviceSession deviceSession;

    static{

        // Each entry is keyed by the property's own id, so the methods below look adapters up with
        // property.getId().
        namesMapping.put(IDeviceProperties.Location.getId(), new StringAdapter(IDeviceProperties.Location, "location"));
        namesMapping.put(IDeviceProperties.Contact.getId(), new StringAdapter(IDeviceProperties.Contact, "contact"));
        namesMapping.put(IDeviceProperties.HostName.getId(), new StringAdapter(IDeviceProperties.HostName, "hostName"));
        namesMapping.put(IDeviceSystemProperties.AssetNumber.getId(), new StringAdapter(IDeviceSystemProperties.AssetNumber, "SystemAssetNumber"));
        namesMapping.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
        namesMapping.put(IDeviceProperties.ConsolePanelLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsolePanelLocked, "consolePanelLocked"));

        namesMapping.put(IDevicePropertiesExtended.DeviceDateAndTime.getId(), new DateAndTimeAdapter(IDevicePropertiesExtended.DeviceDateAndTime, "prnDateAndTime"));
        namesMapping.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(), new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));

        // The print adapters take a parent name, "printer", and a member name, unlike the
        // single-name adapters above.
        namesMapping.put(IDevicePrintProperties.ColorMode.getId(), new PrinterColorModeAdapter(IDevicePrintProperties.ColorMode, "printer", "colorMode"));
        namesMapping.put(IDevicePrintProperties.DefaultDuplex.getId(), new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
        namesMapping.put(IDevicePrintProperties.DefaultOrientation.getId(), new PrinterOrientationAdapter(IDevicePrintProperties.DefaultOrientation, "printer", "defaultOrientation"));
        namesMapping.put(IDevicePrintProperties.Darkness.getId(), new PrinterDarknessAdapter(IDevicePrintProperties.Darkness, "printer", "darkness"));

        // Copy settings likewise use the parent name "copier" and a member name; copy darkness
        // uses TransparentAdapter, while print darkness has its own adapter.
        namesMapping.put(IDeviceCopyProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceCopyProperties.Enabled, "copier", "enable"));
        namesMapping.put(IDeviceCopyProperties.Darkness.getId(), new TransparentAdapter(IDeviceCopyProperties.Darkness, "copier", "darkness"));
        namesMapping.put(IDeviceCopyProperties.OriginalType.getId(), new CopierOriginalTypeAdapter(IDeviceCopyProperties.OriginalType, "copier", "originalType"));


    }

    public CoreDeviceConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings,
                                                                         Collection<IProperty<?>> properties) throws DeviceManagementException {

        // Keyed by property id, so a later outcome for the same id replaces an earlier one and the
        // returned set holds one Result per id.
        Map<String, Result<Result.ResultEnum, IProperty<?>>> result = new HashMap<String, Result<Result.ResultEnum, IProperty<?>>>();
        // The locator is built from the connection settings and also configures the shared
        // session, so this must run before any read or write.
        final DeviceLocator deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
        // Multi-valued: put appends under a key instead of replacing, so one set outcome can be
        // traced back to several properties.
        MultiValueMap resultMapping = new MultiValueMap();
        List<SetOperationValue> setters = new ArrayList<SetOperationValue>();
        // Fills setters and resultMapping in place; if reading a current value fails it throws a
        // ConnectionError, which aborts the whole call.
        createSettersAndResultMapping(deviceConnectionSettings, properties, deviceLocator, setters, resultMapping);
        // When nothing could be adapted, no write is made and every property falls through to the
        // not-configurable loop below.
        if (!setters.isEmpty()) {
            final List<SetOperationResult> propertyResults = deviceSession.setAttributes(deviceLocator, setters);

            for (SetOperationResult setResult : propertyResults) {
                // Outcomes are matched by name against the addresses recorded in resultMapping; a
                // name with no recorded properties yields null and is ignored.
                final Collection<IProperty<?>> propsConfigured = (Collection<IProperty<?>>)resultMapping.getCollection(setResult.getName());
                if (propsConfigured == null) {
                    continue;
                }
                for (IProperty<?> prop : propsConfigured) {
                    if (setResult.isSuccess()) {
                        result.put(prop.getId(), new Result(prop, Result.ResultEnum.Ok, getId(), getProviderId()));
                    } else {
                        DeviceManagementException deviceManagementException;

                        // Only codes 2, 5 and 10 get specific message codes; for example, code 10
                        // yields SNMP_PROPERTY_WRONG_VALUE with "Wrong value", while code 7 yields
                        // SNMP_FAILURE parametrized with 7 and the text "SNMP exception. error
                        // code is:7".
                        final int errorCode = setResult.getErrorCode();
                        if (errorCode == 2) {
                            deviceManagementException = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Not Supported OID");
                        } else if (errorCode == 10 || errorCode == 5) {
                            deviceManagementException = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE.getMessageCode(),
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Wrong value");
                        } else {
                            deviceManagementException = new DeviceManagementException(
                                    DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode().getParametrizedMessageCode(errorCode),
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, "SNMP exception. error code is:" + errorCode);
                        }
                        result.put(prop.getId(), new Result(prop, Result.ResultEnum.Failed, getId(), getProviderId(), deviceManagementException));
                    }
                }
            }
        }
        // Catches every requested property still without a Result: no adapter, an adapter that
        // threw, a skipped duplicate destination or no matching outcome. For example, if A, B and
        // C are requested and only A's address comes back, B and C are marked Failed with
        // DiscoveryAlgorithmNotSupported.
        for(IProperty<?> property : properties){
            if(!result.containsKey(property.getId())){
                result.put(property.getId(), new Result(property,
                        Result.ResultEnum.Failed, getId(), getProviderId(),
                        new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, "This property cannot be configured")));
            }
        }
        // The values are copied into a new HashSet, so the order of the results is not defined.
        return new HashSet<Result<Result.ResultEnum, IProperty<?>>>(result.values());
    }

    /**
     *
     * @param properties
     * @param deviceLocator
     * @return the map between SOPAPI getter attributes names and xoa properties belonging to them.
     * @throws DeviceManagementException
     */
    private Map<String, Collection<IProperty<?>>> sortPropertiesBySopapiAttributeNames(Collection<IProperty<?>> properties, DeviceLocator deviceLocator) throws DeviceManagementException {
        // Groups properties by the device attribute that must be read to update them. A simple
        // adapter contributes its one attribute name. A complex adapter puts the property under
        // its primary attribute and, for each subsidiary, puts a placeholder PropertyImpl built
        // from the subsidiary key under that subsidiary's attribute, so that attribute is read as
        // well. A property with no adapter matches neither branch and is left out.
        Map<String, Collection<IProperty<?>>> result = new HashMap<String, Collection<IProperty<?>>>();

        for (IProperty<?> property : properties) {
            SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
            if (adapter instanceof SimpleSopapiAdapter) {
                SimpleSopapiAdapter<?, ?> simpleSopapiAdapter = (SimpleSopapiAdapter<?, ?>) adapter;
                String attributeName = simpleSopapiAdapter.getSopapiAttributeName();
                // Properties that share an attribute go into one list, so the attribute is read
                // once and all of them are applied to the same value.
                Collection<IProperty<?>> correspondingProperties = result.get(attributeName);
                if(correspondingProperties != null){
                    correspondingProperties.add(property);
                    continue;
                }else{
                    result.put(attributeName, new ArrayList<IProperty<?>>(Arrays.<IProperty<?>>asList(property)));
                }
            } else if (adapter instanceof ComplexSopapiAdapter) {
                ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter<?, ?>) adapter;
                String attributeName = complexSopapiAdapter.getPrimaryAttributeName();
                Collection<IProperty<?>> correspondingProperties = result.get(attributeName);
                if(correspondingProperties != null){
                    correspondingProperties.add(property);
                }else{
                    result.put(attributeName, new ArrayList<IProperty<?>>(Arrays.<IProperty<?>>asList(property)));
                }
                // A complex adapter may have no subsidiaries, in which case only its primary
                // attribute is read.
                if(complexSopapiAdapter.getSubsidiaries() != null){
                    for(ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()){
                        attributeName = subsidiary.getSubsidiarySopapiAttributeName();
                        correspondingProperties = result.get(attributeName);
                        if(correspondingProperties != null){
                            correspondingProperties.add(new PropertyImpl(subsidiary.getSubsidiaryKey()));
                        }else{
                            result.put(attributeName, new ArrayList<IProperty<?>>(Arrays.<IProperty<?>>asList(new PropertyImpl(subsidiary.getSubsidiaryKey()))));
                        }
                    }
                }

            }
        }
        return result;
    }

    /**
     *
     * @param connectionSettings
     * @param properties
     * @param deviceLocator
     * @param setters - adapted properties and their values in SOP API format
     * @param resultMapping - sopapi set operation results mapped to returned by obtaining sopapi object with modifying existing property
     * @throws DeviceManagementException
     */
    public void createSettersAndResultMapping(Collection<IConnectionSetting> connectionSettings, Collection<IProperty<?>> properties,
                                                   DeviceLocator deviceLocator, List<SetOperationValue> setters, Map<String, IProperty<?>> resultMapping) throws DeviceManagementException {

        // Works in two passes: first read every grouped attribute once, then have each property's
        // adapter merge its new value into the value read. resultMapping is keyed by the
        // destination address for simple adapters and by the computed unique address for complex
        // ones, and setters gets one entry per attribute still left in valuesMap.
        Map<String, Collection<IProperty<?>>> propertiesBySopapiAttributeNames = sortPropertiesBySopapiAttributeNames(properties, deviceLocator);
        Map<String, Object> valuesMap = new HashMap<String, Object>();

        //obtaining the values in SOP API format
        for (Map.Entry<String, Collection<IProperty<?>>> attributeNameEntry : propertiesBySopapiAttributeNames.entrySet()) {
            Object value;
            try {
                // One read per attribute; a connection or authentication failure is wrapped as a
                // ConnectionError and stops the method before any setter is added.
                value = deviceSession.getAttribute(deviceLocator, attributeNameEntry.getKey()).getValue();
            } catch (ConnectException | AuthenticationException e) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
            }
            // A null value is not stored, so adapters later receive null from valuesMap for that
            // attribute.
            if(value != null) valuesMap.put(attributeNameEntry.getKey(), value);
        }

        // Attribute names read only to supply subsidiary values to complex adapters.
        Collection<String> subsidiaryKeys = new HashSet<String>();
        // Attribute names whose value an adapter actually filled.
        Collection<String> generalKeys = new HashSet<String>();

        for (Map.Entry<String, Collection<IProperty<?>>> propertiesEntry : propertiesBySopapiAttributeNames.entrySet()) {
            for (IProperty<?> property : propertiesEntry.getValue()) {
                try{
                    // Placeholder subsidiary entries, and properties whose id is not in the table,
                    // match neither branch and are passed over.
                    SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
                    if (adapter instanceof SimpleSopapiAdapter) {
                            SimpleSopapiAdapter<?, ?> simpleSopapiAdapter = (SimpleSopapiAdapter<?, ?>) adapter;
                        final String destinationAddress = ((SimpleSopapiAdapter) adapter).getDestinationAddress();
                        // Only the first property for a destination address is applied. A later
                        // one is skipped, never enters resultMapping, and is reported as not
                        // configurable.
                        if(resultMapping.containsKey(destinationAddress)) continue;
                        Object obtainedValue = valuesMap.get(propertiesEntry.getKey());
                        Object changed = property.getValue();
                        // The adapter returns the host value with the new value filled in. Storing
                        // it back lets the next property on the same attribute build on it rather
                        // than on the original read.
                        obtainedValue = ((SimpleSopapiAdapter)simpleSopapiAdapter).fillHostObjectWithNewSopApiValue(connectionSettings, obtainedValue, changed);
                        valuesMap.put(propertiesEntry.getKey(), obtainedValue);
                        generalKeys.add(propertiesEntry.getKey());
                        resultMapping.put(destinationAddress, property);
                    } else if (adapter instanceof ComplexSopapiAdapter) {

                        ComplexSopapiAdapter<?,?> complexSopapiAdapter = (ComplexSopapiAdapter<?,?>)adapter;

                        Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
                        if(complexSopapiAdapter.getSubsidiaries() != null){
                            for(ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()){
                                // Subsidiary values are taken from valuesMap as it stands now,
                                // which may already include values filled in by earlier
                                // properties.
                                subsidiaryValues.put(subsidiary.getSubsidiaryKey(), valuesMap.get(subsidiary.getSubsidiarySopapiAttributeName()));
                                subsidiaryKeys.add(subsidiary.getSubsidiarySopapiAttributeName());
                            }

                        }
                        Object obtainedValue = valuesMap.get(propertiesEntry.getKey());
                        // Computed from the current primary value and the subsidiary values; this
                        // address is the key under which the property's outcome is expected.
                        String uniqueSopapiObjectAddress = ((ComplexSopapiAdapter)complexSopapiAdapter).computeUniqueAddress(obtainedValue, subsidiaryValues);
                        // Unlike the simple branch, a second property with the same address is
                        // added to the existing entry without being filled again, so it shares the
                        // first property's outcome.
                        if(resultMapping.containsKey(uniqueSopapiObjectAddress)){
                            resultMapping.put(uniqueSopapiObjectAddress, property);
                            continue;
                        }
                        Object changed = property.getValue();
                        obtainedValue = ((ComplexSopapiAdapter)complexSopapiAdapter).fillHostObjectWithNewSopApiValue(connectionSettings, obtainedValue, changed, subsidiaryValues);
                        valuesMap.put(propertiesEntry.getKey(), obtainedValue);
                        generalKeys.add(propertiesEntry.getKey());
                        resultMapping.put(uniqueSopapiObjectAddress, property);
                    }
                }catch (DeviceManagementException e) {
                    // the property is skipped and later reported as not configurable
                }
            }
        }

        // A subsidiary attribute that some adapter also filled is kept; for example, subsidiary
        // keys {X, Y} with general keys {Y} remove only X, so Y is still written.
        subsidiaryKeys.removeAll(generalKeys);

        for(String key : subsidiaryKeys){
            valuesMap.remove(key);
        }

        // Each entry left in valuesMap becomes one setter, including an attribute that was read
        // but not filled because its adapter threw, unless it was removed above.
        for (Map.Entry<String, Object> filledValueEntry : valuesMap.entrySet()) {
            setters.add(new SetOperationValue(filledValueEntry.getKey(), filledValueEntry.getValue()));
        }
    }

    /**
     * Fixed label for the access method this service uses.
     */
    public String getAlgorithm() {
        return "SOP API";
    }

    @Override
    public String getId() {
        // The service id is this class's fully qualified name, and configure stamps it on every
        // Result it returns.
        return CoreDeviceConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        // Fixed provider id, also stamped on every Result.
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        // Returns the name of the SPI interface this class implements.
        return IDeviceConfigurationSpiService.class.getName();
    }
}
