/*
 * Maps per-device uninstall results to table fs_c_uninstall_act. It declares no persisted fields,
 * so any columns come from FileStorageActionRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage uninstall result for one device.
 */
@Entity
@Table(name = "fs_c_uninstall_act")
public class FileStorageUninstallActionRecord extends FileStorageActionRecord {

    private static final long serialVersionUID = 1L;
}
