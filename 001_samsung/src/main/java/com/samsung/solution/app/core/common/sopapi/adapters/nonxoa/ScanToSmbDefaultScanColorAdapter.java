/*
 * Supplies the scan-to-SMB default scan color adapter with the ScanToSmbDefaultScanColor property,
 * the SOP API attribute name "defaultColorMode" and a table pairing the four ColorModeEnum values
 * with ScanDefault.ColorMode. ScanToSmbAbstractAdapter adds the service check and the index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to SMB default scan color adapter
 */
public class ScanToSmbDefaultScanColorAdapter extends ScanToSmbAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ScanDefault.ColorMode>
{

	/**
	 * Shared by every instance and readable both ways; for example, Mono maps to MONO and MONO
	 * maps to Mono.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static
	{
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Color, ScanDefault.ColorMode.COLOR );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Gray, ScanDefault.ColorMode.GRAY );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Auto, ScanDefault.ColorMode.AUTO );
		XOA_TO_SOP_MAPPING.put( IDeviceConfigurationParameters.ColorModeEnum.Mono, ScanDefault.ColorMode.MONO );
	}


	public ScanToSmbDefaultScanColorAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToSmbDefaultScanColor, "defaultColorMode", XOA_TO_SOP_MAPPING);
	}

}
