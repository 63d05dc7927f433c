/*
 * Maps firmware update task records to a table of their own by extending the shared task record,
 * adding no fields.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Firmware update task.
 */
@Entity
@Table(name = "fw_c_update_task")
public class FirmwareManagementTaskRecord extends TaskRecord {

    private static final long serialVersionUID = 1L;
}
