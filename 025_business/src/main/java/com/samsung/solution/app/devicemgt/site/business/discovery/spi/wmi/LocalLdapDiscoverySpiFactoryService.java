/*
 * Builds LocalLdapDiscoverySpi instances from a discovery request's LDAP properties. create maps
 * the properties and requires the server name. It gathers port, login and Kerberos settings into
 * an LdapInfo. It passes that LdapInfo to a new SPI, together with fixed timeout, concurrency and
 * connection-limit values and the optional local connection setting. The other methods describe
 * the factory: its parameter list, algorithm id, class-name id and provider id; the SPI reads the
 * last two from the factory it receives in create.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalLdapDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {

    /**
     * Passed to the SPI by position: the threads value becomes its concurrentInsert and the
     * requests value its concurrentRequest, next to a timeout of 5 * 1000 = 5000.
     */
    private static final Integer DEFAULT_DISCOVERY_THREADS = Integer.valueOf(5);
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = Integer.valueOf(256);
    private static final Integer DEFAULT_TIMEOUT = Integer.valueOf(5 * 1000);

    /**
     * Exposed unchanged through getParameters; the unmodifiable wrapper keeps callers from
     * changing the shared list.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
            .unmodifiableList(Arrays.<IProperty<?>> asList(
                    ILdapDiscoveryParameters.Name,
                    ILdapDiscoveryParameters.Port,
                    ILdapDiscoveryParameters.LoginPassword,
                    ILdapDiscoveryParameters.LoginId,
                    ILdapDiscoveryParameters.KerberosRequired,
                    ILdapDiscoveryParameters.KerberosRealm,
                    ILdapDiscoveryParameters.KerberosKdc,
                    ILdapDiscoveryParameters.KerberosAccountField,
                    ICommonSnmpDiscoveryParameters.SnmpSettings));
    private static final Integer DEFAULT_CONNECTION_LIMIT = Integer.valueOf(3);
    private final LogService logService;

    public LocalLdapDiscoverySpiFactoryService(final LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(final Collection<IProperty<?>> properties) throws DeviceManagementException {

        final Map<String, Object> propertiesMap = LocalPropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        final String ldapName = (String) propertiesMap.get(ILdapDiscoveryParameters.Name.getId());

        // The name is the only property whose absence is rejected, reported as UnsupportedProperty
        // before any other property is read.
        if (ldapName == null) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "LDAP server name unknown");
        }

        logService.log(LogService.LOG_INFO, "ldap discovery: ldap server name is " + ldapName);

        // Port, login and password are passed through unchecked and are null when the request
        // omits them.
        final Integer ldapPort = (Integer) propertiesMap.get(ILdapDiscoveryParameters.Port.getId());
        final String ldapLogin = (String) propertiesMap.get(ILdapDiscoveryParameters.LoginId.getId());
        final String ldapPassword = (String) propertiesMap.get(ILdapDiscoveryParameters.LoginPassword.getId());

        Boolean ldapRequireKerberos = (Boolean) propertiesMap.get(ILdapDiscoveryParameters.KerberosRequired.getId());

        // Kerberos is off unless explicitly requested
        if (ldapRequireKerberos == null) {
            ldapRequireKerberos = Boolean.FALSE;
        }

        // Realm, KDC and account field are read and passed on even when Kerberos stays off.
        final String ldapRealm = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosRealm.getId());
        final String ldapKdc = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosKdc.getId());
        final String ldapAccountField = (String) propertiesMap.get(ILdapDiscoveryParameters.KerberosAccountField.getId());

        final LdapInfo ldapInfo = new LdapInfo(ldapName, ldapPort, ldapLogin, ldapPassword, ldapRequireKerberos, ldapRealm, ldapKdc, ldapAccountField);

        logService.log(LogService.LOG_INFO, "ldap discovery: ldap server configured");

        // Optional; without it the SPI runs without Windows credentials and the limit of 3 goes
        // unused.
        final ILocalDeviceConnectionSetting connectionSetting = (ILocalDeviceConnectionSetting) propertiesMap.get(ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId());
        logService.log(LogService.LOG_INFO, "ldap discovery: connection settings calculated");

        // Each call returns a fresh SPI with its own stop flag and discovery instance, all sharing
        // this factory and log service.
        return new LocalLdapDiscoverySpi(
                this,
                logService,
                ldapInfo,
                DEFAULT_TIMEOUT,
                DEFAULT_DISCOVERY_THREADS,
                DEFAULT_DISCOVERY_REQUESTS,
                connectionSetting,
                DEFAULT_CONNECTION_LIMIT);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.LocalLdap.getId();
    }

    @Override
    public String getId() {
        // The SPI hands this id and getProviderId to its result listener.
        return LocalLdapDiscoverySpiFactoryService.class.getName();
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
