package com.samsung.solution.app.devicemgt.central.localapi.utils;

import java.awt.Color;

/**
 * Colours shared by the device management report charts, one per trouble severity plus a default.
 */
public final class ChartHelper {

    public static final Color colorCritical = new Color(0xE0, 0x3C, 0x31);
    public static final Color colorWarning = new Color(0xF5, 0xA6, 0x23);
    public static final Color colorInformation = new Color(0x4A, 0x90, 0xD9);
    public static final Color colorDefault = new Color(0xD9, 0xF1, 0xA9);

    private ChartHelper() {
    }
}
