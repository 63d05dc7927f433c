/*
 * Supplies the scan-to-server default file format adapter with its data: the
 * ScanToServerDefaultFileFormat property, the SOP API attribute name and a table pairing each
 * FileFormatEnum value with the ScanDefault.FileFormat constant of the same format. All three are
 * handed to ScanToServerAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to server default file format adapter
 */
public class ScanToServerDefaultFileFormatAdapter extends ScanToServerAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum,
		                                                                                ScanDefault.FileFormat>
{
	/**
	 * One table shared by every instance. Being a TreeBidiMap, it can be looked up from either
	 * side, and each key and each value may appear only once.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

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

	public ScanToServerDefaultFileFormatAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToServerDefaultFileFormat, "defultFileFormat", XOA_TO_SOP_MAPPING);
	}

}
