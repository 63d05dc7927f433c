/*
 * Stores download tasks in table fs_c_download_task. It declares no persisted fields, so any
 * columns come from TaskRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage download task.
 */
@Entity
@Table(name = "fs_c_download_task")
public class FileStorageDownloadTaskRecord extends TaskRecord {

    private static final long serialVersionUID = 1L;
}
