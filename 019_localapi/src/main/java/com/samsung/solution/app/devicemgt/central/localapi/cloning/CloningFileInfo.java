package com.samsung.solution.app.devicemgt.central.localapi.cloning;

import java.util.Calendar;

/**
 * A stored cloning file: the device model it is for, its name, the type of settings it holds
 * (and that type's localized name) and when it was stored.
 */
public class CloningFileInfo {

    private Long id;
    private String deviceModel;
    private String fileName;
    private String fileType;
    private String localizedFileType;
    private Calendar date;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLocalizedFileType() {
        return localizedFileType;
    }

    public void setLocalizedFileType(String localizedFileType) {
        this.localizedFileType = localizedFileType;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
