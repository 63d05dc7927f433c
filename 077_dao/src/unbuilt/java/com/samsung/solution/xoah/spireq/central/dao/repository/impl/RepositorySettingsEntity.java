/*
 * Holds repository limits (total and per-entry size in megabytes, allowed extensions and a
 * use-system-defaults flag) and overrides the RepositorySettings getters to return its own fields.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.util.List;

import net.obsalio.software.repository.RepositorySettings;

public class RepositorySettingsEntity extends RepositorySettings {

    private Long maxRepositorySizeMb;

    private Long maxRepositoryEntrySizeMb;

    /**
     * Stored as given by the setter, and the getter returns that same reference, so changes made
     * through either side are shared.
     */
    private List<String> allowedExtensionList;

    /**
     * Boxed, so it stays null until the setter is called; unboxing a null result from the getter
     * throws.
     */
    private Boolean useSystemDefaults;

    public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
        this.maxRepositorySizeMb = maxRepositorySizeMb;
    }

    public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
    }

    public void setAllowedExtensionList(List<String> allowedExtensionList) {
        this.allowedExtensionList = allowedExtensionList;
    }

    public void setUseSystemDefaults(Boolean useSystemDefaults) {
        this.useSystemDefaults = useSystemDefaults;
    }

    @Override
    public Boolean getUseSystemDefaults() {
        return this.useSystemDefaults;
    }

    @Override
    public List<String> getAllowedExtensionList() {
        return this.allowedExtensionList;
    }

    @Override
    public Long getMaxRepositoryEntrySizeMb() {
        return this.maxRepositoryEntrySizeMb;
    }

    @Override
    public Long getMaxRepositorySizeMb() {
        return this.maxRepositorySizeMb;
    }

}
