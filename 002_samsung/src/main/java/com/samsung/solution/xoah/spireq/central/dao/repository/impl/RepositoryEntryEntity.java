package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

import net.obsalio.software.repository.IRepositoryEntry;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.framework.Version;

/**
 * A stored entry of a repository: a file on disk (uri) with its name, type and version. The
 * session factory is not stored; it is set after loading and used to look up the repository name.
 */
public class RepositoryEntryEntity implements IRepositoryEntry, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long repositoryId;
	private String name;
	private String type;
	private String uri;
	private String fileVersion;

	private transient SessionFactory sessionFactory;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(Long repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getFileVersion() {
		return fileVersion;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public Version getVersion() {
		return Version.parseVersion(fileVersion);
	}

	/**
	 * Looks the repository up in its own session, as the entry may outlive the session that
	 * loaded it; null if no session factory is set or the repository is gone.
	 */
	public String getRepositoryName() {
		if (sessionFactory == null || repositoryId == null) {
			return null;
		}
		Session session = sessionFactory.openSession();
		try {
			RepositoryEntity repository = (RepositoryEntity) session.get(RepositoryEntity.class, repositoryId);
			return (repository == null) ? null : repository.getName();
		} finally {
			session.close();
		}
	}

	/**
	 * Size in bytes of the file the uri points to; 0 if there is no such file.
	 */
	public long getSize() {
		return (uri == null) ? 0L : new File(uri).length();
	}

	/**
	 * The content of the file the uri points to; null if there is no such file.
	 */
	public InputStream getInputStream() {
		try {
			return (uri == null) ? null : new FileInputStream(uri);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
