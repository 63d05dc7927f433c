/*
 * JPA entity for one node of the file type tree. Each row points at its parent through
 * parentFileTypeId, so the tree is stored as a list of parent links and can be queried one parent
 * id at a time.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Node of the file type tree (font, form, macro and their kinds).
 */
@Entity
@Table(name = "fs_c_file_type_group")
public class FileTypeGroups {

    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id_PK;
    @Column(name = "file_type_code")
    private String fileTypeCode;
    @Column(name = "file_type_desc")
    private String fileTypeDescription;
    /**
     * Boxed, so a row may hold null here.
     */
    @Column(name = "parent_file_type_id")
    private Long parentFileTypeId;

    public Long getId() {
        return this.id_PK;
    }

    public void setId(Long id_PK) {
        this.id_PK = id_PK;
    }

    public String getFileTypeCode() {
        return this.fileTypeCode;
    }

    public void setFileTypeCode(String fileTypeCode) {
        this.fileTypeCode = fileTypeCode;
    }

    public String getFileTypeDescription() {
        return this.fileTypeDescription;
    }

    public void setFileTypeDescription(String fileTypeDescription) {
        this.fileTypeDescription = fileTypeDescription;
    }

    public Long getParentFileTypeId() {
        return this.parentFileTypeId;
    }

    public void setParentFileTypeId(Long parentFileTypeId) {
        this.parentFileTypeId = parentFileTypeId;
    }

}
