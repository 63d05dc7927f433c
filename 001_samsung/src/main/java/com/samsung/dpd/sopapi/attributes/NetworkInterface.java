/*
 * Carries one interface's description string and speed as an Integer, each null until set and
 * stored unchanged by its setter.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the network interface table (IF-MIB ifTable).
 */
public class NetworkInterface {
    private String description;
    private Integer speed;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }
}
