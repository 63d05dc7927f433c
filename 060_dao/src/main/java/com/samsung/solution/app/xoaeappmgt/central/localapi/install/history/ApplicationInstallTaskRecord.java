package com.samsung.solution.app.xoaeappmgt.central.localapi.install.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are ApplicationInstall action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_inst_task")
public class ApplicationInstallTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 644595790772307065L;

    public ApplicationInstallTaskRecord() {
        super();
    }
}
