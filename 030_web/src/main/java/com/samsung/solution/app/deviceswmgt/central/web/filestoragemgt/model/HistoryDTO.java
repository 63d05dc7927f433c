/*
 * Mutable bean of thirteen fields with pass-through accessors, matching FileStorageHistory name
 * for name, so values can be copied field by field. The one type difference is id, which is a
 * primitive long here.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Date;

/**
 * One device action of a file storage task as shown in the history list.
 */
public class HistoryDTO {

    /**
     * Primitive long: unlike the boxed id of FileStorageHistory, it cannot be null and reads 0
     * when unset. Copying a null boxed id into it throws a NullPointerException on unboxing.
     */
    private long id;
    private String taskName;
    /**
     * The file's ID string, separate from the numeric id of this row.
     */
    private String fileID;
    private String fileName;
    private String nameRepository;
    private String fileType;
    private String info;
    private String ipAddress;
    private String modelName;
    /**
     * result and errorCode are both plain strings, so any text is accepted; this class checks no
     * set of values.
     */
    private String result;
    /**
     * The Date reference is stored and returned without copying, so changing a returned Date
     * changes this DTO's value.
     */
    private Date startTime;
    /**
     * Boxed, so a history row may have no device resource id and still be carried.
     */
    private Long deviceResourceId;
    private String errorCode;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getFileID() {
        return this.fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNameRepository() {
        return this.nameRepository;
    }

    public void setNameRepository(String nameRepository) {
        this.nameRepository = nameRepository;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Long getDeviceResourceId() {
        return this.deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
