/*
 * Common columns for the package and application info entities: a generated primary key, then the
 * repository name, file name and file version, all declared not null, then optional name, release,
 * provider and description text. As a mapped superclass it has no table of its own, so each
 * subclass entity carries these columns in its own table and is serializable through this class.
 */
package com.samsung.solutions.dao.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class BaseInfo implements Serializable {

    private static final long serialVersionUID = 7484288480895984531L;

    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long id;

    @Column(name = "repo_name", nullable = false)
    private String repositoryName;

    @Column(name = "repo_file_name", nullable = false)
    private String repositoryFileName;

    @Column(name = "repo_file_ver", nullable = false)
    private String repositoryFileVersion;

    /**
     * The four info columns below are the only ones here that may hold null.
     */
    @Column(name = "info_name", nullable = true)
    private String infoName;

    @Column(name = "info_release", nullable = true)
    private String infoRelease;

    @Column(name = "info_provider", nullable = true)
    private String infoProvider;

    @Column(name = "info_desc", nullable = true)
    private String infoDescription;

    public BaseInfo() {
        // Nothing to do
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getRepositoryFileName() {
        return repositoryFileName;
    }

    public void setRepositoryFileName(String repositoryFileName) {
        this.repositoryFileName = repositoryFileName;
    }

    public String getRepositoryFileVersion() {
        return repositoryFileVersion;
    }

    public void setRepositoryFileVersion(String repositoryFileVersion) {
        this.repositoryFileVersion = repositoryFileVersion;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoRelease() {
        return infoRelease;
    }

    public void setInfoRelease(String infoRelease) {
        this.infoRelease = infoRelease;
    }

    public String getInfoProvider() {
        return infoProvider;
    }

    public void setInfoProvider(String infoProvider) {
        this.infoProvider = infoProvider;
    }

    public String getInfoDescription() {
        return infoDescription;
    }

    public void setInfoDescription(String infoDescription) {
        this.infoDescription = infoDescription;
    }
}
