/*
 * Business contract to read one customer's working time by id and to store or remove one; storing
 * and removing may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IWorkingTimeManagerBc {

    IWorkingTime getWorkingTime(int customerId);

    void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException;

    void removeWorkingTime(IWorkingTime workingTime) throws CommonSettingsException;
}
