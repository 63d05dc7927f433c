package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;

import java.util.Date;

/**
 * Stored Holiday record of one customer group (HolidayManagerDaoImpl's "BeHoliday"): the id the
 * store gives it, its name, first and last day, whether it comes back every year, and the
 * customer group it belongs to. The admin UI fills it through the setters.
 */
public class BeHoliday implements IHoliday {

    private int id;
    private String name;
    private Date startHoliday;
    private Date endHoliday;
    private boolean repeat;
    private int customerId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Date getStartHoliday() {
        return startHoliday;
    }

    public void setStartHoliday(Date startHoliday) {
        this.startHoliday = startHoliday;
    }

    @Override
    public Date getEndHoliday() {
        return endHoliday;
    }

    public void setEndHoliday(Date endHoliday) {
        this.endHoliday = endHoliday;
    }

    @Override
    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
