/*
 * Converts discovery connection settings between a flat DeviceConnectionSettingsDto of
 * per-protocol flags and credentials and the per-algorithm property collections that a
 * DiscoveryTaskSpiProperties holds, in both directions. It also looks up a managed domain's
 * default SNMP v1/v2, SNMP v3, EWS and local settings through the listing service.
 * writeAlgorithmConnectionSettingsInfo turns a DTO into properties, and
 * readDeviceConnectionSettingsDto rebuilds a DTO from the first algorithm entry and then overlays
 * the domain defaults. writeTaskDefaultConnectionSettings rewrites every algorithm entry with
 * resolved settings plus the default timeout and retry count. When no domain id or 0 is given, the
 * domain comes from the site whose name equals the task's remote site id.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * Keeps no state between calls beyond the two services, so each method does its own listing
 * queries.
 */
public class DiscoveryConnectionSettingsProcessor implements IDiscoveryConnectionSettingsProcessor {

    /**
     * Supplies the listing services used to query stored connection settings and sites by
     * interface class name.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Builds the message code that a ListingException is turned into before it is rethrown as a
     * DeviceManagementException.
     */
    private final IMessageCodeManagerService messageCodeService;

    public DiscoveryConnectionSettingsProcessor(IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeService) {
        this.listingManagerService = listingManagerService;
        this.messageCodeService = messageCodeService;
    }

    /**
     * Appends properties to algorithmParams and never removes any, so calling it twice on the same
     * collection adds each property again. Every flag is tested with Boolean.TRUE.equals, which
     * treats null as false, so a DTO with no flags set adds nothing.
     */
    public void writeAlgorithmConnectionSettingsInfo(Collection<IProperty<?>> algorithmParams,
                                                     DeviceConnectionSettingsDto connectionSettings) throws DeviceManagementException {

        // The local block adds the "default used" flag and, unless that flag is TRUE, a
        // LocalDeviceConnectionSetting that carries the DTO's login and password.
        if (Boolean.TRUE.equals(connectionSettings.getLocalWmiDeviceEnabled())) {
            //Alway put connectionSettings even it hasn't been chosen
            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.createPropertyWithValue(connectionSettings.getDefaultLocalConnectionSettingsUsed()));
            // A null default flag counts as not TRUE, so the custom credentials are written even
            // when the flag was never set.
            if (!Boolean.TRUE.equals(connectionSettings.getDefaultLocalConnectionSettingsUsed())) {
                LocalDeviceConnectionSetting localConnectionSetting = new LocalDeviceConnectionSetting();
                localConnectionSetting.setWindowsAccountUserName(connectionSettings.getLocalDeviceLogin());
                localConnectionSetting.setWindowsAccountPassword(connectionSettings.getLocalDevicePassword());
                algorithmParams.add(ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.createPropertyWithValue(localConnectionSetting));
            }
        }

        // A single SnmpSettings property is written for v1/v2 and v3 together, so the block runs
        // when either protocol is enabled.
        if (Boolean.TRUE.equals(connectionSettings.getSnmpV1V2Enabled()) || Boolean.TRUE.equals(connectionSettings.getSnmpV3Enabled())) {
            if (Boolean.TRUE.equals(connectionSettings.getSnmpV1V2Enabled())) {
                // Each "default used" flag is added only for an enabled protocol.
                // readDeviceConnectionSettingsDto uses the presence of this property to switch the
                // protocol back on.
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.createPropertyWithValue(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed()));
            }
            if (Boolean.TRUE.equals(connectionSettings.getSnmpV3Enabled())) {
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.createPropertyWithValue(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed()));
            }
            // The custom entries are gathered here and written as one collection, even when it
            // stays empty because both defaults are used.
            Collection<ISnmpManagementAgentSetting> connectionSettingsParam = new HashSet<ISnmpManagementAgentSetting>();
            // Whether each custom entry is added depends only on its default flag, not on whether
            // that protocol is enabled. A null flag therefore adds an entry built from whatever
            // the DTO holds.
            if (!Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed())) {
                SnmpV1Setting snmpV1ConnectionSetting = new SnmpV1Setting();
                snmpV1ConnectionSetting.setGetCommunityName(connectionSettings.getSnmpV12ReadCommunity());
                snmpV1ConnectionSetting.setSetCommunityName(connectionSettings.getSnmpV12WriteCommunity());
                connectionSettingsParam.add(snmpV1ConnectionSetting);
            }
            // The v3 entry takes all seven v3 fields from the DTO. The same seven are read back
            // one by one in readDeviceConnectionSettingsDto.
            if (!Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed())) {
                SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
                snmpV3Setting.setAuthenticationPassword(connectionSettings.getSnmpV3AuthPassword());
                snmpV3Setting.setAuthenticationProtocol(connectionSettings.getSnmpV3AuthProtocol());
                snmpV3Setting.setContextName(connectionSettings.getSnmpV3ContextName());
                snmpV3Setting.setPrivacyProtocol(connectionSettings.getSnmpV3PrivProtocol());
                snmpV3Setting.setPrivatePassword(connectionSettings.getSnmpV3PrivPassword());
                snmpV3Setting.setSecurityMode(connectionSettings.getSnmpV3SecurityMode());
                snmpV3Setting.setUserName(connectionSettings.getSnmpV3UserName());

                connectionSettingsParam.add(snmpV3Setting);
            }

            // Written once after both entries, so the algorithm sees zero, one or two SNMP
            // settings in a single property.
            algorithmParams.add(ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(connectionSettingsParam));
        }

        // EWS works like the local block: the flag is always written when enabled, and an
        // HttpConnectionSetting with port, login and password is added only when the default is
        // not chosen.
        if (Boolean.TRUE.equals(connectionSettings.getSwsEnabled())) {
            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.createPropertyWithValue(connectionSettings.getDefaultEwsConnectionSettingsUsed()));
            // put additional information
            if (!Boolean.TRUE.equals(connectionSettings.getDefaultEwsConnectionSettingsUsed())) {
                // The same values come back through the ITcpIpConnectionSetting branch of
                // readDeviceConnectionSettingsDto, which reads user name, port and password.
                HttpConnectionSetting connectionSetting = new HttpConnectionSetting();
                connectionSetting.setPassword(connectionSettings.getSwsPassword());
                connectionSetting.setUserName(connectionSettings.getSwsLogin());
                connectionSetting.setPort(connectionSettings.getSwsPort());
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.createPropertyWithValue(connectionSetting));
            }
        }
    }


    /**
     * Returns the first stored setting of the domain whose interface name is the SNMP v1 or v2
     * type, or null when there is none. Listing failures become DeviceManagementException.
     */
    public ISnmpV1ConnectionSetting getDefaultSnmpV12ConnectionSettings(final Long managedDomainResourceId) throws DeviceManagementException {
        try {
            IListingService<IConnectionSetting> connectionSettingsListingService = this.listingManagerService.getService(IConnectionSetting.class.getName());
            IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            List<Object> criterias = new ArrayList<Object>();
            // Restricts the query to settings owned by the given managed domain. The restriction
            // gets the id as passed, even when it is null.
            criterias.add(restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId));
            // v1 and v2 settings are matched with an OR on the interface name, so a domain that
            // holds either counts as having an SNMP v1/v2 default.
            criterias.add(restrictionFactory.or(restrictionFactory.eq("connectionSettingsInterfaceName", ISnmpV1ConnectionSetting.class.getName()),
                    restrictionFactory.eq("connectionSettingsInterfaceName", ISnmpV2ConnectionSetting.class.getName())));
            // The filter is built only to supply criteria and order to getIterator below.
            IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);

            // The loop walks the results in the listing's order and stops at the first hit, so
            // with several matches the first one returned wins.
            Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());
            while (connectionSettingsIterator.hasNext()) {
                IConnectionSetting connectionSetting = connectionSettingsIterator.next();
                // Results that are not SNMP agent settings are skipped. A matching one is returned
                // as the v1 setting type.
                if (connectionSetting instanceof ISnmpManagementAgentSetting) {
                    return (ISnmpV1ConnectionSetting) connectionSetting;
                }
            }

        } catch (ListingException e) {
            // All four lookups rethrow with the same message code and exception code, so a caller
            // cannot tell from the exception which family failed.
            IMessageCode messageCode = messageCodeService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, messageCode.getMessageFormat().format(null), e);
        }
        // Reached when nothing matched. Callers test for null and then keep the values they
        // already had.
        return null;
    }

    /**
     * The SNMP v1/v2 setting that a collection or a configuration sends to the site for a device: a device of its
     * domain's default settings keeps only its address (StorableDevice.updateConnectionSettings), so the domain's
     * default setting stands for it at that address.
     */
    public SnmpV1Setting toSendableSnmpV12ConnectionSetting(final ISnmpV1ConnectionSetting setting, final Long managedDomainResourceId) {
        // A null get community marks a device setting that holds no credentials of its own. Only
        // then is the domain default fetched.
        if (setting.getGetCommunityName() == null) {
            try {
                // managedDomainResourceId only picks whose default to use. A null result or a
                // failed lookup falls through to the device's own setting below.
                ISnmpV1ConnectionSetting defaultSetting = getDefaultSnmpV12ConnectionSettings(managedDomainResourceId);
                if (defaultSetting != null) {
                    // The default's values are used, but the host id is taken from the device.
                    // That way the setting targets the device's address and not the one stored
                    // with the default.
                    SnmpV1Setting sendable = new SnmpV1Setting(defaultSetting);
                    sendable.setHostId(setting.getHostId());
                    return sendable;
                }
            } catch (DeviceManagementException e) {
                // the device's own setting is sent
            }
        }
        // Reached when the device has its own community, when no default exists, or when the
        // lookup threw.
        return new SnmpV1Setting(setting);
    }

    /**
     * Same query and loop as the v1/v2 lookup, with a single interface name for SNMP v3. Returns
     * null when the domain has none.
     */
    public ISnmpV3ConnectionSetting getDefaultSnmpV3ConnectionSettings(final Long managedDomainResourceId) throws DeviceManagementException {
        try {
            IListingService<IConnectionSetting> connectionSettingsListingService = this.listingManagerService.getService(IConnectionSetting.class.getName());
            IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            List<Object> criterias = new ArrayList<Object>();
            criterias.add(restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId));
            // Unlike the v1/v2 lookup, there is no OR here: only settings stored under the v3
            // interface name match.
            criterias.add(restrictionFactory.eq("connectionSettingsInterfaceName", ISnmpV3ConnectionSetting.class.getName()));
            IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);

            Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());
            while (connectionSettingsIterator.hasNext()) {
                IConnectionSetting connectionSetting = connectionSettingsIterator.next();
                // The result is checked against the SNMP agent type and then returned as the v3
                // type.
                if (connectionSetting instanceof ISnmpManagementAgentSetting) {
                    return (ISnmpV3ConnectionSetting) connectionSetting;
                }
            }

        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, messageCode.getMessageFormat().format(null), e);
        }
        return null;
    }

    /**
     * Same pattern for the domain's local device setting. The instanceof check and the cast use
     * the same type here.
     */
    public ILocalDeviceConnectionSetting getDefaultLocalConnectionSettings(final Long managedDomainResourceId) throws DeviceManagementException {
        try {
            IListingService<IConnectionSetting> connectionSettingsListingService = this.listingManagerService.getService(IConnectionSetting.class.getName());
            IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            List<Object> criterias = new ArrayList<Object>();
            criterias.add(restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId));
            // Matches only settings stored under the local device interface name.
            criterias.add(restrictionFactory.eq("connectionSettingsInterfaceName", ILocalDeviceConnectionSetting.class.getName()));
            IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);

            Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());
            while (connectionSettingsIterator.hasNext()) {
                IConnectionSetting connectionSetting = connectionSettingsIterator.next();
                // Results of any other type are skipped, and null is returned if none is left.
                if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
                    return (ILocalDeviceConnectionSetting) connectionSetting;
                }
            }

        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, messageCode.getMessageFormat().format(null), e);
        }
        return null;
    }

    /**
     * Same pattern for the domain's default EWS setting, which is stored as a TCP/IP connection
     * setting.
     */
    public ITcpIpConnectionSetting getDefaultEwsConnectionSettings(final Long managedDomainResourceId) throws DeviceManagementException {
        try {
            IListingService<IConnectionSetting> connectionSettingsListingService = this.listingManagerService.getService(IConnectionSetting.class.getName());
            IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            List<Object> criterias = new ArrayList<Object>();
            criterias.add(restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId));
            // The interface name searched is the TCP/IP setting type, the same type the EWS
            // property carries in both write methods.
            criterias.add(restrictionFactory.eq("connectionSettingsInterfaceName", ITcpIpConnectionSetting.class.getName()));
            IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);

            Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());
            while (connectionSettingsIterator.hasNext()) {
                IConnectionSetting connectionSetting = connectionSettingsIterator.next();
                // Returns the first TCP/IP setting found, or null after the loop when there is
                // none.
                if (connectionSetting instanceof ITcpIpConnectionSetting) {
                    return (ITcpIpConnectionSetting) connectionSetting;
                }
            }

        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, messageCode.getMessageFormat().format(null), e);
        }
        return null;
    }

    /**
     * Returns null when the task has no parameter map, the map is empty, or the first entry's
     * value is null. Otherwise it returns a DTO filled from that entry's properties, with domain
     * defaults laid over any flag that is TRUE.
     */
    public DeviceConnectionSettingsDto readDeviceConnectionSettingsDto(DiscoveryTaskSpiProperties taskSpiProperties, Long managedDomainId) throws ListingException, DeviceManagementException {

        //Read SPI properties and load into properties
        Map<String, Collection<IProperty<?>>> parameters = taskSpiProperties.getParameter();
        // When the managed domain id is missing or 0, the managed domain id of the chosen site is used instead.
        Long realMd;
        if (managedDomainId == null || Long.valueOf(0L).equals(managedDomainId)) {
            // If no site has that name, realMd stays null and the default overlay below is
            // skipped, so only the values from the properties remain.
            realMd = getManagedDomainId(taskSpiProperties.getRemoteSiteId());
        } else {
            realMd = managedDomainId;
        }

        //We take only first algorithm parameter
        if (parameters != null) {

            // Only the first entry the map's iterator yields is read. Which entry that is depends
            // on the map's iteration order.
            Iterator<Map.Entry<String, Collection<IProperty<?>>>> parametersIterator = parameters.entrySet().iterator();
            if (parametersIterator.hasNext()) {
                // All algorithms are assumed to carry the same connection settings, which
                // writeTaskDefaultConnectionSettings provides by writing one set into every entry.
                Collection<IProperty<?>> currentAlgorithmParams = parametersIterator.next().getValue();
                if (currentAlgorithmParams != null) {
                    DeviceConnectionSettingsDto connectionSettings = new DeviceConnectionSettingsDto();
                    // Properties can come in any order. Each branch sets its fields directly, so
                    // when two properties hold the same field, the later one wins.
                    for (IProperty<?> param : currentAlgorithmParams) {
                        Object value = param.getValue();
                        // The mere presence of a "default used" property enables its protocol. The
                        // boolean itself is copied only when the value really is a Boolean, so a
                        // null value leaves the default flag null.
                        if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId().equals(param.getId())) {
                            connectionSettings.setSnmpV1V2Enabled(true);
                            if (value instanceof Boolean) {
                                connectionSettings.setDefaultSnmpV12ConnectionSettingsUsed((Boolean) value);
                            }
                        } else if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(param.getId())) {
                            connectionSettings.setSnmpV3Enabled(true);
                            if (value instanceof Boolean) {
                                connectionSettings.setDefaultSnmpV3ConnectionSettingsUsed((Boolean) value);
                            }
                        } else if (IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId().equals(param.getId())) {
                            connectionSettings.setSwsEnabled(true);
                            if (value instanceof Boolean) {
                                connectionSettings.setDefaultEwsConnectionSettingsUsed((Boolean) value);
                            }
                        } else if (IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId().equals(param.getId())) {
                            connectionSettings.setLocalWmiDeviceEnabled(true);
                            if (value instanceof Boolean) {
                                connectionSettings.setDefaultLocalConnectionSettingsUsed((Boolean) value);
                            }
                        } else if (ICommonSnmpDiscoveryParameters.SnmpSettings.getId().equals(param.getId())) {
                            // A value that is not a Collection is ignored. Elements are then read
                            // as SNMP agent settings.
                            if (value instanceof Collection) {
                                Collection<ISnmpManagementAgentSetting> snmpSettings = (Collection) value;
                                // With several entries of one version in the collection, the last
                                // one's values are kept.
                                for (ISnmpManagementAgentSetting snmpSetting : snmpSettings) {
                                    // These are two separate checks, not an if/else, so an object
                                    // of both types fills both the v1/v2 and the v3 fields.
                                    if (snmpSetting instanceof ISnmpV1ConnectionSetting) {
                                        connectionSettings.setSnmpV1V2Enabled(true);
                                        ISnmpV1ConnectionSetting snmpV1Setting = (ISnmpV1ConnectionSetting) snmpSetting;
                                        connectionSettings.setSnmpV12ReadCommunity(snmpV1Setting.getGetCommunityName());
                                        connectionSettings.setSnmpV12WriteCommunity(snmpV1Setting.getSetCommunityName());
                                    }

                                    // Seeing a v3 entry also enables v3, even when no "default
                                    // used" property was present.
                                    if (snmpSetting instanceof ISnmpV3ConnectionSetting) {
                                        connectionSettings.setSnmpV3Enabled(true);
                                        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) snmpSetting;
                                        connectionSettings.setSnmpV3AuthProtocol(snmpV3ConnectionSetting.getAuthenticationProtocol());
                                        connectionSettings.setSnmpV3ContextName(snmpV3ConnectionSetting.getContextName());
                                        connectionSettings.setSnmpV3PrivProtocol(snmpV3ConnectionSetting.getPrivacyProtocol());
                                        connectionSettings.setSnmpV3SecurityMode(snmpV3ConnectionSetting.getSecurityMode());
                                        connectionSettings.setSnmpV3UserName(snmpV3ConnectionSetting.getUserName());
                                        connectionSettings.setSnmpV3PrivPassword(snmpV3ConnectionSetting.getPrivatePassword());
                                        connectionSettings.setSnmpV3AuthPassword(snmpV3ConnectionSetting.getAuthenticationPassword());
                                    }

                                }
                            }
                        } else if (IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId().equals(param.getId())) {
                            // The EWS property enables EWS even when its value is not a TCP/IP
                            // setting; in that case the credentials stay unset.
                            connectionSettings.setSwsEnabled(true);
                            if (value instanceof ITcpIpConnectionSetting) {
                                ITcpIpConnectionSetting ewsSettings = (ITcpIpConnectionSetting) value;
                                connectionSettings.setSwsLogin(ewsSettings.getUserName());
                                connectionSettings.setSwsPort(ewsSettings.getPort());
                                connectionSettings.setSwsPassword(ewsSettings.getPassword());
                            }
                        } else if (ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId().equals(param.getId())) {
                            // The local property turns on local access the same way, and fills
                            // login and password only for a proper value.
                            connectionSettings.setLocalWmiDeviceEnabled(true);
                            if (value instanceof ILocalDeviceConnectionSetting) {
                                ILocalDeviceConnectionSetting setting = (ILocalDeviceConnectionSetting) value;
                                connectionSettings.setLocalDeviceLogin(setting.getWindowsAccountUserName());
                                connectionSettings.setLocalDevicePassword(setting.getWindowsAccountPassword());
                            }
                        }
                    }

                    // Every default family that is flagged is loaded: v1/v2, v3, EWS and
                    // local.
                    if (realMd != null) {
                        // Load default snmp community read, write
                        if (Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed())) {
                            // The overlay runs after the loop on purpose: a default flag of TRUE
                            // replaces any credentials that the properties carried. If the domain
                            // has no default, the property values are kept.
                            ISnmpV1ConnectionSetting snmpV1ConnectionSetting = getDefaultSnmpV12ConnectionSettings(realMd);
                            if (snmpV1ConnectionSetting != null) {
                                // Only the two community names are replaced. Other v1/v2 values
                                // are not held in the DTO.
                                connectionSettings.setSnmpV12ReadCommunity(snmpV1ConnectionSetting.getGetCommunityName());
                                connectionSettings.setSnmpV12WriteCommunity(snmpV1ConnectionSetting.getSetCommunityName());
                            }
                        }
                        if (Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed())) {
                            ISnmpV3ConnectionSetting snmpV3ConnectionSetting = getDefaultSnmpV3ConnectionSettings(realMd);
                            if (snmpV3ConnectionSetting != null) {
                                connectionSettings.setSnmpV3AuthProtocol(snmpV3ConnectionSetting.getAuthenticationProtocol());
                                connectionSettings.setSnmpV3ContextName(snmpV3ConnectionSetting.getContextName());
                                connectionSettings.setSnmpV3PrivProtocol(snmpV3ConnectionSetting.getPrivacyProtocol());
                                connectionSettings.setSnmpV3SecurityMode(snmpV3ConnectionSetting.getSecurityMode());
                                connectionSettings.setSnmpV3UserName(snmpV3ConnectionSetting.getUserName());
                                connectionSettings.setSnmpV3PrivPassword(snmpV3ConnectionSetting.getPrivatePassword());
                                connectionSettings.setSnmpV3AuthPassword(snmpV3ConnectionSetting.getAuthenticationPassword());
                            }
                        }
                        if (Boolean.TRUE.equals(connectionSettings.getDefaultEwsConnectionSettingsUsed())) {
                            ITcpIpConnectionSetting defaultEws = getDefaultEwsConnectionSettings(realMd);
                            if (defaultEws != null) {
                                connectionSettings.setSwsLogin(defaultEws.getUserName());
                                connectionSettings.setSwsPort(defaultEws.getPort());
                                connectionSettings.setSwsPassword(defaultEws.getPassword());
                            }
                        }
                        if (Boolean.TRUE.equals(connectionSettings.getDefaultLocalConnectionSettingsUsed())) {
                            ILocalDeviceConnectionSetting defaultConnectionSettings = getDefaultLocalConnectionSettings(realMd);
                            if (defaultConnectionSettings != null) {
                                connectionSettings.setLocalDeviceLogin(defaultConnectionSettings.getWindowsAccountUserName());
                                connectionSettings.setLocalDevicePassword(defaultConnectionSettings.getWindowsAccountPassword());
                            }
                        }
                    }
                    // Returned even if no property matched, giving a DTO with every flag left
                    // unset.
                    return connectionSettings;
                }
            }
        }
        // Reached for a null map, an empty map, or a null first entry value.
        return null;
    }

    /**
     * Resolves a managed domain from the site listing by exact site name, and returns the first
     * site's domain resource id.
     */
    private Long getManagedDomainId(final String remoteSiteId) throws ListingException {
        IListingService<IXoaSite> listingService = this.listingManagerService.getService(IXoaSite.class.getName());
        // The restriction compares the site's Name property with remoteSiteId, so a null site id
        // is passed through as it stands.
        Object restriction = listingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), remoteSiteId);
        Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restriction));
        // Only the first matching site is used if several share the name.
        if (iterator.hasNext()) {
            return iterator.next().getManagedDomainResourceId();
        }
        // No site matched, so the caller gets a null domain.
        return null;
    }


    /**
     * Update connection settings with compatible ones depending its managed domain.
     *
     * @param taskSpiProperties
     * @param managedDomainResourceId
     * @throws DeviceManagementException
     */
    public void writeTaskDefaultConnectionSettings(final DiscoveryTaskSpiProperties taskSpiProperties, final Long managedDomainResourceId) throws DeviceManagementException,
            ListingException {
        // Resolves the domain the same way as readDeviceConnectionSettingsDto: a null or 0 id
        // falls back to the site lookup. Here realMd is then passed on to the lookups even when it
        // is null.
        Long realMd;
        if (managedDomainResourceId == null || Long.valueOf(0L).equals(managedDomainResourceId)) {
            realMd = getManagedDomainId(taskSpiProperties.getRemoteSiteId());
        } else {
            realMd = managedDomainResourceId;
        }

        // The v1/v2 default is fetched here only for its timeout and retry count. These are
        // stamped onto every SNMP entry rebuilt below, v3 entries included.
        ISnmpV1ConnectionSetting defaultSnmpV1ConnectionSetting = getDefaultSnmpV12ConnectionSettings(realMd);
        int timeout;
        int retryCount;
        if (defaultSnmpV1ConnectionSetting != null) {
            timeout = defaultSnmpV1ConnectionSetting.getTimeOutValue();
            retryCount = defaultSnmpV1ConnectionSetting.getRetryCount();
        } else {
            // Fallback used when the domain has no v1/v2 default: timeout 5000 and no retries.
            timeout = 5000;
            retryCount = 0;
        }

        // The map is changed in place. Each entry's value is replaced with a new collection rather
        // than edited.
        Map<String, Collection<IProperty<?>>> parameters = taskSpiProperties.getParameter();
        Iterator<Map.Entry<String, Collection<IProperty<?>>>> parametersIterator = parameters.entrySet().iterator();
        // Only the first entry's properties are scanned to decide the resolved settings. The
        // do/while below then writes that same result into every entry.
        if (parametersIterator.hasNext()) {
            Map.Entry<String, Collection<IProperty<?>>> entry = parametersIterator.next();
            Collection<IProperty<?>> currentAlgorithmParams = entry.getValue();

            // These three hold the resolved settings that will replace the matching old
            // properties. A null slot means "keep whatever the entry already has".
            IProperty<Collection<ISnmpManagementAgentSetting>> snmpConnectionSettingsProperty = null;
            IProperty<ILocalDeviceConnectionSetting> localDeviceConnectionSettingProperty = null;
            IProperty<ITcpIpConnectionSetting> tcpIpConnectionSettingProperty = null;

            // Properties can arrive in any order. Each branch is written so that a TRUE default
            // flag wins whether it comes before or after the explicit setting it replaces.
            for (IProperty<?> property : currentAlgorithmParams) {
                if (ICommonSnmpDiscoveryParameters.SnmpSettings.getId().equals(property.getId())) {
                    // The first SnmpSettings property seen is rebuilt here. A later one goes
                    // through the merge branch below.
                    if (snmpConnectionSettingsProperty == null) {
                        // A value that is not a Collection leaves the slot null, so the old
                        // property is kept as it is.
                        if (property.getValue() instanceof Collection) {
                            Collection<?> pValue = (Collection<?>) property.getValue();
                            Collection<ISnmpManagementAgentSetting> settings = new ArrayList<ISnmpManagementAgentSetting>();
                            for (Object connectionSetting : pValue) {
                                // Each v1 or v3 entry is rebuilt as a new SnmpV1Setting or
                                // SnmpV3Setting with the resolved timeout and retry count. Entries
                                // of other types are dropped.
                                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {

                                    SnmpV1Setting snmpV1Setting = new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSetting);
                                    snmpV1Setting.setRetryCount(retryCount);
                                    snmpV1Setting.setTimeOutValue(timeout);
                                    settings.add(snmpV1Setting);
                                }
                                if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
                                    SnmpV3Setting snmpV3Setting = new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting);
                                    snmpV3Setting.setTimeOutValue(timeout);
                                    snmpV3Setting.setRetryCount(retryCount);
                                    settings.add(snmpV3Setting);
                                }
                            }

                            // For example, [v1 A, v3 B] becomes [A', B'], with both carrying the
                            // resolved timeout and retry count.
                            snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(settings);
                        }
                    } else {
                        //Remove SNMPv1 or SNMPv3 settings and replace them by new ones
                        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
                        // The merge keeps at most one v1 and one v3 entry. The current property's
                        // entries are read first, then the built slot's entries overwrite them, so
                        // what was built earlier wins per version.
                        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;
                        // Worked example: the built slot holds [v1 D], and this property holds [v1
                        // X, v3 Y]. After both loops, v1 is D and v3 is Y, and the result becomes
                        // [D', Y'], both with timeout and retry set.
                        Collection<ISnmpManagementAgentSetting> settings = (Collection) property.getValue();
                        if (settings != null) {
                            for (ISnmpManagementAgentSetting setting : settings) {
                                if (setting instanceof ISnmpV1ConnectionSetting) {
                                    snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
                                }
                                if (setting instanceof ISnmpV3ConnectionSetting) {
                                    snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
                                }
                            }
                        }
                        // Runs second so that its entries take precedence. This includes a default
                        // that a flag placed there earlier.
                        settings = snmpConnectionSettingsProperty.getValue();
                        if (settings != null) {
                            for (ISnmpManagementAgentSetting setting : settings) {
                                if (setting instanceof ISnmpV1ConnectionSetting) {
                                    snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
                                }
                                if (setting instanceof ISnmpV3ConnectionSetting) {
                                    snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
                                }
                            }
                        }

                        // A new list is built instead of editing the old collections, which may
                        // belong to other properties.
                        settings = new ArrayList<ISnmpManagementAgentSetting>();

                        if (snmpV1ConnectionSetting != null) {
                            SnmpV1Setting snmpV1Setting = new SnmpV1Setting(snmpV1ConnectionSetting);
                            snmpV1Setting.setRetryCount(retryCount);
                            snmpV1Setting.setTimeOutValue(timeout);
                            settings.add(snmpV1Setting);
                        }
                        if (snmpV3ConnectionSetting != null) {
                            SnmpV3Setting snmpV3Setting = new SnmpV3Setting(snmpV3ConnectionSetting);
                            snmpV3Setting.setTimeOutValue(timeout);
                            snmpV3Setting.setRetryCount(retryCount);
                            settings.add(snmpV3Setting);
                        }

                        // Replaces the slot, so at most one v1 and one v3 entry leave this branch.
                        snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(settings);
                    }
                } else if (ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId().equals(property.getId())) {
                    // For the local setting, the first property with a non-null value is kept.
                    // Later ones are ignored unless a TRUE default flag replaces it.
                    if (localDeviceConnectionSettingProperty == null) {
                        if (property.getValue() != null) {
                            localDeviceConnectionSettingProperty = ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.createPropertyWithValue(
                                    (ILocalDeviceConnectionSetting) property.getValue());
                        }
                    }
                } else if (IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId().equals(property.getId())) {
                    // EWS follows the same rule as the local setting: the first non-null TCP/IP
                    // value wins.
                    if (tcpIpConnectionSettingProperty == null) {
                        if (property.getValue() != null) {
                            tcpIpConnectionSettingProperty = IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.createPropertyWithValue(
                                    (ITcpIpConnectionSetting) property.getValue());
                        }
                    }
                } else if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId().equals(property.getId())) {
                    // Only a value equal to Boolean.TRUE applies the default. A FALSE or null flag
                    // leaves the explicit settings alone.
                    if (Boolean.TRUE.equals(property.getValue())) {
                        // If the domain has no v1/v2 default, nothing changes and any explicit v1
                        // entry stays.
                        ISnmpV1ConnectionSetting defaultSetting = getDefaultSnmpV12ConnectionSettings(realMd);
                        if (defaultSetting != null) {
                            if (snmpConnectionSettingsProperty == null) {
                                Collection<ISnmpManagementAgentSetting> settings = new ArrayList<ISnmpManagementAgentSetting>();
                                settings.add(defaultSetting);
                                snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(settings);
                            } else {
                                // The default replaces only v1 entries. For example, [A', B'] with
                                // a v1 default D becomes [B', D]. D is added as it is returned,
                                // without restamping timeout or retry.
                                Collection<ISnmpManagementAgentSetting> oldSettings = snmpConnectionSettingsProperty.getValue();
                                Collection<ISnmpManagementAgentSetting> newSettings = new ArrayList<ISnmpManagementAgentSetting>();
                                for (ISnmpManagementAgentSetting oldSetting : oldSettings) {
                                    if (!(oldSetting instanceof ISnmpV1ConnectionSetting)) {
                                        newSettings.add(oldSetting);
                                    }
                                }
                                // If an explicit SnmpSettings property comes after this flag, the
                                // merge branch still prefers this default, because it sits in the
                                // built slot.
                                newSettings.add(defaultSetting);
                                snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(newSettings);
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(property.getId())) {
                    // The same as the v1/v2 flag, but for v3: the v3 default replaces v3 entries
                    // and keeps the v1 ones.
                    if (Boolean.TRUE.equals(property.getValue())) {
                        ISnmpV3ConnectionSetting defaultSetting = getDefaultSnmpV3ConnectionSettings(realMd);
                        if (defaultSetting != null) {
                            if (snmpConnectionSettingsProperty == null) {
                                Collection<ISnmpManagementAgentSetting> settings = new ArrayList<ISnmpManagementAgentSetting>();
                                settings.add(defaultSetting);
                                snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(settings);
                            } else {
                                Collection<ISnmpManagementAgentSetting> oldSettings = snmpConnectionSettingsProperty.getValue();
                                Collection<ISnmpManagementAgentSetting> newSettings = new ArrayList<ISnmpManagementAgentSetting>();
                                for (ISnmpManagementAgentSetting oldSetting : oldSettings) {
                                    // For example, [A', B'] with a v3 default E becomes [A', E].
                                    if (!(oldSetting instanceof ISnmpV3ConnectionSetting)) {
                                        newSettings.add(oldSetting);
                                    }
                                }
                                newSettings.add(defaultSetting);
                                snmpConnectionSettingsProperty = ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(newSettings);
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId().equals(property.getId())) {
                    // A TRUE EWS default flag overwrites the slot whether or not an explicit EWS
                    // property was seen, so the default always wins for EWS.
                    if (Boolean.TRUE.equals(property.getValue())) {
                        ITcpIpConnectionSetting defaultSetting = getDefaultEwsConnectionSettings(realMd);
                        if (defaultSetting != null) {
                            // When no default exists, the slot keeps the first explicit value, if
                            // there was one.
                            tcpIpConnectionSettingProperty = IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.createPropertyWithValue(defaultSetting);
                        }
                    }
                } else if (IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId().equals(property.getId())) {
                    // The local default follows the EWS rule: found defaults always replace the
                    // slot.
                    if (Boolean.TRUE.equals(property.getValue())) {
                        ILocalDeviceConnectionSetting defaultSetting = getDefaultLocalConnectionSettings(realMd);
                        if (defaultSetting != null) {
                            localDeviceConnectionSettingProperty = ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.createPropertyWithValue(defaultSetting);
                        }
                    }
                }
            }

            // Starts with the first entry, which was already scanned, and then moves through the
            // rest of the map. Each entry receives the same resolved properties.
            do { //Add new propery of put the old one if no SNMP settings are available
                String algorithm = entry.getKey();
                Collection<IProperty<?>> oldAlgorithmParams = entry.getValue();
                // A new collection is built per entry, so no two entries share the collection
                // object.
                Collection<IProperty<?>> newAlgorithmParams = new HashSet<IProperty<?>>();

                for (IProperty<?> property : oldAlgorithmParams) {

                    // An old SnmpSettings, local or EWS property is dropped only when a
                    // replacement was resolved. Every other property, including the "default used"
                    // flags, is carried over.
                    if (ICommonSnmpDiscoveryParameters.SnmpSettings.getId().equals(property.getId()) && snmpConnectionSettingsProperty != null ||
                            ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId().equals(property.getId()) && localDeviceConnectionSettingProperty != null ||
                            IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId().equals(property.getId()) && tcpIpConnectionSettingProperty != null) {
                        //Never put past Properties
                    } else {
                        newAlgorithmParams.add(property);
                    }

                }
                // The resolved properties are added after the copy. Since the old ones of the same
                // id were skipped, each entry ends with one property per resolved id.
                if (snmpConnectionSettingsProperty != null) {
                    newAlgorithmParams.add(snmpConnectionSettingsProperty);
                }
                if (localDeviceConnectionSettingProperty != null) {
                    newAlgorithmParams.add(localDeviceConnectionSettingProperty);
                }
                if (tcpIpConnectionSettingProperty != null) {
                    newAlgorithmParams.add(tcpIpConnectionSettingProperty);
                }
                // Replaces the value of a key the loop is already visiting. The next entry is then
                // fetched by the while condition below.
                parameters.put(algorithm, newAlgorithmParams);
            }
            while (parametersIterator.hasNext() && (entry = parametersIterator.next()) != null);
        }
    }
}
