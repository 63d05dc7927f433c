/*
 * Holds the parameter map of one application installation task and tells the scheduling platform
 * which factory service rebuilds the task from it. ApplicationInstallationTaskSchedulerImpl
 * schedules with the same factory class name and provider id string, so the two must stay in step.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.services.installation.tasks.ApplicationInstallationTaskFactoryService;
import net.obsalio.spi.types.AbstractSerializableSpi;

import java.util.Map;

/**
 * Serialized input of a PC application installation task: the string parameters reported by the client.
 */
public class ApplicationInstallationTaskProperties extends AbstractSerializableSpi {

    private static final long serialVersionUID = 1L;

    /**
     * The map is stored and returned without a copy, so later changes to the caller's map show
     * here; it is null until it is set.
     */
    private Map<String, String> parameter;

    public Map<String, String> getParameter() {
        return this.parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getFactoryProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getFactoryServiceId() {
        // The id is taken from the factory class name, so renaming or moving that class changes
        // the value returned here.
        return ApplicationInstallationTaskFactoryService.class.getName();
    }
}
