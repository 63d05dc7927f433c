package com.samsung.bcps.inter.irpar;

/**
 * Applications that provide a XoaWeb Par, with the application ID each is known by.
 */
public enum XoaWebApplication {
    SecuThruLite2("10000_67"),
    UsageTracker("10000_72");

    private String key;

    XoaWebApplication(String key) {
        this.key = key;
    }

    /*
     * Acquire the application ID
     */
    public String getKey() {
        return key;
    }
}
