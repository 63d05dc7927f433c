/*
 * Stores, loads and removes the default connection settings of a managed domain through the
 * repository, and runs each operation in a transaction through one TransactionTemplate built from
 * the given transaction manager. The writing methods build an OSGi Event inside the transaction
 * and hand it to EventAdmin only after execute has returned, so an exception inside the callback
 * propagates before any event is sent. A null managed domain id yields no event.
 * initializeProperties registers the two SNMP configuration properties with their defaults, and
 * createDefaultConnectionSettings later reads them back to fill the SNMP settings it creates.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * This class is responsible for storing default connection settings for every MD. Also it provides access to
 * ConnectionSettingsRepository.
 */
public class DefaultConnectionSettingsRegistry implements IDefaultConnectionSettingsRegistry {

    private final IConnectionSettingsRepository connectionSettingsRepository;

    private final IConfigurationManagement configurationManagement;
    private final TransactionTemplate transactionTemplate;
    private final EventAdmin eventAdmin;

    /**
     * Configuration keys under which the default SNMP timeout and retry count are registered and
     * later read.
     */
    private static final String DEFAULT_SNMP_TIMEOUT_PROPERTY_ID = "app.devicemgt.central.business.default.snmp.timeout.for.managed.domain";
    private static final String DEFAULT_SNMP_RETRY_COUNT_PROPERTY_ID = "app.devicemgt.central.business.default.snmp.retry.count.for.managed.domain";

    /**
     * Fallback values passed to register in initializeProperties; the values actually used come
     * back from configurationManagement.
     */
    private static final int DEFAULT_SNMP_TIMEOUT = 5000;
    private static final int DEFAULT_SNMP_RETRY_COUNT = 1;

    /**
     * Constructor of DefaultConnectionSettingsRegistry.
     * 
     * @param connectionSettingsRepository connectionSettingsRepository
     * @param configurationManagement configurationManagement
     * @param transactionManager transaction manager
     * @param eventAdmin reference to {@link EventAdmin}
     */
    public DefaultConnectionSettingsRegistry(IConnectionSettingsRepository connectionSettingsRepository,
            IConfigurationManagement configurationManagement, PlatformTransactionManager transactionManager, EventAdmin eventAdmin) {
        this.configurationManagement = configurationManagement;
        this.eventAdmin = eventAdmin;
        // One template serves every method; with TransactionTemplate's default propagation, a call
        // made inside an existing transaction joins it instead of opening a new one.
        this.transactionTemplate = new TransactionTemplate(transactionManager);
        this.connectionSettingsRepository = connectionSettingsRepository;
    }

    /**
     * Registers the keys that createDefaultConnectionSettings reads through
     * getIntConfigurationProperty, so it belongs before that method is used.
     */
    public void initializeProperties() {
        configurationManagement.register(DEFAULT_SNMP_TIMEOUT_PROPERTY_ID, DEFAULT_SNMP_TIMEOUT);
        configurationManagement.register(DEFAULT_SNMP_RETRY_COUNT_PROPERTY_ID, DEFAULT_SNMP_RETRY_COUNT);
    }

    public void rewriteDefaultConnectionSettings(final Collection<IConnectionSetting> newConnectionSettings,
            final Long managedDomainResourceId) {
        Event osgiEvent = transactionTemplate.execute(new TransactionCallback<Event>() {
            @Override
            public Event doInTransaction(TransactionStatus status) {
                // A null collection leaves the stored settings untouched but still produces an
                // event, while an empty collection deletes every default setting of the domain and
                // saves none.
                if (newConnectionSettings != null) {
                    // Deleting first makes the new collection replace the stored settings instead
                    // of adding to them, and the delete and the saves commit or roll back
                    // together.
                    connectionSettingsRepository.deleteConnectionSettingsForManagedDomain(managedDomainResourceId);
                    for (IConnectionSetting connectionSetting : newConnectionSettings) {
                        connectionSettingsRepository.saveDefaultConnectionSetting(connectionSetting, managedDomainResourceId);
                    }
                }
                return createEvent(managedDomainResourceId);
            }
        });
        // Null only when managedDomainResourceId is null, because createEvent returns null for a
        // null id.
        if (osgiEvent != null) {
            // EventAdmin.sendEvent delivers synchronously, so this call returns only after the
            // event handlers have run.
            eventAdmin.sendEvent(osgiEvent);
        }
    }

    @Override
    public void deleteDefaultConnectionSettings(final Long managedDomainResourceId) {
        Event osgiEvent = transactionTemplate.execute(new TransactionCallback<Event>() {
            @Override
            public Event doInTransaction(TransactionStatus status) {
                // Removes every default setting of the domain and still yields an update event for
                // it.
                connectionSettingsRepository.deleteConnectionSettingsForManagedDomain(managedDomainResourceId);
                return createEvent(managedDomainResourceId);
            }
        });
        if (osgiEvent != null) {
            eventAdmin.sendEvent(osgiEvent);
        }
    }

    @Override
    public Collection<IConnectionSetting> loadDefaultConnectionSettings(final Long managedDomainResourceId) {
        // Returns the repository's collection unchanged, running the read inside a transaction.
        return transactionTemplate.execute(new TransactionCallback<Collection<IConnectionSetting>>() {
            @Override
            public Collection<IConnectionSetting> doInTransaction(TransactionStatus status) {
                return connectionSettingsRepository.loadAllDeviceConnectionSettingsForManagedDomain(managedDomainResourceId);
            }
        });
    }

    @Override
    public void createDefaultConnectionSettings(final Long managedDomainResourceId) {
        Event osgiEvent = transactionTemplate.execute(new TransactionCallback<Event>() {
            @Override
            public Event doInTransaction(TransactionStatus status) {
                // Both values are read once and applied to all three SNMP settings below.
                int snmpRetryCount = configurationManagement.getIntConfigurationProperty(DEFAULT_SNMP_RETRY_COUNT_PROPERTY_ID);
                int snmpTimeout = configurationManagement.getIntConfigurationProperty(DEFAULT_SNMP_TIMEOUT_PROPERTY_ID);

                SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
                snmpV1Setting.setRetryCount(snmpRetryCount);
                snmpV1Setting.setTimeOutValue(snmpTimeout);
                // SNMP v1 and v2 get the same community name for get and set requests.
                snmpV1Setting.setGetCommunityName("public");
                snmpV1Setting.setSetCommunityName("public");
                connectionSettingsRepository.saveDefaultConnectionSetting(snmpV1Setting, managedDomainResourceId);

                SnmpV2Setting snmpV2Setting = new SnmpV2Setting();
                snmpV2Setting.setRetryCount(snmpRetryCount);
                snmpV2Setting.setTimeOutValue(snmpTimeout);
                snmpV2Setting.setGetCommunityName("public");
                snmpV2Setting.setSetCommunityName("public");
                connectionSettingsRepository.saveDefaultConnectionSetting(snmpV2Setting, managedDomainResourceId);

                SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
                snmpV3Setting.setRetryCount(snmpRetryCount);
                snmpV3Setting.setTimeOutValue(snmpTimeout);
                // SNMP v3 is created with security mode NONE, so no further security values are
                // set here.
                snmpV3Setting.setSecurityMode(ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.NONE);
                connectionSettingsRepository.saveDefaultConnectionSetting(snmpV3Setting, managedDomainResourceId);

                // The HTTP and local-device settings are saved with whatever their constructors
                // set.
                HttpConnectionSetting tcpIpConnectionSetting = new HttpConnectionSetting();
                connectionSettingsRepository.saveDefaultConnectionSetting(tcpIpConnectionSetting, managedDomainResourceId);

                LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting();
                connectionSettingsRepository.saveDefaultConnectionSetting(localDeviceConnectionSetting, managedDomainResourceId);

                // All five settings are saved in one transaction, so an exception during any save
                // rolls back every save before it.
                return createEvent(managedDomainResourceId);
            }
        });
        if (osgiEvent != null) {
            eventAdmin.sendEvent(osgiEvent);
        }
    }

    /**
     * Function for creating event for given managed domain id.
     * 
     * @param managedDomainId the managed domain id for which event is created.
     * @return the event
     */
    public Event createEvent(Long managedDomainId) {
        // A null id gives a null event, and every caller in this class then skips sendEvent.
        if (managedDomainId != null) {
            Dictionary<String, Object> eventParameters = new Hashtable<>();
            eventParameters.put(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId);
            eventParameters.put("providerId", "Samsung.UniThru");
            // getClass() reports the runtime class, so a subclass instance would send its own
            // class name here.
            eventParameters.put("serviceId", this.getClass().getName());
            return new Event("samsung/unithru/devicemanagement/connectionsettings/DEFAULT_CONNECTION_SETTINGS_UPDATED",
                    eventParameters);
        } else {
            return null;
        }
    }
}
