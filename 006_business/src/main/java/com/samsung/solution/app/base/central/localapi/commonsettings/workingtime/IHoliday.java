package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.Date;
public interface IHoliday {

    Date getStartHoliday();

    Date getEndHoliday();

    boolean isRepeat();

    String getName();

    int getId();

    int getCustomerId();
}
