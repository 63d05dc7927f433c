/*
 * Plain mutable working-time record: a customer id and seven weekday flags, each with a setter. An
 * unset record means customer 0 with no working days, since every flag defaults to false.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;

/**
 * Stored WorkingTime record.
 */
public class BeWorkingTime implements IWorkingTime {

    /**
     * The int key that IWorkingTimeManagerDao.getWorkingTime looks up by; nothing here checks that
     * it is positive.
     */
    private int customerId;
    /**
     * One flag per day, independent of the others; for example, mon to fri true with sat and sun
     * false describes a five-day week.
     */
    private boolean mon;
    private boolean tue;
    private boolean wed;
    private boolean thu;
    private boolean fri;
    private boolean sat;
    private boolean sun;

    @Override
    public int getCustomerId() {
        return customerId;
    }

    @Override
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    @Override
    public boolean isMon() {
        return mon;
    }

    @Override
    public void setMon(boolean mon) {
        this.mon = mon;
    }

    @Override
    public boolean isTue() {
        return tue;
    }

    @Override
    public void setTue(boolean tue) {
        this.tue = tue;
    }

    @Override
    public boolean isWed() {
        return wed;
    }

    @Override
    public void setWed(boolean wed) {
        this.wed = wed;
    }

    @Override
    public boolean isThu() {
        return thu;
    }

    @Override
    public void setThu(boolean thu) {
        this.thu = thu;
    }

    @Override
    public boolean isFri() {
        return fri;
    }

    @Override
    public void setFri(boolean fri) {
        this.fri = fri;
    }

    @Override
    public boolean isSat() {
        return sat;
    }

    @Override
    public void setSat(boolean sat) {
        this.sat = sat;
    }

    @Override
    public boolean isSun() {
        return sun;
    }

    @Override
    public void setSun(boolean sun) {
        this.sun = sun;
    }
}
