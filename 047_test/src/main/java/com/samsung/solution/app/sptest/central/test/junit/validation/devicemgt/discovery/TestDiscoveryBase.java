/*
 * Helpers for device-discovery tests, built on a listing manager service that hands out typed
 * listing services for managed domains, connection settings, devices and scheduled or completed
 * tasks. The helpers support this sequence: collect SNMP agent settings from the "Default" managed
 * domain to feed discovery, schedule a task at a time from setupScheduledTime, then poll with
 * waitForScheduledTaskComplete until a completed-task record appears, and check the found devices
 * with getDevices and assertDiscoveredDevices. The address helpers build a scan range from the
 * local host's address, and processCsvFile flattens a CSV stream into address strings. Problems
 * are reported through the test framework's fail and assert calls rather than through return
 * values.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt.discovery;

import com.csvreader.CsvReader;
import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class TestDiscoveryBase extends TestCase
{
	/**
	 * Uses the first managed domain named "Default" and queries its connection settings whose
	 * interface name is the SNMP v1 or the SNMP v2 setting. Settings that do not implement
	 * ISnmpManagementAgentSetting are dropped, and the HashSet keeps only one copy of equal
	 * settings. A ListingException is rethrown as a DeviceManagementException with code
	 * UnsupportedProperty.
	 */
	protected IProperty<Collection<ISnmpManagementAgentSetting>> getConnectionSettings(IListingManagerService listingManagerService_p) throws DeviceManagementException
	{
		try
		{
			IListingService<IManagedDomain> manageDomainListingService = listingManagerService_p.getService(IManagedDomain.class.getName());
			if (manageDomainListingService == null) {
				fail(" manage domain listing service not found");
	    		}
			List<IManagedDomain> manageDomainList = manageDomainListingService.getListingByProperty("name", "Default");
			
	    	if (manageDomainList.size() <= 0) {
					fail(" no manage domain found");
	    		}
	    	// get the first(only) manage domain
	    	IManagedDomain defaultManageDomain = manageDomainList.get(0);
	    	
	    	IListingService<IConnectionSetting> connectionSettingsListingService = listingManagerService_p.getService(IConnectionSetting.class.getName());
			IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();	
			List<Object> criterias = new ArrayList<Object>();
			// Both criteria in the list must hold: the domain match, and the v1-or-v2 interface
			// match.
			criterias.add( restrictionFactory.eq("managedDomainResourceId", defaultManageDomain.getResourceId() ) );
	    	criterias.add( restrictionFactory.or(
	    		restrictionFactory.eq("connectionSettingsInterfaceName", ISnmpV1ConnectionSetting.class.getName()),
	    		restrictionFactory.eq("connectionSettingsInterfaceName", ISnmpV2ConnectionSetting.class.getName()))
	    	);
	        IQueryFilter filter =  connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);

			// Only the filter's criteria and order are passed on here; the 0 and 10 arguments
			// given to instanceQueryFilter are not handed to getIterator directly.
			Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());
			Collection<ISnmpManagementAgentSetting> snmpManagementAgentSettings = new HashSet<ISnmpManagementAgentSetting>();
			while(connectionSettingsIterator.hasNext())
			{
				IConnectionSetting connectionSetting = connectionSettingsIterator.next();
				if( connectionSetting instanceof ISnmpManagementAgentSetting){
					snmpManagementAgentSettings.add( (ISnmpManagementAgentSetting) connectionSetting);
				}
			}
			return ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(snmpManagementAgentSettings);
		}
		catch (ListingException e)
		{
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Error during connection settings retreival", e);
		}
	}
	
	/**
	 * Only getHostId is implemented, so it is the interface's only abstract method; the host id is
	 * fixed to "remote1".
	 */
	protected IXoaSiteConnectionSetting getXoaSiteConnectionSetting()
	{
		IXoaSiteConnectionSetting xoaSiteConnectionSetting = new IXoaSiteConnectionSetting()
		{
			public String getHostId()
			{
				return "remote1";
			}
		};
		return xoaSiteConnectionSetting;
	}
	
	/**
	 * Asks for the device listing with arguments 0 and 100 and no order or criteria. Any exception
	 * is turned into a test failure whose message starts with "getDevices".
	 */
	protected List<IDevice> getDevices(IListingManagerService listingManagerService_p)
	{
		String functionName = "getDevices";
		List<IDevice> devices = null;
		try
		{
			IListingService<IDevice> listingService = listingManagerService_p.getService(IDevice.class.getName());
			assertNotNull(listingService);
			
	        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, null);
	        assertNotNull(queryFilter);
	        
	        devices = listingService.getListing(queryFilter);
			assertNotNull(devices);
		}
		catch (ListingException e)
		{
			fail(functionName+e.getMessage());		
		}
		catch (Exception e)
		{
			fail(functionName+e.getMessage());		
		}
		return devices;
	}

	protected void assertDiscoveredDevices(List<IDevice> devices)
	{
		// Requires at least one device, and a non-null host name and location on every device.
		assertTrue("Discovered device is 0",devices.size() >0);
		for(IDevice device: devices){
			assertNotNull(device.getPropertyValue(IDeviceProperties.HostName));
			assertNotNull(device.getPropertyValue(IDeviceProperties.Location));
		}
	}
	
	/**
	 * Reloads the task by its resource id, so the caller gets the service's current record rather
	 * than the passed-in instance.
	 */
	protected IScheduledTaskInfo getScheduledTask(IScheduledTaskInfo task, IListingManagerService listingManagerService_p)
	{
		IScheduledTaskInfo  scheduledTaskInfo = null;
		IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingManagerService_p.getService(IScheduledTaskInfo.class.getName());
	    
		scheduledTaskInfo = scheduledTaskListingService.getResourceById(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), task.getResourceId());

		return scheduledTaskInfo;		
	}
	
	protected List<ICompletedTaskInfo> getCompletedTasks(IScheduledTaskInfo scheduledTaskInfo, IListingManagerService listingManagerService_p)
	{
		List<ICompletedTaskInfo> completedTaskInfoList = new ArrayList<ICompletedTaskInfo>();
		IListingService<ICompletedTaskInfo> completedTaskListingService = listingManagerService_p.getService(ICompletedTaskInfo.class.getName());
		// The empty list created above is replaced by the service's result for this scheduled
		// task's resource id.
		completedTaskInfoList = completedTaskListingService.getListingByProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduledTaskInfo.getResourceId());
		return completedTaskInfoList;
	}
	
	protected ICompletedTaskInfo waitForScheduledTaskComplete(IScheduledTaskInfo scheduledTask, IListingManagerService listingManagerService_p, LogService logService)
	{
		List<ICompletedTaskInfo> completedTasks = null;
		
		// The deadline is four minutes from now; Calendar is lenient by default, so minute 58 plus
		// 4 rolls over to minute 2 of the next hour.
		Calendar endTime = Calendar.getInstance();
		int currentMinute = endTime.get(Calendar.MINUTE)+4;
		endTime.set(Calendar.MINUTE, currentMinute);	
		
		// Polls once per second. A timeout or an interrupt only logs and leaves the loop, so the
		// list may still be empty and null is then returned.
		while(getCompletedTasks(scheduledTask,listingManagerService_p).size() == 0)
		{
			if(Calendar.getInstance().compareTo(endTime) > 0)
			{
				logService.log(LogService.LOG_ERROR, "Time out while waiting task to complete.");
				break;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				logService.log(LogService.LOG_ERROR, e.getMessage());
				break;
			}
		}
		// Queried once more after the loop, so a record that arrived after the last check is still
		// seen.
		completedTasks = getCompletedTasks(scheduledTask,listingManagerService_p);
		ICompletedTaskInfo completedTask = null;
		for(ICompletedTaskInfo ti : completedTasks)
		{
			// The first record for this task must be in state CompletedNoErrors, or the assertion
			// fails and reports the actual state.
			if(ti.getScheduledTaskResourceId().equals(scheduledTask.getResourceId()))
			{
				assertTrue("Scheduled task completed with error = "+ti.getTaskState().toString(),  ti.getTaskState() == CompletedTaskStateEnum.CompletedNoErrors);
				completedTask = ti;
				break;
			}
		}
		return completedTask;
	}
	
	/**
	 * Returns the current time plus elapsMinute minutes, with rollover: at 10:55, an argument of
	 * 10 gives 11:05. A negative value gives a time in the past.
	 */
	protected Date setupScheduledTime(int elapsMinute)
	{
		Calendar exeTime = Calendar.getInstance();
		int currentMinute = exeTime.get(Calendar.MINUTE)+elapsMinute;
		exeTime.set(Calendar.MINUTE, currentMinute);
		return exeTime.getTime();
	}
	
	/**
	 * Each field of each record becomes one entry, in reading order, with no trimming or checking.
	 * No header row is skipped. The stream is read with the platform default charset and closed in
	 * the finally block whether or not reading fails.
	 */
	protected Collection<String> processCsvFile(InputStream csvStream)
	{
		Collection<String> ipList = new ArrayList<String>();
		try 
		{
			CsvReader reader = new CsvReader(csvStream, Charset.defaultCharset());
			while(reader.readRecord())
			{
				String[] values = reader.getValues();
				if(values != null)
				{
					for(String value : values)
					{			
						ipList.add(value);
					}
				}
			}
		}
		catch (IOException e)
		{
			fail("Error while reading csv file"+e.getMessage());
		}
		finally
		{
			IOUtils.closeQuietly(csvStream);
		}
		return ipList;	
	}
	
	protected String GetLocalIpAddress()
	{
		String localIpAddress = "";
		try
		{
			InetAddress localIp = InetAddress.getLocalHost();
			assertNotNull(localIp);
			localIpAddress = localIp.getHostAddress();
			assertNotNull(localIpAddress);
		}
		catch (UnknownHostException e)
		{
			fail("Cannot get local host IP address. Exception is: "+ e.getMessage());
		}
		return localIpAddress;
	}
	
	protected String GetLocalIpAddressRangeBegin(int beginIp)
	{			
		return getFirstThreePartOfIp() + "." + beginIp;
	}
	
	protected String GetLocalIpAddressRangeEnd(int endIp)
	{
		String localIp = GetLocalIpAddress();
		
		// Same derivation as getFirstThreePartOfIp. An address with no dot gives -1 here, and
		// substring(0, -1) then throws StringIndexOutOfBoundsException.
		int lastIndexOfDot = localIp.lastIndexOf(".");		
		String basePart = localIp.substring(0, lastIndexOfDot);
		return basePart + "." + endIp;
	}
	
	private String getFirstThreePartOfIp()
	{	
		String localIp = GetLocalIpAddress();
		
		int lastIndexOfDot = localIp.lastIndexOf(".");		
		return localIp.substring(0, lastIndexOfDot);
	}
}
