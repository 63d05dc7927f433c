/*
 * Property keys for result events posted after a device action finishes; getName returns the
 * string key placed in the event dictionary.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

public enum ResultEventNamesEnum {

    DEVICE_RESOURCE_ID("deviceResourceId"),

    IS_SUCCEED("isSucceed");

    private String name;

    private ResultEventNamesEnum(String name_p) {
        this.name = name_p;
    }

    public String getName() {
        return name;
    }
}
