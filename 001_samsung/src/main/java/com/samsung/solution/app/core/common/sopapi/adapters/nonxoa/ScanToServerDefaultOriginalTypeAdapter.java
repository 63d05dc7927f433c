/*
 * Supplies the scan-to-server default original type adapter with the
 * ScanToServerDefaultOriginalType property, the SOP API attribute name "defaultOriginalType" and a
 * table pairing the six OriginalTypeEnum values with their SOP API OriginalType counterparts. All
 * three are passed to ScanToServerAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.obsalio.devicemanagement.properties.types.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to server default original type adapter
 */
public class ScanToServerDefaultOriginalTypeAdapter extends ScanToServerAbstractAdapter<ScanDefault.OriginalTypeEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType>
{
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	/**
	 * Runs once when the class loads, before any constructor can hand the table on, so every
	 * instance sees all six pairs; for example, Text is paired with TEXT and back.
	 */
	static
	{
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
	}


	public ScanToServerDefaultOriginalTypeAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToServerDefaultOriginalType, "defaultOriginalType", XOA_TO_SOP_MAPPING);
	}

}
