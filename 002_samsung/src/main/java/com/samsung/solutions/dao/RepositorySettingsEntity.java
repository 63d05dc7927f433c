/*
 * Holds driver repository limits: a total size, a per-entry size and a list of allowed file
 * extensions, plus a flag for using system defaults.
 */
package com.samsung.solutions.dao;

import java.util.List;

/**
 * To encapsulate Driver Repository Settings
 */
public class RepositorySettingsEntity {

    /**
     * Boxed, so both limits may be null, which is how the no-argument constructor leaves them.
     */
    private Long maxRepositorySizeMb;

    private Long maxRepositoryEntrySizeMb;

    private List<String> allowedExtensionList;

    /**
     * Defaults to true only through the no-argument constructor; the full constructor stores
     * whatever is passed, including null.
     */
    private Boolean useSystemDefaults = true;

    public RepositorySettingsEntity() {
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through the
     * getter.
     */
    public RepositorySettingsEntity(Boolean useSystemDefaults, Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) {
        this.useSystemDefaults = useSystemDefaults;
        this.maxRepositorySizeMb = maxRepositorySizeMb;
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
        this.allowedExtensionList = allowedExtensionList;
    }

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

    public Boolean getUseSystemDefaults() {
        return this.useSystemDefaults;
    }

    public List<String> getAllowedExtensionList() {
        return allowedExtensionList;
    }

    public Long getMaxRepositoryEntrySizeMb() {
        return maxRepositoryEntrySizeMb;
    }

    public Long getMaxRepositorySizeMb() {
        return maxRepositorySizeMb;
    }
}
