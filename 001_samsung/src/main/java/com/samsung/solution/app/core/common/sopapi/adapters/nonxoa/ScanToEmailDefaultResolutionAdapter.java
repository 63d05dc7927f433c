/*
 * Pairs the scan-to-email default resolutions in ResolutionEnum with the SOP API Resolution
 * constants, from Dpix100 to ONE_HUNDRED_DPI up to Dpix1200 to TWELVE_HUNDRED_DPI. The static
 * two-way table goes to ScanToEmailAbstractAdapter with the ScanToEmailDefaultScanResolution
 * property and the SOP name "defaultResolution".
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution;

import net.obsalio.devicemanagement.properties.types.ScanDefault.ResolutionEnum;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultResolutionAdapter extends ScanToEmailAbstractAdapter<ResolutionEnum, Resolution> {

    /**
     * Six one-to-one pairs, searchable by either enum. A resolution that is missing here has no
     * counterpart on the other side.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix100, Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix200, Resolution.TWO_HUNDREDS_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix300, Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix400, Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix600, Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix1200, Resolution.TWELVE_HUNDRED_DPI);
    }

    public ScanToEmailDefaultResolutionAdapter() {
        super(IDeviceConfigurationParameters.ScanToEmailDefaultScanResolution,
              "defaultResolution",
              XOA_TO_SOP_MAPPING);
    }

}
