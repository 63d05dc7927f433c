/*
 * Adapts a scan-to-SMB device setting using a Service object stored in the subsidiary map under
 * one key. It rejects devices whose SMB scan service is absent and turns the device's one-based
 * default index into a zero-based index. Both overrides look up the same map entry.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;

public abstract class ScanToSmbAbstractAdapter<XOA extends Enum<?>, SOP extends Enum<?>> extends ScanToAbstractAdapter<XOA, SOP>
{
	private static final String INDEX = "ScanToSmbScanDefaultIndex";
	/**
	 * Returned when no Service is present or it reports no default index.
	 */
	private static final int    DEFAULT_INDEX = 2;

	public ScanToSmbAbstractAdapter(IProperty<XOA> property, String sopapiPropertyName, BidiMap xoaToSopApiMapping)
	{
		// Registers the single subsidiary whose key both overrides below look up.
		super(property, sopapiPropertyName, new ComplexSopapiAdapter.Subsidiary[] {new ComplexSopapiAdapter.Subsidiary(INDEX, "service")}, xoaToSopApiMapping);
	}


	@Override
	protected void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException
	{
		Object subsidiaryObject = subsidiaryValues.get(INDEX);
		// A missing or non-Service entry skips the check, so the property counts as supported.
		if ( subsidiaryObject instanceof Service )
		{
			Enabled enabled = ((Service)subsidiaryObject).getScanToSmbEnable();
			if ( enabled == null || Enabled.NOT_SUPPORTED.equals(enabled) || Enabled.NOT_INSTALLED.equals(enabled))
			{
				throw new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
						"ScanToFtp unsupported");
			}
		}
	}

	@Override
	protected int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException
	{
		int index = DEFAULT_INDEX;
		Object subsidiaryObject = subsidiaryValues.get(INDEX);
		if ( subsidiaryObject instanceof Service )
		{
			Integer serviceValue = ((Service) subsidiaryObject).getScanToSmbScanDefaultIndex();
			if ( serviceValue != null )
			{
				// One-based to zero-based: a reported 3 gives 2, while 0 gives -1 and is rejected.
				index = serviceValue - 1;
				if ( index < 0 )
				{
					throw new DeviceManagementException(null,
							DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
							"Cannot compute index");
				}
			}
		}
		return index;
	}
}
