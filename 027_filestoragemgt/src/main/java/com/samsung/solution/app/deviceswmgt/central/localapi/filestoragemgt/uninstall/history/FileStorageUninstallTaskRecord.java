/*
 * Stores uninstall tasks in table fs_c_uninstall_task. It declares no persisted fields here, so
 * any columns come from TaskRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage uninstall task.
 */
@Entity
@Table(name = "fs_c_uninstall_task")
public class FileStorageUninstallTaskRecord extends TaskRecord {

    private static final long serialVersionUID = 1L;
}
