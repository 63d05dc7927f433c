/*
 * Keeps each device's stored trouble records in step with what the device reports, driven by OSGi
 * events. handleEvent dispatches by topic. Updates to the alert table, marker supplies, detected
 * error state or status trigger a reconcile. Device, group and managed-domain add or delete events
 * go straight to the trouble repository or manager, and a received trap starts a data collection
 * task for the device with that IP. processDevice compares the troubles derived from the device
 * with the stored current rows inside one transaction, closes or opens rows, and publishes alert
 * and summary events after commit; when the alert table changed, processDeviceRawTrouble first
 * mirrors the raw alert rows in a separate transaction.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.AlertResourceImpl;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRawTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**************************************************************************
 * *Description		: Listens to events related to device property changes (specifically trouble related property change).
 *						  In the event handler of this class the check for new trouble or the recovered troubles are made and then 
 *						  the trouble events are generated from here.
 ***************************************************************************/
public class DevicePropertyChangeListener implements EventHandler
{
	private ITroubleManager troubleManager;
	private ITroubleRepository troubleRepository;
	
	private final IDeviceManager deviceManager;
	private final EventAdmin eventAdmin;
	/**
	 * Built once in the constructor from the injected transaction manager with default settings;
	 * both processing methods run their work through it, and a RuntimeException thrown inside a
	 * callback rolls that transaction back.
	 */
	private TransactionTemplate transactionTemplate;
	private final LogService logService;

	/**
	 * These three services are used only on the trap path, in updateCollectTroubleProperties.
	 */
	private ITaskManagerService taskManagerService;
	private IListingManagerService listingManagerService;
	private IDeviceDataCollectionService dataCollectionService;

	/**
	 * All collaborators are injected; the transaction manager is not kept itself but only wrapped
	 * in the TransactionTemplate.
	 */
	public DevicePropertyChangeListener(ITroubleManager troubleManager, 
										ITroubleRepository troubleRepository, 
										IDeviceManager deviceManager, 
										EventAdmin eventAdmin,
	                                    PlatformTransactionManager transactionManager, 
	                                    LogService logService,
	                                    ITaskManagerService taskManagerService,
	                                    IListingManagerService listingManagerService,
	                                    IDeviceDataCollectionService dataCollectionService)
	{
		this.troubleManager = troubleManager;
		this.troubleRepository = troubleRepository;
		this.deviceManager = deviceManager;
		this.eventAdmin = eventAdmin;
		transactionTemplate = new TransactionTemplate(transactionManager);
		this.logService = logService;
		this.taskManagerService = taskManagerService;
		this.listingManagerService = listingManagerService;
		this.dataCollectionService = dataCollectionService;
	}
	
	/**
	 * Closes stored troubles the device no longer reports and opens rows for newly reported ones,
	 * then publishes events describing the change; a caller arriving while another pass runs waits
	 * for it to finish.
	 */
	public synchronized void processDevice(final IDevice deviceToProcess)
	{
		// Runs the whole reconcile in one transaction and only returns the events; they are sent
		// after commit, so listeners never see troubles that a rollback would undo. Passes run one
		// at a time: two collections' results on one device would otherwise both open its trouble.
		Collection<Event> events = (Collection<Event>) transactionTemplate.execute(new TransactionCallback()
		{
			@SuppressWarnings("unchecked")
			public Object doInTransaction(TransactionStatus ts)
			{
				// Attaches the passed device to the current persistence context so its properties
				// can be read inside this transaction; the finally block evicts it again whether
				// the reconcile succeeds or throws.
				final IDevice device = deviceManager.getOrAttachDevice(deviceToProcess);
				
				if(device == null)
				{
					// Thrown inside the callback, so the template rolls back and the exception
					// leaves processDevice before any event is sent.
					throw new RuntimeException("There is no device with id: " + deviceToProcess.getResourceId());
				}
				
				try	
				{
					// These sets gather what this pass closed and opened; they feed both the
					// per-alert events and the summary event.
					Collection<DeviceTrouble> openedTroubles = new HashSet<DeviceTrouble>();
					Collection<DeviceTrouble> closedTroubles = new HashSet<DeviceTrouble>();
					
					// troubles is what the device reports now and dbTroubles is its stored current
					// rows; both are read once before any change, and the two sections below
					// compare only against these snapshots.
					Collection<ITroubleDescriptor> troubles = troubleManager.getDeviceTroubles(device);
	
					List<DeviceTrouble> dbTroubles = troubleRepository.getDeviceTroublesCurrent(device.getResourceId());
					
					// Status may be null; both "Other" checks test for null before comparing it.
					IDeviceProperties.DeviceStatusEnum deviceStatus = device.getPropertyValue(IDeviceProperties.Status);
					
					// Close Troubles section begin ***
					
					for (DeviceTrouble dbTrouble : dbTroubles)
					{
						Integer troubleCode = dbTrouble.getTroubleCode();
						Integer markerSupplyIdx  = dbTrouble.getTroubleMarkerSupplyIndex();
						boolean troubleExists = false;
						
						// A stored row stays open if a reported trouble has the same code; for a
						// toner trouble the supply index must match too, unless the reported toner
						// trouble has no index, which keeps every row of that code. A reported
						// non-toner trouble keeps every row of its code whatever the row's supply
						// index.
						if(!troubleCode.equals(TroubleDescriptorCode.Other))
						{
							for (ITroubleDescriptor trouble : troubles)
							{
								if(trouble.getCode().equals(troubleCode))
								{
									if(trouble instanceof TonerLevelTroubleDescriptorImpl)
									{
										TonerLevelTroubleDescriptorImpl instance =  (TonerLevelTroubleDescriptorImpl)trouble;
										if(instance.getSupplyIndex() == null || instance.getSupplyIndex().equals(markerSupplyIdx))
										{
											troubleExists = true;
											break;
										}
									}
									else
									{
										troubleExists = true;
										break;
									}
								}
							}
						}
						else
						{
							// The "Other" trouble stays open only while no specific trouble is
							// reported and the device is still Down or Warning.
							if(troubles.isEmpty() && 
							   deviceStatus != null && (deviceStatus.equals(IDeviceProperties.DeviceStatusEnum.Down) ||
							   deviceStatus.equals(IDeviceProperties.DeviceStatusEnum.Warning)))
							{
								troubleExists = true;
							}
						}
						
						if(!troubleExists)
						{
							// Closing stamps an end time and saves the row; the row is not
							// deleted.
							dbTrouble.setTroubleDateEnd(XoaSystemTime.getCalendar());
							troubleRepository.saveTrouble(dbTrouble);
							closedTroubles.add(dbTrouble);
						}
					}
					
					// Close Troubles section end ***
			
					// Open Troubles section begin ***
	
					for (ITroubleDescriptor trouble : troubles)
					{
						Integer troubleCode = trouble.getCode();
						// -1 is the index compared with stored rows for non-toner troubles; toner
						// troubles replace it with their own index, which may be null.
						Integer markerSupplyIdx = -1;
	
						if(trouble instanceof TonerLevelTroubleDescriptorImpl)
						{
							TonerLevelTroubleDescriptorImpl instance =  (TonerLevelTroubleDescriptorImpl)trouble;
							markerSupplyIdx = instance.getSupplyIndex();
						}
						
						boolean isInDB = false;
						
						for (DeviceTrouble dbTrouble : dbTroubles)
						{
							if(dbTrouble.getTroubleCode().equals(troubleCode))
							{
								// Non-toner troubles carry -1 here, so they match only a stored
								// row whose supply index is -1; a toner trouble matches only the
								// row for the same supply, or any row of that code when it has no
								// supply index. Two toners with one code are therefore two
								// separate troubles.
								if(markerSupplyIdx == null || markerSupplyIdx.equals(dbTrouble.getTroubleMarkerSupplyIndex()))
								{
									isInDB = true;
									break;
								}
							}
						}
						
						if(!isInDB)
						{	
							// A code with no descriptor for the device's managed domain is
							// skipped, so no row and no event is created for it.
							TroubleDescriptor troubleDescriptor = troubleRepository.getTroubleDescriptor(trouble.getCode(), 
																										 device.getManagedDomainResourceId());
							
							if(troubleDescriptor == null)
							{
								continue;				
							}
							
							DeviceTrouble dt = new DeviceTrouble();
							
							dt.setDeviceId(device.getResourceId());
							dt.setTroubleCode(trouble.getCode());
							dt.setTroubleDateBegin(XoaSystemTime.getCalendar());
							// the current troubles report's alert name, as the history reports name a code
							dt.setTroubleDescription(MessageFormat.format("{0} [{1}]", troubleManager.getTroubleDescription(trouble.getCode()), trouble.getCode()));
	
							if(trouble instanceof TonerLevelTroubleDescriptorImpl)
							{
								TonerLevelTroubleDescriptorImpl instance =  (TonerLevelTroubleDescriptorImpl)trouble;
								dt.setTroubleMarkerSupplyIndex(instance.getSupplyIndex());
								dt.setTroubleMarkerColorantValue(instance.getMarkerColorantValue());
							}
	
							// Severity is taken from the domain's descriptor (its custom level),
							// not from the reported trouble.
							dt.setTroubleSeverityLevel(troubleDescriptor.getTroubleCustomSeverityLevel());
							troubleRepository.saveTrouble(dt);
							
							openedTroubles.add(dt);
						}
					}
					
					// Device reports a problem but no specific trouble is known: open an "Other" trouble
					if(deviceStatus != null && 
					   (deviceStatus.equals(IDeviceProperties.DeviceStatusEnum.Down) ||
						deviceStatus.equals(IDeviceProperties.DeviceStatusEnum.Warning)) &&
					   troubles.size() == 0 &&
					   dbTroubles.size() == 0)
					{
						// dbTroubles is the list read before the close section ran, so if this
						// pass just closed the device's only stored trouble, no "Other" trouble is
						// opened in the same pass, even while status is Down or Warning.
						TroubleDescriptor troubleDescriptor = troubleRepository.getTroubleDescriptor(TroubleDescriptorCode.Other, 
																									 device.getManagedDomainResourceId());
						
						if(troubleDescriptor != null)
						{
							DeviceTrouble dt = new DeviceTrouble();
							
							dt.setDeviceId(device.getResourceId());
							dt.setTroubleCode(TroubleDescriptorCode.Other);
							dt.setTroubleDateBegin(XoaSystemTime.getCalendar());
							dt.setTroubleDescription(MessageFormat.format("{0} [{1}]", troubleManager.getTroubleDescription(TroubleDescriptorCode.Other), TroubleDescriptorCode.Other));
							
							dt.setTroubleSeverityLevel(troubleDescriptor.getTroubleCustomSeverityLevel());
							troubleRepository.saveTrouble(dt);
							
							openedTroubles.add(dt);
						}
					}
					
					// Open Troubles section end ***
					
					Collection<Event> events = new HashSet<Event>();
					// resourceMap names, for each role, the key its object sits under in the event
					// properties: the device under EventResourceKey and the alert under the
					// IAlertResource key, so receivers can find both through it.
					Map<String, String> resourceMap = new HashMap<String, String>();
					resourceMap.put("Device", "EventResourceKey");
					resourceMap.put("Alert", "app.devicemgt.troublemanagement.IAlertResource");
	
					// One DEVICE_TROUBLE_RBTA event per opened trouble, each carrying the device
					// and an alert resource whose name, severity and marker colour are resource
					// keys from the trouble manager rather than display text.
					for (DeviceTrouble newTrouble : openedTroubles)
					{
						Dictionary<String, Object> eventFields = new Hashtable<String, Object>();
						eventFields.put("ResourceMap", resourceMap);
						eventFields.put("EventResourceKey", device);
						
						AlertResourceImpl alertResource = new AlertResourceImpl();
						alertResource.setTroubleInstanceId(newTrouble.getId());
						alertResource.setAlertCode(newTrouble.getTroubleCode());
						alertResource.setAlertName(troubleManager.getTroubleDescriptionResourceKey(newTrouble.getTroubleCode()));
						alertResource.setAlertSeverityLevel(troubleManager.getTroubleSeverityLevelResourceKey(newTrouble.getTroubleSeverityLevel()));
						alertResource.setAlertDate(newTrouble.getTroubleDateBegin());
						alertResource.setAlertMarkerSupplyColor(troubleManager.getMarkerColorantResourceKey(newTrouble.getTroubleMarkerColorantValue()));
						
						eventFields.put(resourceMap.get("Alert"), alertResource);
						
						Event e = new Event("samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE_RBTA", eventFields);
						events.add(e);
					}
					
					// A single DEVICE_TROUBLE summary event carries both sets and is created only
					// when this pass changed something; closed troubles get no per-alert event of
					// their own.
					if(openedTroubles.size() > 0 || closedTroubles.size() > 0)
					{
						Dictionary<String, Object> eventFields = new Hashtable<String, Object>();
						eventFields.put("deviceId", device.getResourceId());
						eventFields.put("openedTroubles", openedTroubles);
						eventFields.put("closedTroubles", closedTroubles);
						
						Event e = new Event("samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE", eventFields);
						events.add(e);
					}
					return events;
				}
				finally
				{
					deviceManager.evictDevice(device);
				}
			}
		});
		
	    // Events are sent one at a time with sendEvent, outside the transaction; a failure on one
	    // is logged as a warning and the rest are still sent, and the stored changes stay
	    // committed either way.
	    for (Event event : events)
	    {
	      try
	      {
	        eventAdmin.sendEvent(event);		 
	      }
	      catch (RuntimeException e)
	      {
	        logService.log(LogService.LOG_WARNING, "SendEvent failed : " + e.getMessage());
		  }
	    }
	}
	
	/**
	 * Dispatches on the event topic; topics not listed are ignored. For UPDATED events only the
	 * four trouble-related properties lead to processing, and an alert-table change mirrors the
	 * raw alert rows first, in their own transaction, before the device's troubles are reconciled.
	 */
	@SuppressWarnings("unchecked")
	public void handleEvent(Event event)
	{
		if (event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED") && 
			event.getProperty("XoaPropertyChangedEventKey") != null)
		{
			XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent) event.getProperty("XoaPropertyChangedEventKey");
			
			if (propChangedEvent.getPropertyName().equals(IDeviceProperties.PrinterDetectedErrorState.getId()) ||
				propChangedEvent.getPropertyName().equals(IDeviceProperties.AlertTable.getId()) ||
				propChangedEvent.getPropertyName().equals(IDeviceProperties.MarkerSuppliesTable.getId()) ||
				propChangedEvent.getPropertyName().equals(IDeviceProperties.Status.getId()))
			{
				// The event source is cast to the changed device; processDevice re-attaches it in
				// its own transaction rather than reading it as delivered.
				IDevice device = (IDevice)propChangedEvent.getSource();
				
				if(propChangedEvent.getPropertyName().equals(IDeviceProperties.AlertTable.getId()))
				{
					processDeviceRawTrouble(device);
				}
					
				processDevice(device);
			}
		}
		else if (event.getTopic().equals("net/obsalio/devicemanagement/device/DELETED"))
		{
			Long deviceResourceId = (Long) event.getProperty("resourceId");
			troubleRepository.deleteOnDeviceRemoved(deviceResourceId);
		}
		else if (event.getTopic().equals("net/obsalio/devicemanagement/devicegroup/DELETED"))
		{
			Long groupResourceId = (Long) event.getProperty("resourceId");
			troubleRepository.deleteOnGroupRemoved(groupResourceId);
		}
		else if (event.getTopic().equals("net/obsalio/manageddomain/ADDED"))
		{
			final IManagedDomain mDomain = (IManagedDomain) event.getProperty("EventResourceKey");
			// Trouble descriptors are kept per managed domain: made persistent when the domain is
			// added and removed when it is deleted.
			troubleManager.makePersistentDescriptors(mDomain.getManagedDomainResourceId());
		}
		else if (event.getTopic().equals("net/obsalio/manageddomain/DELETED"))
		{
			final IManagedDomain mDomain = (IManagedDomain) event.getProperty("EventResourceKey");
			troubleRepository.removeManagedDomainDescriptors(mDomain.getManagedDomainResourceId());
		}
		else if (event.getTopic().equals("net/obsalio/devicemanagement/trap/RECIEVED"))
		{
			// A trap only starts a fresh collection of the trouble properties; no trouble is
			// reconciled here directly. Failures while setting up the task are logged as errors
			// and not rethrown.
			String deviceIpAddress = (String) event.getProperty("ip");
	        try 
	        {
	      	    updateCollectTroubleProperties(deviceIpAddress);
			} 
	        catch (AbstractBaseException e) 
	        {
				logService.log(LogService.LOG_ERROR,"Update device failed : " + e.getMessage());
			}
		}
	}
	
    /**
     * Status is not among these, so a trap triggers collection of only the alert table, marker
     * supplies and detected error state.
     */
    private static final Collection<IProperty<?>> TROUBLE_PROPERTIES = Arrays.asList(IDeviceProperties.AlertTable,
    		IDeviceProperties.MarkerSuppliesTable,
    		IDeviceProperties.PrinterDetectedErrorState);
	
	private void updateCollectTroubleProperties(String deviceIpAddress) throws AbstractBaseException
	{
		// Lists devices whose IP property equals the trap's address; only the first match gets a
		// task, and with no match nothing happens.
		IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
		 
		Object restriction = listingService.getRestrictionFactory().eq(IDeviceProperties.IpAddress.getId(), deviceIpAddress);
		Iterator<IDevice> iterator = listingService.getIterator(Arrays.asList(restriction));
	      	      
		if (iterator.hasNext()) 
		{
			IDevice device = iterator.next();
	        // The task covers just this one device and TROUBLE_PROPERTIES and is started at once.
	        ITask task = dataCollectionService.createRunnableTask(Arrays.asList(device.getResourceId()), TROUBLE_PROPERTIES);
	        taskManagerService.start(task);
	    }
	}
	
	/**
	 * Mirrors the device's alert table into stored raw-trouble rows, matching an alert to a row by
	 * alert group, code and location together. Rows with no matching alert are deleted, matched
	 * rows get a fresh alert time and are saved again, and unmatched alerts become new rows.
	 * Unlike processDevice it is not synchronized and sends no events.
	 */
	private void processDeviceRawTrouble(final IDevice deviceToProcess) 
	{
		transactionTemplate.execute(new TransactionCallbackWithoutResult() 
		{
			@Override 
			protected void doInTransactionWithoutResult(TransactionStatus ts) 
			{
				final IDevice device = deviceManager.getOrAttachDevice(deviceToProcess);
				
				if(device == null)
				{
					throw new RuntimeException("There is no device with id: " + deviceToProcess.getResourceId());
				}
				
				try	
				{
					List<IAlert>  alertTable = device.getPropertyValue(IDeviceProperties.AlertTable);
					// A device with no alert table has no alerts, so its stored rows are deleted.
					if(alertTable == null)
					{
						alertTable = new ArrayList<IAlert>();
					}
					List<DeviceRawTrouble> newRawTroubles = new ArrayList<DeviceRawTrouble>();
					List<DeviceRawTrouble> dbRawTroubles = troubleRepository.getDeviceRawTrouble(deviceToProcess.getResourceId());
					
					for(DeviceRawTrouble dbRawTrouble : dbRawTroubles)
					{
						boolean rawTroubleExist = false;
						for(IAlert alert : alertTable)
						{
							// Only group, code and location are compared; a changed description or
							// severity on an existing alert leaves the stored values as they were.
							if(alert.getPrtAlertGroup().equals(dbRawTrouble.getAlertGroup()) &&
							   alert.getPrtAlertCode().equals(dbRawTrouble.getAlertCode()) &&
							   alert.getPrtAlertLocation().equals(dbRawTrouble.getAlertLocation()))
							{
								rawTroubleExist = true;
								break;
							}
						}
						if(!rawTroubleExist)
						{
							troubleRepository.deleteObject(dbRawTrouble);
						}
					}
					
					for(IAlert alert : alertTable)
					{
						boolean isNew = true;
						for(DeviceRawTrouble dbRawTrouble : dbRawTroubles)
						{
							if(alert.getPrtAlertGroup().equals(dbRawTrouble.getAlertGroup()) &&
							   alert.getPrtAlertCode().equals(dbRawTrouble.getAlertCode()) &&
							   alert.getPrtAlertLocation().equals(dbRawTrouble.getAlertLocation()))
							{
								// Only the alert time of an existing row is refreshed. If the
								// table holds two alerts with the same group, code and location,
								// both match this one row, so it is added and saved twice.
								dbRawTrouble.setAlertTime(XoaSystemTime.getCalendar());
								newRawTroubles.add(dbRawTrouble);
								isNew = false;
								break;
							}
						}
						if(isNew)
						{
							DeviceRawTrouble drTrouble = new DeviceRawTrouble();
							drTrouble.setDeviceId(device.getResourceId());
							drTrouble.setAlertCode(alert.getPrtAlertCode());
							drTrouble.setAlertDescription(alert.getPrtAlertDescription());
							drTrouble.setAlertGroup(alert.getPrtAlertGroup());
							drTrouble.setAlertGroupIndex(alert.getPrtAlertGroupIndex());
							drTrouble.setAlertIndex(alert.getPrtAlertIndex());
							drTrouble.setAlertLocation(alert.getPrtAlertLocation());
							drTrouble.setAlertSeverityLevel(alert.getPrtAlertSeverityLevel());
							drTrouble.setAlertTrainingLevel(alert.getPrtAlertTrainingLevel());
							drTrouble.setAlertTime(XoaSystemTime.getCalendar());
							newRawTroubles.add(drTrouble);
						}
					}
					
					// Saving waits until both loops finish; rows deleted above had no matching
					// alert, so none of them is saved again here.
					for(DeviceRawTrouble newRawTrouble : newRawTroubles)
					{
						troubleRepository.saveObject(newRawTrouble);
					}
				}
				finally
				{
					deviceManager.evictDevice(device);
				}
			}
		});
		
	}
}
