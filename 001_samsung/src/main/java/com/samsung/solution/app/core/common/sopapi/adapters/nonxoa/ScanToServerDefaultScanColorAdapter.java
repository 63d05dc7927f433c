/*
 * Supplies the scan-to-server default scan color adapter with the ScanToServerDefaultScanColor
 * property, the SOP API attribute name "defaultColorMode" and a four-entry table pairing
 * ColorModeEnum with ScanDefault.ColorMode. All three are passed to ScanToServerAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to server default scan color adapter
 */
public class ScanToServerDefaultScanColorAdapter extends ScanToServerAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum,
		                                                                                    ScanDefault.ColorMode>
{

	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	/**
	 * Filled once at class load; Color, Gray, Auto and Mono each pair with the SOP API constant of
	 * the same name.
	 */
	static
	{
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Color, ScanDefault.ColorMode.COLOR );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Gray, ScanDefault.ColorMode.GRAY );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Auto, ScanDefault.ColorMode.AUTO );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Mono, ScanDefault.ColorMode.MONO );

	}


	public ScanToServerDefaultScanColorAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToServerDefaultScanColor, "defaultColorMode", XOA_TO_SOP_MAPPING);
	}

}
