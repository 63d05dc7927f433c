/*
 * Provides helpers shared by the device management tests. It finds the SNMP connection settings of
 * the managed domain named Default for use as a discovery parameter, supplies a fixed site
 * connection setting, lists and checks devices, computes scheduled start times from now, and
 * re-reads a scheduled task by resource id. Every lookup goes through the IListingManagerService
 * the caller passes in, so the base class keeps no state of its own. Listing failures become
 * assertion failures, except in getConnectionSettings, which rethrows a ListingException as a
 * DeviceManagementException.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.devicemgt;

import com.microdoc.efitnesse.junit.framework.TestCase;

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
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class DeviceMgmtTestBase extends TestCase {

    /**
     * Finds the managed domain named Default, then gathers that domain's SNMP v1 or v2 connection
     * settings into a set wrapped as the SnmpSettings discovery parameter. The set is empty when
     * no setting matches.
     */
    protected IProperty<Collection<ISnmpManagementAgentSetting>> getConnectionSettings(
            IListingManagerService listingManagerService) throws DeviceManagementException {
        try {
            @SuppressWarnings({ "cast", "unchecked" })
            IListingService<IManagedDomain> manageDomainListingService = 
                   (IListingService<IManagedDomain>) listingManagerService.<IManagedDomain>getService(
                           IManagedDomain.class.getName());
            if (manageDomainListingService == null) {
                fail(" manage domain listing service not found");
            }

            // If several domains carry the name Default, all are returned and only the first is
            // used below.
            List<IManagedDomain> manageDomainList = 
               manageDomainListingService.getListingByProperty("name", "Default");

            if ( manageDomainList.size() <= 0 ) {
                fail(" no manage domain found" );
            }

            IManagedDomain defaultManageDomain = manageDomainList.get(0);
            
            @SuppressWarnings({ "cast", "unchecked" })
            IListingService<IConnectionSetting> connectionSettingsListingService = 
               (IListingService<IConnectionSetting>) listingManagerService.<IConnectionSetting>getService(
                       IConnectionSetting.class.getName());
            IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            List<Object> criterias = new ArrayList<Object>();
            // Both criteria go into one list handed to the filter: the managed domain id must
            // match, and the interface name must be either the v1 or the v2 setting type.
            criterias.add(restrictionFactory.eq(
                    "managedDomainResourceId",
                    defaultManageDomain.getResourceId()));
            criterias.add(restrictionFactory.or(
                    restrictionFactory.eq("connectionSettingsInterfaceName", 
                            ISnmpV1ConnectionSetting.class.getName()), 
                    restrictionFactory.eq("connectionSettingsInterfaceName", 
                            ISnmpV2ConnectionSetting.class.getName())));
            
            // Only the filter's criteria and order are passed to getIterator; the 0 and 10 given
            // here are not forwarded to it.
            IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(0, 10, null, criterias);
            Iterator<IConnectionSetting> connectionSettingsIterator = 
                connectionSettingsListingService.getIterator(filter.getCriteria(), filter.getOrder());

            Collection<ISnmpManagementAgentSetting> snmpManagementAgentSettings = 
                new HashSet<ISnmpManagementAgentSetting>();
            while(connectionSettingsIterator.hasNext()) {
                IConnectionSetting connectionSetting = connectionSettingsIterator.next();
                // The instanceof check keeps only settings that are SNMP management agent
                // settings. The HashSet then drops any entries that are equal under equals.
                if(connectionSetting instanceof ISnmpManagementAgentSetting) {
                    snmpManagementAgentSettings.add( (ISnmpManagementAgentSetting)connectionSetting );
                }
            }

            return ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue( 
                   snmpManagementAgentSettings );
        } 
        catch (ListingException e) {
            // Only ListingException is wrapped, with the UnsupportedProperty code and a null first
            // argument; any other exception propagates unchanged.
            throw new DeviceManagementException(
                    null, 
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Error during connection settings retreival", e);
        }
    }

    
    /*
     *  Get Xoa site connection setting used to run the tests
     */
    protected IXoaSiteConnectionSetting getXoaSiteConnectionSetting(){
            
        // This anonymous implementation supplies only a fixed host id, and every discovery task
        // created by the tests receives it.
        IXoaSiteConnectionSetting xoaSiteConnectionSetting = new IXoaSiteConnectionSetting() {

            @Override
            public String getHostId() {
                return "remote1";
            }       
        };
            
            return xoaSiteConnectionSetting;
        }
        
    
    /*
     * return all discoverd devices
     */    
    @SuppressWarnings("unchecked")
    protected List<IDevice> getDevices(IListingManagerService listingManagerService) {
        
        String functionName = "getDevices";
        List<IDevice> devices = null;
        
        try {
            // Lists devices with a filter that has no criteria and asserts that the service, the
            // filter and the result are non-null. Any exception becomes a failure whose message
            // starts with the function name.
            IListingService<IDevice> listingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
            assertNotNull(listingService);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null,null);
            assertNotNull(queryFilter);    
            devices = listingService.getListing(queryFilter);
            assertNotNull(devices);
        } catch (ListingException e) {
            fail(functionName + e.getMessage());
        } catch(Exception e) {
            fail(functionName + e.getMessage());
        }
    
        return  devices;
    }

    
    /*
     * Assert that devices were discovered and that
     * HostName and Location are set on each
     */
    protected void assertDiscoveredDevices(List<IDevice> devices) {
        
        // iterator device list and verify properties
        assertTrue("Discovered device is 0", devices.size()>0);        
        // Requires at least one device, and for every device both HostName and Location must be
        // set.
        for (IDevice device : devices) {
            assertNotNull(device.getPropertyValue(IDeviceProperties.HostName));
            assertNotNull(device.getPropertyValue(IDeviceProperties.Location));
        }
          
    }  
    
    
     /*
      * get Calendar time after minute parameter
      */
    protected Date setupScheduledTime(int elapsMinute) {
        // Adds the minutes through the MINUTE field and relies on Calendar's default leniency to
        // carry any overflow. At 23:55, adding 10 gives minute 65, which is normalized to 00:05 of
        // the next day; seconds are kept.
        Calendar exeTime = Calendar.getInstance();
        int currentMinute = exeTime.get(Calendar.MINUTE) + elapsMinute;
        exeTime.set(Calendar.MINUTE, currentMinute);
        return exeTime.getTime();    
    }    
    
    /*
     * return scheduled task from list of scheduled task
     * Support Function
     */
    protected IScheduledTaskInfo getScheduledTask(
            IScheduledTaskInfo task, 
            IListingManagerService listingManagerService) {
        IScheduledTaskInfo scheduledTaskInfo = null;

        @SuppressWarnings({ "cast", "unchecked" })
        IListingService<IScheduledTaskInfo> scheduledTaskListingService = 
        (IListingService<IScheduledTaskInfo>) listingManagerService.<IScheduledTaskInfo>getService(
                IScheduledTaskInfo.class.getName());
        // Looks the task up again by its resource id through the scheduled task listing, so the
        // caller gets the stored state. Whatever the listing returns, including null, is handed
        // back unchanged.
        scheduledTaskInfo = scheduledTaskListingService.getResourceById(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), task.getResourceId());
        
        return scheduledTaskInfo;
    }  
    
    
}
