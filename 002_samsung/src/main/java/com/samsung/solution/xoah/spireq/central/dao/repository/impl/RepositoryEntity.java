package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.io.Serializable;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;

/**
 * A stored repository: its name, the instance it belongs to and its settings. The Hibernate and
 * log services are not stored; they are set again after the entity is loaded.
 */
public class RepositoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String uniThruInstanceId;
	private RepositorySettingsEntity repositorySettings;

	private transient SessionFactory sessionFactory;
	private transient LogService logService;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUniThruInstanceId() {
		return uniThruInstanceId;
	}

	public void setUniThruInstanceId(String uniThruInstanceId) {
		this.uniThruInstanceId = uniThruInstanceId;
	}

	public RepositorySettingsEntity getRepositorySettings() {
		return repositorySettings;
	}

	public void setRepositorySettings(RepositorySettingsEntity repositorySettings) {
		this.repositorySettings = repositorySettings;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
}
