package com.samsung.bcps.inter.irpar;

/**
 * Display type supported by a XoaWeb Par.
 */
public enum XoaWebDisplayType {
    /**
     * Numeric codes 1 to 3; DISPLAY_ALL is 3, which equals 1 | 2, so the values read as bits for
     * 4-line and GUI.
     */
    DISPLAY_4LINE(1),
    DISPLAY_GUI(2),
    DISPLAY_ALL(3);

    private int displayType;
    
    /*
     * Constructor initialization by display type value
     */
    XoaWebDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /*
     * Acquire display type value
     */
    public int getType() {
        return displayType;
    }
}
