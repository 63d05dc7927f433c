package com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Task whose actions are BatchLicensing action records; adds no columns of its own.
 */
@Entity
@Table(name = "eam_c_batch_task")
public class BatchLicensingTaskRecord extends TaskRecord {
    private static final long serialVersionUID = 193176461290829843L;

    public BatchLicensingTaskRecord() {
        super();
    }
}
