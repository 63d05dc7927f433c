package com.samsung.solutions.dao;

import java.io.Serializable;

/**
 * Row of a file storage entry written by the migration; its columns are filled from the migration script.
 */
public class FileStorageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
