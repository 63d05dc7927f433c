package com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationActivate action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_act_task")
public class ApplicationActivateTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 317506713695141570L;

    public ApplicationActivateTaskRecord() {
        super();
    }
}
