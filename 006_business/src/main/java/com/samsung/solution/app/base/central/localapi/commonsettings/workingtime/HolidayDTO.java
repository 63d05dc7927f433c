/*
 * Immutable snapshot of an IHoliday: the constructor reads all five values once, so later changes
 * to the source do not reach it, except through the Date objects, which it shares with the source
 * and hands out unchanged from its getters.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.Date;

/**
 * A holiday as shown in the working time settings.
 */
public class HolidayDTO {

    private final int id;
    private final String name;
    private final Date startHoliday;
    private final Date endHoliday;
    private final boolean repeat;

    /**
     * A null holiday throws NullPointerException at the first getter call.
     */
    public HolidayDTO(IHoliday holiday) {
        this.id = holiday.getId();
        this.name = holiday.getName();
        this.startHoliday = holiday.getStartHoliday();
        this.endHoliday = holiday.getEndHoliday();
        this.repeat = holiday.isRepeat();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStartHoliday() {
        return startHoliday;
    }

    public Date getEndHoliday() {
        return endHoliday;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
