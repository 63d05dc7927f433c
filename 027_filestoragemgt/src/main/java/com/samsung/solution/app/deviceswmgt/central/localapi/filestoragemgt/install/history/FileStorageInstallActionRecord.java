/*
 * Persists per-device install results in table fs_c_install_act. It adds the columns name_rep and
 * file_url, which JPA maps from the two fields by their @Column names, to those of
 * FileStorageActionRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * File storage install result for one device.
 */
@Entity
@Table(name = "fs_c_install_act")
public class FileStorageInstallActionRecord extends FileStorageActionRecord {

    private static final long serialVersionUID = 1L;

    @Column(name = "name_rep")
    private String nameRepository;
    /**
     * The setter stores any string, including null, with no format or length check in this class.
     */
    @Column(name = "file_url")
    private String fileUrl;

    public String getNameRepository() {
        return this.nameRepository;
    }

    public void setNameRepository(String nameRepository) {
        this.nameRepository = nameRepository;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}
