/*
 * Implements a device discovery service that does not search for devices itself. Instead it
 * packages discovery requests for a remote site and passes them either to a factory, which builds
 * a task to run now, or to the scheduler. Every task-producing entry point goes through
 * createCentralDiscoveryTaskSpiProperties. That method copies the caller's parameter map into
 * fresh PropertyImpl objects and swaps SNMP and local connection settings for local setting
 * classes. It then requires a site connection setting and stamps the result with the factory's id,
 * the factory's provider id and the site's host id. Supported algorithms and per-algorithm
 * parameter lists are fixed static collections.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ILdapDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * The Class CentralDiscoveryService.
 */
public class CentralDiscoveryService implements IDeviceDiscoveryService {

    /** The Constant SUPPORTED_ALGORITHMS. */
    private static final Collection<String> SUPPORTED_ALGORITHMS = Arrays.asList(IDeviceDiscoveryAlgorithms.Broadcast.getId(), IDeviceDiscoveryAlgorithms.Csv.getId(),
            IDeviceDiscoveryAlgorithms.IpRange.getId(), IDeviceDiscoveryAlgorithms.Ldap.getId(), IDeviceDiscoveryAlgorithms.Slp.getId(),
            IDeviceDiscoveryAlgorithms.Passive.getId());

    /** The Constant BROADCAST_SUPPORTED_PARAMERTERS. */
    private static final Collection<IProperty<?>> BROADCAST_SUPPORTED_PARAMERTERS = Collections.unmodifiableCollection(Arrays.asList(new IProperty<?>[] {
        IBroadcastDiscoveryParameters.SubNetMask, ICommonSnmpDiscoveryParameters.SnmpSettings }));

    /** The Constant CSV_SUPPORTED_PARAMERTERS. */
    private static final Collection<IProperty<?>> CSV_SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
        IDeviceDiscoveryAdditionalProperties.hostListCollection, ICommonSnmpDiscoveryParameters.SnmpSettings }));

    /** The Constant IPRANGE_SUPPORTED_PARAMERTERS. */
    private static final Collection<IProperty<?>> IPRANGE_SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
        IpRangeDiscoveryParameters.IpRangeParam, ICommonSnmpDiscoveryParameters.SnmpSettings }));

    /** The Constant SLP_SUPPORTED_PARAMERTERS. */
    private static final Collection<IProperty<?>> SLP_SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
        ISlpDiscoveryParameters.Radius, ISlpDiscoveryParameters.MulicastAddress, ICommonSnmpDiscoveryParameters.SnmpSettings }));

    /** The Constant LDAP_SUPPORTED_PARAMERTERS. */
    private static final Collection<IProperty<?>> LDAP_SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
        ILdapDiscoveryParameters.Name, ILdapDiscoveryParameters.Port, ILdapDiscoveryParameters.LoginPassword, ILdapDiscoveryParameters.LoginId,
        ILdapDiscoveryParameters.KerberosRequired, ILdapDiscoveryParameters.KerberosRealm, ILdapDiscoveryParameters.KerberosKdc,
        ILdapDiscoveryParameters.KerberosAccountField, ICommonSnmpDiscoveryParameters.SnmpSettings }));

    /** The discovery factory service. */
    private final CentralDiscoveryFactoryService discoveryFactoryService;

    /** The task scheduler service. */
    private final ITaskSchedulerService taskSchedulerService;

    /** The message code manager service. */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Constructs a <code>CentralDiscoveryService</code> object.
     * 
     * @param discoveryFactoryService
     *        the discovery factory service
     * @param taskSchedulerService
     *        the task scheduler service
     * @param messageCodeManagerService
     *        the message code manager service
     */
    public CentralDiscoveryService(CentralDiscoveryFactoryService discoveryFactoryService, ITaskSchedulerService taskSchedulerService,
            IMessageCodeManagerService messageCodeManagerService) {
        // The three collaborators are kept in final fields and are not null-checked here, so a
        // null service only fails when it is first used.
        this.discoveryFactoryService = discoveryFactoryService;
        this.taskSchedulerService = taskSchedulerService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITask createRunnableTask(IXoaSiteConnectionSetting xoaSiteConnectionSetting, Map<String, Collection<IProperty<?>>> discoveryParameterMap)
            throws DeviceManagementException {
        // Properties are built before the factory is called, so a missing site setting throws
        // before any task is created.
        return discoveryFactoryService.createRunnableTask(createCentralDiscoveryTaskSpiProperties(xoaSiteConnectionSetting, discoveryParameterMap));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IScheduledTaskInfo createScheduledTask(IXoaSiteConnectionSetting xoaSiteConnectionSetting, Map<String, Collection<IProperty<?>>> discoveryParameterMap)
            throws DeviceManagementException {
        // Each schedule is named "Discovery" plus a random UUID, so two schedules with identical
        // parameters still get distinct names. The properties are stored in serialized form
        // through getBinaryValue, together with the current user id and the RescheduleIfActive
        // recurring rule. The factory's application id, provider id and id are recorded with the
        // task alongside the properties.
        return taskSchedulerService.instanceScheduledTaskInfo(discoveryFactoryService.computeApplicationId(), "Discovery" + UUID.randomUUID().toString(),
                IDeviceDiscoveryService.class.getName(), discoveryFactoryService.getProviderId(), discoveryFactoryService.getId(),
                createCentralDiscoveryTaskSpiProperties(xoaSiteConnectionSetting, discoveryParameterMap).getBinaryValue(), SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo taskToUpdate, IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            Map<String, Collection<IProperty<?>>> discoveryParameterMap) throws DeviceManagementException {
        try {
            // Only the callback parameter is replaced, with freshly serialized properties; every
            // other setting of taskToUpdate stays as the caller left it. A
            // DeviceManagementException raised while building the properties, such as for a null
            // site, is not caught here and propagates as is.
            taskToUpdate.setCallbackParam(createCentralDiscoveryTaskSpiProperties(xoaSiteConnectionSetting, discoveryParameterMap).getBinaryValue());
            taskSchedulerService.update(taskToUpdate);
        } catch (TaskManagerException e) {
            // A scheduler failure is reported under a generic cannot-initialize message code with
            // the Unknown exception code, and the original exception is kept as the cause.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.cannot.initialize.discovery");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, e);
        }
        // The caller's own instance is returned, now carrying the new callback parameter.
        return taskToUpdate;
    }

    /**
     * Creates the central discovery task spi properties.
     * 
     * @param xoaSiteConnectionSetting
     *        the xoa site connection setting
     * @param discoveryParameterMap
     *        the discovery parameter map
     * @return the discovery task spi properties
     * @throws DeviceManagementException
     *         the device management exception
     */
    private DiscoveryTaskSpiProperties createCentralDiscoveryTaskSpiProperties(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            Map<String, Collection<IProperty<?>>> discoveryParameterMap) throws DeviceManagementException {
        // Convert parameters to a sendable collection of properties
        Map<String, Collection<IProperty<?>>> sendableParameters = new HashMap<String, Collection<IProperty<?>>>();
        // A null map is not an error; it produces an empty parameter map.
        if (discoveryParameterMap != null) {
            // Can't assume that EACH property is PropertyImpl, so we force all properties to PropertyImpl
            for (Map.Entry<String, Collection<IProperty<?>>> parametersEntry : discoveryParameterMap.entrySet()) {
                // A HashSet keeps no order, and properties that PropertyImpl considers equal end
                // up as a single entry.
                Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
                // Create PropertyImpl from EACH property
                Collection<IProperty<?>> toBeConverted = parametersEntry.getValue();
                // A null collection still keeps its algorithm key, mapped to an empty set.
                if (toBeConverted != null) {
                    for (IProperty<?> property : toBeConverted) {
                        if (property instanceof PropertyImpl<?>) {
                            // An existing PropertyImpl is asked for a copy holding the converted
                            // value. The raw cast is needed because the value type can change, for
                            // example from a collection of SNMP settings to a list of local
                            // setting objects.
                            result.add(((PropertyImpl)property).createPropertyWithValue(computeSendableValue(property)));
                        } else {
                            // Other IProperty implementations are rebuilt from their id alone, so
                            // only the id and the converted value are carried over.
                            result.add(new PropertyImpl<Object>(property.getId()).createPropertyWithValue(computeSendableValue(property)));
                        }
                    }
                }
                // Add sendable parameters
                sendableParameters.put(parametersEntry.getKey(), result);
            }
        }

        // This check runs after the conversion loop, so a conversion error, such as a
        // non-collection value under the SNMP id, surfaces before a missing site is reported.
        if (xoaSiteConnectionSetting == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "device.discovery.error.remotesite.notspecified");
            // The message format is applied with a null argument to produce the exception text.
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
                    .format(null));
        }

        // Create a properties object for discovery task SPI
        DiscoveryTaskSpiProperties discoveryTaskSpiProperties = new DiscoveryTaskSpiProperties(discoveryFactoryService.getId(), discoveryFactoryService
                .getProviderId(), xoaSiteConnectionSetting.getHostId());

        // The converted map is attached under the caller's original algorithm keys.
        discoveryTaskSpiProperties.setParameter(sendableParameters);
        return discoveryTaskSpiProperties;
    }

    /**
     * Compute sendable value of a given property.
     * 
     * @param propertyToBeAdded
     *        the property to be added
     * @return a sendable value of the parameter value
     */
    private Object computeSendableValue(IProperty<?> propertyToBeAdded) {
        // The branch is chosen by property id rather than by value type. A property with the SNMP
        // settings id must therefore hold a Collection, or the cast on the next line throws
        // ClassCastException.
        if (ICommonSnmpDiscoveryParameters.SnmpSettings.getId().equals(propertyToBeAdded.getId())) {
            Collection<?> parameterSettings = (Collection<?>)propertyToBeAdded.getValue();
            // A null or empty collection yields a null value, not an empty list.
            if (parameterSettings != null && parameterSettings.size() > 0) {
                Collection<ISnmpManagementAgentSetting> parameters = new ArrayList<ISnmpManagementAgentSetting>();
                for (Object setting : parameterSettings) {
                    // The two type checks are independent. An object implementing both interfaces
                    // is added once as V1 and once as V3, and one implementing neither is dropped.
                    // For example, a V1 setting, a V3 setting and a string give a list of two.
                    if (setting instanceof ISnmpV1ConnectionSetting) {
                        parameters.add(new SnmpV1Setting((ISnmpV1ConnectionSetting)setting));
                    }
                    if (setting instanceof ISnmpV3ConnectionSetting) {
                        parameters.add(new SnmpV3Setting((ISnmpV3ConnectionSetting)setting));
                    }
                }
                // If no element matched either interface, this is an empty list rather than null.
                return parameters;
            }
            return null;
        } else if (ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId().equals(propertyToBeAdded.getId())) {
            // Any other value type, including null, becomes null.
            if (propertyToBeAdded.getValue() instanceof ILocalDeviceConnectionSetting) {
                return new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting)propertyToBeAdded.getValue());
            }
            return null;
        } else {
            // Every other parameter value passes through as the same reference, without copying.
            return propertyToBeAdded.getValue();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<String> getAlgorithms() {
        // All six ids are returned as the same shared list on every call. Passive is listed here
        // even though getParameters returns null for it.
        return SUPPORTED_ALGORITHMS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IProperty<?>> getParameters(String algorithm) {
        // The constant id is the receiver of equals, so a null algorithm falls through to null
        // instead of throwing. Every non-null list ends with the shared SNMP settings property.
        if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithm)) {
            return BROADCAST_SUPPORTED_PARAMERTERS;
        } else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithm)) {
            return CSV_SUPPORTED_PARAMERTERS;
        } else if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithm)) {
            return IPRANGE_SUPPORTED_PARAMERTERS;
        } else if (IDeviceDiscoveryAlgorithms.Ldap.getId().equals(algorithm)) {
            return LDAP_SUPPORTED_PARAMERTERS;
        } else if (IDeviceDiscoveryAlgorithms.Slp.getId().equals(algorithm)) {
            return SLP_SUPPORTED_PARAMERTERS;
        } else if (IDeviceDiscoveryAlgorithms.Passive.getId().equals(algorithm)) {
            // Passive and unrecognized algorithms both yield null rather than an empty collection,
            // so callers must handle null.
            return null;
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAlgorithm() {
        return "Remote communication";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // The id is this class's fully qualified name. Task properties and schedules use the
        // factory's id instead.
        return CentralDiscoveryService.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getServiceClassName() {
        // The returned name is the interface name, the same value passed as the service class when
        // a task is scheduled.
        return IDeviceDiscoveryService.class.getName();
    }

}
