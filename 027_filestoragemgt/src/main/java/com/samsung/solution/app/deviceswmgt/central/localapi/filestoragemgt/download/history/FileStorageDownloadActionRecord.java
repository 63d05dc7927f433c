/*
 * Maps per-device download results to table fs_c_download_act. It declares no persisted fields, so
 * any columns come from FileStorageActionRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage download result for one device.
 */
@Entity
@Table(name = "fs_c_download_act")
public class FileStorageDownloadActionRecord extends FileStorageActionRecord {

    private static final long serialVersionUID = 1L;
}
