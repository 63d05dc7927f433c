/*
 * Supplies the scan-to-SMB default file format adapter with the ScanToSmbDefaultFileFormat
 * property, the SOP API attribute name and a seven-entry table pairing FileFormatEnum with
 * ScanDefault.FileFormat. ScanToSmbAbstractAdapter adds the service check and the index on top.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to SMB default file format adapter
 */
public class ScanToSmbDefaultFileFormatAdapter extends ScanToSmbAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, ScanDefault.FileFormat>
{

	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	/**
	 * Filled once at class load, before any instance exists. Each pair links formats of the same
	 * name, such as Jpeg with JPEG, and may be read in either direction.
	 */
	static
	{
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, ScanDefault.FileFormat.MULTI_PAGE_TIFF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, ScanDefault.FileFormat.MULTI_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, ScanDefault.FileFormat.SINGLE_PAGE_PDF);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
		XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);
	}

	public ScanToSmbDefaultFileFormatAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToSmbDefaultFileFormat, "defultFileFormat", XOA_TO_SOP_MAPPING);
	}

}
