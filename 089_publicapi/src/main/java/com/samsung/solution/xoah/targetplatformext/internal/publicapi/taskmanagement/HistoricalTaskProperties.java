/*
 * Serializable parameter bundle for a historical task: factory provider and service ids,
 * application id, task name and name prefix, a work-mode value and the list of action records to
 * run. Each constructor fills the user id from SecurityUtils.getUserId at construction time, so
 * the stored id belongs to whoever is current when the object is built. The task reads the ids,
 * name and user id to set up its base class and hands the whole object back as its callback
 * properties. The unique alias is set by no constructor; it stays null until the package-private
 * setter assigns it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.List;

import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class HistoricalTaskProperties<A extends ActionRecord> extends AbstractSerializableSpi {

    /**
     * Fixes the serialized form's version; changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = -4569914939174477519L;

    private String taskName;

    private String taskFactoryProviderId;

    private String taskFactoryServiceId;

    private String applicationId;

    /**
     * Only the package-private setter assigns this, so only code in this package can give a task
     * its alias.
     */
    private String taskUniqueAlias;

    private String userId;

    private HistoricalTaskModeEnum factoryWorkType;

    /**
     * The getter returns this same list and the setter replaces the reference; neither copies, so
     * callers share the list.
     */
    private List<A> actionProperties;

    private String taskNamePrefix;

    /**
     * Task name and name prefix both start as empty strings here.
     */
    @Deprecated
    public HistoricalTaskProperties(String taskFactoryProvId_p, String taskFactorySvcId_p,
                                    String applicationId_p,
                                    String userId_p,
                                    HistoricalTaskModeEnum factoryWorkType_p, List<A> actionProperties_p) {
        this.taskFactoryProviderId = taskFactoryProvId_p;
        this.taskFactoryServiceId = taskFactorySvcId_p;
        this.applicationId = applicationId_p;
        this.taskName = "";
        this.userId = SecurityUtils.getUserId();
        this.factoryWorkType = factoryWorkType_p;
        this.actionProperties = actionProperties_p;
        this.taskNamePrefix = "";
    }

    /**
     * Task name starts empty while the prefix comes from the caller.
     */
    @Deprecated
    public HistoricalTaskProperties(String taskFactoryProvId_p, String taskFactorySvcId_p,
                                    String applicationId_p,
                                    HistoricalTaskModeEnum factoryWorkType_p,
                                    List<A> actionProperties_p, String taskNamePrefix_p) {
        this.taskFactoryProviderId = taskFactoryProvId_p;
        this.taskFactoryServiceId = taskFactorySvcId_p;
        this.applicationId = applicationId_p;
        this.taskName = "";
        this.userId = SecurityUtils.getUserId();
        this.factoryWorkType = factoryWorkType_p;
        this.actionProperties = actionProperties_p;
        this.taskNamePrefix = taskNamePrefix_p;
    }

    /**
     * Only constructor that takes the task name directly instead of leaving it empty.
     */
    public HistoricalTaskProperties(String taskFactoryProvId_p, String taskFactorySvcId_p,
                                    String taskName_p,
                                    String applicationId_p,
                                    HistoricalTaskModeEnum factoryWorkType_p,
                                    List<A> actionProperties_p,
                                    String taskNamePrefix_p) {
        this.taskFactoryProviderId = taskFactoryProvId_p;
        this.taskFactoryServiceId = taskFactorySvcId_p;
        this.taskName = taskName_p;
        this.applicationId = applicationId_p;
        this.userId = SecurityUtils.getUserId();
        this.factoryWorkType = factoryWorkType_p;
        this.actionProperties = actionProperties_p;
        this.taskNamePrefix = taskNamePrefix_p;
    }

    @Override
    public String getVersion() {
        return null;
    }

    public String getFactoryProviderId() {
        return this.taskFactoryProviderId;
    }

    public String getFactoryServiceId() {
        return this.taskFactoryServiceId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public String getTaskUniqueAlias() {
        return this.taskUniqueAlias;
    }

    public String getUserId() {
        return this.userId;
    }

    public HistoricalTaskModeEnum getFactoryWorkType() {
        return this.factoryWorkType;
    }

    /**
     * Stores the argument as the unique alias, not as the task name.
     */
    void setTaskUniqueAlias(String taskName_p) {

        this.taskUniqueAlias = taskName_p;
    }

    public void setActionProperties(List<A> actionProperties) {
        this.actionProperties = actionProperties;
    }

    public List<A> getActionProperties() {
        return actionProperties;
    }

    public void setTaskNamePrefix(String taskNamePrefix) {
        this.taskNamePrefix = taskNamePrefix;
    }

    public String getTaskNamePrefix() {
        return taskNamePrefix;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
