/*
 * Keeps each managed domain's device-group tree and each device's group memberships in step, both
 * for manual placement and for dynamic groups that are recomputed whenever a device is registered
 * or updated. Most public write methods pass their work to the transaction template as a callback.
 * The callback gathers audit log entries and OSGi events into a DeviceManagementTransactionEvents
 * or DeviceManagementTransactionResult, and sendCollectedEvents dispatches them only after execute
 * has returned. deviceUpdated, registerNewDevice and unregisterDeletedDevice run no template of
 * their own and hand the collected events back to their caller. Membership changes go through
 * doAddDeviceToGroup, doRemoveDeviceFromGroup and the two association helpers. A group whose
 * dynamic flag is off is treated as manual: doRemoveDeviceFromGroup puts the device back into the
 * domain's UNGROUPED group, and doAddDeviceToGroup takes it out of that group.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.DeviceManagementExceptionRuntime;
import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.DeviceManagementTransactionResult;
import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate;
import com.samsung.solution.app.devicemgt.central.business.suspicious.SuspiciousCheckResult;
import com.samsung.solution.app.devicemgt.central.business.suspicious.SuspiciousGroupManager;
import com.samsung.solution.app.devicemgt.central.business.utils.ThreadPoolEventAdmin;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.BooleanCondition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.StringCondition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup.DeviceGroupType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties.DeviceConnectionStateEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.listing.ListingIterator;

import org.hibernate.exception.ConstraintViolationException;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class DeviceGroupManager implements IDeviceGroupManagerLocal {

	
	/**
	 * Supplies the listing services used for criteria queries over devices and groups; each use
	 * looks the service up again by the class name of IDevice or IDeviceGroup.
	 */
	private final IListingManagerService listingManagerService;
	
	private final LogService logService;
	private final EventAdmin eventAdmin;
	private final IEventLogService eventLogService;
	private final IDeviceRepository deviceRepository;
	private final IDeviceGroupRepository deviceGroupRepository;
	/**
	 * Each transactional public method hands its work to execute as a callback and casts the
	 * returned Object back to the events or result type that the callback built.
	 */
	private final RethrowExceptionTransactionTemplate transactionTemplate;
	private final IMessageCodeManagerService messageCodeManagerService;
	/**
	 * Decides for one device which suspicious-type groups it should join or leave;
	 * processSuspiciousGroups applies that verdict to stored groups.
	 */
	private final SuspiciousGroupManager suspiciousGroupManager;	
	/**
	 * Keyed by model name and read or written only inside getModelLock, which synchronizes on the
	 * map itself because a WeakHashMap is not safe for concurrent use.
	 */
	private final Map<String, String> modelLocks = new WeakHashMap<String, String>();

	public DeviceGroupManager(IListingManagerService listingManagerService, 
			IDeviceRepository deviceRepository,
			IDeviceGroupRepository deviceGroupRepository,
			PlatformTransactionManager transactionManager, 
			LogService logService, 
			IEventLogService eventLogService,
			EventAdmin eventAdmin, 
			IMessageCodeManagerService messageCodeManagerService, 
			SuspiciousGroupManager suspiciousGroupManager) {
		this.listingManagerService = listingManagerService;
		this.deviceRepository = deviceRepository;
		this.deviceGroupRepository = deviceGroupRepository;
		// Built here rather than injected, so every transactional method in this class shares one
		// template bound to the given transaction manager and log service.
		this.transactionTemplate = new RethrowExceptionTransactionTemplate(transactionManager, logService);
		
		this.logService = logService;
		this.eventLogService = eventLogService;
		// The incoming EventAdmin is kept only inside this wrapper, so every postEvent in this
		// class, including those from sendCollectedEvents, goes through ThreadPoolEventAdmin.
		this.eventAdmin = new ThreadPoolEventAdmin(eventAdmin, 5);
		this.messageCodeManagerService = messageCodeManagerService;
		this.suspiciousGroupManager = suspiciousGroupManager;
	}

	/**
	 * Resolves the caller's device by serial number and MAC address and the group by resource id
	 * inside one transaction. If either is unknown it fails with the "adding device to group"
	 * message; otherwise doAddDeviceToGroup does the work. The value returned is the stored group
	 * held in the result, not the argument object.
	 */
	@Override
	public IDeviceGroup addDeviceToGroup(final IDevice device, final IDeviceGroup deviceGroup) throws DeviceManagementException {
		
		DeviceManagementTransactionResult<IDeviceGroup> result 
				= (DeviceManagementTransactionResult<IDeviceGroup>)transactionTemplate.execute(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				
				StorableDevice storableDevice
					= getDeviceByUniqueKey(device.getPropertyValue(IDeviceProperties.SerialNumber), device.getPropertyValue(IDeviceProperties.MacAddress));

				StorableDeviceGroup group = deviceGroupRepository.getGroupByResourceId(deviceGroup.getResourceId());
				
				if (group == null || storableDevice == null) {
					
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							"device.group.error.adding.device.to.group");
					throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
								DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
				} else {
					return doAddDeviceToGroup(storableDevice, group);
				}				
			}
		});
		
		// Events are sent before the exception check below, so anything collected in the result is
		// dispatched even when an exception is then rethrown.
		sendCollectedEvents(result);

		// The result carries an optional exception; when it is set, it reaches the caller as the
		// checked DeviceManagementException after the events have gone out.
		if (result.getException() != null) {
			throw result.getException();
		}

		return result.getResult();
	}


	/**
	 * Writes audit entries first and then posts OSGi events; a null list of either kind is
	 * skipped. A LogException on one entry is logged and the loop moves on, so one failed entry
	 * stops neither the remaining entries nor the OSGi events.
	 */
	private void sendCollectedEvents(DeviceManagementTransactionEvents r) {
		if (r.getXoaEvents() != null) {
			for (IEventLogEntry eventLogEntry : r.getXoaEvents()) {
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
				} catch (LogException e) {
					logService.log(LogService.LOG_ERROR, "Cannot write event log entry", e);
				}
			}
		}

		if (r.getOsgiEvents() != null) {
			for (Event e : r.getOsgiEvents()) {
				eventAdmin.postEvent(e);
			}
		}
	}


	/**
	 * Shared add step for manual adds, auto-group processing, virtual-group filling and the
	 * UNGROUPED fallback, and it runs inside whatever transaction its caller opened. When the
	 * association already exists it only writes an info log, so a repeated call changes nothing.
	 * The returned result always holds the group as its value, plus any events collected on the
	 * way.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> doAddDeviceToGroup(final StorableDevice device, StorableDeviceGroup group) {
		
		// A group without a resource id has never been stored, so it is rejected before any
		// association lookup uses the id.
		if (group == null || group.getResourceId() == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"device.group.error.adding.device.to.group");
			throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
						DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
		}
		
		Long deviceId = device.getResourceId();
		Long groupId  = group.getResourceId();
		DeviceManagementTransactionResult<IDeviceGroup> result = new DeviceManagementTransactionResult<IDeviceGroup>(group);
		
		GroupDeviceAssociation association = deviceGroupRepository.getGroupDeviceAssociation(deviceId, groupId);
		
		if (association == null) {
			// Only a manual target pulls the device out of UNGROUPED. Example: device 12 sits in
			// UNGROUPED group 3 and is added to manual group 8; association (12,3) is deleted with
			// its removal event and audit entry, the subgroup-wide delete runs for group 3, and
			// then (12,8) is saved.
			if (!group.isDynamicAutoGroup()) {
				// if the device should be removed from the "ungrouped" group 
				// and all its parents groups
				List<StorableDeviceGroup> ungroupedGroups = deviceGroupRepository.getGroupsByType(device.getManagedDomainResourceId(), DeviceGroupType.UNGROUPED);
				for (StorableDeviceGroup ungroupedGroup : ungroupedGroups) {
					association = deviceGroupRepository.getGroupDeviceAssociation(deviceId, ungroupedGroup.getResourceId());
					if (association != null) {
						DeviceManagementTransactionResult<?> removalResult = deleteGroupDeviceAssociation(association, device, ungroupedGroup);
						result.addOsgiEvents(removalResult.getOsgiEvents());
						result.addXoaEvents(removalResult.getXoaEvents());
						// The subgroup-wide delete runs after the direct delete with the same
						// device id and group, the same pairing used in moveDevice,
						// doRemoveDeviceFromGroup and unregisterDeletedDevice.
						deviceGroupRepository.deleteGroupWithSubgroupsDeviceAssociations(deviceId, ungroupedGroup);						
					}
				}								
			}
			
			// The save helper returns the DEVICE_ADDED_TO_GROUP event with the group attached. Its
			// OSGi events are always kept, and its audit entries are kept only for manual groups;
			// the helper already omits them for dynamic groups, so both checks agree.
			DeviceManagementTransactionResult<?> addResult = saveGroupDeviceAssotiation(new GroupDeviceAssociation(deviceId, groupId), device, group);
			result.addOsgiEvents(addResult.getOsgiEvents());
			if (!group.isDynamicAutoGroup()) {
				result.addXoaEvents(addResult.getXoaEvents());
			}
			// Runs after the direct association is saved, with the same device id and group, as in
			// moveDevice.
			deviceGroupRepository.saveGroupWithSubgroupsDeviceAssociations(deviceId, group);
			
			logService.log(LogService.LOG_INFO, "Device id =" + device.getResourceId() + " uniqueId=" + device.getUniqueId() + " added to the group id=" + group.getResourceId() + " name=" + group.getName());
		} else {
			logService.log(LogService.LOG_INFO, "Device id =" + device.getResourceId() + " uniqueId=" + device.getUniqueId() + " tried to be added, but already present in the group id=" + group.getResourceId() + " name=" + group.getName());			
		}
		
		return result;
	}


	/**
	 * Each of the two trees is created only when its root type is missing for the domain, so the
	 * method can be called repeatedly, and a domain that already has its base tree still gains the
	 * suspicious tree later. All groups and conditions are saved in one transaction, and the
	 * collected events are sent after it.
	 */
	@Override
	public void createDefaultDeviceGroupsIfNotExist(final long managedDomainResourceId) throws DeviceManagementException {
		
		DeviceManagementTransactionEvents result = (DeviceManagementTransactionEvents)transactionTemplate.execute(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
		
				DeviceManagementTransactionEvents overallResult = new DeviceManagementTransactionEvents();
				{
			        // Builds 11 groups, so 11 audit entries and 11 ADDED events are collected.
			        // Each parent is saved before the children that point to it, and each
			        // condition is saved through the repository before the group that lists it is
			        // saved.
			        if (deviceGroupRepository.getGroupsByType(managedDomainResourceId, DeviceGroupType.ALL).size() == 0) {
						StorableDeviceGroup allGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.ALL);
						DeviceManagementTransactionResult<IDeviceGroup> operationResult = saveDeviceGroup(allGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup ungroupedGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.UNGROUPED);
						// UNGROUPED and GROUPED hang under ALL, while the virtual roots saved
						// below get no parent and sit beside ALL.
						ungroupedGroup.setParent(allGroup);
						operationResult = saveDeviceGroup(ungroupedGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup groupedGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.GROUPED);
						groupedGroup.setParent(allGroup);
						operationResult = saveDeviceGroup(groupedGroup);
						overallResult.add(operationResult);
						

						// vGroup is reused for three roots: VIRTUAL_MODEL here, then
						// VIRTUAL_ON_OFF and finally VIRTUAL_CUSTOM_GROUP. The ON and OFF groups
						// are attached while it holds VIRTUAL_ON_OFF.
						StorableDeviceGroup vGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_MODEL);
						operationResult = saveDeviceGroup(vGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup virtualConsumableGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_CONSUMABLE);
						operationResult = saveDeviceGroup(virtualConsumableGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup colorConsumableGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_COLOR);
						colorConsumableGroup.setParent(virtualConsumableGroup);
						// The color group matches devices whose IsColor property is true, and the
						// mono group below uses the same property with false; the null middle
						// argument is passed through unchanged.
						Condition condition = new BooleanCondition(IDeviceProperties.IsColor.getId(), null, true);
						deviceGroupRepository.saveCondition(condition);
						colorConsumableGroup.setConditions(Arrays.asList(condition));
						operationResult = saveDeviceGroup(colorConsumableGroup);
						overallResult.add(operationResult);

						
						StorableDeviceGroup monoConsumableGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_MONO);
						monoConsumableGroup.setParent(virtualConsumableGroup);
						condition = new BooleanCondition(IDeviceProperties.IsColor.getId(), null, false);
						deviceGroupRepository.saveCondition(condition);
						monoConsumableGroup.setConditions(Arrays.asList(condition));
						operationResult = saveDeviceGroup(monoConsumableGroup);
						overallResult.add(operationResult);
						
						
						// From here until it is replaced, vGroup is the VIRTUAL_ON_OFF root, which
						// the next two groups take as their parent.
						vGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_ON_OFF);
						operationResult = saveDeviceGroup(vGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup onDeviceGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_ON);
						onDeviceGroup.setParent(vGroup);
						// VIRTUAL_ON compares the connection state string with the name of Active,
						// and VIRTUAL_OFF below compares it with Disconnected, so each of the two
						// groups covers a single connection state.
						condition = new StringCondition(IDeviceProperties.ConnectionState.getId(), "STR_EQ", DeviceConnectionStateEnum.Active.name());
						deviceGroupRepository.saveCondition(condition);
						onDeviceGroup.setConditions(Arrays.asList(condition));
						operationResult = saveDeviceGroup(onDeviceGroup);
						overallResult.add(operationResult);
						
						StorableDeviceGroup offDeviceGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_OFF);
						offDeviceGroup.setParent(vGroup);
						condition = new StringCondition(IDeviceProperties.ConnectionState.getId(), "STR_EQ", DeviceConnectionStateEnum.Disconnected.name());
						deviceGroupRepository.saveCondition(condition);
						offDeviceGroup.setConditions(Arrays.asList(condition));
						operationResult = saveDeviceGroup(offDeviceGroup);
						overallResult.add(operationResult);
									
						vGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_CUSTOM_GROUP);
						operationResult = saveDeviceGroup(vGroup);
						overallResult.add(operationResult);						
			        }
					
			        // Builds a root and five child groups, all flagged dynamic. That flag lets
			        // processAutoGroups' dynamic-group query find them, stops doAddDeviceToGroup
			        // from pulling devices out of UNGROUPED for them, and drops membership audit
			        // entries.
			        if (deviceGroupRepository.getGroupsByType(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS).size() == 0) {
			        	
			        	StorableDeviceGroup suspiciousGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS);
			        	suspiciousGroup.setDynamicAutoGroup(true);
						DeviceManagementTransactionResult<IDeviceGroup> operationResult = saveDeviceGroup(suspiciousGroup);
						overallResult.add(operationResult);
						
			        	StorableDeviceGroup suspiciousIpGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS_IP);
			        	suspiciousIpGroup.setDynamicAutoGroup(true);
			        	suspiciousIpGroup.setParent(suspiciousGroup);
						operationResult = saveDeviceGroup(suspiciousIpGroup);
						overallResult.add(operationResult);

			        	StorableDeviceGroup suspiciousSnGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS_SERIAL_NUMBER);
			        	suspiciousSnGroup.setDynamicAutoGroup(true);
			        	suspiciousSnGroup.setParent(suspiciousGroup);
						operationResult = saveDeviceGroup(suspiciousSnGroup);
						overallResult.add(operationResult);

			        	StorableDeviceGroup suspiciousCounterGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS_COUNTERS);
			        	suspiciousCounterGroup.setDynamicAutoGroup(true);
			        	suspiciousCounterGroup.setParent(suspiciousGroup);
						operationResult = saveDeviceGroup(suspiciousCounterGroup);
						overallResult.add(operationResult);

			        	StorableDeviceGroup suspiciousDataGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_MISSING_DATA);
			        	suspiciousDataGroup.setDynamicAutoGroup(true);
			        	suspiciousDataGroup.setParent(suspiciousGroup);
						operationResult = saveDeviceGroup(suspiciousDataGroup);
						overallResult.add(operationResult);

			        	StorableDeviceGroup suspiciousNoConnectionGroup = new StorableDeviceGroup(managedDomainResourceId, DeviceGroupType.VIRTUAL_SUSPICIOUS_NO_CONNECTION);
			        	suspiciousNoConnectionGroup.setDynamicAutoGroup(true);
			        	suspiciousNoConnectionGroup.setParent(suspiciousGroup);
						operationResult = saveDeviceGroup(suspiciousNoConnectionGroup);
						overallResult.add(operationResult);								        	
			        }

				}
				
				// Collects the events of both trees; an empty object comes back when both already
				// existed, and sendCollectedEvents then has nothing to send.
				return overallResult;
			}
		});		

		sendCollectedEvents(result);
	}


	/**
	 * Creates a manual group under an existing parent. Unlike the other creators, it writes its
	 * audit entry and posts its ADDED event directly after the transaction has returned, instead
	 * of collecting them. A DataIntegrityViolationException raised by execute becomes the checked
	 * "group already exists" error, formatted with the name.
	 */
	@Override
	public IDeviceGroup createDeviceGroup(final String name, final String displayDescription, final IDeviceGroup parent) throws DeviceManagementException {

		
		StorableDeviceGroup group = null;
				
		try {
			group = (StorableDeviceGroup) transactionTemplate.execute(new TransactionCallback<Object>() {
	
				@Override
				public Object doInTransaction(TransactionStatus status) {
					
					// The parent must already be stored; a missing parent fails with the name
					// placed into the message arguments.
					StorableDeviceGroup parentGroup = deviceGroupRepository.getGroupByResourceId(parent.getResourceId());
					
					if (parentGroup == null) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.processing.autogroups.for.device");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
										DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat()
												.format(new Object[] { name })));
					}
	
					// The new group takes its managed-domain id from the caller's parent object,
					// not from the stored parentGroup.
					StorableDeviceGroup storableDeviceGroup = new StorableDeviceGroup(name, displayDescription);
					
					storableDeviceGroup.setManagedDomainResourceId(parent.getManagedDomainResourceId());
	
					deviceGroupRepository.saveDeviceGroup(storableDeviceGroup);
	
					// The stored parent is attached after the save call, while still inside the
					// same transaction.
					storableDeviceGroup.setStorableParent(parentGroup);
	
					return storableDeviceGroup;
				}
			});
		} catch (DataIntegrityViolationException e) {
			// Logged as a warning and turned into a checked exception, so callers see a message
			// code rather than a Spring data-access exception.
			logService.log(LogService.LOG_WARNING, "The group already exists. Name: " + name);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.group.already.exists");
			throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(new Object[] { name }));
		}
				
		// Runs only after execute has returned normally; a failure there leaves the method before
		// any log, audit entry or event.
		logService.log(LogService.LOG_INFO, "The group is created. Name: " + group.getName());
        try {
            IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IDeviceRepository.class.getName(),
                    EventTypeEnum.Information, "The group is created. Name: " + group.getName(), "Device Management",
                    SecurityUtils.getUserId());
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);

        } catch (LogException e) {
            // An audit-entry failure is logged without its stack trace and does not stop the ADDED
            // event below.
            logService.log(LogService.LOG_ERROR, "Cannot write event log entry");
        }
		
		// The provider string here is the same literal that getProviderId returns.
		eventAdmin.postEvent(group.toEvent("net/obsalio/devicemanagement/devicegroup/ADDED",
				"Samsung.UniThru", DeviceGroupManager.class.getName()));

		return group;
	}
	
	/**
	 * OSGi Event properties cannot be changed after construction, so this builds a new event with
	 * the same topic and a copy of every property. It adds the group under two keys and an
	 * updateTime stamp. Example: a device event with 4 properties and a non-null group yields 7
	 * properties. Hashtable rejects null values, which is why the group is added only when
	 * non-null.
	 */
	private Event createEventWithGroupInformation(Event sourceEvent, StorableDeviceGroup deviceGroup ) {
		Dictionary<String, Object> deviceMap = new Hashtable<String, Object>();
		String[] eventPropertyNames = sourceEvent.getPropertyNames();
		for(String propertyName : eventPropertyNames) {
			deviceMap.put(propertyName, sourceEvent.getProperty(propertyName));
		}
		
		if(deviceGroup != null) {
			deviceMap.put(IDeviceManager.targetDeviceGroup.getId(), deviceGroup);
			deviceMap.put(IDeviceGroup.class.getName(), deviceGroup);
		}
		
		// The timestamp is the time of copying, not the time of the original event.
		deviceMap.put("updateTime", Calendar.getInstance());
		
		return new Event(sourceEvent.getTopic(), deviceMap);
	}

	/**
	 * Requires exactly one VIRTUAL_MODEL root for the domain; 0 or 2 roots fail with a runtime
	 * exception before anything is saved. The collected events are sent after the transaction, and
	 * the new group comes back as the result.
	 */
	@Override
	public IDeviceGroup createModelDeviceGroup(final String modelName, final Long managedDomainResourceId) throws DeviceManagementException, ListingException {

		DeviceManagementTransactionResult<IDeviceGroup> result 
			= (DeviceManagementTransactionResult<IDeviceGroup>)transactionTemplate.execute(new TransactionCallback<Object>() {
	
				@Override
				public Object doInTransaction(TransactionStatus status) {
					
					List<StorableDeviceGroup> modelRootGroups = deviceGroupRepository.getGroupsByType(managedDomainResourceId, DeviceGroupType.VIRTUAL_MODEL);
					if (modelRootGroups.size() != 1) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.processing.autogroups.for.device");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
					}
					StorableDeviceGroup modelRoot = modelRootGroups.get(0);

					return createModelDeviceGroup(modelRoot, modelName, managedDomainResourceId);
				}
			});

		
		sendCollectedEvents(result);

		return result.getResult();		
	}
	
	/**
	 * Builds a dynamic VIRTUAL_MODEL_GROUP named after the model and saves it under the given
	 * root, with a single ModelName equality condition. Example: model "X100" gives a group named
	 * "X100" whose condition matches devices whose ModelName is "X100". The managed-domain id is
	 * taken from the root.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> createModelDeviceGroup(StorableDeviceGroup modelRoot, String modelName, Long managedDomainResourceId) {
		
		StorableDeviceGroup group = new StorableDeviceGroup(modelRoot.getManagedDomainResourceId(), DeviceGroupType.VIRTUAL_MODEL_GROUP, modelName);  
		group.setParent(modelRoot);
		group.setDynamicAutoGroup(true);
		// The condition is saved before the group so that the group's save refers to a stored
		// condition.
		Condition condition = new StringCondition(IDeviceProperties.ModelName.getId(), "STR_EQ", modelName);
		deviceGroupRepository.saveCondition(condition);
		group.setConditions(Arrays.asList(condition));
		
		DeviceManagementTransactionResult<IDeviceGroup> result 
			= saveDeviceGroup(group);
		result.setResult(group);
		result.addOsgiEvent(group.toEvent("net/obsalio/devicemanagement/devicegroup/ADDED", getProviderId(), DeviceGroupManager.class.getName()));
		
		return result;
	}

	
	/**
	 * Creates a dynamic VIRTUAL_CUSTOM group from the caller's conditions and fills it with the
	 * devices that currently match, all in one transaction. Listing failures map to the
	 * DeviceDoesNotExist code, nested checked exceptions are wrapped unchanged, and a
	 * DataIntegrityViolationException raised by execute becomes "group already exists".
	 */
	@Override
	public IDeviceGroup createVirtualDeviceGroup(final String name, final String displayDescription, final IDeviceGroup parent, final boolean filterMatch, final List<Condition> conditions) throws DeviceManagementException, ListingException {

		DeviceManagementTransactionResult<IDeviceGroup> result 		
			= null;
		try {
			result = (DeviceManagementTransactionResult<IDeviceGroup>)transactionTemplate.execute(new TransactionCallback<Object>() {
	
				@Override
				public Object doInTransaction(TransactionStatus status) {
					
					StorableDeviceGroup storableParent = deviceGroupRepository.getGroupByResourceId(parent.getResourceId());
					
					if (storableParent == null) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.processing.autogroups.for.device");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
					}
					
					StorableDeviceGroup group = new StorableDeviceGroup(parent.getManagedDomainResourceId(),
							DeviceGroupType.VIRTUAL_CUSTOM, name);
					group.setDisplayDescription(displayDescription);
					group.setParent(storableParent);
					// filterMatch is stored as the conditions operation and is read later when the
					// group is turned into listing restrictions.
					group.setConditionsOperation(filterMatch);
					group.setConditions(conditions);
					group.setDynamicAutoGroup(true);

					DeviceManagementTransactionResult<IDeviceGroup> result 
						= saveDeviceGroup(group);
					// saveDeviceGroup returns a result with no value, so the new group is set here
					// for the caller to return.
					result.setResult(group);
					
					try {
						// The device-added events are merged into the same result, so the
						// group-created events and the membership events are sent together.
						DeviceManagementTransactionResult<IDeviceGroup> devicesResult = fillVirtualGroupWithDevices(group);
						result.add(devicesResult);
					
						return result;
					} catch (ListingException e) {
						// A listing failure while filling is reported with the DeviceDoesNotExist
						// code, not Unknown.
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.processing.autogroups.for.device");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.DeviceDoesNotExist, messageCode.getMessageFormat().format(null)));
					} catch (DeviceManagementException e) {
						throw new DeviceManagementExceptionRuntime(e);
					} 
				}
			});
		} catch (DataIntegrityViolationException e) {
			logService.log(LogService.LOG_WARNING, "The group already exists. Name: " + name);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.group.already.exists");
			throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(new Object[] { name }));
		}
		
		sendCollectedEvents(result);

		return result.getResult();
	}
	
	/**
	 * Lists every device whose deviceGroups include this group's id and runs
	 * doRemoveDeviceFromGroup on each one. For a manual group that moves each device into
	 * UNGROUPED; for a dynamic group the devices only lose the membership. The first device that
	 * cannot be resolved to a stored device stops the method with a checked exception.
	 */
	private DeviceManagementTransactionEvents deleteAllDevicesFromTheGroup(StorableDeviceGroup storableDeviceGroup) throws DeviceManagementException, ListingException {

		IListingService<IDevice> deviceListingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
		// The filter carries offset 0, size -1, no order and one equality restriction on the group
		// id; ListingIterator then walks it.
		IQueryFilter oldGrouppedDevicesFilter 
			= deviceListingService.instanceQueryFilter(0, -1, null, new ArrayList<Object>(Arrays.asList(deviceListingService.getRestrictionFactory().eq("deviceGroups", storableDeviceGroup.getResourceId()))));

		Iterator<IDevice> deviceIterator = new ListingIterator<IDevice>(oldGrouppedDevicesFilter, deviceListingService);

		DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
		
		while (deviceIterator.hasNext()) {
			
			IDevice iDevice = deviceIterator.next();

			StorableDevice device = null;
			// The listing may already return stored devices; any other IDevice is looked up
			// through the repository.
			if (iDevice instanceof StorableDevice) {
				device = (StorableDevice) iDevice;
			} else {
				device = deviceRepository.getDevice(iDevice);
			}

			if (device == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "device.group.error.adding.device.to.group");
				throw new DeviceManagementException(messageCode,
						DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			} 		
			
			// Each device's removal events are merged into the single result, in listing order.
			DeviceManagementTransactionEvents operationResult = doRemoveDeviceFromGroup(device, storableDeviceGroup);
			result.add(operationResult);
		}

		return result;
	}	
	
	/**
	 * Deleting an unknown or already deleted group is not an error: it writes an info log and
	 * returns empty events. Checked exceptions from the recursive delete are wrapped for the
	 * template, with listing failures mapped to the "removing device group" message.
	 */
	public void deleteDeviceGroup(final IDeviceGroup group) throws DeviceManagementException {
		
		DeviceManagementTransactionEvents result = (DeviceManagementTransactionEvents)transactionTemplate.execute(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				
				StorableDeviceGroup storableDeviceGroup = deviceGroupRepository.getGroupByResourceId(group.getResourceId());
				DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
				// Only a stored group is deleted; the argument is used just for its resource id
				// and, in the log line, its name.
				if (storableDeviceGroup != null) {
					try {
						result = deleteDeviceGroup(storableDeviceGroup);
						
					} catch (DeviceManagementException e) {
						throw new DeviceManagementExceptionRuntime(e);
					} catch (ListingException e) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.removing.device.group");
						throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
							DeviceManagementExceptionCode.DeviceDoesNotExist, messageCode.getMessageFormat().format(null)));
					}
				} else {
					logService.log(LogService.LOG_INFO, "Device group id =" + group.getResourceId() + " name=" + group.getName() + "tryied to be removed, but it's already absent");					
				}

				return result;
			}
		});
		
		sendCollectedEvents(result);
	}

	/**
	 * Recursive post-order delete: every child subtree is emptied and deleted before its parent.
	 * Example: ALL with children UNGROUPED and GROUPED deletes UNGROUPED, then GROUPED, then ALL,
	 * and the DELETED events are collected in that order. After the children, the group's own
	 * devices are removed, then the group row is deleted, and one audit entry is recorded.
	 */
	private DeviceManagementTransactionEvents deleteDeviceGroup(StorableDeviceGroup storableDeviceGroup) throws DeviceManagementException, ListingException {
		DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
		
		Collection<IDeviceGroup> children = storableDeviceGroup.getChildren();
		// Children are cast to StorableDeviceGroup, so the child collection is expected to hold
		// stored groups.
		for (IDeviceGroup iDeviceGroup : children) {
			DeviceManagementTransactionEvents childrenResult = deleteDeviceGroup((StorableDeviceGroup)iDeviceGroup);
			result.add(childrenResult);
		}

		// Devices are removed before the group row is deleted, so the removal queries still find
		// the group's id.
		DeviceManagementTransactionEvents devicesResult = deleteAllDevicesFromTheGroup(storableDeviceGroup);
		result.add(devicesResult);
		
		deviceGroupRepository.deleteDeviceGroup(storableDeviceGroup);
		result.addOsgiEvent(storableDeviceGroup.toEvent("net/obsalio/devicemanagement/devicegroup/DELETED", getProviderId(), DeviceGroupManager.class.getName()));

		logService.log(LogService.LOG_INFO, "The group is deleted. Name: " + storableDeviceGroup.getName());

		result.addXoaEvent(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IDeviceManager.class.getName(),
				EventTypeEnum.Information, "The group is deleted. Name: " + storableDeviceGroup.getName(), "Device Management", SecurityUtils.getUserId()));
		
		return result;
	}


	/**
	 * Deletes only the direct association through the repository; the subgroup-wide delete is left
	 * to the caller. The result has no value and carries one DEVICE_REMOVED_FROM_GROUP event with
	 * the group attached.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> deleteGroupDeviceAssociation(GroupDeviceAssociation association, StorableDevice device,
			StorableDeviceGroup group) {
		DeviceManagementTransactionResult<IDeviceGroup> result = new DeviceManagementTransactionResult<IDeviceGroup>();
		
		deviceGroupRepository.deleteGroupDeviceAssociation(association, device, group);
		
		result.addOsgiEvent(createEventWithGroupInformation(
				device.toEvent("samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP",
						"Samsung.UniThru", DeviceGroupManager.class.getName()), group));
		// Dynamic memberships change on every device update, so only manual removals get an audit
		// entry, while the info log is always written.
		if (!group.isDynamicAutoGroup()) {
			result.addXoaEvent(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IDeviceRepository.class.getName(),
				EventTypeEnum.Information, "The Device with HostName: " + device.getPropertyValue(IDeviceProperties.HostName)
				+ " removed from the group: " + group.getName(), "Device Management", SecurityUtils.getUserId()));
		}
		
		logService.log(LogService.LOG_INFO, "The device host name: " + device.getPropertyValue(IDeviceProperties.HostName)
				+ " removed from the group: " + group.getName());
		
		return result;
	}


	/**
	 * Turns the group's conditions into listing restrictions and adds every matching device
	 * through doAddDeviceToGroup; devices already in the group only log. A null restriction list
	 * yields an empty result.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> fillVirtualGroupWithDevices(StorableDeviceGroup group) throws ListingException, DeviceManagementException {
		DeviceManagementTransactionResult<IDeviceGroup> result = new  DeviceManagementTransactionResult<IDeviceGroup>();
		IListingService<IDevice> deviceListingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
		
		final List<Object> listingServiceRestrictions 
			= group.toListingServiceRestrictions(deviceListingService.getRestrictionFactory());
		if (listingServiceRestrictions != null) {
			final IQueryFilter matchedDevices = deviceListingService.instanceQueryFilter(0, 100, null, listingServiceRestrictions);

			// getIterator receives only the filter's criteria and order, so the 0 and 100 given to
			// instanceQueryFilter do not reach it.
			Iterator<IDevice> deviceIterator 
				= deviceListingService.getIterator(matchedDevices.getCriteria(), matchedDevices.getOrder());
			while (deviceIterator.hasNext()) {
		
				IDevice iDevice = deviceIterator.next();
								
				StorableDevice device = null;
				if (iDevice instanceof StorableDevice) {
					device = (StorableDevice) iDevice;
				} else {
					device = deviceRepository.getDevice(iDevice);
				}

				if (device == null) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal, "device.group.error.adding.device.to.group");
					throw new DeviceManagementException(messageCode,
							DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
				} 
		
				// Each per-device result is merged as the loop runs, so the events follow listing
				// order.
				result.add(doAddDeviceToGroup(device, group));
			}
		}
		return result;
	}


	/**
	 * Serial number plus MAC address is the key used wherever a caller's IDevice has to be mapped
	 * to its stored device; callers treat null as not stored.
	 */
	private StorableDevice getDeviceByUniqueKey(String serialNumber, String macAddress) {
		return deviceRepository.getDevice(serialNumber, macAddress);
	}

	
	@Transactional
	public IDeviceGroup getDeviceGroup(Long id) throws DeviceManagementException {		
		return deviceGroupRepository.getGroupByResourceId(id);
	}

	/**
	 * Returns a list holding just deviceGroupId when the group exists and its domain is allowed. A
	 * null or empty domain list allows every domain. Example: domains {1,2} and a group in domain
	 * 2 give [deviceGroupId]; a group in domain 3 or an unknown id gives an empty list.
	 */
	@Override
	@Transactional
	public Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> managedDomainIds, Long deviceGroupId) {
		Collection<Long> result = new ArrayList<Long>();
		StorableDeviceGroup group = deviceGroupRepository.getGroupByResourceId(deviceGroupId);
		if (group != null && (managedDomainIds == null || managedDomainIds.isEmpty() || managedDomainIds.contains(group.getManagedDomainResourceId()))) {
			result.add(deviceGroupId);
		}
		return result;
	}

	/**
	 * Moves a device out of its manual groups and into the destination inside one transaction,
	 * then sends the collected events. Dynamic memberships are left unchanged, and unlike
	 * doAddDeviceToGroup no UNGROUPED handling happens here.
	 */
	@Override
	public void moveDevice(final IDevice device, final IDeviceGroup destination) throws DeviceManagementException {
		DeviceManagementTransactionEvents result
			= (DeviceManagementTransactionEvents)transactionTemplate.execute(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				
				String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
				String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
				StorableDevice storableDevice
					= getDeviceByUniqueKey(serialNumber, macAddress);

				if (destination.getResourceId() == null) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							"device.group.error.adding.device.to.group");
					throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
								DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));					
				}
				
				// The type check is needed because sources are cast to StorableDeviceGroup for the
				// association helpers below.
				Collection<StorableDeviceGroup> sourceNonDynamicGroups = new ArrayList<StorableDeviceGroup>();
				Collection<IDeviceGroup> allGroups = storableDevice.getDeviceGroups();
				if (allGroups != null) {
					for (IDeviceGroup group : allGroups) {
						if (!group.isDynamicAutoGroup() && group instanceof StorableDeviceGroup) {
							sourceNonDynamicGroups.add((StorableDeviceGroup) group);
						}
					}
				} 
				
				// Any count other than one only logs an error. With zero sources the device is
				// just added to the destination; with two sources both are left.
				if (sourceNonDynamicGroups.size() != 1) {
					logService.log(LogService.LOG_ERROR, "the device present in more or less than 1 non-dynamic groups");
				}
				
				StorableDeviceGroup destinationGroup = deviceGroupRepository.getGroupByResourceId(destination.getResourceId());
				if (destinationGroup == null) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							"device.group.error.adding.device.to.group");
					throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
								DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));					
				}
				
				Long deviceId = storableDevice.getResourceId();
				Long destinationGroupId  = destinationGroup.getResourceId();
				DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
				
				for (StorableDeviceGroup sourceGroup : sourceNonDynamicGroups) {
					Long sourceGroupId = sourceGroup.getResourceId();
					GroupDeviceAssociation sourceAssociation = deviceGroupRepository.getGroupDeviceAssociation(deviceId, sourceGroupId);
					// A source equal to the destination is skipped, so moving into the current
					// group neither deletes nor re-adds the association; that case also reaches
					// the warning below.
					if (sourceAssociation != null && !sourceGroupId.equals(destinationGroupId)) {
						result.add(deleteGroupDeviceAssociation(sourceAssociation, storableDevice, sourceGroup));
						deviceGroupRepository.deleteGroupWithSubgroupsDeviceAssociations(deviceId, sourceGroup);
					} else {
						logService.log(LogService.LOG_WARNING, "the device present in the group, but assotiation is missed");
					}							
				}
				
				// Adding only when no association exists avoids a duplicate row when the device
				// was already in the destination.
				GroupDeviceAssociation destinationAssociation = deviceGroupRepository.getGroupDeviceAssociation(deviceId, destinationGroupId);
				if (destinationAssociation == null) {
					result.add(saveGroupDeviceAssotiation(new GroupDeviceAssociation(deviceId, destinationGroupId), storableDevice, destinationGroup));
					deviceGroupRepository.saveGroupWithSubgroupsDeviceAssociations(deviceId, destinationGroup);
				}

				return result;
			}
		});
		
		sendCollectedEvents(result);
		
	}
	
	/**
	 * Resolves the device and the stored group, failing with the "removing device from group"
	 * message when the group has no id or is unknown, then delegates to doRemoveDeviceFromGroup
	 * and sends the collected events.
	 */
	@Override
	public void removeDeviceFromGroup(final IDevice device, final IDeviceGroup deviceGroup) throws DeviceManagementException {
		DeviceManagementTransactionEvents result = (DeviceManagementTransactionEvents) transactionTemplate.execute(new TransactionCallback<Object>() {
			@Override
			public Object doInTransaction(TransactionStatus status) {

				StorableDevice storable = getDeviceByUniqueKey(device.getPropertyValue(IDeviceProperties.SerialNumber),
						device.getPropertyValue(IDeviceProperties.MacAddress));
				
				// The group id is checked before the lookup, so a group that was never stored
				// fails with the same message as an unknown one.
				if (deviceGroup.getResourceId() == null) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							"device.group.error.removing.device.from.group");
					throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode
							.getMessageFormat().format(null)));
				}
				
				StorableDeviceGroup storableSourceGroup = deviceGroupRepository.getGroupByResourceId(deviceGroup.getResourceId());
				if (storableSourceGroup == null) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							"device.group.error.removing.device.from.group");
					throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode
							.getMessageFormat().format(null)));
				}

				return doRemoveDeviceFromGroup(storable, storableSourceGroup);
			}
		});

		sendCollectedEvents(result);
	}


	/**
	 * Removes one membership and, for a manual group, places the device in UNGROUPED. A missing
	 * association only logs a warning and is not an error. Example: removing device 12 from manual
	 * group 8 deletes (12,8) and its subgroup associations, then doAddDeviceToGroup adds
	 * (12,UNGROUPED) unless that association already exists.
	 */
	private DeviceManagementTransactionEvents doRemoveDeviceFromGroup(final StorableDevice storable, StorableDeviceGroup storableSourceGroup) {
		GroupDeviceAssociation sourceAssociation = deviceGroupRepository.getGroupDeviceAssociation(storable.getResourceId(), storableSourceGroup.getResourceId());
		DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
		if (sourceAssociation != null) {
			DeviceManagementTransactionResult<IDeviceGroup> r = deleteGroupDeviceAssociation(sourceAssociation, storable, storableSourceGroup);
			result.add(r);
			deviceGroupRepository.deleteGroupWithSubgroupsDeviceAssociations(storable.getResourceId(), storableSourceGroup);
		} else {
			logService.log(LogService.LOG_WARNING, "the device present in the group, but assotiation is missed");
		}
		// The UNGROUPED step runs even when no association was found, so a manual removal always
		// ends with the device in UNGROUPED.
		if (!storableSourceGroup.isDynamicAutoGroup()) {
			DeviceManagementTransactionResult<IDeviceGroup> r = addDeviceToUngrouppedGroup(storable);
			result.add(r);
		}
		
		return result;
	}

	
	/**
	 * Persists the group and returns a result with no value, holding one audit entry and one ADDED
	 * event stamped with getProviderId; callers that need the group set it themselves.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> saveDeviceGroup(StorableDeviceGroup group) {
		DeviceManagementTransactionResult<IDeviceGroup> result = new DeviceManagementTransactionResult<IDeviceGroup>();
		deviceGroupRepository.saveDeviceGroup(group);

		result.addXoaEvent(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IDeviceRepository.class.getName(),
				EventTypeEnum.Information, "The group is created. Name: " + group.getName(), "Device Management", SecurityUtils.getUserId()));			
		result.addOsgiEvent(group.toEvent("net/obsalio/devicemanagement/devicegroup/ADDED", getProviderId(), DeviceGroupManager.class.getName()));
		logService.log(LogService.LOG_INFO, "The group is created. Name: " + group.getName());
		
		return result;
	}


	/**
	 * Saves the direct association only; callers pair it with the subgroup-wide save. It always
	 * adds a DEVICE_ADDED_TO_GROUP event with the group attached, and an audit entry only for a
	 * manual group.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> saveGroupDeviceAssotiation(
			GroupDeviceAssociation groupDeviceAssociation,
			StorableDevice device, StorableDeviceGroup deviceGroup) {
		DeviceManagementTransactionResult<IDeviceGroup> result = new DeviceManagementTransactionResult<IDeviceGroup>();
		deviceGroupRepository.saveGroupDeviceAssociation(groupDeviceAssociation, device, deviceGroup);

		result.addOsgiEvent(createEventWithGroupInformation(
				device.toEvent("samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP",
						"Samsung.UniThru", DeviceGroupManager.class.getName()), deviceGroup));		
		if (!deviceGroup.isDynamicAutoGroup()) {
			result.addXoaEvent(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IDeviceRepository.class.getName(),
					EventTypeEnum.Information, "The Device with HostName: " + device.getPropertyValue(IDeviceProperties.HostName)+
					" added to the group: " + deviceGroup.getName(), "Device Management", SecurityUtils.getUserId()));			
		}
		logService.log(LogService.LOG_INFO, "The device host name: " + device.getPropertyValue(IDeviceProperties.HostName)+ " added to the group: " + deviceGroup.getName());

		return result;
	}

	
	/**
	 * Calls the repository directly, outside the transaction template, and sends no events; only a
	 * uniqueness failure is translated, into the same "group already exists" error as on creation.
	 */
	@Override
	public void updateDeviceGroup(Long id, String title, String description) throws DeviceManagementException{
		try {
			deviceGroupRepository.updateDeviceGroup(id, title, description);
		} catch (DataIntegrityViolationException | ConstraintViolationException e) {
			// the repository's flush fails with Hibernate's own exception, which nothing translates
			logService.log(LogService.LOG_WARNING, "The group already exists. Name: " + title);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.group.already.exists");
			throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(new Object[] { title }));
		}
		logService.log(LogService.LOG_INFO, "The group updated. Name: " + title);
	}
	
	/**
	 * Renames a group, replaces its conditions and recomputes its members in one transaction:
	 * first every current member is removed, then the group is refilled from the new conditions.
	 * An unknown id fails before anything changes, and a DataIntegrityViolationException raised by
	 * execute becomes "group already exists".
	 */
	@Override
	public void updateVirtualDeviceGroup(final Long groupId, final String name, final String displayDescription,
			final boolean filterMatch, final List<Condition> conditions) throws DeviceManagementException, ListingException {
		try {
			transactionTemplate.execute(new TransactionCallbackWithoutResult() {
		
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					StorableDeviceGroup group = deviceGroupRepository.getGroupByResourceId(groupId);
					if (group == null) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.removing.device.from.group");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
					}
					group.setName(name);
					group.setDisplayDescription(displayDescription);
					group.setConditionsOperation(filterMatch);
					// Conditions are replaced inside the collection the group already holds rather
					// than through setConditions.
					group.getConditions().clear();
					group.getConditions().addAll(conditions);
					// The dynamic flag is set before emptying, so doRemoveDeviceFromGroup does not
					// push the removed devices into UNGROUPED.
					group.setDynamicAutoGroup(true);
					
					try {
						// Devices that still match are removed here and added again by the fill
						// below, so membership afterwards reflects only the new conditions.
						deleteAllDevicesFromTheGroup(group);
					} catch (ListingException e) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.removing.device.from.group");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));					
					} catch (DeviceManagementException e) {
						throw new DeviceManagementExceptionRuntime(e);
					}
					// The fill runs after the new conditions are in place, because
					// fillVirtualGroupWithDevices builds its query from the group's current
					// conditions.
					try {
						fillVirtualGroupWithDevices(group);
					} catch (ListingException e) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, "device.group.error.adding.device.to.group");
						throw new DeviceManagementExceptionRuntime(
								new DeviceManagementException(messageCode,
									DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));					
					} catch (DeviceManagementException e) {
						throw new DeviceManagementExceptionRuntime(e);
					}
				}
			});
		} catch (DataIntegrityViolationException e) {
			logService.log(LogService.LOG_WARNING, "The group already exists. Name: " + name);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.group.already.exists");
			throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(new Object[] { name }));
		}
	}

	/**
	 * Returns true only when the group has a resource id, the device can be resolved, and their
	 * association exists; every other case returns false.
	 */
	private boolean verifyTheDeviceInTheGroup(IDeviceGroup group, IDevice device) throws DeviceManagementException {

		if (group.getResourceId() != null) {
			Long groupId  = group.getResourceId();
			Long deviceId;
			
			// A device with its own resource id is used directly; otherwise it is looked up by
			// serial number and MAC address, and an unknown device counts as not a member.
			if (device.getResourceId() != null) {
				deviceId = device.getResourceId(); 
			} else {
				IDevice storedDevice = getDeviceByUniqueKey(device.getPropertyValue(IDeviceProperties.SerialNumber), device.getPropertyValue(IDeviceProperties.MacAddress));
				if (storedDevice == null) {
					return false;
				}
				deviceId = storedDevice.getResourceId();
			}
			GroupDeviceAssociation association = deviceGroupRepository.getGroupDeviceAssociation(deviceId, groupId); 
			if (association == null) {
				return false;
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Recomputes auto groups for an updated device. No template is opened here, and the returned
	 * result carries the events for the caller to send; a checked failure is rethrown wrapped in
	 * the runtime exception.
	 */
	@Override
	public DeviceManagementTransactionResult<IDeviceGroup> deviceUpdated(StorableDevice device) {
		try {
			return processAutoGroups(device); 
		} catch (DeviceManagementException e) {
			throw new DeviceManagementExceptionRuntime(e);
		}
	}

	/**
	 * A new device first gets its auto groups and then the UNGROUPED group, and both sets of
	 * events come back in one result.
	 */
	@Override
	public DeviceManagementTransactionResult<IDeviceGroup> registerNewDevice(StorableDevice newDevice) {
		
		try {
			DeviceManagementTransactionResult<IDeviceGroup> result = processAutoGroups(newDevice);
			// addDeviceToUngrouppedGroup throws at runtime unless the domain has exactly one
			// UNGROUPED group.
			result.add(addDeviceToUngrouppedGroup(newDevice));
			
			return result;			
		} catch (DeviceManagementException e) {
			throw new DeviceManagementExceptionRuntime(e);
		}
	}

	/**
	 * Four steps in order: ensure a model group exists for the device's model, add the device to
	 * every dynamic group of its domain whose filter it matches, remove it from the non-matching
	 * ones it is in, then apply the suspicious-group verdict. A ListingException is logged and
	 * rethrown as a checked exception with the cause attached.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> processAutoGroups(StorableDevice device) throws DeviceManagementException {
		DeviceManagementTransactionResult<IDeviceGroup> result 
			= new DeviceManagementTransactionResult<IDeviceGroup>();
		
		IListingService<StorableDeviceGroup> groupListingService;
		try {
			groupListingService = listingManagerService.<StorableDeviceGroup> getService(IDeviceGroup.class.getName());

            long managedDomainResourceId = device.getManagedDomainResourceId();
		            
            IRestrictionFactory restrictionFactory = groupListingService.getRestrictionFactory();			
		
			String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
			// A null or empty model name skips model-group creation entirely.
			if (modelName != null && modelName.length() > 0) {
				Object modelCriteria = restrictionFactory.eq("name", modelName);
				Object typeCriteria = restrictionFactory.eq("type", DeviceGroupType.VIRTUAL_MODEL_GROUP);
				Object managedDomainResourceCriteria = restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId);
				
				IQueryFilter modelGroupsFilter = groupListingService.instanceQueryFilter(0, 100, null, Arrays.asList(modelCriteria, typeCriteria, managedDomainResourceCriteria));
	
				Iterator<StorableDeviceGroup> modelGroupsIterator = groupListingService.getIterator(modelGroupsFilter.getCriteria(), modelGroupsFilter.getOrder());
	
				// No group for this model exists yet, so one is created. This needs exactly one
				// VIRTUAL_MODEL root, and the IllegalArgumentException thrown otherwise is not
				// caught here.
				if (!modelGroupsIterator.hasNext()) {
					List<StorableDeviceGroup> modelRootGroups = deviceGroupRepository.getGroupsByType(managedDomainResourceId, DeviceGroupType.VIRTUAL_MODEL);
					if (modelRootGroups.size() != 1) {
						throw new IllegalArgumentException("Model root group is not available");
					}
					StorableDeviceGroup modelRoot = modelRootGroups.get(0);
	
					result.add(createModelDeviceGroup(modelRoot, modelName, managedDomainResourceId));
				}
			}
			
			
			// Queries every group of the device's domain whose dynamic flag is set, which includes
			// the model, virtual-custom and suspicious groups created elsewhere in this class.
			Object managedDomainResourceCriteria = restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId);
			Object autoGroupCriteria = restrictionFactory.eq("dynamicAutoGroup", true);

			final IQueryFilter reflectedGroups
				= groupListingService.instanceQueryFilter(0, 100, null, Arrays.asList(managedDomainResourceCriteria, autoGroupCriteria));
			
			Iterator<StorableDeviceGroup> autoGroupsIterator 
				= groupListingService.getIterator(reflectedGroups.getCriteria(), reflectedGroups.getOrder());

			Map<Long, StorableDeviceGroup> groupsForRemovalCandidates = new HashMap<Long, StorableDeviceGroup>();
			
			while (autoGroupsIterator.hasNext()) {
				StorableDeviceGroup group = autoGroupsIterator.next();
				
				// Matching groups get the device (a no-op when it is already a member); the others
				// are kept by resource id as removal candidates.
				if (group.isMatchFilter(device)) {
					result.add(doAddDeviceToGroup(device, group));
				} else {
					groupsForRemovalCandidates.put(group.getResourceId(), group);
				}
			}
			
			// Only candidates the device actually belongs to are removed, so
			// doRemoveDeviceFromGroup is not called for groups it was never in.
			List<StorableDeviceGroup> groupsForRemoval = getGroupsForRemoval(groupsForRemovalCandidates, device);
			for (StorableDeviceGroup group : groupsForRemoval) {
				DeviceManagementTransactionEvents removalResult = doRemoveDeviceFromGroup(device, group);
				result.add(removalResult);
			}
			
			// Suspicious groups come last, and their add and remove lists come from the checker
			// rather than from isMatchFilter.
			processSuspiciousGroups(device, result);
			
		} catch (ListingException e) {
			// Logged here with the cause, then rethrown as a DeviceManagementException that keeps
			// the cause.
			logService.log(LogService.LOG_ERROR, "Exception during computing autoGroups with given properties", e);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"device.group.error.processing.autogroups.for.device");
			
			throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(null), e);			
		}

		return result;
	}

	/**
	 * Returns the string stored in modelLocks for a model name, creating an entry on first
	 * request; a null name is rejected.
	 */
	private String getModelLock(String modelName) {
		if (modelName == null) {
			throw new IllegalArgumentException("ModelName can not be null in model locks");
		}
		
		String result = null;
		// All access to the map happens while holding its monitor, so two threads asking for the
		// same name do not both create an entry.
		synchronized (modelLocks) {
			result = modelLocks.get(modelName);
			if (result == null) {
				result = new String(modelName);
				modelLocks.put(modelName, modelName);
			}
		}
		
		return result;
	}

	/**
	 * Narrows the candidates to groups the device already belongs to, with one repository query.
	 * Example: candidates {7: G7, 9: G9} and associations only for group 9 give [G9]. An
	 * association whose group id is not among the candidates is skipped.
	 */
	private List<StorableDeviceGroup> getGroupsForRemoval(Map<Long, StorableDeviceGroup> groupsForRemovalCandidates, IDevice device) {
	
		List<StorableDeviceGroup> result = new ArrayList<StorableDeviceGroup>(groupsForRemovalCandidates.size());
		
		Long deviceId;
		
		// Same device-id resolution as verifyTheDeviceInTheGroup; an unknown device yields an
		// empty list.
		if (device.getResourceId() != null) {
			deviceId = device.getResourceId(); 
		} else {
			IDevice storedDevice = getDeviceByUniqueKey(device.getPropertyValue(IDeviceProperties.SerialNumber), device.getPropertyValue(IDeviceProperties.MacAddress));
			if (storedDevice == null) {
				return result;
			}
			deviceId = storedDevice.getResourceId();
		}
		
		// The candidate ids are passed as the map's key set, so the query covers exactly the
		// groups collected during the match loop.
		List<GroupDeviceAssociation> groupDeviceAssociations
			= deviceGroupRepository.getGroupDeviceAssociations(deviceId, groupsForRemovalCandidates.keySet());
		
		for (GroupDeviceAssociation groupDeviceAssoc : groupDeviceAssociations) {
			StorableDeviceGroup deviceGroup = groupsForRemovalCandidates.get(groupDeviceAssoc.getGroupId());
			if (deviceGroup != null) {
				result.add(deviceGroup);
			}
		}
		return result;
	}
    
    /**
     * Returns the single group of the given type in the domain, or logs an error and returns null
     * when there are none or several.
     */
    private StorableDeviceGroup getGroupByType(StorableDeviceGroup.DeviceGroupType type, Long managedDomainResourceId) throws ListingException {
        IListingService<StorableDeviceGroup> groupListingService = listingManagerService
                        .<StorableDeviceGroup> getService(IDeviceGroup.class.getName());
        IRestrictionFactory restrictionFactory = groupListingService.getRestrictionFactory();
        Object typeCriteria = restrictionFactory.eq("type", type);
        Object managedDomainResourceCriteria = restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId);
        IQueryFilter modelGroupsFilter = groupListingService.instanceQueryFilter(0, 100, null, Arrays.asList(typeCriteria, managedDomainResourceCriteria));
        List<StorableDeviceGroup> groups = groupListingService.getListing(modelGroupsFilter);
        // Exactly one match is required, so a duplicate type in the domain is treated like a
        // missing one.
        if (groups.size() == 1) {
                return groups.get(0);
        }
        logService.log(LogService.LOG_ERROR, "Error during getting suspicious group " + type);
        return null;       
    }
    
    /**
     * Fetches, with one query, every group of the domain whose type appears in the associations,
     * and maps each type to its group. Example: associations for IP and SERIAL_NUMBER types give a
     * map with at most those two keys.
     */
    private Map<StorableDeviceGroup.DeviceGroupType, StorableDeviceGroup> getGroupsByAssoc(List<com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation> groupsDevicesAssocList, Long managedDomainResourceId) throws ListingException {
        IListingService<StorableDeviceGroup> groupListingService = listingManagerService.<StorableDeviceGroup>getService(IDeviceGroup.class.getName());
        IRestrictionFactory restrictionFactory = groupListingService.getRestrictionFactory();
        Set<DeviceGroupType> types = new HashSet<DeviceGroupType>(groupsDevicesAssocList.size());
        for (com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation groupsDevicesAssoc : groupsDevicesAssocList) {
        	types.add(groupsDevicesAssoc.getGroup());
        }
        Object typeCriteria = restrictionFactory.in("type", types);
        Object managedDomainResourceCriteria = restrictionFactory.eq("managedDomainResourceId", managedDomainResourceId);
        IQueryFilter modelGroupsFilter = groupListingService.instanceQueryFilter(0, 100, null, Arrays.asList(typeCriteria, managedDomainResourceCriteria));
        List<StorableDeviceGroup> groups = groupListingService.getListing(modelGroupsFilter);
        
        Map<StorableDeviceGroup.DeviceGroupType, StorableDeviceGroup> result = new HashMap<StorableDeviceGroup.DeviceGroupType, StorableDeviceGroup>(); 
        for (StorableDeviceGroup group : groups) {
        	// Should two groups of the domain share a type, the one listed last replaces the
        	// earlier one in the map.
        	result.put(group.getType(), group);
        }
        
        return result;
    }

    /**
     * Asks the checker which suspicious groups the device should join and leave, resolves both
     * lists to stored groups with one query, then adds and removes through the shared helpers. The
     * events are appended to the caller's result.
     */
    private void processSuspiciousGroups(StorableDevice device, DeviceManagementTransactionResult<IDeviceGroup> result) throws ListingException {
        SuspiciousCheckResult checkingResult = suspiciousGroupManager.checkDevice(device, listingManagerService);
        long managedDomainResourceId = device.getManagedDomainResourceId();
        List<com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation> allGroups = new ArrayList<com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation>(checkingResult.getGroupsToAddDevices().size() + checkingResult.getGroupsToDeleteDevices().size());
        allGroups.addAll(checkingResult.getGroupsToAddDevices());
        allGroups.addAll(checkingResult.getGroupsToDeleteDevices());		
        // Add and delete types are looked up together, so a single listing query serves both
        // loops.
        Map<DeviceGroupType, StorableDeviceGroup> groupsByType = getGroupsByAssoc(allGroups, managedDomainResourceId);
        
        for (com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation assn : checkingResult.getGroupsToAddDevices()) {
        	StorableDeviceGroup group = groupsByType.get(assn.getGroup());
        	if (group != null) {
        		// The add uses the device carried by the association, while the removals below use
        		// the device argument; a type with no group in the domain is skipped.
        		result.add(doAddDeviceToGroup(assn.getDevice(), group));
        	}        	
        }

        // Only groups the device is really in are removed, so no missing-association warnings come
        // from this path.
        for (StorableDeviceGroup group : getExistingAssoc(checkingResult.getGroupsToDeleteDevices(), groupsByType)) {
    		result.add(doRemoveDeviceFromGroup(device, group));
        }        	
    }

	/**
	 * Maps each delete entry's type to its stored group, then keeps only the groups the device is
	 * associated with. The device id is taken from the first entry and used for all of them. An
	 * empty input list returns an empty list without querying.
	 */
	private List<StorableDeviceGroup> getExistingAssoc(List<com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation> groupsToDeleteDevices, Map<DeviceGroupType, StorableDeviceGroup> groupsByType) {
		List<StorableDeviceGroup> result = new ArrayList<StorableDeviceGroup>();
		if (!groupsToDeleteDevices.isEmpty()) {
	        // All entries are treated as belonging to the same device, the one named in the first
	        // entry.
	        Long deviceId = groupsToDeleteDevices.get(0).getDevice().getResourceId();  			
			Map<Long, StorableDeviceGroup> deviceGroupMap = new HashMap<Long, StorableDeviceGroup>(groupsToDeleteDevices.size());
	        for (com.samsung.solution.app.devicemgt.central.business.suspicious.GroupDeviceAssociation assoc : groupsToDeleteDevices) {
	        	StorableDeviceGroup storableDeviceGroup = groupsByType.get(assoc.getGroup());
	        	deviceGroupMap.put(storableDeviceGroup.getResourceId(), storableDeviceGroup);
	        }

			// One query returns the associations for all requested groups; each returned group id
			// is mapped back to its group object.
			List<GroupDeviceAssociation> assocs = deviceGroupRepository.getGroupDeviceAssociations(deviceId, deviceGroupMap.keySet());
			for (GroupDeviceAssociation assoc : assocs) {
 				result.add(deviceGroupMap.get(assoc.getGroupId()));
			}
		}
		
		return result;
	}

	/**
	 * Strips a device that is being deleted of all its memberships and returns the events for the
	 * caller to send. There is no UNGROUPED fallback here. A null group collection logs an error
	 * and throws at runtime with a plain message rather than a formatted message code.
	 */
	@Override
	public DeviceManagementTransactionEvents unregisterDeletedDevice(StorableDevice deviceToBeRemoved) {
		Collection<IDeviceGroup> groups = deviceToBeRemoved.getDeviceGroups();
		if (groups != null) {
			DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
			for (IDeviceGroup deviceGroup : groups) {
				
				// Each group is fetched again by id, so the association helpers receive the stored
				// group rather than the device's own reference.
				StorableDeviceGroup storableSourceGroup = deviceGroupRepository.getGroupByResourceId(deviceGroup.getResourceId());
				GroupDeviceAssociation sourceAssociation = deviceGroupRepository.getGroupDeviceAssociation(deviceToBeRemoved.getResourceId(), storableSourceGroup.getResourceId());
				if (sourceAssociation != null) {
					result.add(deleteGroupDeviceAssociation(sourceAssociation, deviceToBeRemoved, storableSourceGroup));
					deviceGroupRepository.deleteGroupWithSubgroupsDeviceAssociations(deviceToBeRemoved.getResourceId(), storableSourceGroup);
				} else {
					logService.log(LogService.LOG_WARNING, "the device present in the group, but assotiation is missed");
				}
			}
			
			return result;
		} else {
			// Reached only when the device reports no group collection at all; an empty collection
			// instead returns empty events.
			logService.log(LogService.LOG_ERROR, "Device groups not found");
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"device.group.error.removing.device.from.group");
			throw new DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, "Device groups not found"));

		}
	}

	/**
	 * Adds the device to its domain's UNGROUPED group through doAddDeviceToGroup, so a device
	 * already there only logs. Any count other than one UNGROUPED group fails at runtime.
	 */
	private DeviceManagementTransactionResult<IDeviceGroup> addDeviceToUngrouppedGroup(StorableDevice newDevice) {
		List<StorableDeviceGroup> ungroupedGroup = deviceGroupRepository.getGroupsByType(newDevice.getManagedDomainResourceId(), DeviceGroupType.UNGROUPED);
		if (ungroupedGroup.size() != 1) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.group.error.processing.autogroups.for.device");
			throw new DeviceManagementExceptionRuntime(
					new DeviceManagementException(messageCode,
							DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
		}
		
		return doAddDeviceToGroup(newDevice, ungroupedGroup.get(0));
	}


	/**
	 * Constant provider id stamped on the group ADDED and DELETED events built in this class.
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}
}
