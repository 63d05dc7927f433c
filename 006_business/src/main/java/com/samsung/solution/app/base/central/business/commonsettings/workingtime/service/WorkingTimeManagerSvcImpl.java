/*
 * Serves working-time settings by passing each read and write straight to a business component,
 * which must be injected through setWorkingTimeManagerBc before getWorkingTime or setWorkingTime
 * is called. initialized only reports start-up, to standard output and to the log.
 */
package com.samsung.solution.app.base.central.business.commonsettings.workingtime.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerSvc;

import org.osgi.service.log.LogService;

public class WorkingTimeManagerSvcImpl implements IWorkingTimeManagerSvc {
    private LogService logService;
    private IWorkingTimeManagerBc workingTimeManagerBc;

    public WorkingTimeManagerSvcImpl(LogService logService) {
        this.logService = logService;
    }

    public void setWorkingTimeManagerBc(IWorkingTimeManagerBc workingTimeManagerBc) {
        this.workingTimeManagerBc = workingTimeManagerBc;
    }

	public void initialized() {
		System.out.println("=================== : WorkingTimeManagerSvcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "WorkingTimeManagerSvcImpl : Initialized.");		
	}

    @Override
    public IWorkingTime getWorkingTime(int customerId) {
        // The field stays null until the setter runs, so a call before injection ends in
        // NullPointerException.
        return workingTimeManagerBc.getWorkingTime(customerId);
    }

    @Override
    public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException {
        // A CommonSettingsException from the component passes to the caller unchanged.
        workingTimeManagerBc.setWorkingTime(workingTime);
    }
}
