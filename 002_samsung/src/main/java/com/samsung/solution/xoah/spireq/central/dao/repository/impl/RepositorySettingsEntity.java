/*
 * Holds repository limits in megabytes, an allowed-extension list and a flag for using system
 * defaults, read and written through getters and setters.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.util.List;

public class RepositorySettingsEntity {

	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	private Boolean useSystemDefaults;

	public RepositorySettingsEntity() {
		// Without arguments only the defaults flag is set, to true; the sizes and the extension
		// list stay null.
		useSystemDefaults = true;
	}

	public RepositorySettingsEntity(Boolean useSystemDefaults,Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb, List<String> allowExtensionList) {
		this.useSystemDefaults = useSystemDefaults;
		this.maxRepositorySizeMb = maxRepositorySizeMb;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
		// The list reference is stored as given, so later changes to the caller's list show
		// through getAllowedExtensionList.
		this.allowedExtensionList = allowExtensionList;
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
        return useSystemDefaults;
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
