/*
 * Business contract for holidays: add and update report success, listing takes
 * HolidayListSettings, and removal works on one holiday, a list, or all at once.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.List;

public interface IHolidayManagerBc {

    boolean addHoliday(IHoliday holiday);

    List<IHoliday> getAllHolidays(HolidayListSettings holidayListSettings);

    IHoliday getHolidayById(int holidayId);

    void removeAll();

    void removeHolidays(List<IHoliday> holidays);

    void removeHoliday(IHoliday holiday);

    boolean updateHoliday(IHoliday holiday);
}
