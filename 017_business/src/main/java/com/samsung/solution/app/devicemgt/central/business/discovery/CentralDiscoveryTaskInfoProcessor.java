/*
 * Records a discovery task's settings and outcome as a DiscoveryTaskInfo kept through the
 * discovery repository. The caller first sets taskResourceId. createAndSaveDiscoveryTaskInfo then
 * builds a new record from the map of algorithm id to properties, looks up the managed domain by
 * site name through the listing service, and saves the record. getAndLockTaskInfo later loads the
 * same record by taskResourceId with its lock flag set. updateDiscoveryTaskInfo and
 * pushDiscoveryTaskException then write device counts and per-algorithm error text onto such a
 * loaded object without calling the repository themselves. The mutable taskResourceId is the state
 * shared by these calls.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * The Class CentralDiscoveryTaskInfoProcessor.
 */
public class CentralDiscoveryTaskInfoProcessor {

    /** The discovery repository. */
    private final IDiscoveryRepository discoveryRepository;

    /** The listing manager service. */
    private final IListingManagerService listingManagerService;

    /** The task resource id. */
    private Long taskResourceId;

    /**
     * Gets the task resource id.
     * 
     * @return the task resource id
     */
    public Long getTaskResourceId() {
        return taskResourceId;
    }

    /**
     * Sets the task resource id.
     * 
     * @param taskResourceId
     *        the new task resource id
     */
    public void setTaskResourceId(Long taskResourceId) {
        // Both createAndSaveDiscoveryTaskInfo and getAndLockTaskInfo read this field, so it must
        // be set before either is called. A null value is passed on as is.
        this.taskResourceId = taskResourceId;
    }

    /**
     * Instantiates a new central discovery task info processor.
     * 
     * @param discoveryRepository
     *        the discovery repository
     * @param listingManagerService
     *        the listing manager service
     */
    public CentralDiscoveryTaskInfoProcessor(IDiscoveryRepository discoveryRepository, IListingManagerService listingManagerService) {
        // Both dependencies are final and are used on every save, load and site lookup.
        this.discoveryRepository = discoveryRepository;
        this.listingManagerService = listingManagerService;
    }

    /**
     * Creates and saves the discovery task info.
     * 
     * @param discoveryProperties
     *        the discovery properties
     * @param taskSpiProperties
     *        the task spi properties
     */
    public void createAndSaveDiscoveryTaskInfo(Map<String, Collection<IProperty<?>>> discoveryProperties, DiscoveryTaskSpiProperties taskSpiProperties) {
        // A fresh record is built on every call. Nothing is loaded or merged from an existing
        // record.
        DiscoveryTaskInfo taskInfo = new DiscoveryTaskInfo();
        taskInfo.setTaskResourceId(taskResourceId);
        // The remote site id is stored as the site manager name and is also the key for the
        // managed domain lookup on the next line.
        taskInfo.setSiteManagerName(taskSpiProperties.getRemoteSiteId());
        // Stays null when no site has this name or when the listing service fails.
        taskInfo.setManagedDomainId(computeManagedDomainResourceId(taskSpiProperties.getRemoteSiteId()));
        // One flag covers all algorithms. It becomes true if any algorithm carries a snmpV3Enabled
        // property equal to Boolean.TRUE. For example, Broadcast with no such property and IpRange
        // with TRUE gives true.
        boolean snmpV3Enabled = false;

        // With a null map only the resource id, site name and managed domain are set before
        // saving; the SNMPv3 flag and IP ranges are left untouched.
        if (discoveryProperties != null) {
            // Ranges are collected across the whole map and assigned once after the loop.
            Collection<IPRange> ipRanges = new ArrayList<IPRange>();
            // For each algorithm
            for (Map.Entry<String, Collection<IProperty<?>>> entry : discoveryProperties.entrySet()) {
                String algorithm = entry.getKey();
                Collection<IProperty<?>> properties = entry.getValue();
                if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithm)) {
                    // The algorithm is marked as used even when its property collection is null or
                    // empty.
                    taskInfo.setBroadcastAlgorithmUsed(true);
                    // For each properties
                    if (properties != null) {
                        for (IProperty<?> property : properties) {
                            if (IBroadcastDiscoveryParameters.SubNetMask.getId().equals(property.getId())) {
                                // The mask value is cast to String, so it must be a String or
                                // null.
                                taskInfo.setBroadcastMask((String)property.getValue());
                            } else if (IDiscoveryRepository.snmpV3Enabled.getId().equals(property.getId())) {
                                // Boolean.TRUE.equals treats null and non-Boolean values as false
                                // instead of failing.
                                if (Boolean.TRUE.equals(property.getValue())) {
                                    snmpV3Enabled = true;
                                }
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithm)) {
                    taskInfo.setCsvAlgorithmUsed(true);
                    // For each properties
                    if (properties != null) {
                        for (IProperty<?> property : properties) {
                            if (IDiscoveryRepository.csvFileNameProperty.getId().equals(property.getId())) {
                                taskInfo.setBroadcastMask((String)property.getValue());
                            } else if (IDiscoveryRepository.snmpV3Enabled.getId().equals(property.getId())) {
                                if (Boolean.TRUE.equals(property.getValue())) {
                                    snmpV3Enabled = true;
                                }
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithm)) {
                    taskInfo.setIpRangeAlgorithmUsed(true);
                    // For each properties
                    if (properties != null) {
                        for (IProperty<?> property : properties) {
                            if (IpRangeDiscoveryParameters.IpRangeParam.getId().equals(property.getId())) {
                                Object value = property.getValue();
                                // A value that is not a Collection is ignored. Every element of a
                                // collection must be an IpRange, or the cast below fails.
                                if (value instanceof Collection<?>) {
                                    Collection<?> ranges = (Collection<?>)value;
                                    for (Object obj : ranges) {
                                        IpRange range = (IpRange)obj;
                                        IPRange ipRange = new IPRange();
                                        ipRange.setFromIP(range.getFromAddress());
                                        ipRange.setToIP(range.getToAddress());
                                        ipRanges.add(ipRange);
                                    }
                                }
                            } else if (IDiscoveryRepository.snmpV3Enabled.getId().equals(property.getId())) {
                                if (Boolean.TRUE.equals(property.getValue())) {
                                    snmpV3Enabled = true;
                                }
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAlgorithms.Ldap.getId().equals(algorithm)) {
                    taskInfo.setLdapAlgorithmUsed(true);
                    // For each properties
                    if (properties != null) {
                        for (IProperty<?> property : properties) {
                            if (ILdapDiscoveryParameters.Name.getId().equals(property.getId())) {
                                taskInfo.setLdapServerName((String)property.getValue());
                            } else if (ILdapDiscoveryParameters.Port.getId().equals(property.getId())) {
                                // The port must be an Integer, and the Kerberos flag below must be
                                // a Boolean; other types fail their casts.
                                taskInfo.setLdapServerPort((Integer)property.getValue());
                            } else if (ILdapDiscoveryParameters.LoginId.getId().equals(property.getId())) {
                                taskInfo.setLdapServerLogin((String)property.getValue());
                            } else if (ILdapDiscoveryParameters.KerberosRequired.getId().equals(property.getId())) {
                                taskInfo.setKerberosRequired((Boolean)property.getValue());
                            } else if (ILdapDiscoveryParameters.KerberosRealm.getId().equals(property.getId())) {
                                taskInfo.setKerberosRealm((String)property.getValue());
                            } else if (ILdapDiscoveryParameters.KerberosKdc.getId().equals(property.getId())) {
                                taskInfo.setKerberosKdc((String)property.getValue());
                            } else if (ILdapDiscoveryParameters.KerberosAccountField.getId().equals(property.getId())) {
                                taskInfo.setKerberosAccountField((String)property.getValue());
                            } else if (IDiscoveryRepository.snmpV3Enabled.getId().equals(property.getId())) {
                                if (Boolean.TRUE.equals(property.getValue())) {
                                    snmpV3Enabled = true;
                                }
                            }
                        }
                    }
                } else if (IDeviceDiscoveryAlgorithms.Slp.getId().equals(algorithm)) {
                    taskInfo.setSlpAlgorithmUsed(true);
                    // For each properties
                    if (properties != null) {
                        for (IProperty<?> property : properties) {
                            if (ISlpDiscoveryParameters.Radius.getId().equals(property.getId())) {
                                // The radius must be an Integer. The SLP multicast address
                                // property has no branch here, so it is not recorded.
                                taskInfo.setSlpRadius((Integer)property.getValue());
                            } else if (IDiscoveryRepository.snmpV3Enabled.getId().equals(property.getId())) {
                                if (Boolean.TRUE.equals(property.getValue())) {
                                    snmpV3Enabled = true;
                                }
                            }
                        }
                    }
                }
            }
            // Ranges are assigned only when at least one was found, so a task without ranges
            // leaves the record's default value in place.
            if (!ipRanges.isEmpty()) {
                taskInfo.setIpRanges(ipRanges);
            }
            taskInfo.setSnmpV3Enabled(snmpV3Enabled);
        }
        // Save information
        discoveryRepository.saveDiscoveryTaskInfo(taskInfo);
    }

    /**
     * Update discovery task info.
     * 
     * @param discoveryTaskInfo
     *        the discovery task info
     * @param numberOfFoundDevices
     *        the number of found devices
     * @param numberOfFailedDevices
     *        the number of failed devices
     */
    public void updateDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo, Integer numberOfFoundDevices, Integer numberOfFailedDevices) {
        // A null record is ignored. The counts are only set on the object; this method does not
        // call the repository.
        if (discoveryTaskInfo != null) {
            discoveryTaskInfo.setNumberOfFoundDevices(numberOfFoundDevices);
            discoveryTaskInfo.setNumberOfFailedDevices(numberOfFailedDevices);
        }
    }

    /**
     * Push discovery task exception.
     * 
     * @param discoveryTaskInfo
     *        the discovery task info
     * @param executionExceptionCode
     *        the execution exception code
     * @param algorithm
     *        the algorithm
     * @param foundDevicesNumber
     *        the found devices number
     * @param failedDevicesNumber
     *        the failed devices number
     */
    public void pushDiscoveryTaskException(final DiscoveryTaskInfo discoveryTaskInfo,
            DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode, String algorithm,
            Integer foundDevicesNumber, Integer failedDevicesNumber) {
        if (discoveryTaskInfo != null) {
            // An algorithm id with no branch here, such as Passive or null, sets no error text,
            // but the counts below are still written. For example, Csv with LicenseRestriction
            // stores "Restricted by license" as the CSV error.
            if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithm)) {
                discoveryTaskInfo.setBroadcastAlgorithmException(getDiscoveryExceptionMessage(executionExceptionCode));
            } else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithm)) {
                discoveryTaskInfo.setCsvAlgorithmException(getDiscoveryExceptionMessage(executionExceptionCode));
            } else if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithm)) {
                discoveryTaskInfo.setIpRangeAlgorithmException(getDiscoveryExceptionMessage(executionExceptionCode));
            } else if (IDeviceDiscoveryAlgorithms.Ldap.getId().equals(algorithm)) {
                discoveryTaskInfo.setLdapAlgorithmException(getDiscoveryExceptionMessage(executionExceptionCode));
            } else if (IDeviceDiscoveryAlgorithms.Slp.getId().equals(algorithm)) {
                discoveryTaskInfo.setSlpAlgorithmException(getDiscoveryExceptionMessage(executionExceptionCode));
            }

            discoveryTaskInfo.setNumberOfFoundDevices(foundDevicesNumber);
            discoveryTaskInfo.setNumberOfFailedDevices(failedDevicesNumber);
        }
    }

    /**
     * Compute managed domain resource id.
     * 
     * @param remoteSiteId
     *        the remote site id
     * @return the managed domain resource id, or null if no site is found
     */
    private Long computeManagedDomainResourceId(String remoteSiteId) {
        try {
            // Sites are found through the listing service registered under the IXoaSite class
            // name, filtered by an equality restriction on "name".
            IListingService<IXoaSite> siteListingService = listingManagerService.getService(IXoaSite.class.getName());
            // The filter covers rows 0 to 100, and only the first match is used below, so if
            // several sites share a name, the iterator's first one wins.
            List<Object> criterion = Arrays.asList(new Object[] {siteListingService.getRestrictionFactory().eq("name", remoteSiteId)});

            // Create QueryFilter
            IQueryFilter queryFilter = siteListingService.instanceQueryFilter(0, 100, null, criterion);

            // Get the sites matching the name
            Iterator<IXoaSite> sites = siteListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            if (sites.hasNext()) {
                IXoaSite site = sites.next();
                return site.getManagedDomainResourceId();
            }
        } catch (ListingException e) {
            // Listing failures are swallowed and yield null, so the caller still saves the record
            // without a managed domain.
            return null;
        }
        return null;
    }

    /**
     * Gets the discovery exception message.
     * 
     * @param executionExceptionCode
     *        the execution exception code
     * @return the discovery exception message
     */
    private String getDiscoveryExceptionMessage(DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode) {
        // Switching on a null code throws a NullPointerException, so callers must pass a code.
        // Every code without its own case maps to "Exception During Execution".
        switch (executionExceptionCode) {
        case ConnectionError:
            return "Connection Error";
        case DiscoveryAlgorithmNotSupported:
            return "Appropriate SPI Service not found";
        case DiscoveryInvalidCsvFile:
            return "CSV File is invalid";
        case LicenseRestriction:
            return "Restricted by license";
        default:
            return "Exception During Execution";
        }
    }

    /**
     * Loads and locks the task info.
     * 
     * @return the locked task info
     */
    public DiscoveryTaskInfo getAndLockTaskInfo() {
        // Loads by the current taskResourceId with the lock flag set. This is the record that
        // updateDiscoveryTaskInfo and pushDiscoveryTaskException are given.
        return discoveryRepository.loadDiscoveryTaskInfo(taskResourceId, true);
    }
}
