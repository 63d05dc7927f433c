package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

/**
 * Thrown when an uploaded file has an extension its repository does not accept.
 */
public class InvalidExtensionException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidExtensionException(String message) {
        super(message);
    }
}
