/*
 * Supplies the scan-to-server default resolution adapter with the
 * ScanToServerDefaultScanResolution property, the SOP API attribute name "defaultResolution" and a
 * table pairing six resolution values between the two ScanDefault enums. All three are passed to
 * ScanToServerAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.obsalio.devicemanagement.properties.types.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to server default resolution adapter
 */
public class ScanToServerDefaultResolutionAdapter extends ScanToServerAbstractAdapter<ScanDefault.ResolutionEnum,
		                                                                                     com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution>
{

	/**
	 * Shared by every instance. As a BidiMap it answers lookups both ways, so Dpix300 gives
	 * THREE_HUNDRED_DPI and THREE_HUNDRED_DPI gives Dpix300. A resolution missing here has no pair
	 * on either side.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static
	{
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix100, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix300, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix400, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix600, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
		XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix1200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);
	}


	public ScanToServerDefaultResolutionAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToServerDefaultScanResolution, "defaultResolution", XOA_TO_SOP_MAPPING);
	}

}
