/*
 * Lists printer detected-error conditions, each as a single bit from 0x8000 down to 0x0002, so
 * several can be combined in one int and tested individually with a mask.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

public enum DetectedErrorState {

    LOW_PAPER( 0x8000 ),
    NO_PAPER( 0x4000 ),
    LOW_TONER( 0x2000 ),
    NO_TONER( 0x1000 ),
    DOOR_OPEN( 0x0800 ),
    JAMMED( 0x0400 ),
    OFFLINE( 0x0200 ),
    SERVICE_REQUESTED( 0x0100 ),
    INPUT_TRAY_MISSING( 0x0080 ),
    OUTPUT_TRAY_MISSING( 0x0040 ),
    MARKER_SUPPLY_MISSING( 0x0020 ),
    OUTPUT_NEAR_FULL( 0x0010 ),
    OUTPUT_FULL( 0x0008 ),
    INPUT_TRAY_EMPTY( 0x0004 ),
    OVERDUE_PREVENT_MAINT( 0x0002 );

    private int error;

    DetectedErrorState(int error) {
            this.error = error;
    }

    /**
     * The id is the bit value itself, which DefaultTroubleResolver uses as its mask.
     */
    public int getId() {
            return this.error;
    }

    public static String getClassName() {
            return DetectedErrorState.class.getName();
    }

}
