package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Not an entity of its own: its columns are mapped into each subclass's table.
 */
@MappedSuperclass
public class BaseInfo implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 7484288480895984531L;

    /** The id. */
    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long id;

    /**
     * The name of repository.
     */
    @Column(name = "repo_name", nullable = false)
    private String repositoryName;

    /**
     * The file name of repository.
     */
    @Column(name = "repo_file_name", nullable = false)
    private String repositoryFileName;

    /**
     * The file version of repository.
     */
    @Column(name = "repo_file_ver", nullable = false)
    private String repositoryFileVersion;

    /** PAR Info Name */
    @Column(name = "info_name", nullable = true)
    private String infoName;

    /** PAR Info Release */
    @Column(name = "info_release", nullable = true)
    private String infoRelease;

    /** PAR Info Provider */
    @Column(name = "info_provider", nullable = true)
    private String infoProvider;

    /** PAR Info Description */
    @Column(name = "info_desc", nullable = true)
    private String infoDescription;

    /**
     * Instantiates a new base info.
     */
    public BaseInfo() {
        super();
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id_p the id to set
     */
    public void setId(long id_p) {
        this.id = id_p;
    }

    /**
     * Gets the name of repository.
     *
     * @return the repository name
     */
    public String getRepositoryName() {
        return repositoryName;
    }

    
    /**
     * Sets the name of repository.
     *
     * @param repositoryName_p the repository name to set
     */
    public void setRepositoryName(String repositoryName_p) {
        this.repositoryName = repositoryName_p;
    }

    /**
     * Gets the file name of repository.
     *
     * @return the repository file name
     */
    public String getRepositoryFileName() {
        return repositoryFileName;
    }

    /**
     * Sets the repository file name.
     *
     * @param repositoryFileName_p the repository file name to set
     */
    public void setRepositoryFileName(String repositoryFileName_p) {
        this.repositoryFileName = repositoryFileName_p;
    }

    /**
     * Gets the file version of repository.
     *
     * @return the repository file version
     */
    public String getRepositoryFileVersion() {
        return repositoryFileVersion;
    }

    /**
     * Sets the file version of repository.
     *
     * @param repositoryFileVersion_p the repository file version to set
     */
    public void setRepositoryFileVersion(String repositoryFileVersion_p) {
        this.repositoryFileVersion = repositoryFileVersion_p;
    }

    /**
     * Gets the info name.
     *
     * @return the info name
     */
    public String getInfoName() {
        return infoName;
    }

    /**
     * Sets the info name.
     *
     * @param infoName_p the info name to set
     */
    public void setInfoName(String infoName_p) {
        this.infoName = infoName_p;
    }

    /**
     * Gets the info release.
     *
     * @return the info release
     */
    public String getInfoRelease() {
        return infoRelease;
    }

    /**
     * Sets the info release.
     *
     * @param infoRelease_p the info release to set
     */
    public void setInfoRelease(String infoRelease_p) {
        this.infoRelease = infoRelease_p;
    }

    /**
     * Gets the info provider.
     *
     * @return the info provider
     */
    public String getInfoProvider() {
        return infoProvider;
    }

    /**
     * Sets the info provider.
     *
     * @param infoProvider_p the info provider to set
     */
    public void setInfoProvider(String infoProvider_p) {
        this.infoProvider = infoProvider_p;
    }

    /**
     * Gets the info description.
     *
     * @return the info description
     */
    public String getInfoDescription() {
        return infoDescription;
    }

    /**
     * Sets the info description.
     *
     * @param infoDescription_p the info description to set
     */
    public void setInfoDescription(String infoDescription_p) {
        this.infoDescription = infoDescription_p;
    }

    /**
     * Output shape: "[Base Info. Id: 5, Repository Name: r, ..., Description: null]"; null fields
     * print as "null".
     */
    @Override
    public String toString() {
    	// A StringBuffer works here; the buffer is local, so its synchronization is never needed.
    	StringBuffer sb = new StringBuffer(); 
        sb.append("[Base Info. ");
        sb.append("Id: ");
        sb.append(this.id);
        sb.append(", Repository Name: ");
        sb.append(this.repositoryName);
        sb.append(", Repository File Name: ");
        sb.append(this.repositoryFileName);
        sb.append(", Repository File Version: ");
        sb.append(this.repositoryFileVersion);
        sb.append(", Name: ");
        sb.append(this.infoName);
        sb.append(", Release: ");
        sb.append(this.infoRelease);
        sb.append(", Provider: ");
        sb.append(this.infoProvider);
        sb.append(", Description: ");
        sb.append(this.infoDescription);
        sb.append("]");
        
		return sb.toString();
	}
}
