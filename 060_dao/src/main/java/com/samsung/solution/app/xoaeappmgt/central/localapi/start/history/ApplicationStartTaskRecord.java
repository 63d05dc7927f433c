package com.samsung.solution.app.xoaeappmgt.central.localapi.start.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationStart action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_start_task")
public class ApplicationStartTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 383103275108905477L;

    public ApplicationStartTaskRecord() {
        super();
    }
}
