/*
 * Gives managed domains a default set of device connection settings (SNMP v1, v2, v3, HTTP and
 * local device) and removes them when a domain goes away. At startup, afterPropertiesSet walks the
 * managed domains from the listing service and seeds defaults for any domain whose repository
 * returns no settings. After that, handleEvent reacts to domain events: it seeds on topics ending
 * in ADDED and deletes all settings on topics ending in DELETED. Both paths share
 * createDefaultConnectionSettings, which writes the five settings inside one transaction built
 * from the injected transaction manager.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class ConnectionSettingEventHandler implements EventHandler, InitializingBean {
    private final static int DEFAULT_SNMP_TIMEOUT = 5000; // 5s
    /**
     * This retry count and the timeout above are shared by all three SNMP defaults.
     */
    private final static int DEFAULT_SNMP_RETRY_COUNT = 1;
    private final LogService logService;
    private final IConnectionSettingsRepository deviceConnectionSettingsRepository;
    private final IListingManagerService listingManagerService;
    private final TransactionTemplate transactionTemplate;

    public ConnectionSettingEventHandler(IConnectionSettingsRepository deviceConnectionSettingsRepository,
            IListingManagerService listingManagerService, LogService logService, PlatformTransactionManager transactionManager) {
        this.deviceConnectionSettingsRepository = deviceConnectionSettingsRepository;
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        // The template lets createDefaultConnectionSettings run its five saves as one unit, so a
        // runtime exception from any save rolls back the ones before it.
        transactionTemplate = new  TransactionTemplate(transactionManager);
    }

    /**
     * Spring calls this after construction. Listing failures and missing services are logged, not
     * thrown, so the bean still starts, just without seeded defaults.
     */
    @SuppressWarnings("unchecked")
    public void afterPropertiesSet() {
        try {
            // Blocks for the listing service, passing a 30000 wait limit. A null result means no
            // service became available, and seeding is skipped.
            IListingService<IManagedDomain> listingService = listingManagerService.<IManagedDomain>getService(
                    IManagedDomain.class.getName(), 30000);
            if (listingService == null) {
                logService.log(LogService.LOG_ERROR,
                               "No listing service for ManagedDomain defined. Cannot create default connection settings.");
                return;
            }
            //request all managed domains belonging to this MS
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, Collections.emptyList());
            Iterator<IManagedDomain> mdIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
            if(mdIterator == null) {
                logService.log(LogService.LOG_ERROR, "No iterator for ManagedDomain defined. Cannot create default connection settings.");
                return;
            }
            // The outer check exists only to log the no-domains case; the while loop alone would
            // simply do nothing.
            if (mdIterator.hasNext()) {
                while (mdIterator.hasNext()) {
                    IManagedDomain managedDomain = mdIterator.next();
                    Long mdId = managedDomain.getResourceId();
                    Collection<IConnectionSetting> settings = deviceConnectionSettingsRepository
                            .loadAllDeviceConnectionSettingsForManagedDomain(mdId);
                    // Null and empty both count as having no settings. A domain with even one
                    // setting is left untouched, so running startup again does not duplicate the
                    // defaults.
                    if (settings == null || settings.isEmpty()) {
                        createDefaultConnectionSettings(mdId);
                    }
                }
            } else {
                logService.log(LogService.LOG_ERROR, "Empty MD iterator. Cannot create default connection settings.");
            }
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "Listing Service Exception: ", e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption. The method
            // then ends after the finally block logs.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every path, including the early returns and caught exceptions.
            logService.log(LogService.LOG_INFO, "afterPropertiesSet called");
        }
    }

    /**
     * Saves five new settings on every call without checking what already exists. The startup path
     * checks for emptiness first, but the ADDED event path does not.
     */
    public void createDefaultConnectionSettings(final Long managedDomainResourceId) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {

            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // create connection settings for managed domain
                SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
                snmpV1Setting.setRetryCount(DEFAULT_SNMP_RETRY_COUNT);
                snmpV1Setting.setTimeOutValue(DEFAULT_SNMP_TIMEOUT);
                // SNMP v1 and v2 both default to the community "public" for get and for set.
                snmpV1Setting.setGetCommunityName("public");
                snmpV1Setting.setSetCommunityName("public");
                deviceConnectionSettingsRepository.saveDefaultConnectionSetting(snmpV1Setting, managedDomainResourceId);

                SnmpV2Setting snmpV2Setting = new SnmpV2Setting();
                snmpV2Setting.setRetryCount(DEFAULT_SNMP_RETRY_COUNT);
                snmpV2Setting.setTimeOutValue(DEFAULT_SNMP_TIMEOUT);
                snmpV2Setting.setGetCommunityName("public");
                snmpV2Setting.setSetCommunityName("public");
                deviceConnectionSettingsRepository.saveDefaultConnectionSetting(snmpV2Setting, managedDomainResourceId);

                SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
                snmpV3Setting.setRetryCount(DEFAULT_SNMP_RETRY_COUNT);
                snmpV3Setting.setTimeOutValue(DEFAULT_SNMP_TIMEOUT);
                // SNMP v3 gets no community strings; its default is security mode NONE.
                snmpV3Setting.setSecurityMode(ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.NONE);
                deviceConnectionSettingsRepository.saveDefaultConnectionSetting(snmpV3Setting, managedDomainResourceId);

                // The HTTP default uses port 80.
                HttpConnectionSetting tcpIpConnectionSetting = new HttpConnectionSetting();
                tcpIpConnectionSetting.setPort(80);
                deviceConnectionSettingsRepository.saveDefaultConnectionSetting(tcpIpConnectionSetting, managedDomainResourceId);

                LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting();
                deviceConnectionSettingsRepository.saveDefaultConnectionSetting(localDeviceConnectionSetting, managedDomainResourceId);
            }
        });

    }

    /**
     * Expects the domain under the property EventResourceKey. Topics are matched by suffix, so a
     * managed-domain event whose topic ends in neither ADDED nor DELETED is ignored.
     */
    public void handleEvent(final Event event) {
        Object resource = event.getProperty("EventResourceKey");
        if (resource instanceof IManagedDomain) {
            if (event.getTopic().endsWith("ADDED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
                final IManagedDomain managedDomain = (IManagedDomain)resource;
                createDefaultConnectionSettings(managedDomain.getResourceId());
            }
            if (event.getTopic().endsWith("DELETED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
                final IManagedDomain managedDomain = (IManagedDomain)resource;
                deviceConnectionSettingsRepository.deleteConnectionSettingsForManagedDomain(managedDomain.getResourceId());
            }
        } else {
            // Any other resource type ends up here, and so does a missing property, because
            // instanceof is false for null.
            throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
        }
    }
}
