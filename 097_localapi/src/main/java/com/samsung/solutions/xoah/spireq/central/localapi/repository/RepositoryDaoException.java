package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Thrown when the repositories cannot be stored, found or removed.
 */
public class RepositoryDaoException extends Exception {

    private static final long serialVersionUID = 1L;

    public RepositoryDaoException(String message) {
        super(message);
    }

    public RepositoryDaoException(Throwable cause) {
        super(cause);
    }
}
