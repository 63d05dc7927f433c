/*
 * Supplies the scan-to-SMB default original type adapter with the ScanToSmbDefaultOriginalType
 * property, the SOP API attribute name "defaultOriginalType" and a table pairing six
 * OriginalTypeEnum values with SOP API OriginalType constants. ScanToSmbAbstractAdapter adds the
 * service check and the index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.obsalio.devicemanagement.properties.types.ScanDefault;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan to SMB default original type adapter
 */
public class ScanToSmbDefaultOriginalTypeAdapter extends ScanToSmbAbstractAdapter<ScanDefault.OriginalTypeEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType>
{
	/**
	 * Shared by every instance. As a TreeBidiMap it holds each key and each value once, so
	 * TextAndPhoto maps to TEXT_AND_PHOTO and back.
	 */
	private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

	static
	{
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
	}


	public ScanToSmbDefaultOriginalTypeAdapter()
	{
		super(IDeviceConfigurationParameters.ScanToSmbDefaultOriginalType, "defaultOriginalType", XOA_TO_SOP_MAPPING);
	}

}
