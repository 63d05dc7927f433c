/*
 * Stores install tasks in table fs_c_install_task. It declares no persisted fields, so any columns
 * come from TaskRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage install task.
 */
@Entity
@Table(name = "fs_c_install_task")
public class FileStorageInstallTaskRecord extends TaskRecord {

    private static final long serialVersionUID = 1L;
}
