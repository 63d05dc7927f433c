package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.RawPrinting;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Same row-0 handling as the enable adapter, but this one maps the port of the first "rawPrinting"
 * row.
 */
public class RawTcpIpPortAdapter extends IntegerAdapter {

	public RawTcpIpPortAdapter() {
		super(IDeviceConfigurationParameters.RawTcpIpPort, "rawPrinting");
	}

	@Override
	public IProperty<Integer> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue instanceof List) {
			List table = (List) sopapiValue;
			try {
				// An empty list gives an IndexOutOfBoundsException, reported below as a size
				// error.
				Object line = table.get(0);
				if (!(line instanceof RawPrinting)) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SvcService");
				}
				// A null port is passed on to getXoaPropertyValue as it is.
				return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, ((RawPrinting) line).getPort()));
			} catch (IndexOutOfBoundsException e) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"The returned value size incorrect", e);
			}
		}

		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"The returned value isn't table");
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
			Object unithruValue) throws DeviceManagementException {
		
		if (hostObject instanceof List) {
			List table = (List) hostObject;
			try {
				// Non-RawPrinting rows, null included, are rejected before the cast.
				Object line = table.get(0);
				if (!(line instanceof RawPrinting)) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SvcService");
				}
				((RawPrinting) line).setPort(getSopApiPropertyValue(device, unithruValue));
			} catch (IndexOutOfBoundsException e) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"The returned value size incorrect", e);
			}
			return hostObject;
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"The host value isn't table");
	}
	
	@Override
	public String getDestinationAddress() {
		// Gives "rawPrinting[0].port", matching the fixed row 0.
		return getSopapiAttributeName() + "[0].port";
	}

	

}
