/*
 * Backs the web layer's device discovery pages by turning UI discovery parameters into a map of
 * per-algorithm property collections, which the device discovery service turns into scheduled,
 * updated or immediately run discovery tasks, and by reading stored tasks back into UI parameters.
 * It also exports and imports discovery templates as XML through XStream and stores them through
 * the template repository. It pages, filters, counts and deletes discovery results through the
 * listing services. extractDiscoverySettings is the shared path for creating and editing
 * schedules, and createDiscoveryParameters is its partial inverse. Errors surface as
 * DeviceManagementException or TemplateException built from a message code looked up by key and
 * formatted with no arguments.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult.Status;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;
import com.samsung.solution.app.devicemgt.central.web.discovery.csv.CsvDiscoveryServiceHelper;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.javabean.JavaBeanConverter;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every field is final and assigned once in the constructor, so an instance keeps no mutable state
 * between calls. All per-request data lives in locals and in the parameter objects the caller
 * passes in, some of which are modified in place.
 */
public class DiscoveryManagementService implements IDiscoveryManagementService {

    /**
     * Default SLP multicast addresses and radius
     */
    private final static String DEFAULT_MULTICAST_ADDRESSES = "239.255.255.253;224.0.1.60;224.0.1.127;224.0.23.1;224.0.23.2";
    /**
     * Used only when SLP discovery is enabled and the UI supplies no radius string at all; a
     * radius string that is present but not numeric is rejected instead of falling back to this
     * value.
     */
    private final static Integer DEFAULT_MULTICAST_RADIUS = 255;

    /**
     * Local services
     */
    private final IDeviceDiscoveryService deviceDiscoveryService;
    /**
     * Starts runnable tasks immediately; used only by the retry path, which runs a one-off
     * discovery without scheduling it.
     */
    private final ITaskManagerService taskManagerService;
    /**
     * Registers new discovery schedules and pushes edited schedule info back; creation goes
     * through schedule and every edit goes through update.
     */
    private final ITaskSchedulerService taskSchedulerService;
    /**
     * Hands out listing services keyed by the fully qualified class name of the listed type, for
     * both LDAP server settings and discovery results.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Persists named discovery templates; this class only converts between templates and UI
     * parameters around its calls.
     */
    private final IDiscoveryTemplateRepository discoveryTemplateRepository;
    /**
     * Holds per-task discovery statistics and individual discovery results, read for the history
     * views and removed on delete.
     */
    private final IDiscoveryRepository discoveryRepository;
    /**
     * Receives the collected algorithm log lines at the end of extractDiscoverySettings.
     */
    private final LogService logService;
    /**
     * Builds every error message code in this class; each failure path asks it for a code by key
     * and formats that code's message with a null argument array.
     */
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IPassiveDiscoveryService passiveDiscoveryService;
    /**
     * Writes connection settings into an algorithm's property collection and reads a connection
     * settings DTO back out of stored task properties, so the write and read sides must stay in
     * step.
     */
    private final IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor;
    /**
     * Source of task history items, scheduled task info, completed task info and task deletion;
     * despite its name it is used for both schedules and task runs.
     */
    private final ITaskHistoryManager taskDtoManager;
    /**
     * Decodes a scheduled task's binary callback parameter into DiscoveryTaskSpiProperties, which
     * hold the algorithm parameter map and the remote site connection of the stored task.
     */
    private final ITaskFactorySpiService<DiscoveryTaskSpiProperties> discoveryFactoryService;
    /**
     * Provides the default connection settings of a managed domain for the passive discovery view.
     */
    private final IDeviceManagementService deviceManagementService;

    /**
     * Only assigns collaborators and checks none for null, so a missing service shows up only when
     * a method that uses it is called.
     */
    public DiscoveryManagementService(
            IListingManagerService listingManagerService, IDeviceDiscoveryService deviceDiscoveryService,
            ITaskFactorySpiService<DiscoveryTaskSpiProperties> discoveryFactoryService,
            ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService,
            IDiscoveryTemplateRepository discoveryTemplateRepository, IDiscoveryRepository discoveryRepository,
            LogService logService, IMessageCodeManagerService messageCodeManagerService, ITaskHistoryManager taskDtoManager,
            IPassiveDiscoveryService passiveDiscoveryService, IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor,
            IDeviceManagementService deviceManagementService) {

        this.listingManagerService = listingManagerService;
        this.deviceDiscoveryService = deviceDiscoveryService;
        this.discoveryFactoryService = discoveryFactoryService;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.discoveryTemplateRepository = discoveryTemplateRepository;
        this.discoveryRepository = discoveryRepository;
        this.logService = logService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskDtoManager = taskDtoManager;
        this.passiveDiscoveryService = passiveDiscoveryService;
        this.connectionSettingsProcessor = connectionSettingsProcessor;
        this.deviceManagementService = deviceManagementService;
    }

    /**
     * Runs in one transaction so the history lookup and every per-item task info load share it.
     * Returns null, not an empty collection, when the history manager returns null; an item with
     * no stored task info gets zero found and zero failed devices instead of being dropped.
     */
    @Override
    @Transactional
    public Collection<DiscoveryTaskIntanceHistoryItem> getTasksForSchedule(Long scheduleId) throws AbstractBaseException {

        Collection<TaskInstanceHistoryItem> tasks = taskDtoManager.getTasksForSchedule(scheduleId);
        if (tasks != null) {
            Collection<DiscoveryTaskIntanceHistoryItem> result = new ArrayList<DiscoveryTaskIntanceHistoryItem>();
            for (TaskInstanceHistoryItem item : tasks) {
                // One repository load per history item, keyed by the item id, so a schedule with
                // 20 runs costs 20 loads; the task info is looked up by the same id that
                // identifies the history item.
                DiscoveryTaskInfo info = this.discoveryRepository.loadDiscoveryTaskInfo(item.getId(), false);
                if (info != null) {
                    result.add(new DiscoveryTaskIntanceHistoryItem(item, info.getNumberOfFoundDevices(), info.getNumberOfFailedDevices()));
                } else {
                    result.add(new DiscoveryTaskIntanceHistoryItem(item, 0, 0));
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Refreshes the device counts of a single run using the same rule as getTasksForSchedule:
     * stored counts when task info exists, otherwise zero and zero. Only the task info is checked
     * for null; the history item is wrapped as returned.
     */
    @Override
    public DiscoveryTaskIntanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
        TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(instanceId);
        DiscoveryTaskInfo info = this.discoveryRepository.loadDiscoveryTaskInfo(instanceId, false);
        if (info != null) {
            return new DiscoveryTaskIntanceHistoryItem(item, info.getNumberOfFoundDevices(), info.getNumberOfFailedDevices());
        } else {
            return new DiscoveryTaskIntanceHistoryItem(item, 0, 0);
        }
    }
    
    /**
     * Builds a remote site connection from the site manager name, converts the UI settings into
     * algorithm parameters, and schedules a new discovery task. Parameter extraction runs before
     * the schedule type check, so extraction errors and log lines come before a missing schedule
     * type is reported.
     */
    @Override
    public Long initializeDiscovery(DiscoveryUIParameters discoveryParameters) throws AbstractBaseException {
        String siteName = discoveryParameters.getSiteManagerName();
        IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);
        Map<String, Collection<IProperty<?>>> parameters = extractDiscoverySettings(discoveryParameters);
        Calendar startTime = discoveryParameters.getStartDate();
        // A missing start date means the schedule starts from the moment of this call.
        if (startTime == null) {
            startTime = Calendar.getInstance();
        }
        RecurringIntervalEnum recurringInterval = discoveryParameters.getScheduleType();
        // A null schedule type is rejected with the generic cannot-initialize key; no default
        // interval is chosen.
        if (recurringInterval == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
        // The discovery service creates the task from the site connection and parameters; start
        // time, name and interval are set on the returned object before scheduling, so the
        // scheduler receives all three.
        IScheduledTaskInfo task = this.deviceDiscoveryService.createScheduledTask(xoaSiteConnectionSetting, parameters);
        task.setStartTime(startTime.getTime());
        task.setTaskName(discoveryParameters.getName());
        task.setRecurringInterval(recurringInterval);

        this.taskSchedulerService.schedule(task);
        // The resource id is read from the task after it has been handed to the scheduler and
        // returned as the new schedule's id.
        return task.getResourceId();
    }

    /**
     * Write the discovery algorithms and their additional parameters to the map of algorithm parameters: where to key is the algorithm name
     * and the parameters are connection settings for that algorithm
     * 
     * @param discoveryParameters
     *            The UI discovery parameters.
     * @return the discovery algorithm parameters
     * @throws AbstractBaseException
     */
    private Map<String, Collection<IProperty<?>>> extractDiscoverySettings(DiscoveryUIParameters discoveryParameters)
            throws AbstractBaseException {
        // Keys are algorithm ids and values are that algorithm's property collection. Each enabled
        // algorithm that passes its own checks adds one entry, plus a second Local entry when
        // local WMI devices are enabled; for example, IP range and CSV with local WMI enabled give
        // four entries: IpRange, LocalIpRange, Csv and LocalCsv.
        Map<String, Collection<IProperty<?>>> parameters = new HashMap<String, Collection<IProperty<?>>>();
        // Log lines are only collected here and written at the end, so an exception thrown part
        // way through logs nothing about the algorithms already processed.
        Collection<String> logMessages = new ArrayList<String>();

        // fall back to default SNMP v1/v2 settings when no connection settings are supplied
        DeviceConnectionSettingsDto discoveryConnectionSettings = discoveryParameters.getConnectionSettings();
        if (discoveryConnectionSettings == null) {
            // The default DTO only turns on SNMP v1/v2 with the default settings; every other
            // connection option stays at the DTO's own defaults.
            discoveryConnectionSettings = new DeviceConnectionSettingsDto();
            discoveryConnectionSettings.setSnmpV1V2Enabled(true);
            discoveryConnectionSettings.setDefaultSnmpV12ConnectionSettingsUsed(true);
        }

        // A managed domain id of null or 0 counts as unset and is taken from the UI parameters;
        // this writes into the caller's DTO, so the caller's connection settings object is changed
        // by this call.
        if (discoveryConnectionSettings.getManagedDomainResourceId() == null
                || discoveryConnectionSettings.getManagedDomainResourceId().equals(0L)) {
            discoveryConnectionSettings.setManagedDomainResourceId(discoveryParameters.getManagedDomainResourceId());
        }

        // discovery algorithm settings
        if (Boolean.TRUE.equals(discoveryParameters.getBroadcastEnabled())) {
            // Every enable flag is tested with Boolean.TRUE.equals, so a null flag means disabled
            // rather than causing an exception.
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            // The subnet mask is passed on as given; no format check happens here.
            algorithmParams.add(IBroadcastDiscoveryParameters.SubNetMask.createPropertyWithValue(discoveryParameters.getBroadcastSubnetMask()));
            // connection settings
            this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
            logMessages.add("Broadcast discovery enabled. The subnet mask: " + discoveryParameters.getBroadcastSubnetMask());
            // Each algorithm entry gets its own collection, and the connection settings are
            // appended to that collection, so entries never share property lists.
            parameters.put(IDeviceDiscoveryAlgorithms.Broadcast.getId(), algorithmParams);
        }
        // When IP range discovery is enabled but the range collection is null, no entry and no log
        // line are produced for IP ranges, and the Local IP range entry is skipped as well.
        if (Boolean.TRUE.equals(discoveryParameters.getIprangeEnabled())) {
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            Collection<IPRange> ipRanges = discoveryParameters.getIpRanges();
            if (ipRanges != null) {
                Collection<IpRange> ipRangeList = new ArrayList<IpRange>();
                // Each UI range is converted to the discovery library's IpRange and logged
                // individually; two ranges give two log lines but a single IpRangeParam property
                // holding both.
                for (IPRange range : ipRanges) {
                    logMessages.add("IPRange discovery enabled. The range: " + range.getFromIP() + " ~ " + range.getToIP());
                    ipRangeList.add(new IpRange(range.getFromIP(), range.getToIP()));
                }
                // All ranges travel in one property whose value is the whole list.
                algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam.createPropertyWithValue(ipRangeList));

                // connection settings
                this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
                parameters.put(IDeviceDiscoveryAlgorithms.IpRange.getId(), algorithmParams);

                // The local entry is only reachable inside the non-null range branch; it gets a
                // fresh collection holding the same range list object and its own copy of the
                // connection settings.
                if (Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())) { // add additional algorithm and
                                                                                                   // connection settings for local devices
                    algorithmParams = new ArrayList<IProperty<?>>();
                    algorithmParams.add(IpRangeDiscoveryParameters.IpRangeParam.createPropertyWithValue(ipRangeList));

                    // connection settings
                    this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
                    // The log shows either that the default account is used or the local login
                    // name; the password is not part of the message.
                    if (Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())) {
                        logMessages.add("Local devices discovery enabled for ipRange. Account is default");
                    } else {
                        logMessages.add("Local devices discovery enabled for ipRange. Account is "
                                + discoveryConnectionSettings.getLocalDeviceLogin());
                    }
                    parameters.put(IDeviceDiscoveryAlgorithms.LocalIpRange.getId(), algorithmParams);
                }
            }
        }
        // SLP parameters consist of the radius and the fixed multicast address string, followed by
        // the connection settings.
        if (Boolean.TRUE.equals(discoveryParameters.getSlpEnabled())) {
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            String multicastRadius = discoveryParameters.getMulticastRadius();
            Integer multicastRadiusValue;
            // Radius parsing: "16" becomes 16; null falls back to the default; "abc", an empty
            // string or a decimal such as "1.5" make Integer.valueOf throw and are reported with
            // the UnsupportedProperty code.
            if (multicastRadius != null) {
                try {
                    // The getter is called a second time here rather than reusing the local; both
                    // calls read the same value.
                    multicastRadiusValue = Integer.valueOf(discoveryParameters.getMulticastRadius());
                } catch (NumberFormatException e) {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "device.discovery.error.cannot.initialize.discovery");
                    throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.UnsupportedProperty, messageCode
                            .getMessageFormat().format(null));
                }
            } else {
                multicastRadiusValue = DEFAULT_MULTICAST_RADIUS;
            }
            algorithmParams.add(ISlpDiscoveryParameters.Radius.createPropertyWithValue(multicastRadiusValue));
            // The multicast addresses go out as one semicolon-separated string exactly as defined
            // in the constant; no splitting happens here.
            algorithmParams.add(ISlpDiscoveryParameters.MulicastAddress.createPropertyWithValue(DEFAULT_MULTICAST_ADDRESSES));

            // connection settings
            this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
            logMessages.add("SLP discovery enabled. The radius: " + multicastRadiusValue + " the addresses: " + DEFAULT_MULTICAST_ADDRESSES);
            parameters.put(IDeviceDiscoveryAlgorithms.Slp.getId(), algorithmParams);
        }
        // LDAP discovery needs a stored server configuration; when the config id is null the
        // algorithm is skipped without a log line or error.
        if (Boolean.TRUE.equals(discoveryParameters.getLdapEnabled())) {
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            if (discoveryParameters.getLdapConfigId() != null) {
                // The UI keeps the id as a narrower number type; it is widened to Long for the
                // lookup and for the stored property.
                Long ldapConfigId = discoveryParameters.getLdapConfigId().longValue();
                // Looks up the configuration through the listing service; an id with no matching
                // server aborts the whole extraction with the cannot-initialize key.
                ILdapServerSettings config = getLdapServerSettingById(ldapConfigId);
                if (config == null) {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "device.discovery.error.cannot.initialize.discovery");
                    throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                            .format(null));
                }
                // Both the config id and the resolved server address, port, login and password are
                // stored, so the task carries the credentials themselves and
                // createDiscoveryParameters can still resolve a display name from the id.
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.ldapConfigId.createPropertyWithValue(ldapConfigId));
                algorithmParams.add(ILdapDiscoveryParameters.Name.createPropertyWithValue(config.getServerAddress()));
                algorithmParams.add(ILdapDiscoveryParameters.Port.createPropertyWithValue(config.getPort()));
                algorithmParams.add(ILdapDiscoveryParameters.LoginId.createPropertyWithValue(config.getLoginId()));
                algorithmParams.add(ILdapDiscoveryParameters.LoginPassword.createPropertyWithValue(config.getPassword()));

                // connection settings
                this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
                parameters.put(IDeviceDiscoveryAlgorithms.Ldap.getId(), algorithmParams);
                // The log line names server, port and login only; the password is left out.
                logMessages.add(" Ldap discovery initialized. The Server name: " + config.getServerAddress() + " port: " + config.getPort()
                        + " login name: " + config.getLoginId());

                // The local LDAP entry repeats the same five server properties in a new collection
                // with its own connection settings.
                if (Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())) { // add additional algorithm and
                                                                                                   // connection settings for local devices
                    algorithmParams = new ArrayList<IProperty<?>>();
                    algorithmParams.add(IDeviceDiscoveryAdditionalProperties.ldapConfigId.createPropertyWithValue(ldapConfigId));
                    algorithmParams.add(ILdapDiscoveryParameters.Name.createPropertyWithValue(config.getServerAddress()));
                    algorithmParams.add(ILdapDiscoveryParameters.Port.createPropertyWithValue(config.getPort()));
                    algorithmParams.add(ILdapDiscoveryParameters.LoginId.createPropertyWithValue(config.getLoginId()));
                    algorithmParams.add(ILdapDiscoveryParameters.LoginPassword.createPropertyWithValue(config.getPassword()));

                    // connection settings
                    this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
                    parameters.put(IDeviceDiscoveryAlgorithms.LocalLdap.getId(), algorithmParams);

                    if (Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())) {
                        logMessages.add("Local devices discovery enabled for LDAP. Account is default");
                    } else {
                        logMessages.add("Local devices discovery enabled for LDAP. Account is "
                                + discoveryConnectionSettings.getLocalDeviceLogin());
                    }
                }
            }
        }
        // CSV discovery stores the host list and the file name; the file name is what
        // createDiscoveryParameters later restores for the UI.
        if (Boolean.TRUE.equals(discoveryParameters.getCsvEnabled())) {
            Collection<IProperty<?>> algorithmParams = new ArrayList<IProperty<?>>();
            Collection<String> hosts;

            // A host list already set, as updateDiscoveryScheduleSettings does when no new CSV is
            // uploaded, is reused; both the primary and the local CSV properties carry the host
            // list.
            if (discoveryParameters.getHostListCollection() == null) {
                // Parses the uploaded CSV text into host names through the helper, which receives
                // the message code service for its own error reporting.
                hosts = CsvDiscoveryServiceHelper.processParameter(this.messageCodeManagerService, new StringReader(
                        discoveryParameters.getCsvFileData()));
            } else {
                hosts = discoveryParameters.getHostListCollection();
            }
            // The same hosts collection object is put into the primary and the local CSV property.
            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hosts));
            algorithmParams.add(IDeviceDiscoveryAdditionalProperties.csvFileName.createPropertyWithValue(discoveryParameters.getCsvFileName()));

            // connection settings
            this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
            parameters.put(IDeviceDiscoveryAlgorithms.Csv.getId(), algorithmParams);
            // The whole host collection is logged through its string form, so a large CSV produces
            // one long log line.
            logMessages.add("CSV discovery initialized. The hosts: " + hosts);

            if (Boolean.TRUE.equals(discoveryConnectionSettings.getLocalWmiDeviceEnabled())) { // add additional algorithm and connection
                                                                                               // settings for local devices
                algorithmParams = new ArrayList<IProperty<?>>();
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hosts));
                algorithmParams.add(IDeviceDiscoveryAdditionalProperties.csvFileName.createPropertyWithValue(discoveryParameters
                        .getCsvFileName()));

                // connection settings
                this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(algorithmParams, discoveryConnectionSettings);
                parameters.put(IDeviceDiscoveryAlgorithms.LocalCsv.getId(), algorithmParams);

                if (Boolean.TRUE.equals(discoveryConnectionSettings.getDefaultLocalConnectionSettingsUsed())) {
                    logMessages.add("Local devices discovery enabled for CSV. Account is default");
                } else {
                    logMessages.add("Local devices discovery enabled for CSV. Account is " + discoveryConnectionSettings.getLocalDeviceLogin());
                }
            }
        }
        // An empty log list means no algorithm produced an entry; this is logged as an error, but
        // the empty map is still returned and no exception is thrown here.
        if (logMessages.isEmpty()) {
            this.logService.log(LogService.LOG_ERROR, "The discovery settings are empty!");
        } else {
            for (String message : logMessages) {
                this.logService.log(LogService.LOG_INFO, message);
            }
        }
        return parameters;
    }

    /**
     * Find LDAP server by its resource ID.
     * 
     * @param ldapConfigId
     *            the LDAP server resource ID
     * @return the LDAP server or null if not found
     * @throws AbstractBaseException
     */
    private ILdapServerSettings getLdapServerSettingById(Long ldapConfigId) throws AbstractBaseException {
        // Filters the LDAP server listing by resource id equality and returns the first match in
        // iterator order; with no match it returns null, which callers handle differently:
        // extraction throws, createDiscoveryParameters leaves the name unset.
        IListingService<ILdapServerSettings> ldapListingService = this.listingManagerService
                .<ILdapServerSettings> getService(ILdapServerSettings.class.getName());
        Iterator<ILdapServerSettings> ldapIterator = ldapListingService.getIterator(Arrays.asList(new Object[] { ldapListingService
                .getRestrictionFactory().eq(IResourcePropertyIds.ResourceId.getId(), ldapConfigId) }));
        if (ldapIterator.hasNext()) {
            return ldapIterator.next();
        }
        return null;
    }

    @Override
    public void deleteDiscoveryResults(Long taskTrackId) throws AbstractBaseException {
        // Removes a run's data in the order results, then task info, then the task history record,
        // each through its own repository or manager call.
        IListingService<DiscoveryResult> discoveryResultListingService = this.listingManagerService
                .<DiscoveryResult> getService(DiscoveryResult.class.getName());

        IRestrictionFactory factory = discoveryResultListingService.getRestrictionFactory();
        // The restriction names the track property by a literal string rather than the property id
        // constant used in createCriterion.
        List<Object> criterion = new ArrayList<Object>(Arrays.asList(factory.eq("discoveryTrackId", taskTrackId)));

        int pageSize = 1000;
        int from = 0;

        // A query filter is built with a page of 1000 from offset 0, but only its criteria and
        // order are passed to getIterator.
        IQueryFilter queryFilter = discoveryResultListingService.instanceQueryFilter(from, pageSize, null, criterion);
        Iterator<DiscoveryResult> discoveryResultIterator = discoveryResultListingService.getIterator(queryFilter.getCriteria(),
                queryFilter.getOrder());
        // Results are deleted one at a time as the iterator yields them.
        while (discoveryResultIterator.hasNext()) {
            this.discoveryRepository.deleteDiscoveryResult(discoveryResultIterator.next());
        }
        // The task info is loaded and passed straight to the delete call without a null check
        // here.
        this.discoveryRepository.deleteDiscoveryTaskInfo(this.discoveryRepository.loadDiscoveryTaskInfo(taskTrackId, false));
        this.taskDtoManager.deleteTask(taskTrackId);
    }

    /**
     * Converts the supplied DiscoveryTemplate object to XML
     */
    @Override
    public String convertDiscoveryTemplateToXml(DiscoveryTemplate discoveryTempalte) throws AbstractBaseException {
        // A new XStream instance is built per call, so no converter or permission state is shared
        // between conversions.
        try {
            XStream xStream = new XStream();
            // JavaBeanConverter is registered at XStream's low priority, so it is tried only after
            // the default converters decline a type; it maps objects through their getters and
            // setters. Import uses the same registration so both directions read and write
            // matching XML.
            xStream.registerConverter(new JavaBeanConverter(xStream.getMapper()), XStream.PRIORITY_LOW);
            return xStream.toXML(discoveryTempalte);
        } catch (RuntimeException e) {
            // Any runtime failure during serialisation is reported as a wrong-file template error;
            // the original exception is not attached to the new one.
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.template.wrong.file.loaded");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Creates discovery UI parameters from the supplied template XML
     */
    @Override
    public DiscoveryUIParameters createDiscoveryTemplateFromFile(String xml, String fileName) throws AbstractBaseException {
        // Imports a template file: a null file name gives the name "template", and the chosen name
        // overwrites whatever name the XML carried because it is set after conversion.
        String templateName;
        if (fileName == null) {
            templateName = "template";
        } else {
            templateName = fileName;
        }
        DiscoveryUIParameters template;
        // Only an UnsupportedEncodingException from the UI parameter constructor is mapped here;
        // errors from parsing the XML already arrive as DeviceManagementException and pass through
        // unchanged.
        try {
            template = new DiscoveryUIParameters(convertXmlToDiscoveryTemplate(xml));
        } catch (UnsupportedEncodingException e) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.template.wrong.file.loaded");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
        template.setName(templateName);
        return template;
    }

    /**
     * Loads the stored DiscoveryTemplate and converts it to XML
     */
    @Override
    public String loadAndConvertDiscoveryTemplateToXml(Long templateId) throws AbstractBaseException {
        // The stored template is copied into a fresh DiscoveryTemplate before export, so the XML
        // describes an object of exactly that class whatever class the repository returns, and
        // only what applyTemplate copies reaches the file.
        DiscoveryTemplate tempalte = this.discoveryTemplateRepository.loadDiscoveryTemplate(templateId);
        DiscoveryTemplate toBeConverted = new DiscoveryTemplate();
        toBeConverted.applyTemplate(tempalte);
        return convertDiscoveryTemplateToXml(toBeConverted);
    }

    /**
     * Converts the supplied XML to DiscoveryTemplate object
     */
    @Override
    public DiscoveryTemplate convertXmlToDiscoveryTemplate(String xml) throws AbstractBaseException {
        // Deserialises template XML with the same converter setup as export plus a type whitelist,
        // and accepts only a DiscoveryTemplate root object.
        try {
            XStream xStream = new XStream();
            xStream.registerConverter(new JavaBeanConverter(xStream.getMapper()), XStream.PRIORITY_LOW);
            // Permissions must be set before fromXML is called; they are what limits which classes
            // the XML may name.
            restrictToTemplateTypes(xStream);
            Object template = xStream.fromXML(xml);
            // A well-formed document whose root is some other allowed type, such as a plain list,
            // is rejected here.
            if (!(template instanceof DiscoveryTemplate)) {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "device.discovery.error.template.wrong.file.loaded");
                // This exception is thrown inside the try; should it be a runtime exception the
                // catch below rewraps it with the same key, so the caller sees the same message
                // either way.
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                        .format(null));
            }
            return (DiscoveryTemplate) template;
        } catch (RuntimeException e) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.template.wrong.file.loaded");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Limits the types the supplied XStream instance may instantiate to those making up a discovery template.
     */
    private static void restrictToTemplateTypes(XStream xStream) {
        // NONE clears every earlier permission, so only the grants that follow apply: null,
        // primitives and arrays.
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.addPermission(ArrayTypePermission.ARRAYS);
        // Type hierarchies admit any subclass or implementation, for example ArrayList or HashMap
        // for the collections and GregorianCalendar for Calendar.
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypeHierarchy(Map.class);
        xStream.allowTypeHierarchy(Calendar.class);
        // These three types are admitted by exact class only, so subclasses of them stay
        // forbidden.
        xStream.allowTypes(new Class[] { String.class, Date.class, IpRange.class });
        // The trailing double asterisk matches the template's package and all its subpackages. A
        // template field whose type lies outside every grant here makes import fail with the
        // wrong-file error, so new field types need a matching grant.
        xStream.allowTypesByWildcard(new String[] { DiscoveryTemplate.class.getPackage().getName() + ".**" });
    }

    @Override
    public void saveDiscoveryTemplate(String name, DiscoveryUIParameters discoveryParameters) throws TemplateException {
        // Builds a template from the UI parameters, sets the supplied name, and stores it; the
        // name set here overwrites whatever createTemplate produced.
        DiscoveryTemplate tempalte;
        try {
            // Template creation can fail with UnsupportedEncodingException, which is reported as a
            // TemplateException with the wrong-file key.
            tempalte = discoveryParameters.createTemplate();
        } catch (UnsupportedEncodingException e) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.template.wrong.file.loaded");
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        tempalte.setName(name);
        this.discoveryTemplateRepository.saveDiscoveryTemplate(tempalte);
    }

    @Override
    public void deleteDiscoveryTemplate(Long templateId) throws TemplateException {
        this.discoveryTemplateRepository.deleteDiscoveryTemplate(templateId);
    }

    @Override
    public void rewriteDiscoveryTemplate(Long templateId, DiscoveryUIParameters discoveryParameters) throws TemplateException {
        // Replaces the stored template with one built from the UI parameters; unlike save, no name
        // is set here, so the stored name is whatever createTemplate produced.
        try {
            this.discoveryTemplateRepository.rewriteDiscoveryTemplate(templateId, discoveryParameters.createTemplate());
        } catch (UnsupportedEncodingException e) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.template.wrong.file.loaded");
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
    }

    @Override
    public Collection<DiscoveryUIParameters> loadDiscoveryTemplates() throws TemplateException {
        // Converts every stored template to UI parameters; a null repository result gives an empty
        // list, and one template that fails conversion aborts the whole load with no partial list.
        Collection<DiscoveryUIParameters> discoveryUIParameters = new ArrayList<DiscoveryUIParameters>();
        Collection<DiscoveryTemplate> discoveryTemplates = this.discoveryTemplateRepository.loadDiscoveryTemplates();
        if (discoveryTemplates != null) {
            for (DiscoveryTemplate discoveryTemplate : discoveryTemplates) {
                try {
                    discoveryUIParameters.add(new DiscoveryUIParameters(discoveryTemplate));
                } catch (UnsupportedEncodingException e) {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "device.discovery.error.template.wrong.file.loaded");
                    throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
                }
            }
        }
        return discoveryUIParameters;
    }

    @Override
    public Collection<LdapServerDto> getAllLdapServers() {
        // Lists every LDAP server with no filter, pairing server address with resource id. The id
        // is narrowed with intValue, so an id above Integer.MAX_VALUE wraps, for example
        // 2147483648 becomes -2147483648.
        Collection<LdapServerDto> ldapServersNames = new ArrayList<LdapServerDto>();
        IListingService<ILdapServerSettings> ldapListingService = this.listingManagerService
                .<ILdapServerSettings> getService(ILdapServerSettings.class.getName());
        Iterator<ILdapServerSettings> ldapIterator = ldapListingService.getIterator();
        while (ldapIterator.hasNext()) {
            ILdapServerSettings ldapServerSettings = ldapIterator.next();
            ldapServersNames.add(new LdapServerDto(ldapServerSettings.getServerAddress(), ldapServerSettings.getResourceId().intValue()));
        }
        return ldapServersNames;
    }

    /**
     * Returns one page of results and the total match count inside a read-only transaction. When
     * createCriterion yields null, meaning no filter was set at all, an empty page with total 0 is
     * returned rather than every result.
     */
    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<UIDiscoveryResult> getDiscoveryResults(DiscoveryResultModelParameters discoveryResultModelParams)
            throws ListingException {
        IListingService<DiscoveryResult> discoveryResultListingService = this.listingManagerService
                .<DiscoveryResult> getService(DiscoveryResult.class.getName());

        List<Object> criterion = createCriterion(discoveryResultModelParams, discoveryResultListingService.getRestrictionFactory());
        if (criterion == null) {
            return new ListWithTotal<UIDiscoveryResult>(new ArrayList<UIDiscoveryResult>(), 0L);
        }

        List<ListingOrder> orderList = null;
        // The listing order takes an ascending flag, so the descending flag from the UI is
        // negated; no sort field means no explicit order.
        if (discoveryResultModelParams.getSortFieldName() != null) {
            orderList = new ArrayList<ListingOrder>();
            orderList.add(new ListingOrder(discoveryResultModelParams.getSortFieldName(), !discoveryResultModelParams
                    .isSortFieldDescending()));
        }

        int pageSize = discoveryResultModelParams.getPageSize();
        // A page size of 0 becomes 10 so the query is never unbounded; other values, including
        // negative ones, are passed on unchanged.
        if (pageSize == 0) {
            pageSize = 10; // default, does not allow unlimited query
        }
        // The start value is passed on as the listing offset.
        int from = discoveryResultModelParams.getStart();
        IQueryFilter queryFilter = discoveryResultListingService.instanceQueryFilter(from, pageSize, orderList, criterion);
        List<DiscoveryResult> discoveryResult = discoveryResultListingService.getListing(queryFilter);
        // The total uses the same query filter as the page, so it counts all matches, not just the
        // rows on this page.
        long total = discoveryResultListingService.getTotal(queryFilter);

        // Caches message codes by description for the length of one call; each result's
        // description is treated as a message key. For example, 100 results sharing 2 descriptions
        // cost 2 lookups instead of 100.
        Map<String, IMessageCode> messageCodes = new HashMap<>();
        ArrayList<UIDiscoveryResult> results = new ArrayList<UIDiscoveryResult>();
        for (DiscoveryResult foundDevice : discoveryResult) {
            UIDiscoveryResult uiResult = new UIDiscoveryResult(foundDevice);
            String messageCodeDescription = foundDevice.getDescription();
            if (messageCodeDescription != null) {
                IMessageCode messageCode = messageCodes.get(messageCodeDescription);

                if (messageCode == null) {
                    // Result descriptions are looked up as informational codes, unlike the error
                    // codes used elsewhere in this class.
                    messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                            messageCodeDescription);
                    messageCodes.put(foundDevice.getDescription(), messageCode);
                }
                // When the manager returns no code, the UI result keeps the description its
                // constructor set; a null is then cached, so the lookup is repeated for the next
                // result with that key.
                if (messageCode != null) {
                    uiResult.setDescription(messageCode.getMessageFormat().format(null));
                }
            }

            results.add(uiResult);
        }
        ListWithTotal<UIDiscoveryResult> resultsListWithTotal = new ListWithTotal<UIDiscoveryResult>(results, total);
        return resultsListWithTotal;
    }

    @Override
    public List<Long> getDiscoveryResultsIds(DiscoveryResultModelParameters discoveryResultModelParams) throws ListingException {
        // Collects the resource ids of every result matching the filter, without paging or
        // ordering; no filter at all gives an empty list.
        IListingService<DiscoveryResult> discoveryResultListingService = this.listingManagerService
                .<DiscoveryResult> getService(DiscoveryResult.class.getName());

        List<Object> criterion = createCriterion(discoveryResultModelParams, discoveryResultListingService.getRestrictionFactory());
        if (criterion == null) {
            return new ArrayList<Long>();
        }

        Iterator<DiscoveryResult> iterator = discoveryResultListingService.getIterator(criterion);
        List<Long> ids = new ArrayList<Long>();
        while (iterator.hasNext()) {
            DiscoveryResult resource = iterator.next();
            ids.add(resource.getResourceId());
        }
        return ids;
    }

    /**
     * Replaces the algorithm parameters of an existing schedule; name, start time and interval are
     * not touched here, which is what updateSchedule is for.
     */
    @Override
    public void updateDiscoveryScheduleSettings(Long scheduleId, DiscoveryUIParameters discoveryParameters) throws AbstractBaseException {
        // read the old task data
        IScheduledTaskInfo oldDiscoverySchedule = this.taskDtoManager.getScheduleTaskInfo(scheduleId);
        if (oldDiscoverySchedule != null) {
            // get old parameters
            DiscoveryTaskSpiProperties oldSpiProperties = this.discoveryFactoryService.getTaskPropertiesFromBinary(oldDiscoverySchedule
                    .getCallbackParam());

            // An edited CSV schedule without a new upload keeps the hosts from the stored task;
            // a stored task without a CSV entry is rejected.
            if (Boolean.TRUE.equals(discoveryParameters.getCsvEnabled()) && (discoveryParameters.getCsvFileData() == null)) {// use existing *.csv
                                                                                                                             // file if there is any
                Collection<IProperty<?>> csvProperties = oldSpiProperties.getParameter().get(IDeviceDiscoveryAlgorithms.Csv.getId());
                // A CSV schedule edited without a new upload needs a stored CSV entry to take
                // hosts from; a stored task that had no CSV algorithm is rejected with the
                // cannot-initialize key.
                if (csvProperties == null) {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "device.discovery.error.cannot.initialize.discovery");
                    throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                            .format(null));
                }
                // Copies the stored host list into the caller's UI parameters, changing that
                // object in place; with several matching properties the last one wins. Because the
                // host list is then non-null, extractDiscoverySettings reuses it instead of
                // parsing CSV data.
                for (IProperty<?> csvProperty : csvProperties) {
                    if (IDeviceDiscoveryAdditionalProperties.hostListCollection.getId().equals(csvProperty.getId())) {

                        // The stored value is cast to a string collection without a check, so a
                        // value of another type fails only when it is used.
                        discoveryParameters.setHostListCollection((Collection<String>) (csvProperty.getValue()));
                    }
                }
            }
            // extract new parameters
            Map<String, Collection<IProperty<?>>> parameters = extractDiscoverySettings(discoveryParameters);

            // The remote site comes from the stored task properties; the site manager name in the
            // new UI parameters is not used when editing.
            IScheduledTaskInfo newDiscoverySchedule = this.deviceDiscoveryService.updateScheduledTask(oldDiscoverySchedule,
                    oldSpiProperties.getRemoteXoaSiteConnectionSetting(), parameters);

            // The updated schedule is pushed to the scheduler only after parameter extraction and
            // task update succeed, so a rejected edit leaves the scheduler untouched.
            this.taskSchedulerService.update(newDiscoverySchedule);

        } else {
            // A schedule id with no scheduled task info is reported with the task-not-found key.
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.task.notfound");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }

    }

    /**
     * Creates the criteria for the listing requests.
     * 
     * @param modelParameters
     *            - the discovery result model parameters
     * @param factory
     *            - the criteria factory
     * @return - the created criteria, or null if no criterion applies.
     * @throws ListingException
     *             - if the listing fails.
     */
    public static List<Object> createCriterion(DiscoveryResultModelParameters modelParameters, IRestrictionFactory factory)
            throws ListingException {
        // Each filter that is set adds one entry, and a null result means no filter was set; for
        // example, track id 5, search "ab" and status "failed" give three entries. Callers treat
        // null as "return nothing".
        List<Object> criterion = null;

        // discovery track Id
        if (modelParameters.getDiscoveryTaskTrackId() != 0L) {
            // A track id of 0 counts as unset; the list is created on the first criterion, so null
            // is passed for it.
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(null,
                    factory.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), modelParameters.getDiscoveryTaskTrackId()));
        }

        // site manager Id
        if (modelParameters.getSiteManagerId() != null) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                    factory.eq(DiscoveryResult.siteManagerIdProperty.getId(), modelParameters.getSiteManagerId()));
        }

        // search filter criteria
        String searchFilter = modelParameters.getSearchFilter();
        // Blank or whitespace-only search text is ignored, but the text itself is not trimmed;
        // "ab" becomes "%ab%" and " ab " becomes "% ab %".
        if ((searchFilter != null) && !"".equals(searchFilter.trim())) {
            searchFilter = "%" + searchFilter + "%";
            // Nested ors build one case-insensitive like test that matches when any of MAC
            // address, serial number, host name, IP address or model name contains the text.
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                    factory.or(factory.ilike(DiscoveryResult.deviceMacAddressProperty.getId(), searchFilter), factory.or(
                            factory.ilike(DiscoveryResult.deviceSerialNumberProperty.getId(), searchFilter),
                            factory.or(factory.ilike(DiscoveryResult.deviceHostNameProperty.getId(), searchFilter), 
                            		factory.or(factory.ilike(DiscoveryResult.ipAddressProperty.getId(), searchFilter),
                            				factory.ilike(DiscoveryResult.deviceModelNameProperty.getId(), searchFilter))))));
        }

        // status filter criteria
        String statusFilter = modelParameters.getStatusFilter();
        // Status text is compared case-insensitively; "Success" and "FAILED" match, while null or
        // any other text adds no status criterion.
        if ("success".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                    factory.eq(DiscoveryResult.statusProperty.getId(), Status.Success));
        } else if ("failed".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                    factory.eq(DiscoveryResult.statusProperty.getId(), Status.Failed));
        }

        // include These Results
        Collection<String> stringIds = modelParameters.getIncludeResultIds();
        // Include ids arrive as strings and are parsed to Long into a set, so duplicates collapse;
        // a non-numeric or null entry makes Long.valueOf throw NumberFormatException, which is not
        // a ListingException. An empty collection adds nothing.
        if (stringIds != null) {
            Collection<Long> ids = new HashSet<Long>();
            for (String stringId : stringIds) {
                ids.add(Long.valueOf(stringId));
            }
            if (ids.size() > 0) {
                criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                        factory.in(IResourcePropertyIds.ResourceId.getId(), ids));
            }
        }

        // exclude These Results
        stringIds = modelParameters.getExcludeResultIds();
        if (stringIds != null) {
            // Exclusions become one not-equal criterion per id, with null entries skipped;
            // repeated ids add repeated criteria.
            for (String stringId : stringIds) {
                if (stringId != null) {
                    criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                            factory.ne(IResourcePropertyIds.ResourceId.getId(), Long.valueOf(stringId)));
                }
            }
        }

        Long managedDomainId = modelParameters.getManagedDomainResourceId();

        // A managed domain id, when present, limits results to that domain.
        if (managedDomainId != null) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
                    factory.eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
        return criterion;
    }

    /**
     * Creates the list lazily and returns the same list it was given, so callers must keep
     * assigning the return value for the first criterion to be kept.
     */
    private static List<Object> putCriterionToTheListOrCreateTheListIfAbsent(List<Object> criteria, Object criterion) {
        if (criteria == null) {
            criteria = new ArrayList<Object>();
        }
        criteria.add(criterion);
        return criteria;
    }

    @Override
    public List<Long> getTotalSelection(DiscoveryResultModelParameters settings) throws ListingException {
        // Returns ids of all matching results, like getDiscoveryResultsIds, but through a query
        // filter built with offset 0 and size 100 whose criteria and order alone are passed to
        // getIterator.
        IListingService<DiscoveryResult> listingService = this.listingManagerService
                .<DiscoveryResult> getService(DiscoveryResult.class.getName());

        List<Object> criterion = createCriterion(settings, listingService.getRestrictionFactory());
        if (criterion == null) {
            return new ArrayList<Long>();
        }

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, criterion);
        Iterator<DiscoveryResult> devices = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

        List<Long> deviceIds = new ArrayList<Long>();
        while (devices.hasNext()) {
            deviceIds.add(devices.next().getResourceId());
        }

        return deviceIds;
    }

    /**
     * Combines the passive discovery parameters of the site manager with the managed domain id and
     * that domain's default connection settings into one UI object.
     */
    @Override
    public PassiveDiscoveryUISettings loadPassiveDicoverySettings(Long managedDomainId, String siteManagerId) throws ListingException {
        // load passive Discovery parameters
        return new PassiveDiscoveryUISettings(this.passiveDiscoveryService.loadPassiveDiscoveryParameters(siteManagerId), managedDomainId,
                this.deviceManagementService.loadDefaultConnectionSettings(managedDomainId));
    }

    @Override
    public void updatePassiveDicoverySettings(PassiveDiscoveryUISettings settings) throws ListingException, DeviceManagementException {

        // The remote site id is required; it serves both as the site key for the passive discovery
        // service and as the name of the remote site connection.
        String siteName = settings.getRemoteSiteId();
        if (siteName != null) {
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);
            // Passes the SLP and mDNS flags, the default-usage flags for SNMP v1/v2 and v3, and
            // the explicit connection settings as separate arguments.
            this.passiveDiscoveryService.applyPassiveDiscoveryParameters(settings.getRemoteSiteId(),
                    settings.isSlpPassiveDiscoveryEnabled(), settings.isMdnsPassiveDiscoveryEnabled(), xoaSiteConnectionSetting,
                    settings.getSnmpV1V2DefaultsUsed(), settings.getSnmpV3DefaultsUsed(), settings.getConnectionSettings());
        } else {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.remotesite.notspecified");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    @Override
    public void updateSchedule(Long scheduleId, String name, Calendar newStartDate, String recurringInterval) throws AbstractBaseException {

        // Changes only name, start time and recurring interval of an existing schedule. The
        // interval text must exactly match an enum constant name, case included, otherwise valueOf
        // throws IllegalArgumentException after start time and name were set on the info but
        // before the scheduler update.
        IScheduledTaskInfo currentInfo = this.taskDtoManager.getScheduleTaskInfo(scheduleId);
        if (currentInfo != null) {

            currentInfo.setStartTime(newStartDate.getTime());
            currentInfo.setTaskName(name);
            currentInfo.setRecurringInterval(RecurringIntervalEnum.valueOf(recurringInterval));
            this.taskSchedulerService.update(currentInfo);
        } else {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.task.notfound");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }

    }

    @Override
    public DiscoveryUIParameters getDiscoveryParametersByScheduleId(Long scheduleId) throws AbstractBaseException {
        // Rebuilds UI parameters from a stored schedule: decode the callback parameter, read
        // connection settings for the schedule's managed domain, blank out null strings, then map
        // algorithm entries back to UI fields.
        IScheduledTaskInfo discoverySchedule = this.taskDtoManager.getScheduleTaskInfo(scheduleId);

        if (discoverySchedule != null) {
            DiscoveryTaskSpiProperties spiProperties = this.discoveryFactoryService.getTaskPropertiesFromBinary(discoverySchedule
                    .getCallbackParam());
            DeviceConnectionSettingsDto connectionSettings = this.connectionSettingsProcessor.readDeviceConnectionSettingsDto(spiProperties,
                    discoverySchedule.getManagedDomainResourceId());
            // Connection settings that cannot be read are reported with the cannot-read-properties
            // key rather than returning partial parameters.
            if (connectionSettings != null) {
                removeNullsFromConnectionSettings(connectionSettings);
                return createDiscoveryParameters(spiProperties, connectionSettings);
            } else {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "device.discovery.error.cannot.read.task.properties");
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(
                        null));
            }
        }
        // Reached only when no scheduled task info exists for the id.
        IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "device.discovery.error.task.notfound");
        throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));

    }

    /**
     * Create the discovery UI parameters from the SPI properties and discovery connection settings DTO
     * 
     * @param spiProperties
     *            the SPI properties
     * @param connectionSettings
     *            the discovery connection settings DTO
     * @return the discovery UI parameters
     * @throws AbstractBaseException
     */
    private DiscoveryUIParameters createDiscoveryParameters(DiscoveryTaskSpiProperties spiProperties, DeviceConnectionSettingsDto connectionSettings)
            throws AbstractBaseException {
        // Sets UI fields only for the Broadcast, IpRange, Slp, Ldap and Csv keys; Local entries
        // and unknown keys are skipped. Multicast addresses, LDAP credentials and CSV host lists
        // are not restored, which is why editing a CSV schedule takes the host list from the
        // stored task.
        DiscoveryUIParameters result = new DiscoveryUIParameters();
        Map<String, Collection<IProperty<?>>> parameter = spiProperties.getParameter();
        if (parameter != null) {
            for (Entry<String, Collection<IProperty<?>>> algorithmParameter : parameter.entrySet()) {
                Collection<IProperty<?>> properties = algorithmParameter.getValue();
                // An algorithm entry with a null property collection leaves that algorithm
                // disabled in the result.
                if (properties != null) {
                    if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithmParameter.getKey())) {
                        // The enabled flag is set for a known key even when none of its properties
                        // match below.
                        result.setBroadcastEnabled(true);
                        for (IProperty<?> property : properties) {
                            if (IBroadcastDiscoveryParameters.SubNetMask.getId().equals(property.getId())) {
                                Object propertyValue = property.getValue();
                                // Each value is type-checked, and a value of an unexpected type is
                                // skipped without error, leaving that UI field unset.
                                if (propertyValue instanceof String) {
                                    result.setBroadcastSubnetMask(propertyValue.toString());
                                }
                            }
                        }
                    } else if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithmParameter.getKey())) {
                        result.setIprangeEnabled(true);
                        for (IProperty<?> property : properties) {
                            if (IpRangeDiscoveryParameters.IpRangeParam.getId().equals(property.getId())) {
                                Object propertyValue = property.getValue();
                                // Stored IpRange objects are turned back into UI ranges; the cast
                                // is unchecked, so non-range elements would fail during the loop.
                                if (propertyValue instanceof Collection) {
                                    List<IPRange> ipRanges = new ArrayList<IPRange>();
                                    Collection<IpRange> ranges = (Collection<IpRange>) propertyValue;
                                    for (IpRange range : ranges) {
                                        ipRanges.add(new IPRange(range));
                                    }
                                    result.setIpRanges(ipRanges);
                                }
                            }
                        }
                    } else if (IDeviceDiscoveryAlgorithms.Slp.getId().equals(algorithmParameter.getKey())) {
                        result.setSlpEnabled(true);
                        for (IProperty<?> property : properties) {
                            if (ISlpDiscoveryParameters.Radius.getId().equals(property.getId())) {
                                Object propertyValue = property.getValue();
                                // The radius is stored as an Integer and shown as text, so "16"
                                // entered in the UI comes back as "16".
                                if (propertyValue instanceof Integer) {
                                    result.setMulticastRadius(propertyValue.toString());
                                }
                            }
                        }
                    } else if (IDeviceDiscoveryAlgorithms.Ldap.getId().equals(algorithmParameter.getKey())) {
                        result.setLdapEnabled(true);
                        for (IProperty<?> property : properties) {
                            if (IDeviceDiscoveryAdditionalProperties.ldapConfigId.getId().equals(property.getId())) {
                                Object propertyValue = property.getValue();
                                // The config id is narrowed back to the UI's int field, and the
                                // server address is looked up for display; a server that no longer
                                // exists leaves the name unset instead of failing.
                                if (propertyValue instanceof Long) {
                                    Long pLong = (Long) propertyValue;
                                    result.setLdapConfigId(pLong.intValue());
                                    ILdapServerSettings settings = getLdapServerSettingById(pLong);
                                    if (settings != null) {
                                        result.setLdapConfigName(settings.getServerAddress());
                                    }
                                }
                            }
                        }
                    } else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithmParameter.getKey())) {
                        result.setCsvEnabled(true);
                        for (IProperty<?> property : properties) {
                            if (IDeviceDiscoveryAdditionalProperties.csvFileName.getId().equals(property.getId())) {
                                Object propertyValue = property.getValue();
                                if (propertyValue instanceof String) {
                                    // Only the CSV file name is restored; the UI has no CSV data
                                    // afterwards, which routes a later save through the stored
                                    // host list.
                                    result.setCsvFileName(propertyValue.toString());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The connection settings passed in are attached as is, so null blanking done by the
        // caller is what the UI sees.
        result.setConnectionSettings(connectionSettings);
        return result;
    }

    @Override
    public void retryFailedResults(Long discoveryTaskId) throws AbstractBaseException {
        // Retries every result of the run whose status is Failed.
        Collection<DiscoveryResult> failedResults = this.discoveryRepository.getDiscoveryResults(discoveryTaskId, Status.Failed);
        retryDiscoveryResults(discoveryTaskId, failedResults);
    }

    @Override
    public void retrySelectedResults(Long discoveryTaskId, Collection<Integer> selections) throws AbstractBaseException {
        // Selected result ids arrive as Integer and are widened to Long into a set, so repeats
        // collapse; a null selection is rejected with the nothing-to-retry key.
        if (selections != null) {
            Collection<Long> selectionsLong = new HashSet<Long>();
            for (Integer s : selections) {
                selectionsLong.add((long) s);
            }
            Collection<DiscoveryResult> selectedResults = this.discoveryRepository.getDiscoveryResults(selectionsLong);
            retryDiscoveryResults(discoveryTaskId, selectedResults);
        } else {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.nothing.to.retry");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Retry discovery for failed results.
     * 
     * @param discoveryTaskId
     *            the discovery task ID for which to retry the discovery.
     * @param results
     *            the list of failed results.
     * @throws AbstractBaseException
     */
    private void retryDiscoveryResults(Long discoveryTaskId, Collection<DiscoveryResult> results) throws AbstractBaseException {
        // Follows completed run to its schedule id and then to the scheduled task info, failing
        // with task-not-found at any missing link; an empty or null result collection fails with
        // nothing-to-retry.
        if ((results != null) && !results.isEmpty()) {

            ICompletedTaskInfo completedTaskInfo = this.taskDtoManager.getCompletedTaskInfo(discoveryTaskId);
            if (completedTaskInfo != null) {

                Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
                IScheduledTaskInfo scheduledTaskInfo = null;
                if (scheduleTaskId != null) {
                    scheduledTaskInfo = this.taskDtoManager.getScheduleTaskInfo(scheduleTaskId);
                    if (scheduledTaskInfo != null) {
                        Long managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();
                        DiscoveryTaskSpiProperties properties = this.discoveryFactoryService.getTaskPropertiesFromBinary(scheduledTaskInfo
                                .getCallbackParam());
                        // Retries are addressed by host name, and the set removes duplicates;
                        // three results on two hosts give two retry hosts.
                        Collection<String> hostNames = new HashSet<String>();
                        for (DiscoveryResult result : results) {
                            hostNames.add(result.getDeviceHostName());
                        }

                        // The retry map holds a single entry under the retry algorithm id, with
                        // the host list and the connection settings read from the original
                        // schedule, rather than the original algorithms.
                        Map<String, Collection<IProperty<?>>> retryParams = new HashMap<String, Collection<IProperty<?>>>();
                        Collection<IProperty<?>> params = new ArrayList<IProperty<?>>();
                        params.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(hostNames));
                        // set the device connection settings
                        DeviceConnectionSettingsDto connectionSettings = this.connectionSettingsProcessor.readDeviceConnectionSettingsDto(
                                properties, managedDomainId);
                        this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(params, connectionSettings);

                        retryParams.put(IDeviceDiscoveryAdditionalProperties.retryDiscoveryAlgorithm.getId(), params);

                        // The runnable task reuses the original schedule's remote site connection.
                        ITask task = this.deviceDiscoveryService.createRunnableTask(properties.getRemoteXoaSiteConnectionSetting(), retryParams);
                        // Only SPI tasks get the schedule and managed domain ids, which ties the
                        // retry run back to the original schedule; other task types start without
                        // them.
                        if (task instanceof ISpiTask) {
                            ISpiTask spiTask = (ISpiTask) task;
                            spiTask.setScheduledTaskResourceId(scheduleTaskId);
                            spiTask.setManagedDomainResourceId(managedDomainId);

                        }
                        // Starts the retry now through the task manager instead of scheduling it.
                        this.taskManagerService.start(task);
                    } else {
                        IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                "device.discovery.error.task.notfound");
                        throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                                .format(null));
                    }
                } else {
                    IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "device.discovery.error.task.notfound");
                    throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                            .format(null));
                }
            } else {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "device.discovery.error.task.notfound");
                throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(
                        null));
            }
        } else {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.nothing.to.retry");
            throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Remove possible nulls from the DTO.
     * 
     * @param connectionSettings
     *            the DTO
     */
    private void removeNullsFromConnectionSettings(DeviceConnectionSettingsDto connectionSettings) {
        // Replaces null with an empty string for these seven text fields only; every other field
        // of the DTO is left as read.
        if (connectionSettings.getLocalDeviceLogin() == null) {
            connectionSettings.setLocalDeviceLogin("");
        }
        if (connectionSettings.getSnmpV12ReadCommunity() == null) {
            connectionSettings.setSnmpV12ReadCommunity("");
        }
        if (connectionSettings.getSnmpV12WriteCommunity() == null) {
            connectionSettings.setSnmpV12WriteCommunity("");
        }
        if (connectionSettings.getSnmpV3ContextName() == null) {
            connectionSettings.setSnmpV3ContextName("");
        }
        if (connectionSettings.getSnmpV3UserName() == null) {
            connectionSettings.setSnmpV3UserName("");
        }
        if (connectionSettings.getSwsLogin() == null) {
            connectionSettings.setSwsLogin("");
        }
        if (connectionSettings.getHostName() == null) {
            connectionSettings.setHostName("");
        }
    }
}
