package com.samsung.solution.bcps.secuthrulite.common.rui.enums;

public enum EHiddenFeature {
    SFE001("This feature supports immediate release of monochrome document.<br>Please refer default mode: off");

    /**
     * Holds the feature's description text, which may contain HTML line breaks; getDescription
     * returns it unchanged.
     */
    private String key;

    EHiddenFeature(String key) {
        this.key = key;
    }

    public String getDescription() {
        return key;
    }
}
