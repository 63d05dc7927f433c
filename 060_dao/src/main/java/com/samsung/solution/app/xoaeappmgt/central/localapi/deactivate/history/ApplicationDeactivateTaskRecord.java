package com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationDeactivate action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_deact_task")
public class ApplicationDeactivateTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 957830895052366895L;

    public ApplicationDeactivateTaskRecord() {
        super();
    }
}
