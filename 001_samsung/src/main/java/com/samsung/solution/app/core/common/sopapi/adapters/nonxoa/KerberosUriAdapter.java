package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import static net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

/**
 * Maps one entry of the "kerberosServers" table to a host string property; backupNumber picks
 * which row, so one instance per row is needed.
 */
public class KerberosUriAdapter extends StringAdapter {
	
	private final int backupNumber;
	
	public KerberosUriAdapter(IProperty<String> hostProperty, int backupNumber){
		
		super(hostProperty, "kerberosServers");
		this.backupNumber = backupNumber;
	} 

	@Override
	public String getDestinationAddress() {
		// For backupNumber 1 this gives "kerberosServers[1].uri", which matches the row read and
		// written below.
		return "kerberosServers[" + backupNumber + "].uri";
	}
	
	@Override
	public IProperty<String> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue) 
			throws DeviceManagementException {
		if(sopapiValue instanceof List){
			List table = (List)sopapiValue;
			try{
				// A negative backupNumber or a table shorter than backupNumber + 1 makes get
				// throw, and that is reported as a DeviceManagementException.
				Object line = table.get(backupNumber);
				// A null row also fails this check, so getUri is never called on null.
				if(!(line instanceof KerberosServer)){
					throw new DeviceManagementException(null, UnsupportedProperty, "The returned value element isn't SvcService");
				}
				return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, ((KerberosServer)line).getUri()));
			}catch(IndexOutOfBoundsException e){
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value size incorrect", e);
			}
		} else {
			throw new DeviceManagementException(null, UnsupportedProperty, "The returned value isn't table");
		}
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) 
			throws DeviceManagementException {
		if(hostObject instanceof List){
			List table = (List)hostObject;
			try{
				// The row is changed in place, and the same list is returned, so the caller sees
				// the new uri in the table it passed in.
				Object line = table.get(backupNumber);
				if(!(line instanceof KerberosServer)){
					throw new DeviceManagementException(null, UnsupportedProperty, "The returned value element isn't SvcService");
				}
				((KerberosServer)line).setUri(getSopApiPropertyValue(device, unithruValue));
			}catch(IndexOutOfBoundsException e){
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value size incorrect", e);
			}
			return hostObject;
		} else {
			throw new DeviceManagementException(null, UnsupportedProperty, "The host value isn't table");
		}
		
	}
}
