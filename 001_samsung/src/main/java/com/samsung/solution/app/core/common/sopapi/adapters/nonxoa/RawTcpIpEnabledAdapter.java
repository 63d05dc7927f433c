package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.RawPrinting;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Raw TCP/IP printing is read from and written to the first row of the "rawPrinting" table only;
 * other rows are never touched.
 */
public class RawTcpIpEnabledAdapter extends EnabledEnumAdapter {

	public RawTcpIpEnabledAdapter() {
		super(IDeviceConfigurationParameters.RawTcpIpEnabled, "rawPrinting");
	}

	@Override
	public IProperty<EnabledEnum> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// Anything that is not a List ends in the exception after this block, including null.
		if (sopapiValue instanceof List) {
			List<RawPrinting> table = (List<RawPrinting>) sopapiValue;
			try {
				// An empty table throws here, and the catch below turns that into a
				// DeviceManagementException.
				Object line = table.get(0);
				// Checks the element at run time, because the unchecked cast above does not stop
				// other types from being in the list.
				if (!(line instanceof RawPrinting)) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SvcService");
				}
				
				return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, ((RawPrinting) line).getEnable()));
				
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
			List<RawPrinting> table = (List<RawPrinting>) hostObject;
			try {
				// Row 0 is changed in place, so the same hostObject is returned to the caller.
				Object line = table.get(0);
				if (!(line instanceof RawPrinting)) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SvcService");
				}
				((RawPrinting) line).setEnable(getSopApiPropertyValue(device, unithruValue));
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
		// Gives "rawPrinting[0].enable", which must stay in step with the fixed index 0 used
		// above.
		return getSopapiAttributeName() + "[0].enable";
	}

}
