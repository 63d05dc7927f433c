package com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationStop action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_stop_task")
public class ApplicationStopTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 670659280835456403L;

    public ApplicationStopTaskRecord() {
        super();
    }
}
