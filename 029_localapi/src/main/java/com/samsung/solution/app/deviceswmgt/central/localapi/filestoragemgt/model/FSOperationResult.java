/*
 * Holds a success flag, the stored file's id and an FSError, each set on its own through its
 * setter; the class itself does not link them.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FSError;

/**
 * Outcome of a file upload to the file storage repository.
 */
public class FSOperationResult {

    /**
     * Primitive, so a newly built result reads false until setSuccess is called.
     */
    private boolean success;
    /**
     * Boxed, so it stays null until it is set.
     */
    private Long fileId;
    private FSError errorInfo;

    public boolean getSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public FSError getErrorInfo() {
        return this.errorInfo;
    }

    public void setErrorInfo(FSError errorInfo) {
        this.errorInfo = errorInfo;
    }

}
