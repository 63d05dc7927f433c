/*
 * Extends the base file info with a supported-language value and setters for a database id and a
 * repository entry id.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

/**
 * Uploaded site manager installer file.
 */
public interface ISmFileInfo extends IFileInfo {

    public void setDbId(long dbId);

    public String getSupportedLanguage();

    public void setSupportedLanguage(String supportedLanguage);

    public void setRepositoryEntryId(long repositoryEntryId);
}
