/*
 * Common read/write view of a file's metadata, shared by the application, driver and SM file
 * classes. It covers name, version, target operating system and bit type, description, upload
 * date, a single group and a set of groups. Database id, file type and repository entry id are
 * read-only here.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.Date;
import java.util.Set;

public interface IFileInfo {

    public long getDbId();

    public IFileGroup getFileGroup();

    public void setFileGroup(IFileGroup fileGroup);

    public String getFileName();

    public void setFileName(String fileName);

    public String getVersion();

    public void setVersion(String version);

    public String getSupportedOperatingSystem();

    public void setSupportedOperatingSystem(String supportedOperatingSystem);

    public String getOperatingSystemBitType();

    public void setOperatingSystemBitType(String operatingSystemBitType);

    public String getDescription();

    public void setDescription(String description);

    public Date getUploadDate();

    public void setUploadDate(Date uploadDate);

    public String getFileType();

    public long getRepositoryEntryId();

    public Set<IFileGroup> getFileGroups();

    public void setFileGroups(Set<IFileGroup> fileGroups);
}
