package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

/**
 * Raised when the file storage repository cannot be read or written.
 */
public class FileStorageException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileStorageException(Throwable cause) {
        super(cause);
    }
}
