/*
 * JPA entity for one row of the stored file table. The id is generated on insert, and the other
 * fields map to the columns named in their annotations, read and written by plain accessors.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Font, form or macro file stored in the file storage repository.
 */
@Entity
@Table(name = "fs_c_file")
public class FileStorageInfo {

    /**
     * Null until the provider stores the row and assigns a value using its default generation
     * strategy.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id;
    @Column(name = "name")
    private String name;
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "type")
    private String type;
    /**
     * A primitive long, so a size that was never set reads as 0.
     */
    @Column(name = "file_size")
    private long size;
    /**
     * fileId is a string column, separate from the numeric id primary key.
     */
    @Column(name = "file_id")
    private String fileId;
    /**
     * The attribute name presistence differs from its column name, persistence; JPQL and criteria
     * queries use the attribute name, while native SQL uses the column name.
     */
    @Column(name = "persistence")
    private String presistence;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPresistence() {
        return this.presistence;
    }

    public void setPresistence(String presistence) {
        this.presistence = presistence;
    }

}
