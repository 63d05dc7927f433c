/*
 * Pairs each scan-to-email default original type in OriginalTypeEnum with the SOP API OriginalType
 * of the same meaning, one to one, in a static two-way table. The constructor passes the table and
 * the SOP property name "defaultOriginalType" to ScanToEmailAbstractAdapter for the
 * ScanToEmailDefaultOriginalType property.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType;

import net.obsalio.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultOriginalTypeAdapter extends ScanToEmailAbstractAdapter<OriginalTypeEnum, OriginalType> {

    /**
     * Filled once at class load and shared by every instance. The bidirectional map allows lookup
     * from either enum side, so neither side may repeat a value.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Color, OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Gray, OriginalType.GRAY);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.LineArt, OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Text, OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Photo, OriginalType.PHOTO);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.TextAndPhoto, OriginalType.TEXT_AND_PHOTO);
    }

    public ScanToEmailDefaultOriginalTypeAdapter() {
        super(IDeviceConfigurationParameters.ScanToEmailDefaultOriginalType,
              "defaultOriginalType",
              XOA_TO_SOP_MAPPING);
    }
}
