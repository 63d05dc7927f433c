/*
 * Queries SLP for advertised SyncThru servers and turns each hit into an info record holding a URL
 * and a version label. The version argument picks which service types are searched: All queries
 * both syncthru6 and syncthru, either version label queries just its own type, and any other value
 * returns an empty list.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery;

import ch.ethz.iks.slp.Locator;
import ch.ethz.iks.slp.ServiceLocationEnumeration;
import ch.ethz.iks.slp.ServiceLocationException;
import ch.ethz.iks.slp.ServiceLocationManager;
import ch.ethz.iks.slp.ServiceType;
import ch.ethz.iks.slp.ServiceURL;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SyncThruLocator {
    public List<ISyncThruInfo> findSyncTrus(String version) {
    	List<ISyncThruInfo> syncThruList = new ArrayList<ISyncThruInfo>();
    	try {
		Locator locator = ServiceLocationManager.getLocator(Locale.getDefault());
		
		//SyncThru 6.0
		if(version.equals("All") || version.equals("SyncThru 6.0")){
			ServiceLocationEnumeration serviceEnum = locator.findServices(new ServiceType("service:syncthru6"), null, null);
			while (serviceEnum.hasMoreElements()) {
			    ServiceURL foundService = (ServiceURL) serviceEnum.nextElement();
			    SyncThruInfo syncThruInfo = new SyncThruInfo();
			    
			    String strUrl = 
			    	foundService.getServiceType().getConcreteTypeName() + "://" +  foundService.getHost() + ":" + Integer.toString(foundService.getPort());
			    
			    syncThruInfo.setUrl(strUrl);
	    		// The label comes from which type was queried, not from anything in the
	    		// advertisement itself.
	    		syncThruInfo.setVersion("SyncThru 6.0");
	    		
			    syncThruList.add(syncThruInfo);
			}		
		}
				
		//SyncThru 5.0
		if(version.equals("All") || version.equals("SyncThru 5.0")){
			// When both types are searched, 6.0 results are added before 5.0 ones.
			ServiceLocationEnumeration serviceEnum = locator.findServices(new ServiceType("service:syncthru"), null, null);
			while (serviceEnum.hasMoreElements()) {
			    ServiceURL foundService = (ServiceURL) serviceEnum.nextElement();
			    SyncThruInfo syncThruInfo = new SyncThruInfo();
			    
			    String strUrl = 
			    	foundService.getServiceType().getConcreteTypeName() + "://" +  foundService.getHost() + ":" + Integer.toString(foundService.getPort());
			    
			    syncThruInfo.setUrl(strUrl);
	    		syncThruInfo.setVersion("SyncThru 5.0");
	    		
			    syncThruList.add(syncThruInfo);
			}			
		}	
		
		return syncThruList;
    	}catch(ServiceLocationException e){
    		// Lookup failures are rethrown unchecked, so the method needs no throws clause.
    		throw new RuntimeException(e);
    	}		
    }
}
