package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One backup entry of the backup meta data: the data files written by a backup service and the
 * restore service that reads them back.
 */
public class BackupEntryXml {

    /** incremental backup. */
    private boolean incremental;

    /** version of the backed up data. */
    private String version;

    /** provider id of the restore service. */
    private String restoreServiceProviderId;

    /** id of the restore service. */
    private String restoreServiceId;

    /** data file names, relative to the backup archive. */
    private List<String> dataFiles;

    public BackupEntryXml() {
        dataFiles = new ArrayList<String>();
    }

    @XmlAttribute(name = "incremental")
    public boolean isIncremental() {
        return incremental;
    }

    public void setIncremental(boolean incremental_p) {
        this.incremental = incremental_p;
    }

    @XmlAttribute(name = "version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version_p) {
        this.version = version_p;
    }

    @XmlAttribute(name = "restoreServiceProviderId")
    public String getRestoreServiceProviderId() {
        return restoreServiceProviderId;
    }

    public void setRestoreServiceProviderId(String restoreServiceProviderId_p) {
        this.restoreServiceProviderId = restoreServiceProviderId_p;
    }

    @XmlAttribute(name = "restoreServiceId")
    public String getRestoreServiceId() {
        return restoreServiceId;
    }

    public void setRestoreServiceId(String restoreServiceId_p) {
        this.restoreServiceId = restoreServiceId_p;
    }

    @XmlElement(name = "dataFile", namespace = "http://www.vendor.example/schema/xoa-s/backuprestore")
    public List<String> getDataFile() {
        return dataFiles;
    }

    /**
     * @param dataFile_p adds a data file to the list
     */
    public void setDataFile(String dataFile_p) {
        this.dataFiles.add(dataFile_p);
    }

    @Override
    public String toString() {
        return " incremental: " + isIncremental() + " version: " + getVersion() + " restoreServiceProviderId: "
                + getRestoreServiceProviderId() + " restoreServiceId: " + getRestoreServiceId() + " dataFiles: "
                + getDataFile();
    }
}
