/*
 * Storage contract for working time; here setWorkingTime declares no checked exception, while
 * removeWorkingTime may still throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IWorkingTimeManagerDao {

    IWorkingTime getWorkingTime(int customerId);

    void setWorkingTime(IWorkingTime workingTime);

    void removeWorkingTime(IWorkingTime workingTime) throws CommonSettingsException;
}
