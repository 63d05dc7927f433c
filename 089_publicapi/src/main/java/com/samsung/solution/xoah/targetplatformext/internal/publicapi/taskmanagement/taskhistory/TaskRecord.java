package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * History record of one task: its name, state, the class of its action records and the
 * application that runs it. Each application maps a subclass into its own table.
 */
@MappedSuperclass
public class TaskRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long id;

    @Column(name = "task_name", nullable = false)
    private String taskName;

    @Column(name = "state", nullable = false)
    private TaskStateEnum state;

    /**
     * Class name of the action records of the task.
     */
    @Column(name = "action_type", nullable = false)
    private String actionType;

    @Column(name = "application_name")
    private String applicationName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public TaskStateEnum getState() {
        return state;
    }

    public void setState(TaskStateEnum state) {
        this.state = state;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
