package com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationUninstall action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_uninst_task")
public class ApplicationUninstallTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 78886569141544075L;

    public ApplicationUninstallTaskRecord() {
        super();
    }
}
