/*
 * Storage contract with the same seven holiday operations as the business contract, matching it
 * method for method.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.List;

public interface IHolidayManagerDao {

    boolean addHoliday(IHoliday holiday);

    List<IHoliday> getAllHolidays(HolidayListSettings holidayListSettings);

    IHoliday getHolidayById(int id);

    void removeAll();

    void removeHolidays(List<IHoliday> holidaysToDelete);

    void removeHoliday(IHoliday holiday);

    boolean updateHoliday(IHoliday holiday);
}
