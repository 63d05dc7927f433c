/*
 * Extends the base file info with driver values, each read and written as a get and set pair, and
 * adds setters for the database id and repository entry id.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

/**
 * Uploaded printer driver file.
 */
public interface IDriverFileInfo extends IFileInfo {

    public void setDbId(long dbId);

    /**
     * The boolean getter is named getIsDefault, not isDefault, so implementations and any bean
     * tooling must use that exact name.
     */
    public boolean getIsDefault();

    public void setIsDefault(boolean isDefault);

    public String getDriverType();

    public void setDriverType(String driverType);

    public String getSupportedModel();

    public void setSupportedModel(String supportedModel);

    public void setRepositoryEntryId(long repositoryEntryId);

    public String getVendorId();

    public void setVendorId(String vendorId);

    public String getDriverModelId();

    public void setDriverModelId(String driverModelId);
}
