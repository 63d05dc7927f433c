/*
 * Builds LdapDiscoverySpi instances from discovery properties. create reads the LDAP connection
 * and Kerberos parameters into an LdapInfo. It then picks the last SNMP v1 setting, the last v3
 * setting and a timeout from the SNMP settings, and hands them with fixed concurrency limits to
 * the spi, which later does the search and scan. The remaining methods report the fixed algorithm,
 * identifiers and supported parameters used to register this factory.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LdapDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {
    /**
     * The thread and request counts are passed to the spi as its concurrentInsert and
     * concurrentRequest values. The timeout applies when no SNMP setting gives a non-zero one.
     */
    private static final Integer DEFAULT_DISCOVERY_THREADS = 5;
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = 256;
    private static final Integer DEFAULT_SNMP_TIMEOUT = 5000;

    /**
     * Parameters advertised through getParameters.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections.unmodifiableList(
            Arrays.<IProperty<?>>asList(ILdapDiscoveryParameters.Name, ILdapDiscoveryParameters.Port,
                    ILdapDiscoveryParameters.LoginPassword, ILdapDiscoveryParameters.LoginId,
                    ILdapDiscoveryParameters.KerberosRequired, ILdapDiscoveryParameters.KerberosRealm,
                    ILdapDiscoveryParameters.KerberosKdc, ILdapDiscoveryParameters.KerberosAccountField,
                    ICommonSnmpDiscoveryParameters.SnmpSettings));

    private final LogService logService;

    public LdapDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
        Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);
        // read params
        String ldapName = (String) propertiesMap.get(ILdapDiscoveryParameters.Name.getId());
        // Only the server name is required. Port, login, password and the Kerberos realm, KDC and
        // account field may stay null and are passed to LdapInfo as they are.
        if (ldapName == null) {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "LDAP server name unknown");
        }
        logService.log(LogService.LOG_INFO, "ldap discovery: ldap server name is " + ldapName);

        // Each value is cast directly, so a property of another type throws ClassCastException
        // here.
        Integer ldapPort = (Integer) propertiesMap.get(ILdapDiscoveryParameters.Port.getId());
        String ldapLogin = (String) propertiesMap.get(ILdapDiscoveryParameters.LoginId.getId());
        String ldapPassword = (String) propertiesMap.get(ILdapDiscoveryParameters.LoginPassword.getId());
        Boolean ldapRequireKerberos = (Boolean) propertiesMap.get(ILdapDiscoveryParameters.KerberosRequired
                .getId());
        // A missing Kerberos flag means Kerberos is off.
        if (ldapRequireKerberos == null) {
            ldapRequireKerberos = Boolean.FALSE;
        }
        String ldapRealm = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosRealm.getId());
        String ldapKdc = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosKdc.getId());
        String ldapAccountField = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosAccountField
                .getId());

        LdapInfo ldapInfo = new LdapInfo(ldapName, ldapPort, ldapLogin, ldapPassword, ldapRequireKerberos,
                ldapRealm, ldapKdc, ldapAccountField);
        logService.log(LogService.LOG_INFO, "ldap discovery: ldap server configured");

        // read params
        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;
        Integer timeout = DEFAULT_SNMP_TIMEOUT;
        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings
                        .getId()));

        // The last v1 and last v3 settings win, and the timeout comes from the last setting whose
        // value is not zero, so, unlike the IP range factory, a negative timeout is also taken.
        // The retry count is not read here; LdapDiscoverySpi reads it from the two settings
        // itself.
        for (ISnmpManagementAgentSetting setting : connectionSettings) {
            if (setting instanceof ISnmpV1ConnectionSetting) {
                snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
            } else if (setting instanceof ISnmpV3ConnectionSetting) {
                snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
            }
            if (setting.getTimeOutValue() != 0) {
                timeout = setting.getTimeOutValue();
            }
        }
        logService.log(LogService.LOG_INFO, "ldap discovery: connection settings calculated");
        // The spi recomputes the timeout from the v1 and v3 settings and uses this value only as
        // its fallback.
        return new LdapDiscoverySpi(this, logService, ldapInfo, timeout, DEFAULT_DISCOVERY_THREADS,
                DEFAULT_DISCOVERY_REQUESTS, snmpV1ConnectionSetting, snmpV3ConnectionSetting);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.Ldap.getId();
    }

    @Override
    public String getId() {
        // The class name serves as the factory id that the spi passes to its
        // CommonDiscoveryListener.
        return LdapDiscoverySpiFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }

}
