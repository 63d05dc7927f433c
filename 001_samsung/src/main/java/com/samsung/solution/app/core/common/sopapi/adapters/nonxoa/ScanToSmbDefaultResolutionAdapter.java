/*
 * Supplies the scan-to-SMB default resolution adapter with the ScanToSmbDefaultScanResolution
 * property, the SOP API attribute name "defaultResolution" and a table pairing six resolution
 * values between the two ScanDefault enums. ScanToSmbAbstractAdapter adds the service check and
 * the index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.obsalio.devicemanagement.properties.types.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to SMB default resolution adapter
 */
public class ScanToSmbDefaultResolutionAdapter extends ScanToSmbAbstractAdapter<ScanDefault.ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution>
{

	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	/**
	 * Runs once at class load. Each resolution pairs with its SOP API twin, so Dpix1200 gives
	 * TWELVE_HUNDRED_DPI, and a value absent from this table has no pair in either direction.
	 */
	static
	{
		XOA_TO_SOP_MAPPING.put( ScanDefault.ResolutionEnum.Dpix100, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI );
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
		XOA_TO_SOP_MAPPING.put( ScanDefault.ResolutionEnum.Dpix300, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI );
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix400, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix600, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix1200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);
	}


	public ScanToSmbDefaultResolutionAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToSmbDefaultScanResolution, "defaultResolution", XOA_TO_SOP_MAPPING);
	}

}
