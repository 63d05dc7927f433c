/*
 * A JPA mapped superclass, so it has no table of its own; each subclass's table gets these columns
 * next to its own. A record holds the task it belongs to by task name and the device it ran on by
 * resource id, IP address and an optional serial number. The provider fills in the id when the row
 * is inserted. The creation time is stamped when the object is built. The plain getters and
 * setters are the only behaviour; nothing here checks the values.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * History record of one action of a task, done on one device: its state, error code and creation
 * time. Each application maps a subclass with its own data into its own table.
 */
@MappedSuperclass
public class ActionRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The provider generates this on insert; a primitive long reads 0 until then, so 0 means the
     * record has not been persisted yet.
     */
    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long id;

    @Column(name = "task_name", nullable = false)
    private String taskName;

    /**
     * Must be set before the record is written, because the column is declared not nullable.
     */
    @Column(name = "state", nullable = false)
    private ActionStateEnum state;

    @Column(name = "error_code", nullable = true)
    private String errorCode;

    /**
     * This defaults to the time the Java object was built, not the time the row is inserted. When
     * the provider loads a row it overwrites this with the stored value. The column is not
     * nullable, so a null passed to the setter cannot be written.
     */
    @Column(name = "creation_date_millis", nullable = false)
    private Long creationDateMillis = System.currentTimeMillis();

    @Column(name = "device_resource_id", nullable = false)
    private long deviceResourceId;

    @Column(name = "device_ip_address", nullable = false)
    private String deviceIpAddress;

    @Column(name = "device_serial_number", nullable = true)
    private String deviceSerialNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public ActionStateEnum getState() {
        return state;
    }

    public void setState(ActionStateEnum state) {
        this.state = state;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Long getCreationDateMillis() {
        return creationDateMillis;
    }

    public void setCreationDateMillis(Long creationDateMillis) {
        this.creationDateMillis = creationDateMillis;
    }

    public long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    public void setDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
}
