/*
 * Pairs the four scan-to-email default colour modes in ColorModeEnum (Color, Gray, Auto, Mono)
 * with their SOP API ColorMode counterparts. The table is handed to ScanToEmailAbstractAdapter
 * under the SOP name "defaultColorMode".
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.ColorModeEnum;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultScanColorAdapter extends ScanToEmailAbstractAdapter<ColorModeEnum, ColorMode> {

    /**
     * A static two-way table built once. Adding a mode on one side only leaves it without a
     * counterpart.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Color, ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Gray, ColorMode.GRAY);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Auto, ColorMode.AUTO);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Mono, ColorMode.MONO);
    }

    public ScanToEmailDefaultScanColorAdapter() {
        super(IDeviceConfigurationParameters.ScanToEmailDefaultScanColor,
              "defaultColorMode",
              XOA_TO_SOP_MAPPING);
    }

}
