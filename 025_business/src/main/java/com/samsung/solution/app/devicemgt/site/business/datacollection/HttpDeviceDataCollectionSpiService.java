/*
 * Reads device configuration over HTTP as CSV and turns it into properties. A static table maps
 * four property ids to adapters. collect takes host and credentials from the last
 * ITcpIpConnectionSetting, and for each requested property looks up its adapter, asks the session
 * for a CSV transaction of the adapter's type, and converts the received CSV into a property. A
 * failed attempt on port 80 is retried on 443. Unknown ids become Failed results. Null entries,
 * null ids and a failed retry abort the whole call with an exception.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_0_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_1_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpSopApiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToFtpAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToSmbAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 *
 * HttpDeviceDataCollectionSpiService is responsible for collecting properties via Http
 * interface of a device.
 * This class uses sop api (http) in purpose of communication with device.
 */
public class HttpDeviceDataCollectionSpiService implements IDeviceDataCollectionSpiService {
	
	/**
	 * Static and shared by every instance; it is filled once in the static block with four entries
	 * keyed by property id and only read afterwards. An id absent from it is reported as not
	 * found, so a new configuration property needs its adapter registered here.
	 */
	private static final Map<String, HttpSopApiAdapter<?>> namesMapping = new HashMap<>();
	
	static {
		
		// Address book 1.0
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_0.getId(), new AddressBook_1_0_Adapter());
		
		// Address book 1.1
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_1.getId(), new AddressBook_1_1_Adapter());
		
		// Scan to ftp
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToFtpServers.getId(), new ScanToFtpAdapter());
		
		// Scan to smb
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToSmbServers.getId(), new ScanToSmbAdapter());
	}
	
	/**
	 * Optional logger; while it is null, writeLog discards messages.
	 */
	private LogService logService;
	/**
	 * Creates the CSV transactions; the constructor rejects null with IllegalArgumentException.
	 */
	private final DeviceSession deviceSession;
	
	public HttpDeviceDataCollectionSpiService(DeviceSession deviceSession) {
		if (deviceSession == null)  throw new IllegalArgumentException("DeviceSession couldn't be null");
		this.deviceSession = deviceSession;
	}
	
	@Override
	public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(
	        Collection<IConnectionSetting> deviceConnectionSettings,
	        Collection<IProperty<?>> props)
			throws DeviceManagementException {
		// The result set is created before the null check but is only returned after every
		// property has been handled without an exception.
		Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<>();

		if(props == null) {
			writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
			throw new DeviceManagementException(null, 
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		} else {
			writeLog(LogService.LOG_DEBUG, "Preparing for collect");
		}
		
		String ewsLogin = null;
		String ewsPassword = null;
		String hostName = null;
		
		// The last ITcpIpConnectionSetting wins; with none, host, login and password stay null and
		// are passed as null to the session.
		for(IConnectionSetting s : deviceConnectionSettings) {
			if(s instanceof ITcpIpConnectionSetting) {
				ITcpIpConnectionSetting ts = (ITcpIpConnectionSetting)s;
				ewsLogin = ts.getUserName();
				ewsPassword = ts.getPassword();
				hostName = ts.getHostId();
			}
		}

        // Unknown ids yield Failed results, but a null entry or null id throws, discarding results
        // already gathered for earlier properties.
        for (IProperty<?> property : props) {
    		if (property != null) {
    			String propertyId = property.getId(); 
	            if (propertyId != null) {
	            		HttpSopApiAdapter<?> propertyAdapter = namesMapping.get(property.getId());
	            		if(propertyAdapter != null) {
		            		try {
		            			// First attempt on port 80; the adapter decides which CSV
		            			// configuration type the session requests.
		            			CsvConfigurationTransaction transaction =
		            					deviceSession.createCsvConfigurationTransaction(hostName, 80, null, ewsLogin, ewsPassword,
		            							propertyAdapter.getCsvConfigurationType());
		            			String csvString = transaction.receiveConfiguration(); 
		            			IProperty<?> collectedProperty = propertyAdapter.getXoaPropertyWithValue(csvString);
		    			        	result.add(new Result<Result.ResultEnum, IProperty<?>>
		    						(collectedProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
		            		}  catch (TransactionException e) {
		            			// On TransactionException the same request is repeated with port
		            			// 443 in place of 80, with everything else unchanged.
		            			writeLog(LogService.LOG_DEBUG, "Device connection error " + e.getMessage());
		            			// retry over the secure port
		            			try {
		            				CsvConfigurationTransaction transaction =
		                					deviceSession.createCsvConfigurationTransaction(hostName, 443, null, ewsLogin, ewsPassword,
		                							propertyAdapter.getCsvConfigurationType());
		                			String csvString = transaction.receiveConfiguration(); 
		                			IProperty<?> collectedProperty = propertyAdapter.getXoaPropertyWithValue(csvString);
		        			        	result.add(new Result<Result.ResultEnum, IProperty<?>>
		        						(collectedProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
		    	        		} catch (TransactionException g) {
		    	        			writeLog(LogService.LOG_DEBUG, "Device connection error " + g.getMessage());
		    	        			// If the retry also fails, the whole collect call fails with
		    	        			// ConnectionError wrapping the second exception, and results
		    	        			// for other properties are lost.
		    	        			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, g);
		    	        		}
		            		}  catch (DeviceManagementException e) {
		            			result.add(new Result<Result.ResultEnum, IProperty<?>>(
										property, Result.ResultEnum.Failed, getId(), getProviderId(), e));
		    	        		}
		            		// Skips the not-found failure below for properties that had an
		            		// adapter, whether they succeeded or failed.
		            		continue;
		            }
	            		
	            		writeLog(LogService.LOG_DEBUG, property.getId() + " not found");
		            // For example, an id not among the four mapped ids gets Failed with
		            // DiscoveryAlgorithmNotSupported and the message "<id> not found".
		            result.add(new Result<Result.ResultEnum, IProperty<?>>
					(property, Result.ResultEnum.Failed, getId(), getProviderId(),
					new DeviceManagementException(null, 
							DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
							property.getId() + " not found")));
	            	} else {
	    			writeLog(LogService.LOG_DEBUG, "property id is null");
	    			throw new DeviceManagementException(null, 
	    					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
	    					"property is null");
	            	}
	        } else {
			writeLog(LogService.LOG_DEBUG, "property is null");
			throw new DeviceManagementException(null, 
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"property is null");
	        }
        }

		// An empty property collection returns an empty set without contacting the device.
		return result;
	}

	private void writeLog(int level, String message) {
	   	if(this.logService != null) {
        		this.logService.log(level, message);
        }
	}

    @Override
    public String getId() {
        // Fully qualified class name, used to tag every Result created by collect.
        return HttpDeviceDataCollectionSpiService.class.getName();
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDataCollectionSpiService.class.getName();
    }
    
    public LogService getLogService() {
    		return logService;
    }

    public void setLogService(LogService logService) {
    		this.logService = logService;
    }
}
