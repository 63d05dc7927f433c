package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

import static net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public abstract class ScanToEmailAbstractAdapter<XOA extends Enum<?>, SOP extends Enum<?>> extends ScanToAbstractAdapter<XOA, SOP> {
	
	private static final String INDEX = "ScanToEmailDefaultIndex";
	/**
	 * Zero-based row that is used when the service gives no default index.
	 */
	private static final int DEFAULT_INDEX = 2;
	
	public ScanToEmailAbstractAdapter(IProperty<XOA> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
		super(property, sopapiPropertyName, 
				new Subsidiary[]{new Subsidiary(INDEX, "service")}, xoaToSopApiMapping);
	}
	
	@Override
	protected void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		Object subsidiaryObject = subsidiaryValues.get(INDEX);
		// If the subsidiary value is missing or is not a Service, the check passes and nothing is
		// thrown.
		if (subsidiaryObject instanceof Service) {
			Enabled enabled = ((Service)subsidiaryObject).getScanToEmailEnable();
			if (enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled)) {
				throw new DeviceManagementException(null, UnsupportedProperty, "ScanToEmail unsupported");
			}
		}
	}
	
	@Override
	protected int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		int index = DEFAULT_INDEX;
		Object subsidiaryObject = subsidiaryValues.get(INDEX);
		if (subsidiaryObject instanceof Service) {
			Integer seviceValue = ((Service) subsidiaryObject).getScanToEmailDefaultIndex();
			if(seviceValue != null){
				// The service index is one-based, so 3 becomes row 2; a value of 0 or less gives
				// an index below 0, which is rejected.
				index = seviceValue - 1;
				if(index < 0){
					throw new DeviceManagementException(null, UnsupportedProperty, "Cannot compute index");
				}
			}
		}
		return index;
	}
}
